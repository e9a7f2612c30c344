package net.duohuo.magappx;

import android.text.TextUtils;

import net.duohuo.magappx.common.util.UrlUtils;

public class API {
    /** A path on the content host as a full URL; a full URL or an empty one stays as it is. */
    public static String fixUrl(String url) {
        // Null and empty strings return unchanged, without calling UrlUtils.addUrl.
        return TextUtils.isEmpty(url) ? url : UrlUtils.addUrl(url);
    }
}
