/*
 * Carries a GiftShow to receivers; the no-argument constructor leaves gift null.
 */
package net.lanlemex.news.eventbus;

import net.lanlemex.news.bean.GiftShow;

/**
 * 需要显示礼物时，发送该事件
 *
 */

public class ShowGiftEvent {

    public GiftShow gift;

    public ShowGiftEvent() {
        super();
    }

    public ShowGiftEvent(GiftShow gift) {
        this.gift = gift;
    }

}
