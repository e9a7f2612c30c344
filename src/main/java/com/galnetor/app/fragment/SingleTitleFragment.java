package com.galnetor.app.fragment;

import com.galnetor.app.R;

/** The page of bottom tab 4. */
public class SingleTitleFragment extends TitleFragment {
    /**
     * Run by SingleTitleFragment_ once top_bar and title are bound.
     */
    void init() {
        init(R.string.tab4);
    }
}
