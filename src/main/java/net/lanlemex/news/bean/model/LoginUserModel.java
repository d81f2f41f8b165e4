package net.lanlemex.news.bean.model;

import com.xingbobase.http.BaseResponseModel;

import net.lanlemex.news.bean.UserBean;

/**
 * The reply of a third-party login; d is the logged-in user.
 */
public class LoginUserModel extends BaseResponseModel<UserBean> {
}
