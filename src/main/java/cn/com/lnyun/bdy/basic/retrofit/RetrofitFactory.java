package cn.com.lnyun.bdy.basic.retrofit;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import cn.com.lnyun.bdy.basic.common.tools.TokenUtil;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit (RxJava2, Gson) on the lnyun server. */
public class RetrofitFactory {
    public static final String BASE_URL = "http://bdy.example/bdy/";
    private static final OkHttpClient client = new OkHttpClient();
    private static final Retrofit plain = build(client);
    private static final Retrofit download = build(client.newBuilder().readTimeout(0, TimeUnit.SECONDS).build());
    private final Context context;

    private RetrofitFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RetrofitFactory getInstance(Context context) {
        return new RetrofitFactory(context);
    }

    /**
     * token: send the stored token in the "token" header; download: no read timeout, for large
     * bodies.
     */
    public Retrofit getRetrofit(boolean token, boolean download) {
        String stored = token ? TokenUtil.getToken(context) : null;
        if (stored == null) {
            return download ? RetrofitFactory.download : plain;
        }
        OkHttpClient.Builder builder = client.newBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("token", stored).build()));
        if (download) {
            builder.readTimeout(0, TimeUnit.SECONDS);
        }
        return build(builder.build());
    }

    private static Retrofit build(OkHttpClient client) {
        return new Retrofit.Builder().baseUrl(BASE_URL).client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
