package net.duohuo.magappx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

/**
 * A paging RecyclerView adapter whose rows are MagViewHolders: a subclass creates them in
 * onCreateViewHolder and each is given its item in bindValue.
 */
public abstract class DataPageRecycleAdapter extends MagRecycleAdapter {
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    public DataPageRecycleAdapter(Context context, String url, Class<?> itemClass) {
        super(context, url, itemClass);
    }

    /** This adapter wrapped for an LRecyclerView. */
    public LRecyclerViewAdapter getLRecyclerViewAdapter() {
        // Created once and reused, so every caller gets the same wrapper around this adapter.
        if (lRecyclerViewAdapter == null) lRecyclerViewAdapter = new LRecyclerViewAdapter(this);
        return lRecyclerViewAdapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(MagViewHolder holder, int position) {
        // Raw holder type: an item not of the holder's T fails inside its bindValue.
        holder.bindValue(getItem(position), position);
    }

    /** A row; its ButterKnife fields are bound from the item view on construction. */
    public static class MagViewHolder<T> extends RecyclerView.ViewHolder {
        public MagViewHolder(View itemView) {
            super(itemView);
            // Runs before subclass field initializers, so bound fields must have none, or those
            // initializers overwrite the binding.
            ButterKnife.bind(this, itemView);
        }

        public void bindValue(T item, int position) {
        }
    }
}
