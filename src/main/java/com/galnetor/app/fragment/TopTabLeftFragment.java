package com.galnetor.app.fragment;

import com.galnetor.app.R;

/** The page of bottom tab 2. */
public class TopTabLeftFragment extends TitleFragment {
    /**
     * Run by TopTabLeftFragment_ once top_bar and title are bound.
     */
    void init() {
        init(R.string.tab2);
    }
}
