package net.lanlemex.news.bean;

import com.xingbobase.http.BaseResponseModel;

/**
 * The reply of stopPublish; only its envelope is read.
 */
public class CloseLiveModel extends BaseResponseModel {
}
