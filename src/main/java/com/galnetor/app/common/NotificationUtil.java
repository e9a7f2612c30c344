/*
 * Shows and updates progress notifications for a package download, each built on a custom
 * RemoteViews layout and keyed by a notify id. showNotification posts a notification only once per
 * id and stores it in a map; updateProgress takes the stored one, sets its progress bar against
 * the most recently given total length and reposts it under the same id. cancel removes the
 * notification from both the system and the map. getInstance keeps one shared instance built from
 * the first context it receives.
 */
package com.galnetor.app.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.galnetor.app.MainActivity_;
import com.galnetor.app.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationUtil {
    private Context mContext;
    private NotificationManager manager;
    /**
     * Shared instance; the context given on the first getInstance call is the one kept, and later
     * contexts are ignored.
     */
    private static NotificationUtil instance;
    /**
     * One total for all ids, so showing a second id also changes the maximum used when updating
     * the first.
     */
    private int totalLen;

    public NotificationUtil(Context context){
        mContext = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        map = new HashMap<Integer, Notification>();
    }
    public static NotificationUtil getInstance(Context context){
        if (instance == null){
            instance = new NotificationUtil(context);
        }
        return instance;
    }


    private Map<Integer,Notification> map = null;

    /**
     * 显示Notification
     */
    public void showNotification(int notifyid, int filelength) {
        // Assigned even when the id is already shown, so a repeat call changes the bar maximum
        // without reposting anything.
        totalLen = filelength;
        // A second call with the same id posts nothing new until cancel removes it from the map.
        if(!map.containsKey(notifyid)) {
            Intent intent = new Intent(mContext, MainActivity_.class);
            PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, 0);
            RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_contentview);
            // From Android O a notification must name a channel; the channel id is the package
            // name, so every notification here shares one channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String name = mContext.getResources().getString(R.string.app_name) +"通知";
                String channelId = mContext.getPackageName();
                NotificationChannel channel = new NotificationChannel(channelId,  name, NotificationManager.IMPORTANCE_HIGH);
                if (manager != null) {
                    manager.createNotificationChannel(channel);
                }
                Notification.Builder builder = new Notification.Builder(mContext, channelId);
                builder.setSmallIcon(R.mipmap.logo)
                        .setWhen(System.currentTimeMillis());
                builder.setContentTitle("正在下载最新安装包...")
                        .setAutoCancel(false)
                        .setCustomContentView(contentView)
                        .setContentIntent(pIntent);

                Notification mNotification = builder.build();
                manager.notify(notifyid, mNotification);
                map.put(notifyid, mNotification);
            } else {
                Notification.Builder builder = new Notification.Builder(mContext);
                Notification mNotification;
                builder.setSmallIcon(R.mipmap.logo)
                        .setWhen(System.currentTimeMillis());
                builder.setContentTitle("正在下载最新安装包...")
                        .setAutoCancel(false)
                        .setContentIntent(pIntent);
                mNotification = builder.build();
                // Here the custom layout is assigned straight to the notification's contentView
                // field, which updateProgress later reads.
                mNotification.contentView = contentView;
                manager.notify(notifyid, mNotification);
                map.put(notifyid, mNotification);
            }
        }
    }

    public void cancel(int notifyid){
        manager.cancel(notifyid);
        map.remove(notifyid);
    }

    /**
     * An id that was never shown or has been cancelled is ignored. Example: after
     * showNotification(1, 2000), updateProgress(1, 500) shows a bar a quarter full.
     */
    public void updateProgress(int notifyid, int progress){
        Notification notification = map.get(notifyid);
        if (notification != null){
            // False makes the bar determinate, filled to progress out of totalLen.
            notification.contentView.setProgressBar(R.id.pBar, totalLen, progress, false);
            manager.notify(notifyid, notification);
        }
    }
}
