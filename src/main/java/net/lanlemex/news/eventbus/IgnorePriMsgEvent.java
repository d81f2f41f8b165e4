package net.lanlemex.news.eventbus;

/**
 * 设置中屏蔽私人消息后，发送该事件
 */

public class IgnorePriMsgEvent {
}
