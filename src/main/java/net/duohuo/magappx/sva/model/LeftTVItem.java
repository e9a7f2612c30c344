package net.duohuo.magappx.sva.model;

/**
 * A channel in the schedule's left column (getTvList).
 */
public class LeftTVItem {
    /**
     * Only name has a getter. id is read through the field.
     */
    public String id;
    public String name;

    public String getName() {
        return name;
    }
}
