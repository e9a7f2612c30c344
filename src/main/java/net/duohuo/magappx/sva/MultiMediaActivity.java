package net.duohuo.magappx.sva;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.duohuo.magappx.common.view.MagViewPager;

/**
 * The audio-visual activity that can host the TV and radio pages as tabs; this app does not open
 * it. Only the views a hosted page hides while it shows a video full screen.
 */
public class MultiMediaActivity extends FragmentActivity {
    /**
     * Public fields never assigned in this class; expect null until something sets them.
     */
    public View blankStatueV;
    public View magicIndicator;
    public MagViewPager pageView;
}
