package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for PLDroidPlayer's AVOptions (the player is not served): the player options as
 * key/value pairs.
 */
public class AVOptions {
    public static final String KEY_PREPARE_TIMEOUT = "timeout";
    public static final String KEY_LIVE_STREAMING = "live-streaming";
    private final Map<String, Integer> values = new HashMap<>();

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    public int getInteger(String key, int fallback) {
        return values.containsKey(key) ? values.get(key) : fallback;
    }
}
