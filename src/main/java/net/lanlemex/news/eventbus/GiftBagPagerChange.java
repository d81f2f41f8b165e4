package net.lanlemex.news.eventbus;

/**
 * 如果礼物包页面在直播间内改变 发送该事件
 *
 */

public class GiftBagPagerChange {
}
