/*
 * Holds key strings and integer mode and type codes for article screens, and fills BaseActivity's
 * layout and setup hooks with no content of its own.
 */
package net.lanlemex.news.ui.activity;

import net.lanlemex.news.ui.base.BaseActivity;

public class InfoArticleActivity extends BaseActivity {
    
    public static final String PARAM_MODE = "param_mode";
    
    public static final String PARAM_URL = "param_url";
    
    /**
     * 默认界面,无离线缓存
     */
    public static final int MODE_DEFAULT = 0;
    
    /**
     * 显示文字
     */
    public static final int TYPE_TEXT = 10;
    
    /**
     * 显示视频
     */
    public static final int TYPE_VIDEO = 11;
    
    /**
     * use sonic and has offline cache
     */
    public static final int MODE_SONIC_WITH_OFFLINE_CACHE = 2;

    /**
     * Returns 0 rather than a layout resource ID.
     */
    @Override
    public int setLayoutID() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


}
