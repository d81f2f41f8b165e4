/*
 * Holds the d of getFaveriteList, with its rows in the UserOptionBaseItemBean shape.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * The d of getFaveriteList: the user's favourite articles.
 */
public class FaveriteBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One favourite article.
     */
    public static class ItemsBean extends UserOptionBaseItemBean {
    }
}
