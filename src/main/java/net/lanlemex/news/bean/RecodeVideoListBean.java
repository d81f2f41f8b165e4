/*
 * Holds the d of getRecodeVideoList as a list of replay rows. Each row carries the recording, its
 * status, a view count and the fields of its share card, all as text filled by key name.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * The d of getRecodeVideoList: a user's replays.
 */
public class RecodeVideoListBean {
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
     * One replay: ctime is a Unix time in seconds, record_status "1" means it can be played.
     */
    public static class ItemsBean {
        private String id;
        /**
         * rid is held apart from id and is carried as it comes.
         */
        private String rid;
        private String live_img;
        /**
         * Seconds, so it must be multiplied by 1000 before use as Java millis. For example,
         * 1500000000 becomes 1500000000000L.
         */
        private String ctime;
        /**
         * Compared as text, so only "1" counts as playable; "0" and null do not.
         */
        private String record_status;
        private String views;
        /**
         * The address the player loads, when record_status allows playing.
         */
        private String record_url;
        /**
         * Title, url and pic together make the share card of the replay.
         */
        private String share_title;
        private String share_url;
        private String share_pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getLive_img() {
            return live_img;
        }

        public void setLive_img(String live_img) {
            this.live_img = live_img;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getRecord_status() {
            return record_status;
        }

        public void setRecord_status(String record_status) {
            this.record_status = record_status;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getRecord_url() {
            return record_url;
        }

        public void setRecord_url(String record_url) {
            this.record_url = record_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_pic() {
            return share_pic;
        }

        public void setShare_pic(String share_pic) {
            this.share_pic = share_pic;
        }
    }
}
