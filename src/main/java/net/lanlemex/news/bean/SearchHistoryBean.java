/*
 * Wraps one search text so it can serve both as a list row and as an entry of a cached
 * Serializable list.
 */
package net.lanlemex.news.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One search text kept in the history. The list is cached as a Serializable, and every row uses
 * the single view type 0 that SearchHistoryAdapter registers.
 */
public class SearchHistoryBean implements MultiItemEntity, Serializable {
    private String content;

    /**
     * The text is not checked, so a null content is stored as given.
     */
    public SearchHistoryBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        // Always 0, so every history row shares one layout.
        return 0;
    }
}
