/*
 * Sends the stored token to token/refresh as a form field. On a 200 answer, it stores the token
 * the server returns in place of the old one. The call runs on the IO scheduler; a failure or any
 * other code leaves the stored token as it was.
 */
package cn.com.lnyun.bdy.basic.retrofit;

import android.content.Context;

import cn.com.lnyun.bdy.basic.common.tools.TokenUtil;
import cn.com.lnyun.bdy.basic.entity.Result;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Trades the stored token for a fresh one from the server. */
public class TokenRefresh {
    /**
     * Retrofit builds the implementation, which sends the token as a form-encoded field named
     * token.
     */
    interface TokenService {
        @FormUrlEncoded
        @POST("token/refresh")
        Observable<Result<String>> refresh(@Field("token") String token);
    }

    private static final TokenRefresh instance = new TokenRefresh();

    public static TokenRefresh getInstance() {
        return instance;
    }

    /** Nothing is asked while no token is stored (nobody signed in). */
    public void refresh(Context context) {
        // The application context is used so that the pending call holds no activity.
        Context app = context.getApplicationContext();
        String token = TokenUtil.getToken(app);
        if (token == null) return;
        RetrofitFactory.getInstance(app).getRetrofit(false, false).create(TokenService.class).refresh(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitObserver<Result<String>>(app) {
                    @Override
                    public void onSuccess(Result<String> res) {
                        // Only code 200 replaces the stored token.
                        if (res.getCode() == 200) TokenUtil.setToken(app, res.getData());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
