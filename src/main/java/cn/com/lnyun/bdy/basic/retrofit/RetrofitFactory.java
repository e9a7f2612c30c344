/*
 * Holds two Retrofit instances, built once over related OkHttp clients, and hands out one of them.
 * getInstance returns a new factory each time, which holds no state.
 */
package cn.com.lnyun.bdy.basic.retrofit;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit (RxJava2, Gson) on the lnyun server. */
public class RetrofitFactory {
    public static final String BASE_URL = "http://bdy.example/bdy/";
    private static final OkHttpClient client = new OkHttpClient();
    private static final Retrofit plain = build(client);
    /**
     * newBuilder shares client's connection pool and dispatcher; a read timeout of 0 means no
     * timeout.
     */
    private static final Retrofit download = build(client.newBuilder().readTimeout(0, TimeUnit.SECONDS).build());

    public static RetrofitFactory getInstance(Context context) {
        return new RetrofitFactory();
    }

    /** download: no read timeout, for large bodies. */
    public Retrofit getRetrofit(boolean token, boolean download) {
        // Only the download flag chooses between the two shared instances.
        return download ? RetrofitFactory.download : plain;
    }

    private static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(BASE_URL).client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
