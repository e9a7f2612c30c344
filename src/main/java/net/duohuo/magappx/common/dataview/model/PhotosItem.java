package net.duohuo.magappx.common.dataview.model;

import java.util.List;

/**
 * A gallery row: its preview pictures and cover type (1 one picture, 2 three in a row, else one
 * large and two small on the right), label picture, source, click count, title, picture count
 * and the gallery's id.
 */
public class PhotosItem {
    public static class Pic {
        /**
         * May be a path rather than a full URL; PhotosActivity passes it through API.fixUrl before
         * loading.
         */
        public String url;

        public String getUrl() {
            return url;
        }
    }

    public List<Pic> picsArr;
    public int coverType;
    public String label;
    public String from;
    /**
     * Counts are strings, not numbers; convert them before doing any arithmetic.
     */
    public String clickCount;
    public String title;
    public String picsCount;
    public String picsContentId;

    public List<Pic> getPicsArr() {
        return picsArr;
    }

    public int getCoverType() {
        return coverType;
    }

    public String getLabel() {
        return label;
    }

    public String getFrom() {
        return from;
    }

    public String getClickCount() {
        return clickCount;
    }

    public String getTitle() {
        return title;
    }

    public String getPicsCount() {
        return picsCount;
    }

    public String getPicsContentId() {
        return picsContentId;
    }
}
