package net.duohuo.magappx.sva.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A row of a channel's schedule: a day header (only day) or a programme of that day.
 */
public class RightTVItem {
    /**
     * A day header row sets only day. Every other field stays null for it.
     */
    public String day;
    public String name;
    public String time;
    public String link;
    @JSONField(name = "code_source")
    public String codeSource;
    /**
     * The field keeps the JSON name is_now, so it binds without an annotation.
     */
    public String is_now;

    public String getDay() {
        return day;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getLink() {
        return link;
    }

    public String getCodeSource() {
        return codeSource;
    }

    public String getIs_now() {
        return is_now;
    }
}
