/*
 * Holds the d of getSystemMessages as a list of MessageSystem rows.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * The d of getSystemMessages: the system messages.
 */
public class MessageSysListBean {
    /**
     * Stays null when the reply has no items key.
     */
    private List<MessageSystem> items;

    public List<MessageSystem> getItems() {
        return items;
    }

    public void setItems(List<MessageSystem> items) {
        this.items = items;
    }
}
