/*
 * checkVersion fetches the latest version record on an io thread and compares its versionCode with
 * the installed one on the main thread. Only a strictly newer version leads to download. That call
 * streams the body into the file on an io thread, up to 8192 bytes per read, reporting the running
 * byte count to the notification.
 */
package com.galnetor.app.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.galnetor.app.common.NotificationUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import cn.com.lnyun.bdy.basic.entity.Result;
import cn.com.lnyun.bdy.basic.retrofit.RetrofitFactory;
import cn.com.lnyun.bdy.basic.retrofit.RetrofitObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Asks the server for the newest version; when it is newer than the app's, downloads its package
 * (update.apk in the cache folder) with a progress notification, cancelled when the download ends.
 */
public class UpdateService {
    /**
     * show, update and cancel all use this id, so they act on one notification.
     */
    static final int NOTIFY_ID = 1;

    interface VersionService {
        @GET("version/latest")
        Observable<Result<Version>> latest();

        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    static class Version {
        int versionCode;
        String url;
    }

    public static void checkVersion(Context context) {
        // The application context keeps the pending request from holding on to an activity passed
        // in.
        Context app = context.getApplicationContext();
        RetrofitFactory.getInstance(app).getRetrofit(false, false).create(VersionService.class).latest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitObserver<Result<Version>>(app) {
                    @Override
                    public void onSuccess(Result<Version> res) {
                        // Example: server 12, installed 11 downloads; server 11 or 10 does
                        // nothing.
                        if (res.getCode() == 200 && res.getData() != null && res.getData().versionCode > versionCode(app)) {
                            download(app, res.getData().url);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server version is newer.
            return 0;
        }
    }

    private static void download(Context context, String url) {
        NotificationUtil notification = NotificationUtil.getInstance(context);
        RetrofitFactory.getInstance(context).getRetrofit(false, true).create(VersionService.class).download(url)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        // contentLength is the progress maximum; it is -1 when the response gives
                        // no length.
                        notification.showNotification(NOTIFY_ID, (int) body.contentLength());
                        try (InputStream in = body.byteStream();
                             OutputStream out = new FileOutputStream(new File(context.getCacheDir(), "update.apk"))) {
                            byte[] buffer = new byte[8192];
                            int done = 0;
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                                // done is the running total: reads of 8192, 8192 and 100 bytes
                                // report 8192, 16384 and 16484.
                                notification.updateProgress(NOTIFY_ID, done += n);
                            }
                        } finally {
                            // finally removes the notification whether the copy ends normally or
                            // throws.
                            notification.cancel(NOTIFY_ID);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                    }
                });
    }
}
