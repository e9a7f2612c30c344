package net.duohuo.magappx.video.util;

import com.pili.pldroid.player.AVOptions;

public class Utils {
    /** Player options for a stream of the given type: 1 m3u8, 2 mp4, 3 flv (1 and 3 play live). */
    public static AVOptions createAVOptions(int type) {
        AVOptions options = new AVOptions();
        // The player gets 10000 ms to prepare.
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10000);
        // Only type 2 plays as a file. Every other value, unknown ones included, is treated as
        // live.
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, type == 2 ? 0 : 1);
        return options;
    }

    /** Player options for a live broadcast (rtmp). */
    public static AVOptions liveBroadcastAVOptions() {
        return createAVOptions(1);
    }
}
