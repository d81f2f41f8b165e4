/*
 * Applies shared SmartRefreshLayout settings: header and footer heights of 45, a header without
 * the last-refresh time, and a title and icon size of 14 on both header and footer.
 */
package net.lanlemex.news.util;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * <pre>
 *     desc  : SmartRefreshLayout
 * </pre>
 */

public class RefreshConfig {

    /**
     * Sets only the heights; each caller still attaches its own header and footer.
     */
    public static void setDefaultRefreshConfig(SmartRefreshLayout refreshLayout) {
        refreshLayout.setHeaderHeight(45);
        refreshLayout.setFooterHeight(45);

    }

    public static void setDefaultHeaderConfig(ClassicsHeader refreshHeader) {
        refreshHeader.setEnableLastTime(false);//设置是否啟用上次刷新時間
        refreshHeader.setTextSizeTitle(14);
        refreshHeader.setDrawableSize(14);
    }

    public static void setDefaultFooterConfig(ClassicsFooter refreshFooter) {
        refreshFooter.setTextSizeTitle(14);
        refreshFooter.setDrawableSize(14);
    }

}
