package net.duohuo.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named events (obtained as Ioc.get(EventBus.class)): listeners register under an event name and
 * a tag (one listener per tag) and are called on the main thread when the event fires.
 */
public class EventBus {
    private final Map<String, Map<String, OnEventListener>> listeners = new HashMap<>();

    /**
     * A second listener under the same event and tag replaces the first but keeps its place in the
     * call order.
     */
    public synchronized void registerListener(String event, String tag, OnEventListener listener) {
        if (!listeners.containsKey(event)) listeners.put(event, new LinkedHashMap<String, OnEventListener>());
        listeners.get(event).put(tag, listener);
    }

    public synchronized void unregisterListener(String event, String tag) {
        if (listeners.containsKey(event)) listeners.get(event).remove(tag);
    }

    /**
     * Listeners are copied under the lock and called outside it, so changes made during dispatch
     * apply from the next fire.
     */
    public void fireEvent(String name) {
        final Event event = new Event(name);
        final ArrayList<OnEventListener> targets;
        synchronized (this) {
            if (!listeners.containsKey(name)) return;
            targets = new ArrayList<>(listeners.get(name).values());
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                for (OnEventListener listener : targets) listener.doInUI(event);
            }
        };
        // On the main thread listeners run before fireEvent returns; elsewhere they run later.
        if (Looper.myLooper() == Looper.getMainLooper()) call.run();
        else new Handler(Looper.getMainLooper()).post(call);
    }
}
