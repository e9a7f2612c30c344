/*
 * addTabs builds one equal-width title view per Tab. bindPage registers this view on the pager,
 * and select recolours the titles whenever the page changes. All three page callbacks are passed
 * on to the outer listener, with onPageSelected passed after the highlight is updated. addTabs and
 * bindPage can be called in either order, because each ends by highlighting the pager's current
 * page, or page 0 if there is no pager yet.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.galnetor.app.R;

import java.util.List;

import net.duohuo.magappx.common.dataview.model.Tab;

/**
 * A row of tab titles bound to a ViewPager: a tap shows its page, the current page's title is
 * highlighted, and the pager's page changes are passed on to the listener.
 */
public class SecTabView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;

    public SecTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces all tabs. select casts every child to TypefaceTextView, so only tab views may be
     * added to this layout.
     */
    public void addTabs(List<Tab> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Copied to a final local so each click handler keeps its own index.
            final int position = i;
            TypefaceTextView tabV = new TypefaceTextView(getContext());
            tabV.setText(tabs.get(i).name);
            tabV.setGravity(Gravity.CENTER);
            tabV.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before bindPage do nothing.
                    if (pager != null) pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the row equally among the tabs.
            addView(tabV, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager == null ? 0 : pager.getCurrentItem());
    }

    public void bindPage(ViewPager pager) {
        this.pager = pager;
        // The listener is added, not set, so the pager's other listeners stay in place.
        pager.addOnPageChangeListener(this);
        select(pager.getCurrentItem());
    }

    /**
     * Only one outer listener is kept, and a new one replaces the old.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (listener != null) listener.onPageSelected(position);
    }

    /**
     * A position with no tab, such as -1 or one past the end, leaves every title in the normal
     * colour.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TypefaceTextView) getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.link : R.color.qianhei));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) listener.onPageScrollStateChanged(state);
    }
}
