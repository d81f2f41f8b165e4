/*
 * Stand-in for the Umeng share and sign-in service's platform list (com.umeng.socialize): the
 * platforms the app signs in with and shares to.
 */
package com.umeng.socialize.bean;

/**
 * Umeng's enum has more, e.g. QZONE.
 */
public enum SHARE_MEDIA {
    QQ,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
