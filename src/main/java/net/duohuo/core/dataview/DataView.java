package net.duohuo.core.dataview;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.adapter.BeanAdapter;

/**
 * One row's view and its data. A subclass inflates its layout through setView (which binds its
 * ButterKnife fields) and fills it in bindView. Row kinds can be registered by name (register),
 * so that a list or a page config can name them.
 */
public abstract class DataView<T> {
    /**
     * One registry for the whole app; registering a name again replaces the earlier entry.
     */
    private static final Map<String, Class<?>[]> names = new HashMap<>();

    protected Context context;
    private View rootView;
    private T data;
    private int position;
    private BeanAdapter adapter;

    public DataView(Context context) {
        this.context = context;
    }

    /** Registers a row kind: its item class (null keeps rows as JSONObject) and its DataView class. */
    public static void register(String name, Class<?> itemClass, Class<? extends DataView> dataViewClass) {
        names.put(name, new Class<?>[]{itemClass, dataViewClass});
    }

    /** {item class, DataView class} registered under the name. */
    public static Class<?>[] registered(String name) {
        // Returns the stored array itself, so writing to it changes the registration.
        if (!names.containsKey(name)) throw new IllegalArgumentException("no DataView registered as " + name);
        return names.get(name);
    }

    /**
     * Needs a public constructor taking only a Context; otherwise this throws
     * IllegalStateException.
     */
    public static DataView<?> create(Context context, Class<?> dataViewClass) {
        try {
            return (DataView<?>) dataViewClass.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + dataViewClass, e);
        }
    }

    /**
     * Must run in the subclass constructor, because adapters read getRootView right after create.
     */
    public void setView(View view) {
        rootView = view;
        ButterKnife.bind(this, view);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * data and position are stored before bindView so it can use getData and getPosition.
     */
    public void setData(T data, int position) {
        this.data = data;
        this.position = position;
        bindView(data);
    }

    public abstract void bindView(T data);

    public T getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }

    public Context getContext() {
        return context;
    }

    public BeanAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BeanAdapter adapter) {
        this.adapter = adapter;
    }

    /** A value the adapter was given with set(key, value). */
    public Object get(String key) {
        // Null when the view was never given an adapter.
        return adapter == null ? null : adapter.get(key);
    }
}
