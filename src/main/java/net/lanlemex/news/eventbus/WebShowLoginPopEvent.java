/*
 * A marker event with no data; its type alone is the signal.
 */
package net.lanlemex.news.eventbus;

/**
 * 首页列表中的广告h5弹出登录事件
 */
public class WebShowLoginPopEvent {

    public WebShowLoginPopEvent() {
    }
}
