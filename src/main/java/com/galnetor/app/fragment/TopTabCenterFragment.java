package com.galnetor.app.fragment;

import com.galnetor.app.R;

/** The page of bottom tab 3. */
public class TopTabCenterFragment extends TitleFragment {
    /**
     * Run by TopTabCenterFragment_ once top_bar and title are bound.
     */
    void init() {
        init(R.string.tab3);
    }
}
