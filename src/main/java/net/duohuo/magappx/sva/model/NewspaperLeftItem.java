/*
 * Holds one newspaper category as a mutable bean. Its list of newspapers is stored by reference as
 * given and stays null until set.
 */
package net.duohuo.magappx.sva.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A newspaper category of getNewspaperList: "id", "name" and its newspapers, "item_list".
 */
public class NewspaperLeftItem {
    private String id;
    private String name;
    /**
     * fastjson maps the JSON key item_list onto this differently named field.
     */
    @JSONField(name = "item_list")
    private List<RightReadNewspaperItem> itemLists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<RightReadNewspaperItem> getItemLists() {
        return itemLists;
    }

    public void setItemLists(List<RightReadNewspaperItem> itemLists) {
        this.itemLists = itemLists;
    }
}
