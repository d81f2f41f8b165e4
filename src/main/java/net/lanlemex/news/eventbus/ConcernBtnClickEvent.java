package net.lanlemex.news.eventbus;

/**
 * 如果关注关系改变，发送此事件。
 */

public class ConcernBtnClickEvent {
}
