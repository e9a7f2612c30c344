package net.duohuo.magappx.common.base;

import android.support.v4.app.Fragment;

import java.lang.reflect.Field;

import net.duohuo.magappx.MagRecycleAdapter;
import net.duohuo.core.adapter.DataPageAdapter;

/**
 * Base of the content fragments. getAdapter and getRecycleAdapter give the page's list adapter
 * (its first field holding one), so a host can refresh the page.
 */
public class BaseFragment extends Fragment {
    /** Whether the page refreshes itself; the pages here refresh only through their host (e.g. a sticky header). */
    public void setRefreshable(boolean refreshable) {
    }

    public DataPageAdapter getAdapter() {
        return field(DataPageAdapter.class);
    }

    public MagRecycleAdapter getRecycleAdapter() {
        return field(MagRecycleAdapter.class);
    }

    /**
     * Walks from the runtime class up to, but not into, BaseFragment, so subclass fields win over
     * superclass ones. The first non-null field of a fitting type is returned, and null if there
     * is none.
     */
    private <T> T field(Class<T> type) {
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            // Declared fields come in no guaranteed order, so a class with two such fields may
            // return either one.
            for (Field field : c.getDeclaredFields()) {
                if (!type.isAssignableFrom(field.getType())) continue;
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) return type.cast(value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
