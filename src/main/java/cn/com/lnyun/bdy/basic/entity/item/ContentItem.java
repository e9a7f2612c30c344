package cn.com.lnyun.bdy.basic.entity.item;

/** A row of a list from the server (a search result, a channel's video): its title and url. */
public class ContentItem {
    /**
     * Gson fills these, so the names must match the server's JSON keys.
     */
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /** The title, as lists show it. */
    @Override
    public String toString() {
        return title;
    }
}
