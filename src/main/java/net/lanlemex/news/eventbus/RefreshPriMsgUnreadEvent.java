package net.lanlemex.news.eventbus;

/**
 * 刷新私信未读数量时发送此事件
 */

public class RefreshPriMsgUnreadEvent {
}
