package cn.com.lnyun.bdy.basic.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user as this app keeps it: the server's token, the user's record (the server's
 * JSON object) and whether the user's account has the circle module. Sign-in itself is not part
 * of the app: a user is signed in when a token is stored.
 */
public class TokenUtil {

    private static SharedPreferences prefs(Context context) {
        // One private preferences file, "token", holds all three values.
        return context.getSharedPreferences("token", Context.MODE_PRIVATE);
    }

    /** The stored token, or null when nobody is signed in. */
    public static String getToken(Context context) {
        return prefs(context).getString("token", null);
    }

    public static void setToken(Context context, String token) {
        // apply() writes to disk in the background, but getToken sees the new value at once.
        prefs(context).edit().putString("token", token).apply();
    }

    /** The signed-in user's record as JSON, or null. */
    public static String getUser(Context context) {
        return prefs(context).getString("user", null);
    }

    public static void setUser(Context context, String userJson) {
        prefs(context).edit().putString("user", userJson).apply();
    }

    public static boolean getCircle(Context context) {
        // false when it was never set.
        return prefs(context).getBoolean("circle", false);
    }

    public static void setCircle(Context context, boolean circle) {
        prefs(context).edit().putBoolean("circle", circle).apply();
    }
}
