/*
 * Ties a DataPage to the inherited values list: DataPage clears and appends rows there and calls
 * back into notifyDataSetChanged. param, next, refresh, clear and the callback setters forward to
 * it. getView reuses the DataView stored as a recycled view's tag, or else creates one with
 * DataView.create. It links the DataView to this adapter so it can read set(...) values, then
 * hands it the row's item and position.
 */
package net.duohuo.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.core.dataview.DataView;

/**
 * A list adapter that pages through a list endpoint (DataPage) and shows each row in a DataView,
 * given by class or by a name registered with DataView.register.
 */
public class DataPageAdapter extends BeanAdapter {
    private final DataPage dataPage;
    private final Class<?> dataViewClass;

    public DataPageAdapter(Context context, String url, String dataViewName) {
        // Looks the name up twice in the register. An unknown name throws
        // IllegalArgumentException, and asSubclass throws ClassCastException if the second
        // registered class is not a DataView.
        this(context, url, DataView.registered(dataViewName)[0], DataView.registered(dataViewName)[1].asSubclass(DataView.class));
    }

    public DataPageAdapter(Context context, String url, Class<?> itemClass, Class<? extends DataView> dataViewClass) {
        super(context);
        this.dataViewClass = dataViewClass;
        dataPage = new DataPage(url, itemClass, values, new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns this so params can be chained before the first next(); DataPage sends every param
     * again on each later load.
     */
    public DataPageAdapter param(String key, Object value) {
        dataPage.param(key, value);
        return this;
    }

    public void next() {
        dataPage.next();
    }

    public void refresh() {
        dataPage.refresh();
    }

    @Override
    public void clear() {
        // Overrides BeanAdapter.clear so the paging state is forgotten too: DataPage.reset clears
        // values itself and drops any answer still due.
        dataPage.reset();
    }

    public void addOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.addOnLoadSuccessCallBack(callBack);
    }

    public void setTempOnLoadSuccessCallBack(DataPage.OnLoadSuccessCallBack callBack) {
        dataPage.setTempOnLoadSuccessCallBack(callBack);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataView dataView;
        // A convertView not built here, whose tag is not a DataView, is ignored, and a new row
        // view is created.
        if (convertView != null && convertView.getTag() instanceof DataView) {
            dataView = (DataView) convertView.getTag();
        } else {
            dataView = DataView.create(context, dataViewClass);
            dataView.setAdapter(this);
            convertView = dataView.getRootView();
            convertView.setTag(dataView);
        }
        dataView.setData(getTItem(position), position);
        return convertView;
    }
}
