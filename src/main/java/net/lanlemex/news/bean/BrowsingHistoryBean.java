/*
 * Holds the d of getHistoryList as a list of rows in the UserOptionBaseItemBean shape.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * The d of getHistoryList: the articles the user has read, in the same row shape as the
 * favourites.
 */
public class BrowsingHistoryBean {
    /**
     * Stays null when d carries no items key.
     */
    private List<UserOptionBaseItemBean> items;

    public List<UserOptionBaseItemBean> getItems() {
        return items;
    }

    public void setItems(List<UserOptionBaseItemBean> items) {
        this.items = items;
    }
}
