package net.duohuo.core.ioc;

import java.util.HashMap;
import java.util.Map;

import net.duohuo.core.dialog.Dialoger;
import net.duohuo.core.dialog.IDialog;

/**
 * Hands out one shared instance per type: an interface by the class bound to it (IDialog: an
 * AlertDialog), any other class by its no-argument constructor.
 */
public class IocContainer {
    private static final IocContainer share = new IocContainer();
    private final Map<Class<?>, Object> beans = new HashMap<>();
    private final Map<Class<?>, Class<?>> binds = new HashMap<>();

    private IocContainer() {
        binds.put(IDialog.class, Dialoger.class);
    }

    public static IocContainer getShare() {
        return share;
    }

    /**
     * Keyed by the requested type: Ioc.get(Dialoger.class) and Ioc.get(IDialog.class) give two
     * instances. Needs an accessible no-argument constructor, else IllegalStateException.
     */
    public synchronized <T> T get(Class<T> type) {
        Object bean = beans.get(type);
        if (bean == null) {
            try {
                bean = (binds.containsKey(type) ? binds.get(type) : type).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type, e);
            }
            beans.put(type, bean);
        }
        // Throws ClassCastException if a bound class does not implement the requested type.
        return type.cast(bean);
    }

    /** True for the types this container has bound or already handed out. */
    public synchronized boolean has(Class<?> type) {
        return beans.containsKey(type) || binds.containsKey(type);
    }
}
