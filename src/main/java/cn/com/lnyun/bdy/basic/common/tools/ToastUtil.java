/*
 * Shows a short toast through the application instance, so callers need no Context.
 */
package cn.com.lnyun.bdy.basic.common.tools;

import android.widget.Toast;

import cn.com.lnyun.bdy.basic.ExitApplication;

public class ToastUtil {
    public static void show(String text) {
        Toast.makeText(ExitApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
