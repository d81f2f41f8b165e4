/*
 * A multi-type list entry with no fields, whose getItemType always returns 0.
 */
package net.lanlemex.news.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchVideoBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
