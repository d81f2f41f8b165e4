package net.lanlemex.news.eventbus;

/**
 * 照片被删除
 */

public class PhotoDeleteEvent {
}
