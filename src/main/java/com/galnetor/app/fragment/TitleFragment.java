package com.galnetor.app.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.lnyun.bdy.basic.common.tools.DensityUtil;
import cn.com.lnyun.bdy.basic.fragment.BaseFragment;

/**
 * The page of a bottom tab: a top bar with the tab's title. With statusBar the bar drops its
 * padding and 20dp of height, as MainPageFragment's does.
 */
public class TitleFragment extends BaseFragment {
    RelativeLayout mTopBar;
    TextView title;
    /**
     * Read in onCreate, before the view exists, so init sees it. It stays false when there are no
     * arguments or no such key.
     */
    boolean statusBar = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            statusBar = getArguments().getBoolean("statusBar");
        }
    }

    void init(int titleRes) {
        title.setText(titleRes);
        if (statusBar) {
            mTopBar.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams layoutParams = mTopBar.getLayoutParams();
            // This needs an exact height. At a density of 3, 20dp is 60px, so a bar of 210px
            // becomes 150px.
            layoutParams.height = layoutParams.height - DensityUtil.dip2px(getActivity(), 20);
            mTopBar.setLayoutParams(layoutParams);
        }
    }
}
