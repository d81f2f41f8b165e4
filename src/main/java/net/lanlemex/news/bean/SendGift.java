package net.lanlemex.news.bean;

/**
 * A gift sent in a live room, as shown by GiftShow.
 */
public class SendGift {
}
