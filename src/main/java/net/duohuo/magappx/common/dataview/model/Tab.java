package net.duohuo.magappx.common.dataview.model;

/**
 * One tab of a page: its title and the app URL of its content.
 */
public class Tab {
    /**
     * name is the title SecTabView shows for the tab; link is the URL of its content.
     */
    public String name;
    public String link;
}
