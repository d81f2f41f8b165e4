/*
 * Holds one row of a multi-type list. getItemType returns the code the adapter uses to pick the
 * row's layout, and content carries an optional string for that row.
 */
package net.lanlemex.news.ui.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InfoMultipleItem implements MultiItemEntity {

    /**
     * Row type codes, passed in as itemType and returned unchanged by getItemType.
     */
    public static final int ITEM_RIGHT_IMG = 1;
    public static final int ITEM_TEXT = 2;
    public static final int ITEM_BOTTOM_THREE_IMG = 3;
    public static final int ITEM_BOTTOM_BIG_IMG = 4;
    public static final int ITEM_BOTTOM_VIDEO = 5;
    public static final int ITEM_TOPIC = 6;
    public static final int ITEM_CAPITAL = 7;

    private int itemType;
    private int spanSize;
    private String content;

    public InfoMultipleItem(int itemType,String content) {
        this.itemType = itemType;
        this.content = content;
    }

    /**
     * An item built with this constructor has null content until setContent is called.
     */
    public InfoMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
