/*
 * A header with three publish entries (word, image and video) that checks login before forwarding
 * a tap. Taps arrive through the bound @OnClick handler. When an activity has been supplied and
 * the app reports no login, the tap becomes a loginErr call on that activity. Otherwise the tapped
 * id picks which OnItemClickListener method runs.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.ui.base.BaseActivity;

/**
 * 通用发布头
 */
public class UniversalReleaseHeader extends RelativeLayout {

    @BindView(R.id.ll_universal_release_word)
    LinearLayout llUniversalReleaseWord;
    @BindView(R.id.ll_universal_release_image)
    LinearLayout llUniversalReleaseImage;
    @BindView(R.id.ll_universal_release_video)
    LinearLayout llUniversalReleaseVideo;
    private OnItemClickListener onItemClickListener;
    private BaseActivity baseActivity;

    public UniversalReleaseHeader(Context context) {
        this(context, null);
    }

    public UniversalReleaseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_universal_release_header, this);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.ll_universal_release_word, R.id.ll_universal_release_image, R.id.ll_universal_release_video})
    public void onViewClicked(View view) {
        // The check applies only after setBaseActivity; with no activity set, taps reach the
        // listener even when logged out. The values 119 and "not_login" are passed through
        // unchanged.
        if (baseActivity != null && !AppContext.getInstance().isLogin) {
            baseActivity.loginErr(119, "not_login");
        } else {
            switch (view.getId()) {
                case R.id.ll_universal_release_word:

                    if (onItemClickListener != null) {
                        onItemClickListener.onWordClick();
                    }

                    break;
                case R.id.ll_universal_release_image:

                    if (onItemClickListener != null) {
                        onItemClickListener.onImageClick();
                    }

                    break;
                case R.id.ll_universal_release_video:

                    if (onItemClickListener != null) {
                        onItemClickListener.onVideoClick();
                    }


                    break;
            }
        }

    }

    /**
     * With a null listener, a tap does nothing beyond the login check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Supplies the activity used for loginErr; until it is set, login is not checked.
     */
    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public interface OnItemClickListener {
        /**
         * 图文发布点击事件
         */
        void onWordClick();

        /**
         * 图集发布点击事件
         */
        void onImageClick();

        /**
         * 视频发布点击事件
         */
        void onVideoClick();
    }
}
