/*
 * Replacement for BaseRecyclerViewAdapterHelper's (2.x API) MultiItemEntity, written for this app
 * from its callers: a row bean that tells BaseMultiItemQuickAdapter which layout it uses.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
