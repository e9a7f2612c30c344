/*
 * Walks the target's class and then each superclass in turn, stopping at the first class whose
 * name starts with "android.". Each non-static field whose declared type the IocContainer binds or
 * has already handed out, and which is still null, gets the container's shared instance of that
 * type.
 */
package net.duohuo.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.duohuo.core.ioc.IocContainer;

/**
 * Fills a target's empty fields whose types the IocContainer hands out (IDialog, EventBus, ...).
 */
public class ProxyTool {
    public static void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Fields are matched on their exact declared type, since the container keys its
                // maps by Class; types it neither binds nor has created are skipped, so inject
                // brings no new types into the container.
                if (Modifier.isStatic(field.getModifiers()) || !IocContainer.getShare().has(field.getType())) continue;
                try {
                    field.setAccessible(true);
                    // A field that already holds a value keeps it, so a second inject call changes
                    // nothing already filled.
                    if (field.get(target) == null) field.set(target, IocContainer.getShare().get(field.getType()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
