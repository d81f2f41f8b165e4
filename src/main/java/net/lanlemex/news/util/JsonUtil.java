/*
 * Thin wrappers around fastjson that turn a response string into the bean class for that response.
 * Every method but one calls JSON.parseObject with its target class. parsePayGoodsListBean uses
 * JSON.parseArray instead, because its response is a top-level array. No method catches anything,
 * so a fastjson parse error goes straight to the caller.
 */
package net.lanlemex.news.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.lanlemex.news.bean.BrowsingHistoryBean;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.ConsumeHistoryBean;
import net.lanlemex.news.bean.EventDetailBean;
import net.lanlemex.news.bean.FaveriteBean;
import net.lanlemex.news.bean.PayGoodsBean;
import net.lanlemex.news.bean.PriMsgBean;
import net.lanlemex.news.bean.RechargeHistoryBean;
import net.lanlemex.news.bean.ReleaseBean;
import net.lanlemex.news.bean.RoomInfo;
import net.lanlemex.news.bean.UserBean;
import net.lanlemex.news.bean.UserBlackBean;
import net.lanlemex.news.bean.UserFollowBean;
import net.lanlemex.news.bean.UserInfoBean;
import net.lanlemex.news.bean.UserSignResponseBean;
import net.lanlemex.news.bean.WxPayReq;

/**
 * 描    述: Json解析帮助类
 */

public class JsonUtil {

    /**
     * fastjson maps JSON keys onto the fields of CommentResponseBean by name. Fields missing from
     * the JSON keep their default values.
     */
    public static CommentResponseBean parseCommentBean(String response) {

        return JSON.parseObject(response, CommentResponseBean.class);


    }

    /**
     * Parses the payment request fields into WxPayReq. The result is only as complete as the keys
     * present in the response.
     */
    public static WxPayReq parseWxPayReq(String response) {
        return JSON.parseObject(response, WxPayReq.class);

    }

    public static UserBean parseUserBean(String response) {
        return JSON.parseObject(response, UserBean.class);

    }

    public static UserInfoBean parseUserInfoBean(String response) {
        return JSON.parseObject(response, UserInfoBean.class);

    }

    public static RechargeHistoryBean parseRechargeHistoryBean(String response) {
        return JSON.parseObject(response, RechargeHistoryBean.class);

    }

    /**
     * Parses one element of the nested RechargeItem type, not the whole history response.
     */
    public static RechargeHistoryBean.RechargeItem parseRechargeItem(String response) {
        return JSON.parseObject(response, RechargeHistoryBean.RechargeItem.class);
    }

    public static ConsumeHistoryBean parseConsumeHistoryBean(String response) {
        return JSON.parseObject(response, ConsumeHistoryBean.class);
    }

    public static FaveriteBean parseFaveriteBean(String response) {
        return JSON.parseObject(response, FaveriteBean.class);
    }

    public static BrowsingHistoryBean parseBrowsingHistoryBean(String response) {
        return JSON.parseObject(response,BrowsingHistoryBean.class);
    }

    public static ReleaseBean parseReleaseBean(String response) {
        return JSON.parseObject(response, ReleaseBean.class);
    }

    public static UserFollowBean parseUserFollowBean(String response) {
        return JSON.parseObject(response, UserFollowBean.class);
    }

    public static UserBlackBean parseUserBlackBean(String response) {
        return JSON.parseObject(response, UserBlackBean.class);
    }

    /**
     * Expects a top-level JSON array. For example, "[{...},{...}]" gives a List of two
     * PayGoodsBean, while a JSON object at the top level fails to parse.
     */
    public static List<PayGoodsBean> parsePayGoodsListBean(String response) {
        return JSON.parseArray(response, PayGoodsBean.class);
    }

    public static PriMsgBean parsePriMsgBean(String response) {
        return JSON.parseObject(response, PriMsgBean.class);
    }

    /**
     * Parses the response straight into RoomInfo. Its class name has no Bean suffix, unlike the
     * other targets.
     */
    public static RoomInfo parseRoomInfo(String response) {
        return JSON.parseObject(response, RoomInfo.class);
    }

    public static EventDetailBean parseEventDetailBean(String response) {
        return JSON.parseObject(response, EventDetailBean.class);
    }

    /**
     * Like the other single-object parsers, this returns whatever fastjson builds from the text,
     * with no check on the result.
     */
    public static UserSignResponseBean parseUserSignResponseBean(String response) {
        return JSON.parseObject(response, UserSignResponseBean.class);
    }

}
