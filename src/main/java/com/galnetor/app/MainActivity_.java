/*
 * Hooks view binding into MainActivity's creation. onCreate registers this activity with its own
 * notifier, and each setContentView then fires onViewChanged. That call looks up the five tab
 * views, the selected-tab image and the fragment container, attaches the click listeners and calls
 * init(). So the fields are bound only once a layout is set, and again on every later
 * setContentView.
 */
package com.galnetor.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MainActivity that sets its layout, binds its views and clicks and then calls init().
 * This is the launcher activity; MainActivity itself never sets a layout.
 */
public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in onCreate; each setContentView override notifies through it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one and returns the old, so the
        // registration below lands here; the old one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so init() runs once hasCircle and statusBar are known.
        setContentView(R.layout.activity_main);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // T is picked by the caller's cast; an id whose view has another type fails with
        // ClassCastException at that cast in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews) {
        tab1 = ((TextView) hasViews.internalFindViewById(R.id.tab1));
        tab2 = ((TextView) hasViews.internalFindViewById(R.id.tab2));
        tab3 = ((TextView) hasViews.internalFindViewById(R.id.tab3));
        tab4 = ((TextView) hasViews.internalFindViewById(R.id.tab4));
        tab5 = ((TextView) hasViews.internalFindViewById(R.id.tab5));
        tab3Sel = ((ImageView) hasViews.internalFindViewById(R.id.tab3Sel));
        frameLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fragment_container));
        // One listener forwards every tab click to MainActivity's onClick, passing the clicked
        // view along.
        View.OnClickListener tabClick = new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                MainActivity_.this.onClick(view);
            }

        };
        // A tab missing from the layout gives null and is skipped.
        for (View tab : new View[] {tab1, tab2, tab3, tab4, tab5}) {
            if (tab!= null) {
                tab.setOnClickListener(tabClick);
            }
        }
        if (tab3Sel!= null) {
            tab3Sel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    pub();
                }

            }
            );
        }
        // init() runs last, after every field and listener above is set; a second setContentView
        // call runs it again.
        init();
    }

}
