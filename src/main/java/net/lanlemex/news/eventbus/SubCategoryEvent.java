/*
 * Wraps a list of sub-category beans as one event object; the constructor stores the given list
 * reference without copying it.
 */
package net.lanlemex.news.eventbus;

import java.util.List;

import net.lanlemex.news.bean.SubCategoryResponseBean;

/**
 * 携带子分类数据的事件
 */

public class SubCategoryEvent {
    /**
     * Package-private, so other packages reach it only through the getter and setter.
     */
    List<SubCategoryResponseBean> subCategoryResponseBeen;

    public SubCategoryEvent(List<SubCategoryResponseBean> subCategoryResponseBeen) {
        this.subCategoryResponseBeen = subCategoryResponseBeen;
    }

    public List<SubCategoryResponseBean> getSubCategoryResponseBeen() {
        return subCategoryResponseBeen;
    }

    public void setSubCategoryResponseBeen(List<SubCategoryResponseBean> subCategoryResponseBeen) {
        this.subCategoryResponseBeen = subCategoryResponseBeen;
    }

}
