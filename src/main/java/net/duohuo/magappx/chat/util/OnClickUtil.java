package net.duohuo.magappx.chat.util;

import android.os.SystemClock;

public class OnClickUtil {
    /**
     * Shared by every caller: a click on one button blocks a click on any other within the window.
     */
    private static long lastClick = -1;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(500);
    }

    /** True for a click within the given milliseconds of the last click that was let through. */
    public static boolean isFastDoubleClick(int millis) {
        long now = SystemClock.elapsedRealtime();
        // Only clicks that are let through move the mark. With 500 ms and clicks at 0, 300 and 600
        // ms, the second is blocked and the third passes.
        if (lastClick >= 0 && now >= lastClick && now - lastClick < millis) return true;
        lastClick = now;
        return false;
    }
}
