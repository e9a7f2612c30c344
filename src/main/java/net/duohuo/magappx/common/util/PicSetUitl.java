package net.duohuo.magappx.common.util;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;

public class PicSetUitl {
    /** Rounds the picture's corners (4dp). */
    public static void picWithRadius(FrescoImageView view) {
        final int radius = IUtil.dip2px(view.getContext(), 4);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
