package net.lanlemex.news.ijkplayer.media;

import android.view.View;
import android.widget.MediaController;

/**
 * @ClassName: 控制器
 */

public interface IMediaController {


    /**
     * description: 是否显示
     *
     */
    boolean isShowing();

    /**
     * description: 隐藏
     */
    void hide();

    /**
     * description: 显示
     */
    void show();

    /**
     * description: 显示多久
     */
    void show(int timeout);

    /**
     * description:
     *
     * @param anchor 触发view
     */
    void setAnchorView(View anchor);

    /**
     * description:
     *
     * @param enabled 开关
     */
    void setEnabled(boolean enabled);

    /**
     * description:
     *
     * @param player 播放器控制
     */
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    /**
     * description:
     *
     * @param view 触发view
     */
    void showOnce(View view);
}
