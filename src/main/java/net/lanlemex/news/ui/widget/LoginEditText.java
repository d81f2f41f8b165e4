/*
 * Input row for login screens: an EditText plus an optional right-hand Chronometer used as a
 * resend-code button with a countdown. The six-argument init records the right part's text and
 * colours, maps a verification type to a cache key, and uses initTimeCount to read a stored start
 * time from CacheUtils, so a countdown begun earlier resumes with the seconds left. startCountDown
 * saves a new start time if none is running and installs a tick listener that counts down and
 * restores the button at zero.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.CacheUtils;
import com.socks.library.KLog;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.TimerDownCacheBean;

/**
 * 登录部分的EditText, 可能带右邊驗證碼部分
 */

public class LoginEditText extends LinearLayout {
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.tv_right_part)
    Chronometer tvRightPart;
    @BindView(R.id.ll_right_part)
    LinearLayout llRightPart;
    private OnRightPartClickListener mRightPartClickListener;
    private TextWatcher mTextWatcher;
    /**
     * Optional check run on the trimmed text before a right-part click is forwarded; while it is
     * null every click is forwarded.
     */
    private ContentVerifyAdapter verifyAdapter;


    public LoginEditText(Context context) {
        this(context, null);
    }

    public LoginEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_login_edit_text, this);
        ButterKnife.bind(this);
        cacheUtils = CacheUtils.getInstance();
    }

    public void setOnTextChangedListener(TextWatcher textWatcher) {
        // Only the latest watcher is remembered, so removeTextChangedListener detaches that one; a
        // watcher added by an earlier call stays on the EditText.
        mTextWatcher = textWatcher;
        editText.addTextChangedListener(mTextWatcher);
    }

    public void removeTextChangedListener() {
        editText.removeTextChangedListener(mTextWatcher);
    }


    @OnClick(R.id.tv_right_part)
    public void onViewClicked() {
        // With an adapter set, the click is dropped when contentVerify returns false for
        // getText(), the trimmed input.
        if (verifyAdapter == null || verifyAdapter.contentVerify(getText())) {
            mRightPartClickListener.onClick();
        }
    }

    /**
     * Stays null until the six-argument init maps one of the four verification types to a key;
     * startCountDown returns early while it is null.
     */
    private String cacheKey;// 倒计时开始时间的缓存名

    public void startCountDown(String verificationCode) {
        if (cacheKey == null) return;// 要先初始化cacheKey
        // Only a finished countdown writes a new record; when resuming (timeCount > 0 after
        // initTimeCount) the stored start time and code are kept, so the remaining time still
        // counts from the first send.
        if (timeCount <= 0) {
            KLog.d("startCountDown curMS: " + System.currentTimeMillis());
            timerDownCacheBean = new TimerDownCacheBean(System.currentTimeMillis(), verificationCode);
            cacheUtils.put(cacheKey, timerDownCacheBean);
            timeCount = maxTimeCount;
        }

        // The chronometer ticks about once a second; each tick takes one second off timeCount and
        // overwrites the chronometer's own elapsed-time text with the resend prompt.
        tvRightPart.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                timeCount--;
                if (timeCount <= 0) {
                    chronometer.setClickable(true);
                    chronometer.setTextColor(rightNormalColor);
                    chronometer.setText(rightText);
                    chronometer.stop();

                    // Removing the record means a later init finds none and shows the button
                    // ready.
                    cacheUtils.remove(cacheKey);
                } else {
                    chronometer.setClickable(false);
                    chronometer.setTextColor(rightHintColor);
                    chronometer.setText("重新发送 (" + timeCount + "s)");
                }
            }
        });
        // start() is posted to the view's queue, so ticking begins after this call returns rather
        // than inside it.
        tvRightPart.post(new Runnable() {
            @Override
            public void run() {
                KLog.d("tvRightPart.start");
                tvRightPart.start();
            }
        });
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    public String getTextWithoutTrim() {
        return editText.getText().toString();
    }

    public void setHint(int res) {
        editText.setHint(res);
    }

    public void setRightPartText(int text, int color) {
        tvRightPart.setText(text);
        tvRightPart.setTextColor(color);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setRightVisible(boolean isVisible) {
        if (isVisible) {
            llRightPart.setVisibility(VISIBLE);
        } else {
            llRightPart.setVisibility(GONE);
        }
    }

    public void setOnRightPartClickListener(OnRightPartClickListener listener) {
        mRightPartClickListener = listener;
    }

    public void init(int hint) {
        llRightPart.setVisibility(GONE);
        editText.setHint(hint);
    }

    public void init(int hint, boolean rightIsShow, int rightText, int color) {
        editText.setHint(hint);
        if (rightIsShow) {
            llRightPart.setVisibility(VISIBLE);
            tvRightPart.setText(rightText);
            tvRightPart.setTextColor(color);
        } else {
            llRightPart.setVisibility(GONE);
        }
    }

    private int rightText;
    private int rightHintColor;
    private int rightNormalColor;
    private final int DEFAULT_MAX_TIME_COUNT = 60; // 默认最大倒计时 /s

    /**
     * Countdown length in seconds; initTimeCount compares elapsed milliseconds against this value
     * times 1000.
     */
    private int maxTimeCount = DEFAULT_MAX_TIME_COUNT;
    public static final int TYPE_VERIFY_REGISTER = 1; // 注册验证码
    public static final int TYPE_VERIFY_FIND_PASSWORD = 2; // 找回密码验证码
    public static final int TYPE_VERIFY_BIND_PHONE = 3; // 绑定手机号验证
    public static final int TYPE_VERIFY_USER_FIND_PASSWORD = 4; // 登录后修改登陆密码
    private long timeCount = 0; // 剩余倒计时 /s
    TimerDownCacheBean timerDownCacheBean;
    CacheUtils cacheUtils;

    public void init(int hint, boolean rightIsShow, int rightText, int rightNormalColor, int rightHintColor, int typeVerify) {
        this.rightText = rightText;
        this.rightHintColor = rightHintColor;
        this.rightNormalColor = rightNormalColor;

        editText.setHint(hint);
        if (rightIsShow) {
            llRightPart.setVisibility(VISIBLE);
            // typeVerify -1 shows the right part but skips the countdown setup, leaving its text
            // and colour as they were.
            if (typeVerify == -1)
                return;

            // Each of the four verification types gets its own key, so their countdowns are stored
            // and resumed separately; any other value leaves cacheKey as it was.
            if (typeVerify == TYPE_VERIFY_REGISTER) {
                cacheKey = "CACHE_REGISTER_TIME_COUNT";
            } else if (typeVerify == TYPE_VERIFY_FIND_PASSWORD) {
                cacheKey = "CACHE_FIND_PASSWORD_TIME_COUNT";
            } else if (typeVerify == TYPE_VERIFY_BIND_PHONE) {
                cacheKey = "CACHE_USER_BIND_PHONE_TIME_COUNT";
            } else if (typeVerify == TYPE_VERIFY_USER_FIND_PASSWORD) {
                cacheKey = "CACHE_USER_FIND_PASSWORD_TIME_COUNT";
            }

            initTimeCount(cacheKey);
            KLog.d("timeCount: " + timeCount);
            if (timeCount <= 0) {
                tvRightPart.setText(rightText);
                tvRightPart.setTextColor(rightNormalColor);
            } else {
                tvRightPart.setText("重新发送 (" + timeCount + "s)");
                tvRightPart.setTextColor(rightHintColor);
                // A countdown from an earlier send is still pending, so it resumes with an empty
                // code; startCountDown keeps the cached record because timeCount is positive.
                startCountDown("");
            }
        } else {
            llRightPart.setVisibility(GONE);
        }
    }


    /**
     * Derives the seconds left from the cached start time, e.g. with maxTimeCount 60 and 15500 ms
     * elapsed: 60 - 15500/1000 = 60 - 15 = 45. With no record, or more than 60000 ms elapsed, the
     * result is 0; exactly 60000 ms also gives 0.
     */
    private void initTimeCount(String cacheKey) {
        timerDownCacheBean = cacheUtils.getParcelable(cacheKey, TimerDownCacheBean.CREATOR);
        if (timerDownCacheBean == null) {
            timeCount = 0;
        } else {
            KLog.d("initTimeCount MS: " + timerDownCacheBean.getTimeStamp());
            long startTime = timerDownCacheBean.getTimeStamp();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > maxTimeCount * 1000) {
                timeCount = 0;
            } else {
                timeCount = maxTimeCount - elapsed / 1000;
            }
        }
    }


    public interface OnRightPartClickListener {
        void onClick();
    }


    public abstract static class ContentVerifyAdapter {
        public abstract boolean contentVerify(String verifyContent);
    }

    // 校验输入内容是否符合要求
    public void setVerifyAdapter(ContentVerifyAdapter verifyAdapter) {
        this.verifyAdapter = verifyAdapter;
    }

    /**
     * 设置最大倒计时 /s
     */
    public void setMaxTimeCount(int maxTimeCount) {
        // Read by initTimeCount and startCountDown, so it must be set before init or
        // startCountDown to change that countdown.
        this.maxTimeCount = maxTimeCount;
    }
}
