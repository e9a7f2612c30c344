/*
 * Holds one TV-list channel like the grid item but without a background image. The annotations map
 * head_url and code_source onto heardUrl and codeSource.
 */
package net.duohuo.magappx.sva.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A channel of the TV list (getTvList).
 */
public class WatchTvListItem {
    public String id;
    public String name;
    public String link;
    @JSONField(name = "head_url")
    public String heardUrl;
    @JSONField(name = "code_source")
    public String codeSource;

    public String getHeardUrl() {
        return heardUrl;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getCodeSource() {
        return codeSource;
    }
}
