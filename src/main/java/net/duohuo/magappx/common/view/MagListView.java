/*
 * Pages a list without end. The list is its own scroll listener, and on each scroll callback it
 * looks for a DataPageAdapter behind a possible header wrapper.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.duohuo.core.adapter.DataPageAdapter;

/**
 * A list that asks its DataPageAdapter for the next page when its last row comes into view.
 */
public class MagListView extends ListView implements AbsListView.OnScrollListener {
    public MagListView(Context context) {
        this(context, null);
    }

    public MagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This replaces any scroll listener set earlier. Setting another one afterwards would stop
        // the paging.
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListAdapter adapter = getAdapter();
        // Adding header or footer views wraps the adapter, so the page adapter has to be reached
        // through the wrapper.
        if (adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        // The count check keeps an empty adapter from paging. next may be called on several
        // callbacks while the bottom stays in view.
        if (adapter instanceof DataPageAdapter && adapter.getCount() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            ((DataPageAdapter) adapter).next();
        }
    }
}
