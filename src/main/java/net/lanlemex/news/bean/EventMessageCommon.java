/*
 * Wraps either a news item with a head string or a chat message, so that both can sit in one
 * multi-type list. The constructor that is chosen sets showtype, and getItemType turns that value
 * into the view type.
 */
package net.lanlemex.news.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

import net.lanlemex.news.bean.msg.CommonMsg;

public class EventMessageCommon implements MultiItemEntity, Serializable {
    public static final int CHAT_MESSAGE = 1;
    public static final int NEWS_MESSAGE = 2;
    private EventDetailBean.ItemsBean itemsBean;
    //聊天消息ViewType:1，新闻消息ViewType:2
    private String showtype = "2";
    private String head;
    private CommonMsg commonMsg;

    /**
     * News form: showtype keeps its default "2", so getItemType returns NEWS_MESSAGE, and
     * commonMsg stays null.
     */
    public EventMessageCommon(EventDetailBean.ItemsBean itemsBean, String head) {
        this.itemsBean = itemsBean;
        this.head = head;
    }

    /**
     * Chat form: showtype becomes "1", which gives CHAT_MESSAGE; itemsBean and head stay null.
     */
    public EventMessageCommon(CommonMsg commonMsg) {
        this.showtype = "1";
        this.commonMsg = commonMsg;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public CommonMsg getCommonMsg() {
        return commonMsg;
    }

    public void setCommonMsg(CommonMsg commonMsg) {
        this.commonMsg = commonMsg;
    }

    public EventDetailBean.ItemsBean getItemsBean() {
        return itemsBean;
    }

    public void setItemsBean(EventDetailBean.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    @Override
    public int getItemType() {
        // A null or empty showtype falls back to 1. Otherwise the trimmed text is parsed, so " 2 "
        // gives 2, and non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(showtype) ? 1 : Integer.parseInt(showtype.trim());
    }
}
