package net.lanlemex.news.bean.model;

import com.xingbobase.http.BaseResponseModel;

/**
 * The reply of alipaymobile; d is the signed Alipay order string.
 */
public class OrderModel extends BaseResponseModel<String> {
}
