package net.duohuo.magappx.index;

import android.support.v4.app.Fragment;
import android.view.View;

import net.duohuo.magappx.common.view.MagViewPager;

/**
 * The home page that can host content pages as tabs; this app does not open it. Only the views a
 * hosted page hides while it shows a video full screen.
 */
public class IndexFragment extends Fragment {
    /**
     * Public fields never assigned in this class; expect null until something sets them.
     */
    public View navibarView;
    public View magicIndicator;
    public View tabViewV;
    public MagViewPager pageView;
}
