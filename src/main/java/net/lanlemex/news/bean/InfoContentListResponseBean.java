/*
 * Holds the d of a news list page, filled by key name. specials holds the topic headers above the
 * list and items holds the news rows. Only ItemsBean gives a view type, taken from its showtype
 * through getItemType(). The ContentBean inside a topic header also carries a showtype, but it is
 * not a multi-item entity, so the adapter never reads a view type from it. Either list stays null
 * when its key is missing from the reply.
 */
package net.lanlemex.news.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The d of the news getCateContentList: the topic headers (specials) above the list and the news
 * rows (items).
 */
public class InfoContentListResponseBean {
    /**
     * Null when the page has no topic headers.
     */
    private List<SpecialsBean> specials;
    /**
     * Null when the reply has no items key, which is not the same as an empty list.
     */
    private List<ItemsBean> items;

    public List<SpecialsBean> getSpecials() {
        return specials;
    }

    public void setSpecials(List<SpecialsBean> specials) {
        this.specials = specials;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * A topic header: its texts, the page it opens and the one article shown inside it.
     */
    public static class SpecialsBean {
        private String title;
        private String description;
        /**
         * The page the header opens when tapped; it stays null when the key is missing.
         */
        private String weburl;
        /**
         * One article only, not a list. It stays null when the header has none.
         */
        private ContentBean content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getWeburl() {
            return weburl;
        }

        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }
    }

    /**
     * The article shown inside a topic header.
     */
    public static class ContentBean {
        /**
         * Held but never turned into a view type, because ContentBean has no getItemType().
         */
        private String showtype;
        private String title;
        private String copyfrom;
        /**
         * The comment count as text, so it must be parsed before any counting.
         */
        private String comments;
        /**
         * Kept in the form the server sends; nothing here formats it.
         */
        private String updatetime;
        /**
         * The one image of the article inside the header.
         */
        private String thumb2;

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

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getThumb2() {
            return thumb2;
        }

        public void setThumb2(String thumb2) {
            this.thumb2 = thumb2;
        }
    }

    /**
     * One news row. Its view type is its showtype: 1 right image, 2 text, 3 three images, 4 big
     * image, 5 video, 6 topic (the types InfoItemAdapter registers).
     */
    public static class ItemsBean implements MultiItemEntity {
        /**
         * Parsed by getItemType() on every call, so it must be digits, with optional spaces around
         * them.
         */
        private String showtype;
        private String title;
        /**
         * Address of the article, carried as it comes.
         */
        private String url;
        /**
         * The source name shown on the row.
         */
        private String copyfrom;
        /**
         * The comment count as text, as in ContentBean.
         */
        private String comments;
        /**
         * Update time as sent, with no conversion.
         */
        private String updatetime;
        /**
         * Carried as text and never read here.
         */
        private String posids;
        /**
         * The image path of the row.
         */
        private String thumb2;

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

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getPosids() {
            return posids;
        }

        public void setPosids(String posids) {
            this.posids = posids;
        }

        public String getThumb2() {
            return thumb2;
        }

        public void setThumb2(String thumb2) {
            this.thumb2 = thumb2;
        }

        /**
         * Example: "5" gives the video layout and " 2" trims to 2, which gives text only. Null or
         * "" gives 1, and a showtype that is not a number throws NumberFormatException.
         */
        @Override
        public int getItemType() {
            // A missing showtype gives 1, as in SearchInfoBean.
            return TextUtils.isEmpty(showtype) ? 1 : Integer.parseInt(showtype.trim());
        }
    }
}
