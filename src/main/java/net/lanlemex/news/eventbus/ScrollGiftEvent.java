package net.lanlemex.news.eventbus;

/**
 * 滑动礼品栏时，通知礼品容器滑动到相应的viewpager
 *
 */

public class ScrollGiftEvent {
}
