/*
 * Classifies the active network as wifi, mobile data or none, using ConnectivityManager.
 */
package net.duohuo.magappx.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkType {
    /** 1 on wifi, 2 on mobile data, 0 otherwise or offline. */
    public static int getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both lead to the 0 result.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        // Any other connected type also gives 0.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 0;
    }
}
