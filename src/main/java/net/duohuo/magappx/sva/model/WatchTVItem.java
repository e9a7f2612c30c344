/*
 * Holds one TV-grid channel in public string fields that the getters return unchanged. The
 * annotations map head_url, background_url and code_source onto differently named fields.
 */
package net.duohuo.magappx.sva.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A channel of the TV grid (getTvList).
 */
public class WatchTVItem {
    public String id;
    public String name;
    public String link;
    @JSONField(name = "head_url")
    public String heardUrl;
    @JSONField(name = "background_url")
    public String backgroundUrl;
    @JSONField(name = "code_source")
    public String codeSource;

    public String getHeardUrl() {
        return heardUrl;
    }

    public String getLink() {
        return link;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getCodeSource() {
        return codeSource;
    }
}
