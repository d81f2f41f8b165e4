/*
 * The outer class has no fields and only serves as a namespace for the row type ItemsBean.
 */
package net.lanlemex.news.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Rows of UniversalReleaseItemAdapter, which registers the single view type 0.
 */
public class UniversalReleaseResponseBean {

    /**
     * Holds only a title, so a row has nothing else to draw.
     */
    public static class ItemsBean implements MultiItemEntity {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            // Always 0, the one type the adapter registers.
            return 0;
        }
    }
}
