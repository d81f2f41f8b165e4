package net.lanlemex.news.eventbus;

/**
 * 搜索popup消失时发送此事件
 */

public class SearchPopupDismissEvent {
}
