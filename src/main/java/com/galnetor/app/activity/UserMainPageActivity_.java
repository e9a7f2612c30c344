/*
 * Extends UserMainPageActivity with view binding, click wiring and a bean map, and offers static
 * intent builders for starting the screen. onCreate makes this activity's own
 * OnViewChangedNotifier current while init_ registers the activity as a listener, then restores
 * the previous notifier and sets the layout. Each setContentView overload then notifies that
 * notifier, so onViewChanged looks up every view by id, fills the inherited fields, attaches the
 * back, fans and follow click handlers, and finally calls updateView. Beans stored through putBean
 * are kept in a class-keyed map until read back with getBean.
 */
package com.galnetor.app.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserMainPageActivity_
    extends UserMainPageActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier; notifyViewChanged on it is
     * what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current first means the registration done in init_ lands here and
        // not on whatever notifier was current before; restoring the old one at the end keeps
        // other objects' registrations unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the view fields filled in onViewChanged
        // are still null while the superclass onCreate runs.
        setContentView(com.galnetor.app.R.layout.acitvity_user_main_page);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a wrong T fails with ClassCastException at the caller, and an id
        // missing from the layout returns null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change rebinds all view fields and listeners; calling setContentView twice
        // reassigns them to the newer views.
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

    public static UserMainPageActivity_.IntentBuilder_ intent(Context context) {
        return new UserMainPageActivity_.IntentBuilder_(context);
    }

    public static UserMainPageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UserMainPageActivity_.IntentBuilder_(fragment);
    }

    public static UserMainPageActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new UserMainPageActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Lookup uses the exact class key, so a bean put under one class is not found under its
        // superclass, and an unknown class returns null.
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout's view at that id has this type, otherwise
        // ClassCastException; an id absent from the layout leaves the field null.
        mHeadpic = ((CircleImageView) hasViews.internalFindViewById(com.galnetor.app.R.id.headpic));
        mNickName = ((TextView) hasViews.internalFindViewById(com.galnetor.app.R.id.nickname));
        mSignature = ((TextView) hasViews.internalFindViewById(com.galnetor.app.R.id.signature));
        mPubCount = ((TextView) hasViews.internalFindViewById(com.galnetor.app.R.id.pub_count));
        mFollowCount = ((TextView) hasViews.internalFindViewById(com.galnetor.app.R.id.follow_count));
        mFansCount = ((TextView) hasViews.internalFindViewById(com.galnetor.app.R.id.fans_count));
        mApproveCount = ((TextView) hasViews.internalFindViewById(com.galnetor.app.R.id.approve_count));
        mEditBtn = ((TextView) hasViews.internalFindViewById(com.galnetor.app.R.id.edit_btn));
        mFollowBtn = ((LinearLayout) hasViews.internalFindViewById(com.galnetor.app.R.id.follow_btn));
        mFollow = ((TextView) hasViews.internalFindViewById(com.galnetor.app.R.id.follow));
        mTab = ((SmartTabLayout) hasViews.internalFindViewById(com.galnetor.app.R.id.tab));
        mViewPager = ((ViewPager) hasViews.internalFindViewById(com.galnetor.app.R.id.tab_viewpager));
        // These two views only need click listeners, so they stay locals instead of fields.
        View view_back_btn = hasViews.internalFindViewById(com.galnetor.app.R.id.back_btn);
        View view_fans_btn = hasViews.internalFindViewById(com.galnetor.app.R.id.fans_btn);
        // The null checks let a layout without these ids skip the handler instead of crashing.
        if (view_back_btn!= null) {
            view_back_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            }
            );
        }
        if (view_fans_btn!= null) {
            view_fans_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toFans();
                }

            }
            );
        }
        if (mFollowBtn!= null) {
            mFollowBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toFollows();
                }

            }
            );
        }
        // Runs only after every field above is assigned, so updateView can rely on the bindings
        // that were found.
        updateView();
    }

    /**
     * Remembers where the start came from; startForResult picks the launcher from that origin.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserMainPageActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, UserMainPageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, which is also what
            // PostActivityStarter receives.
            super(fragment.getActivity(), UserMainPageActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UserMainPageActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks in order: support fragment, platform fragment, Activity context, then any
            // other context; a builder made from an application context therefore lands in the
            // last branch.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
