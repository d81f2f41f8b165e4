package net.lanlemex.news.eventbus;

/**
 * 签到有网络连接时发送该事件
 */

public class SignInNetConnectEvent {
}
