package com.pili.pldroid.player;

/**
 * Stand-in for PLDroidPlayer 2.1's info listener (the player is not served).
 */
public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    void onInfo(int what, int extra);
}
