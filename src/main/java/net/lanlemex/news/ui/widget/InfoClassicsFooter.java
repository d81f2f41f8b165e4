/*
 * Refresh footer that extends the library's ClassicsFooter and lets callers switch its finish
 * prompt between a loaded message and a no-more-data message.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Info界面的ClassicsFooter
 */

public class InfoClassicsFooter extends ClassicsFooter {

    /**
     * 加载完成的提示
     */
    private final String FINISH_LOAD_OK = "加载完成";

    /**
     * 没有更多数据的提示
     */
    private final String FINISH_LOAD_NO_DATA = "没有更多";

    public InfoClassicsFooter(Context context) {
        super(context);
    }

    public InfoClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * hasData true picks FINISH_LOAD_OK and false picks FINISH_LOAD_NO_DATA; the choice is written
     * to the inherited REFRESH_FOOTER_FINISH field rather than shown directly.
     */
    public void setLoadMoreText(boolean hasData) {
        if (hasData) {
            REFRESH_FOOTER_FINISH = FINISH_LOAD_OK;
        } else {
            REFRESH_FOOTER_FINISH = FINISH_LOAD_NO_DATA;
        }
    }
}
