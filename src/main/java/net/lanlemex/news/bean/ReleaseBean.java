/*
 * Holds one page of the user's own posts. Each ItemsBean row mixes fields from the reply with two
 * flags that only the list screen sets. Every row reports the same view type, whatever its
 * showtype holds.
 */
package net.lanlemex.news.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The d of published: the user's own posts with their review status.
 */
public class ReleaseBean {
    /**
     * Null until setItems is called, so code reading a reply must handle null as well as an empty
     * list.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One post: status "0" rejected, "1" to "4" under review, "99" passed. show and select are
     * the list's own state (selection column shown, row ticked). UserReleaseAdapter registers
     * the single view type 0.
     */
    public static class ItemsBean implements MultiItemEntity {
        private String id;
        private String showtype;
        private String title;
        private String url;
        /**
         * Kept as text, so compare it with equals against string values such as "99"; the number
         * 99 would never match.
         */
        private String status;
        private String username;
        private String inputtime;
        /**
         * A primitive that starts false, so a newly loaded row has its selection column hidden
         * until the screen sets it.
         */
        private boolean show;
        /**
         * Starts false and belongs to the row object itself, so replacing the list with freshly
         * loaded rows drops every tick.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShowtype() {
            return showtype;
        }

        public void setShowtype(String showtype) {
            this.showtype = showtype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public int getItemType() {
            // Fixed at 0 for every post, so one layout serves all rows. Returning another value
            // needs a matching type registered in the adapter.
            return 0;
        }
    }
}
