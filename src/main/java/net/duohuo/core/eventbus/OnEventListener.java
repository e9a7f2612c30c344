package net.duohuo.core.eventbus;

/**
 * Handles an event on the main thread; subclasses override doInUI.
 */
public class OnEventListener {
    /**
     * EventBus ignores the returned value; the default does nothing.
     */
    public boolean doInUI(Event event) {
        return false;
    }
}
