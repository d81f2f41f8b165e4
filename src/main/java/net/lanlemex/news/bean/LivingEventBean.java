/*
 * Holds the d of getEventLiveList as a list of events, read by key name.
 */
package net.lanlemex.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The d of getEventLiveList: the live events list.
 */
public class LivingEventBean {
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
     * One event; status "1" is live and "0" a replay. Serializable because the tapped event is
     * passed on to the event detail screen.
     */
    public static class ItemsBean implements Serializable {
        private String id;
        private String title;
        private String content;
        private String img;
        /**
         * The online count as text.
         */
        private String onlinenum;
        /**
         * Compared as text, so "1" means live, "0" means a replay, and any other value is neither.
         */
        private String status;
        /**
         * The underscore matches the JSON key, which lets it be filled by name.
         */
        private String share_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getOnlinenum() {
            return onlinenum;
        }

        public void setOnlinenum(String onlinenum) {
            this.onlinenum = onlinenum;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
