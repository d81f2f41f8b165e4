package net.lanlemex.news.bean.msg;

/**
 * Common parent of the live room messages in this package.
 */
public class BaseMsg {
}
