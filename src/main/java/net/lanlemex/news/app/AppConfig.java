/*
 * Shared constants: request and load status texts, payment channel keys, preference keys, image
 * type codes, flag values and status codes.
 */
package net.lanlemex.news.app;

public class AppConfig {
    /**
     * 网络状态相关
     */
    public static final String REFRESH_FAIL = "刷新失败";
    /**
     * Payment channel identifiers, compared as plain strings.
     */
    public static final String WEIXINPAY = "weixin";
    public static final String ALIPAY = "alipay";
    public static final String IAP = "iap";
    public static final String REFRESH_NO_NETWORK = "没有网络";
    /**
     * Same value as the HTTP OK status code.
     */
    public static final int STATUS_OK = 200;
    public static final String LOAD_MORE_SUCCESS = "加载完成";
    public static final String LOAD_MORE_FAIL = "加载失败";
    public static final String LOAD_MORE_NO_MORE = "没有更多";
    public static final String LOAD_MORE_NO_NETWORK = "没有网络";
    public static final String PUSH_STATUS = "PUSH_STATUS";
    public static final String PLAY_TIME_REMIND = "PLAY_TIME_REMIND";
    public static final String SHOW_PIC_REMING = "SHOW_PIC_REMING";
    /**
     * Key whose values are the three codes below, 0 to 2.
     */
    public static final String APPLY_IMG_TYPE = "imgType";
    public static final int APPLY_LIVE_COVER = 0;
    public static final int APPLY_ART_PHOTO = 1;
    public static final int APPLY_IDCARD_PHOTO = 2;
    public static final String APPLY_IMG_TYPE_IDCARD = "APPLY_IMG_TYPE_IDCARD";
    //设备类型
    public static final String LOGIN_DEVICE_TYPE = "1";
    /**
     * The minimum must stay below the maximum, so that a range of lengths between them is
     * accepted.
     */
    public static final long RELEASE_MIN_VIDEO_TIME = 2000;
    public static final long RELEASE_MAX_VIDEO_TIME = 10000;
    public static final int DATAEDIT_BACK = 1;
    /**
     * Equal to NO_LOGIN, so these two compare alike.
     */
    public static final int LOGIN_INOROUT = 0;
    public static final int NO_LOGIN = 0;
    /**
     * 通知
     */
    public static final String PX_USER_SETTING_NOTIFYCATION_FLAG = "PX_USER_SETTING_NOTIFYCATION_FLAG";
    /**
     * Enabled and disabled are stored as the strings "1" and "0", not as booleans.
     */
    public static final String PX_USER_SETTING_NOTIFYCATION_ENABLE = "1";
    public static final String PX_USER_SETTING_NOTIFYCATION_DISABLE = "0";
    /**
     * These codes run from 2 to 5 and must stay distinct so that each one can be told apart.
     */
    public static final int APPLY_THEHOST = 2;
    public static final int BANNED = 3;
    public static final int PROCESS_APPLY = 4;
    public static final int AUDIT_FAILURE = 5;
}
