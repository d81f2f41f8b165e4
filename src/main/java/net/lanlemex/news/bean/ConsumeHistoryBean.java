/*
 * Holds the d of getMySendLog as a list of spending rows, read by key name.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * The d of getMySendLog: what the user spent coins on.
 */
public class ConsumeHistoryBean {
    /**
     * Stays null when the reply has no items key.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One spending: what it was, when, and the coins spent.
     */
    public static class ItemsBean {
        private String title;
        /**
         * Kept as the server sends it. Nothing here converts the time.
         */
        private String ctime;
        /**
         * The coins spent, held as text, so arithmetic needs a parse first.
         */
        private String consume;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getConsume() {
            return consume;
        }

        public void setConsume(String consume) {
            this.consume = consume;
        }
    }
}
