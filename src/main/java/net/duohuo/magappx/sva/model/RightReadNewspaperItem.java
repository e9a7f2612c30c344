package net.duohuo.magappx.sva.model;

/**
 * A row of the newspaper list: a newspaper ("name", "heard_pic", "remark", "link") or, with a
 * "title", the header of its category; "catid" is the category's id.
 */
public class RightReadNewspaperItem {
    /**
     * One class serves both kinds of row. A non-null title marks a category header, and a
     * newspaper row leaves title null.
     */
    private String title;
    /**
     * No JSONField here, so whether "heard_pic" binds depends on the parser's name matching.
     */
    private String heardPic;
    private String name;
    private String remark;
    private String link;
    private String catid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeardPic() {
        return heardPic;
    }

    public void setHeardPic(String heardPic) {
        this.heardPic = heardPic;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }
}
