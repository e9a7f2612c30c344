/*
 * Attaches view binding to MyPageFragment. The title layout is inflated unless the parent returns
 * a view. onViewCreated then triggers onViewChanged, which binds the top bar and title and calls
 * init() to show tab 5's title. The builder sets the statusBar argument and creates this subclass.
 */
package com.galnetor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnetor.app.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/** Subclass of MyPageFragment that inflates its layout, binds its views and calls init(). */
public final class MyPageFragment_
    extends MyPageFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate reaches TitleFragment.onCreate, which reads statusBar from the arguments
        // before any view exists.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the title layout only when the parent class returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_title, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root makes later lookups return null.
        contentView_ = null;
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs after the view is created, so each new view is bound and given its title.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MyPageFragment_.FragmentBuilder_ builder() {
        return new MyPageFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        mTopBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.top_bar));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        // init() writes to title and mTopBar without null checks, so the title layout needs both
        // ids.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MyPageFragment_.FragmentBuilder_, MyPageFragment>
    {

        @Override
        public MyPageFragment build() {
            MyPageFragment_ fragment_ = new MyPageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MyPageFragment_.FragmentBuilder_ statusBar(boolean statusBar) {
            // With statusBar(true), onCreate sets statusBar and init() clears the bar's padding
            // and takes 20dp off its height.
            args.putBoolean("statusBar", statusBar);
            return this;
        }

    }

}
