package net.duohuo.magappx.common.util;

import com.galnetor.app.R;

import net.duohuo.core.fresco.FrescoImageView;

/**
 * Picture loading helpers.
 */
public class FrescoResizeUtil {
    /** Loads the picture decoded at the view's laid-out size. */
    public static void loadPic(FrescoImageView view, String url) {
        // The layout params must be set and fixed: MATCH_PARENT or WRAP_CONTENT would pass -1 or
        // -2 as sizes.
        view.setWidthAndHeight(view.getLayoutParams().width, view.getLayoutParams().height);
        view.loadView(url, R.color.image_def);
    }
}
