package cn.com.lnyun.bdy.basic.entity.page;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel page of a tab: its server id, title, page type and channel state (commended: 2 a fixed
 * channel of mine, 1 one of my channels, 0 another channel).
 */
public class Page implements Parcelable {
    /**
     * Boxed, so id and commended can be null; a NULL COMMENDED column reads back as null.
     */
    private Long id;
    private String title;
    private String type;
    private Integer commended;

    public Page(Long id, String title, String type, Integer commended) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.commended = commended;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Integer getCommended() {
        return commended;
    }

    public void setCommended(Integer commended) {
        this.commended = commended;
    }

    /** The title, as lists of channels show it. */
    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps nulls for the boxed fields; CREATOR must read in this same order.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeValue(commended);
    }

    public static final Creator<Page> CREATOR = new Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel in) {
            // Reads in write order: id, title, type, commended.
            return new Page((Long) in.readValue(null), in.readString(), in.readString(), (Integer) in.readValue(null));
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
