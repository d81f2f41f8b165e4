package net.lanlemex.news.eventbus;

/**
 * 结束管理后，发送此事件，更新管理按钮状态
 */

public class ManagerEmptyEvent {
}
