package net.duohuo.magappx.main.login;

import android.app.Activity;
import android.widget.Toast;

import cn.com.lnyun.bdy.basic.common.tools.TokenUtil;

/**
 * Runs an action for a signed-in user. Sign-in itself is not part of the app: a user is signed in
 * when TokenUtil holds a token; otherwise the user is asked to sign in.
 */
public class UserApi {
    public interface LoginCallBack {
        void onLogin();
    }

    public static void afterLogin(Activity activity, LoginCallBack callBack) {
        // Without a token the callback never runs; the user is only asked to sign in.
        if (TokenUtil.getToken(activity) != null) {
            callBack.onLogin();
        } else {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }
}
