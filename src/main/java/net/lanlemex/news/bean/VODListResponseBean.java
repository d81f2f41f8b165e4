/*
 * Holds one page of video rows. Each ItemsBean carries a video's title, cover, counts and link,
 * and every row reports the same view type.
 */
package net.lanlemex.news.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The d of the video getCateContentList: one page of video rows.
 */
public class VODListResponseBean {
    /**
     * Null until setItems is called, so treat null the same way as an empty page.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One video row. VODItemAdapter registers the single view type 1.
     */
    public static class ItemsBean implements MultiItemEntity {
        private String title;
        private String thumb;
        /**
         * comments and good are counts kept as text. Parse them before adding, because "12" joined
         * with "1" as text gives "121".
         */
        private String comments;
        private String good;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getGood() {
            return good;
        }

        public void setGood(String good) {
            this.good = good;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int getItemType() {
            // Always 1, the one type the video adapter registers. A different value needs its own
            // layout registered there.
            return 1;
        }
    }
}
