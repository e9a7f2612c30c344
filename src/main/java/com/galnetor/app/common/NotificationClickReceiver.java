/*
 * Turns a "notification_clicked" broadcast into an activity start that forwards its url and
 * remoteid extras, opening LinkActivity when ExitApplication reports the app has exited and
 * MainActivity_ otherwise.
 */
package com.galnetor.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.lnyun.bdy.basic.ExitApplication;
import cn.com.lnyun.bdy.basic.activity.LinkActivity;

import com.galnetor.app.MainActivity_;

public class NotificationClickReceiver extends BroadcastReceiver {
    /**
     * Overwritten on every matching broadcast; nothing else reads it.
     */
    private Intent intent_msg;

    @Override
    public void onReceive(Context context, Intent intent) {
        if("notification_clicked".equals(intent.getAction())){
            String url = intent.getStringExtra("url");

            // A broadcast without remoteid forwards -1.
            int remoteid = intent.getIntExtra("remoteid", -1);
            if (ExitApplication.getInstance().isExit())
                intent_msg = new Intent(context, LinkActivity.class);
            else
                intent_msg = new Intent(context, MainActivity_.class);
            intent_msg.putExtra("url", url);
            intent_msg.putExtra("remoteid", remoteid);
            // NEW_TASK is needed because a receiver's context is not an Activity and has no task
            // to start into.
            intent_msg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent_msg);
        }
    }
}
