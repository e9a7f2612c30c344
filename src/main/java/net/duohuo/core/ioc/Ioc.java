/*
 * A shortcut to IocContainer.getShare().get: it returns the one shared instance of a type, which
 * is created on the first request.
 */
package net.duohuo.core.ioc;

public class Ioc {
    public static <T> T get(Class<T> type) {
        return IocContainer.getShare().get(type);
    }
}
