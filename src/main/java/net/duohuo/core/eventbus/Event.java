package net.duohuo.core.eventbus;

/**
 * A fired event: its name.
 */
public class Event {
    /**
     * The only payload; listeners tell events apart by this name.
     */
    private final String name;

    public Event(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
