/*
 * Converts dp to whole pixels and reads the screen width.
 */
package cn.com.lnyun.bdy.basic.common.tools;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        // The ±0.5 before the truncating cast rounds half away from zero: 10dp at density 2.75
        // gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + (dp < 0 ? -0.5f : 0.5f));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
