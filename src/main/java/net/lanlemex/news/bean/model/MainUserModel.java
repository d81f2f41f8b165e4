package net.lanlemex.news.bean.model;

import com.xingbobase.http.BaseResponseModel;

import net.lanlemex.news.bean.UserInfoBean;

/**
 * The reply of getProfile; d is the user's profile, whose coin is the balance.
 */
public class MainUserModel extends BaseResponseModel<UserInfoBean> {
}
