package net.lanlemex.news.bean.msg;

/**
 * The body of a LuckyGiftRetAwardMsg.
 */
public class LuckyGiftReturnAward {
}
