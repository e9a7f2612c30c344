/*
 * Holds one radio station as a mutable bean. It has seven private string fields, each with a plain
 * getter and setter and no checks, so any field stays null until it is set.
 */
package net.duohuo.magappx.sva.model;

/**
 * A radio station of getBroadcastList: "id", "name", "remark", "heard_url" (cover), "link" (the
 * stream), "code_source" ("7": a path on the content host) and "background_url".
 */
public class ListenRadioItem {
    private String id;
    private String name;
    private String remark;
    /**
     * The cover image address. The stream itself is in link.
     */
    private String heardUrl;
    private String link;
    /**
     * Held as a string, so a test for the class comment's "7" must compare text, not an int.
     */
    private String codeSource;
    private String backgroundUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHeardUrl() {
        return heardUrl;
    }

    public void setHeardUrl(String heardUrl) {
        this.heardUrl = heardUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCodeSource() {
        return codeSource;
    }

    public void setCodeSource(String codeSource) {
        this.codeSource = codeSource;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
