/*
 * Inflates the circle page and keeps its bottom bar view, which keeps the layout's visibility
 * until showBottom() sets it visible.
 */
package com.abc.project.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galnetor.app.R;

/** The circle tab's page; showBottom() shows its bottom bar. */
public class CircleMainFragment extends Fragment {
    private View bottom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_main, container, false);
        bottom = view.findViewById(R.id.circle_bottom);
        return view;
    }

    /**
     * Call only after onCreateView has run; until then bottom is null.
     */
    public void showBottom() {
        bottom.setVisibility(View.VISIBLE);
    }
}
