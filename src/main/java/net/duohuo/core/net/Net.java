/*
 * Params keep their insertion order. They go into the query string for GET or into a form body for
 * POST. A malformed URL is also turned into a failed Result, without any network call. deliver
 * then posts each Result to the main looper.
 */
package net.duohuo.core.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.duohuo.core.util.LogUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request to a content server: Net.url(u).param(k, v).get(task) or .post(task). It runs on
 * OkHttp off the main thread and hands the answer to the task on the main thread; a failure (no
 * connection, an answer that is not JSON) becomes a Result with success false and a message.
 */
public class Net {
    /**
     * One client serves all requests, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private Net(String url) {
        this.url = url;
    }

    public static Net url(String url) {
        return new Net(url);
    }

    public Net param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void get(Task<Result> task) {
        send(false, task);
    }

    public void post(Task<Result> task) {
        send(true, task);
    }

    private void send(boolean post, final Task<Result> task) {
        Request request;
        try {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // A null value is sent as an empty value, not as the text "null".
                String value = e.getValue() == null ? "" : String.valueOf(e.getValue());
                if (post) form.add(e.getKey(), value);
                else httpUrl.addQueryParameter(e.getKey(), value);
            }
            // OkHttp requires GET to have a null body and POST a non-null one, hence the two
            // conditionals.
            request = new Request.Builder().url(httpUrl.build()).method(post ? "POST" : "GET", post ? form.build() : null).build();
        } catch (IllegalArgumentException e) {
            // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse or that is not
            // http or https; the task still gets a failed Result.
            deliver(task, Result.fail("地址错误: " + url));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("net", url + ": " + e);
                deliver(task, Result.fail("网络异常"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                try {
                    // A read error, or a body that fastjson cannot parse as an object, leaves json
                    // null. An HTTP error status with a JSON body still becomes a normal Result,
                    // because the status code is used only when parsing fails.
                    json = JSON.parseObject(response.body().string());
                } catch (IOException | RuntimeException e) {
                    LogUtil.e("net", url + ": " + e);
                }
                deliver(task, json == null ? Result.fail("服务器异常: " + response.code()) : new Result(json));
            }
        });
    }

    private static void deliver(final Task<Result> task, final Result result) {
        // A new Handler is made for each delivery, so onResult runs on the main thread whichever
        // thread reached this point.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // result is set first so that getResult, called inside onResult, already returns
                // it.
                task.result = result;
                task.onResult(result);
            }
        });
    }
}
