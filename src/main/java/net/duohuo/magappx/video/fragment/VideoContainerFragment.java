package net.duohuo.magappx.video.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import net.duohuo.magappx.common.view.MagViewPager;

/**
 * The video page that can host the TV page as a tab; this app does not open it. Only the views a
 * hosted page hides while it shows a video full screen.
 */
public class VideoContainerFragment extends Fragment {
    /**
     * Nothing in this class sets these views, so they stay null until they are assigned from
     * outside.
     */
    public View magicIndicator;
    public View topLinearLayout;
    public MagViewPager pageView;
}
