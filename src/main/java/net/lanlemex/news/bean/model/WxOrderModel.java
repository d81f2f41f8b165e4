package net.lanlemex.news.bean.model;

import com.xingbobase.http.BaseResponseModel;

import net.lanlemex.news.bean.WxPayReq;

/**
 * The reply of wxpaymobile; d is the signed WeChat Pay order.
 */
public class WxOrderModel extends BaseResponseModel<WxPayReq> {
}
