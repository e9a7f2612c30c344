package com.galnetor.app.fragment;

import com.galnetor.app.R;

/** The page of bottom tab 5. */
public class MyPageFragment extends TitleFragment {
    /**
     * Run by MyPageFragment_ once top_bar and title are bound.
     */
    void init() {
        init(R.string.tab5);
    }
}
