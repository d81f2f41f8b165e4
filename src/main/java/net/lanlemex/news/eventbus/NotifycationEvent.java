package net.lanlemex.news.eventbus;

/**
 * 程序在后台时收到消息，发送该事件.
 */

public class NotifycationEvent {
}
