/*
 * Starts LinkActivity on a URL from any Context.
 */
package cn.com.lnyun.bdy.basic.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.lnyun.bdy.basic.activity.LinkActivity;

public class IntentUtil {
    /** Opens the link in LinkActivity. */
    public static void openLink(String url, Context context) {
        Intent intent = new Intent(context, LinkActivity.class).putExtra("url", url);
        // An activity started from a non-activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
