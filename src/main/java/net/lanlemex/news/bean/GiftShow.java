/*
 * Pairs a sent gift with a long time value in public fields; the no-argument constructor leaves
 * sendGift null and time zero.
 */
package net.lanlemex.news.bean;

/**
 * 赠送的礼物
 */
public class GiftShow {
    public SendGift sendGift;
    public long time;

    public GiftShow(SendGift sendGift, long time) {
        this.time = time;
        this.sendGift = sendGift;
    }

    public GiftShow() {

    }

}
