package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer 2.1's error listener (the player is not served).
 */
public interface PLOnErrorListener {
    int ERROR_CODE_OPEN_FAILED = -2;

    boolean onError(int errorCode);
}
