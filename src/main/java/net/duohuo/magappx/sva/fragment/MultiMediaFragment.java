package net.duohuo.magappx.sva.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import net.duohuo.magappx.common.view.MagViewPager;

/**
 * The audio-visual page that can host the TV and radio pages as tabs; this app does not open it.
 * Only the views a hosted page hides while it shows a video full screen.
 */
public class MultiMediaFragment extends Fragment {
    /**
     * Nothing in this class sets these views, so they stay null until they are assigned from
     * outside.
     */
    public View navibarView;
    public View magicIndicator;
    public MagViewPager pageView;
}
