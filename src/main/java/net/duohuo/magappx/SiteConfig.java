package net.duohuo.magappx;

import java.util.HashMap;
import java.util.Map;

/**
 * The site's settings (obtained as Ioc.get(SiteConfig.class)).
 */
public class SiteConfig {
    /** The content host, on which source-7 stream paths lie. */
    public static final String host = "http://app.example";
    /** The referer header sent with source-7 streams. */
    public static Map<String, String> refer = new HashMap<>();

    static {
        // Filled once at class load; all callers share this mutable map and see any change to it.
        refer.put("Referer", host);
    }

    /** TV list style: "1" the schedule, "3" the list, "2" (and any other value) the grid. */
    public String tv_style_type = "2";
}
