package net.lanlemex.news.bean.msg;

/**
 * The level part of an LVMsg body.
 */
public class LVMsgBodyLv {
}
