/*
 * Hooks view binding into MainPageFragment's lifecycle. onCreate registers this fragment with its
 * own notifier, and onCreateView keeps the root view, falling back to inflating the main page
 * layout. onViewCreated then fires onViewChanged, which looks up the top bar, tab strip, pager,
 * search field, flipper and buttons through the kept root. It attaches the three click handlers
 * and calls init(). The nested builder packs statusBar and tabId into the arguments and always
 * creates this subclass, so binding takes place.
 */
package com.galnetor.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.galnetor.app.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of MainPageFragment that inflates its layout, binds its views and clicks, calls init()
 * and builds it with its arguments.
 */
public final class MainPageFragment_
    extends MainPageFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The root view from the latest onCreateView; null before it and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration must land in this instance's notifier, so it is made current first and
        // the previous one restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Only when the parent class returns no view is the layout inflated here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_main_page, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so lookups after the view is gone return null and the old view is not held.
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
        // Notifying here means init() runs once per created view, after the base class has handled
        // it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainPageFragment_.FragmentBuilder_ builder() {
        return new MainPageFragment_.FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        mNavPlus = ((ImageView) hasViews.internalFindViewById(R.id.nav_plus));
        mTabLayout = ((SmartTabLayout) hasViews.internalFindViewById(R.id.tab_layout));
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.view_pager));
        mTopBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.top_bar));
        logo = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        cameraBtn = ((ImageView) hasViews.internalFindViewById(R.id.camera_btn));
        editText = ((EditText) hasViews.internalFindViewById(R.id.edit_text));
        viewFlipper = ((ViewFlipper) hasViews.internalFindViewById(R.id.view_flipper));
        out = ((LinearLayout) hasViews.internalFindViewById(R.id.out));
        // Each view is null-checked, so a layout without it just gets no handler.
        if (mNavPlus!= null) {
            mNavPlus.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onPlusClick();
                }

            }
            );
        }
        if (cameraBtn!= null) {
            cameraBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCameraClick();
                }

            }
            );
        }
        if (editText!= null) {
            editText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // A click on the text field goes to SearchFucus.
                    SearchFucus();
                }

            }
            );
        }
        // init() is the last step, so it sees every field bound above.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MainPageFragment_.FragmentBuilder_, MainPageFragment>
    {

        @Override
        public MainPageFragment build() {
            // Builds the subclass, not MainPageFragment, because only the subclass binds views and
            // calls init().
            MainPageFragment_ fragment_ = new MainPageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public MainPageFragment_.FragmentBuilder_ statusBar(boolean statusBar) {
            // Keys must match what the fragment reads from its arguments; e.g.
            // statusBar(true).tabId(2).build() gives a bundle with statusBar=true and tabId=2.
            args.putBoolean("statusBar", statusBar);
            return this;
        }

        public MainPageFragment_.FragmentBuilder_ tabId(int tabId) {
            args.putInt("tabId", tabId);
            return this;
        }

    }

}
