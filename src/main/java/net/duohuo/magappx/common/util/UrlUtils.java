package net.duohuo.magappx.common.util;

import net.duohuo.magappx.SiteConfig;

/**
 * URL helpers.
 */
public class UrlUtils {
    /** A stream path (source 7) as a URL on the content host; a full URL stays as it is. */
    public static String addUrl(String url) {
        // url must not be null. For example, "a/b" and "/a/b" both become host + "/a/b".
        if (url.contains("://")) return url;
        return SiteConfig.host + (url.startsWith("/") ? "" : "/") + url;
    }
}
