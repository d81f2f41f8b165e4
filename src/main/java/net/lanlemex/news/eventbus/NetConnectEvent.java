package net.lanlemex.news.eventbus;

/**
 * 网络连接状态变化时发送此事件
 */

public class NetConnectEvent {
}
