package cn.com.lnyun.bdy.basic.common.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {
    /** Dark status bar icons over a white bar where the system allows it (API 23+); false otherwise. */
    public static boolean setWhiteStatusBarColor(Activity activity) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        View decor = activity.getWindow().getDecorView();
        // ORs the flag in, so the window's other system UI flags stay set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    /** The status bar in the given colour, the content laid out beneath it (its top bar keeps room for it). */
    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN draws the content under the status bar; LAYOUT_STABLE keeps the insets
        // fixed as bars show and hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // colorRes is a colour resource id, not a colour value.
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /** A plain black status bar above the content. */
    public static void setWindowStatusBarColor(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.BLACK);
    }
}
