/*
 * Reads screen sizes from the system Resources, so only dip2px needs a Context, for its density.
 */
package net.duohuo.core.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Display sizes in pixels.
 */
public class IUtil {
    public static int getDisplayWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight() {
        int id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the system defines no such dimen, and the height is then
        // reported as 0.
        return id == 0 ? 0 : Resources.getSystem().getDimensionPixelSize(id);
    }

    public static int dip2px(Context context, int dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 and
        // becomes 5 rather than 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
