/*
 * Wraps a list of top-level category beans as one event object, keeping the given reference in
 * been for access through its getter and setter.
 */
package net.lanlemex.news.eventbus;

import java.util.List;

import net.lanlemex.news.bean.TopCategoryResponseBean;

/**
 * 携带顶级分类数据的事件
 */

public class TopCategoryEvent {
    List<TopCategoryResponseBean> been;

    public TopCategoryEvent(List<TopCategoryResponseBean> been) {
        this.been = been;
    }

    public List<TopCategoryResponseBean> getBeen() {
        return been;
    }

    public void setBeen(List<TopCategoryResponseBean> been) {
        this.been = been;
    }
}
