package net.duohuo.core.fresco;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the Fresco image view (image loading is outside this app's host): a plain
 * ImageView that keeps the url it was asked to load and shows the placeholder resource. It
 * fetches no image.
 */
public class FrescoImageView extends ImageView {
    /**
     * The last url passed to loadView, or null before any call.
     */
    private String url;

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call shows the placeholder, whatever the url.
     */
    public void loadView(String url, int placeholderRes) {
        this.url = url;
        setImageResource(placeholderRes);
    }

    public void loadView(String url, int placeholderRes, boolean circle) {
        loadView(url, placeholderRes);
    }

    /** The size a fetched image is decoded at; the stand-in fetches none, so it has nothing to size. */
    public void setWidthAndHeight(int width, int height) {
    }

    public String getUrl() {
        return url;
    }
}
