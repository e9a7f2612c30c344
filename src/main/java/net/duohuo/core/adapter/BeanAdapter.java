/*
 * Base for ListView adapters. Rows live in values, and addAll and clear change that list and then
 * call notifyDataSetChanged. A string-keyed map holds extra values that rows can read
 * (DataView.get reads them through its adapter), and onClickCallBack is public for rows to invoke.
 * Subclasses supply getView.
 */
package net.duohuo.core.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter over a list of beans, with values for its rows (set/get) and a click callback
 * that its rows call.
 */
public abstract class BeanAdapter extends BaseAdapter {
    public interface OnClickCallBack {
        void OnClickCallBack(Object object, int position);
    }

    public OnClickCallBack onClickCallBack;
    protected final Context context;
    /**
     * Protected so subclasses can share the list; DataPageAdapter hands it to DataPage, which
     * fills it directly.
     */
    protected final List<Object> values = new ArrayList<>();
    private final Map<String, Object> vars = new HashMap<>();

    public BeanAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public void set(String key, Object value) {
        vars.put(key, value);
    }

    public Object get(String key) {
        return vars.get(key);
    }

    public void addAll(List<?> list) {
        values.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        values.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @SuppressWarnings("unchecked")
    public <T> T getTItem(int position) {
        // Unchecked cast: a wrong T fails with ClassCastException where the caller assigns the
        // result, not here.
        return (T) values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable across addAll or clear.
        return position;
    }
}
