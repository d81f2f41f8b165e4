/*
 * A search list entry whose view type is derived from its showtype text.
 */
package net.lanlemex.news.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchInfoBean implements MultiItemEntity {
    private String showtype;

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    @Override
    public int getItemType() {
        // A null or empty showtype yields type 1; otherwise the trimmed text is parsed, so "3"
        // gives 3, and non-numeric text throws.
        return TextUtils.isEmpty(showtype) ? 1 : Integer.parseInt(showtype.trim());
    }
}
