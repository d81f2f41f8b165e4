package net.lanlemex.news.eventbus;

/**
 * 保存头像完成，发送此事件
 *
 */

public class SaveAvatarEvent {
}
