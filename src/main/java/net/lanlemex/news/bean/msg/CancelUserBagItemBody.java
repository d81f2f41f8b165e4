package net.lanlemex.news.bean.msg;

/**
 * The body of a CancelUserBagItemMsg.
 */
public class CancelUserBagItemBody {
}
