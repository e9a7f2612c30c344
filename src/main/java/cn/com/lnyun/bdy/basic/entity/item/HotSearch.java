package cn.com.lnyun.bdy.basic.entity.item;

/** A hot search word. */
public class HotSearch {
    /**
     * Gson fills it from the JSON key "name".
     */
    private String name;

    public String getName() {
        return name;
    }

    /** The word, as lists show it. */
    @Override
    public String toString() {
        return name;
    }
}
