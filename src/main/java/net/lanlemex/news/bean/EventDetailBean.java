/*
 * Holds the d of getEventDetail, the posts of one event. The whole object is passed to another
 * screen as a Serializable extra, so every object it holds must be serializable too.
 */
package net.lanlemex.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The d of getEventDetail: the news posts of one event. Serializable because it is passed to the
 * event detail screen, where each post becomes a news row (EventMessageCommon).
 */
public class EventDetailBean implements Serializable {
    /**
     * Serialization walks this list, so the concrete list and each ItemsBean in it must be
     * serializable. Otherwise passing the bean fails with NotSerializableException.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One news post: ctime is a Unix time in digits, img a path on the media host.
     */
    public static class ItemsBean implements Serializable {
        /**
         * Unix time as digit text, which must be parsed before any date can be formatted from it.
         */
        private String ctime;
        private String title;
        private String content;
        /**
         * Only a path, so the caller joins it to the media host before loading it.
         */
        private String img;

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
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
    }
}
