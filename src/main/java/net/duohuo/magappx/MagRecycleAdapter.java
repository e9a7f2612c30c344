/*
 * Gives a RecyclerView the same paging as DataPageAdapter by handing its values list to a
 * DataPage. DataPage clears and appends rows there and calls notifyDataSetChanged after each
 * successful load and each reset. The public paging methods forward to it, while getItem and
 * getItemCount read values directly.
 */
package net.duohuo.magappx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;

/**
 * A RecyclerView adapter that pages through a list endpoint like DataPageAdapter: "page" and
 * "step" params, next() appends, refresh() replaces, load callbacks with the page number.
 */
public abstract class MagRecycleAdapter extends RecyclerView.Adapter<DataPageRecycleAdapter.MagViewHolder> {
    protected final Context context;
    protected final List<Object> values = new ArrayList<>();
    private final DataPage dataPage;

    public MagRecycleAdapter(Context context, String url, Class<?> itemClass) {
        this.context = context;
        dataPage = new DataPage(url, itemClass, values, new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns this for chaining; a param set after a load takes effect from the next request on,
     * since DataPage sends all params each time.
     */
    public MagRecycleAdapter param(String key, Object value) {
        dataPage.param(key, value);
        return this;
    }

    public void next() {
        dataPage.next();
    }

    public void refresh() {
        dataPage.refresh();
    }

    /**
     * Not a RecyclerView method: it resets page, rows and any pending load, so the next call to
     * next() starts again at page 1.
     */
    public void clear() {
        dataPage.reset();
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.addOnLoadSuccessCallBack(callBack);
    }

    public void setTempOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.setTempOnLoadSuccessCallBack(callBack);
    }

    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position beyond the rows loaded so far.
        return values.get(position);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
