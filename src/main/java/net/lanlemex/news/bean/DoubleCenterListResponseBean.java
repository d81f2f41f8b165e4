/*
 * Holds the d of a listing page. Each row tells the adapter which layout to use through
 * getItemType(), which turns the showtype text into an int. The other fields are only carried
 * through to the row views.
 */
package net.lanlemex.news.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The d of the content getCateContentList for the project (catid 28) and capital (catid 29)
 * listings.
 */
public class DoubleCenterListResponseBean {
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
     * One listing. Its view type is its showtype, as for the news rows: 1 right image, 2 text,
     * 3 three images, 4 big image (the types DoubleCenterItemAdapter registers).
     */
    public static class ItemsBean implements MultiItemEntity {
        /**
         * Held as text and parsed on every getItemType() call, so it must hold digits, with
         * optional spaces around them.
         */
        private String showtype;
        private String title;
        private String url;
        /**
         * Money, area and industry are shown as they come, and none of them is parsed here.
         */
        private String money;
        private String area;
        private String industry;
        /**
         * The view count as text.
         */
        private String views;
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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getThumb2() {
            return thumb2;
        }

        public void setThumb2(String thumb2) {
            this.thumb2 = thumb2;
        }

        /**
         * Example: showtype " 3 " trims to 3, which gives the three-image layout, and null or ""
         * gives 1. A value that is not a number, such as "a", makes Integer.parseInt throw
         * NumberFormatException.
         */
        @Override
        public int getItemType() {
            // A missing showtype gives 1, as in SearchInfoBean.
            return TextUtils.isEmpty(showtype) ? 1 : Integer.parseInt(showtype.trim());
        }
    }
}
