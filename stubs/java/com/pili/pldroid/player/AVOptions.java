package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer's AVOptions (the player is not served): the option keys; the
 * stand-in player decodes nothing, so it keeps no values.
 */
public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";

    public void setInteger(String key, int value) {
    }
}
