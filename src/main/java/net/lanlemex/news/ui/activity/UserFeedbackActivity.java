/*
 * Runs a feedback screen where the user types a message and contact details and submits them to a
 * server. One shared TextWatcher recolours the toolbar's right-hand submit text black only while
 * both trimmed fields are non-empty. Tapping that text sends both values in a GET request. On
 * success it shows the server's message, hides the keyboard and closes the screen. The bound view
 * fields must be set before initView and initData run, since both touch the views.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.BarHide;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.SoftInputUtils;
import net.lanlemex.news.util.ToastUtils;

public class UserFeedbackActivity extends BaseActivity {
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.call_me)
    TextView callMe;
    @BindView(R.id.et_contact_info)
    EditText etContactInfo;
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    /**
     * Used both as the request tag passed to CommonUtil.requestGet and as the log prefix on
     * success.
     */
    private String TAG = "UserFeedbackActivity";


    @Override
    public int setLayoutID() {
        // The layout must contain all four view ids bound above, or binding fails when the screen
        // opens.
        return R.layout.activity_user_feedback;
    }

    @Override
    public void initView() {
        initToolbar();
        showStatusBar();
    }

    private void showStatusBar() {
        // Keeps the status bar visible with a white background and dark icons, and
        // fitsSystemWindows keeps content from drawing under it.
        mImmersionBar
                .fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initData() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields are trimmed, so input made only of spaces counts as empty; this
                // changes only the colour, and the button stays clickable either way.
                if (!TextUtils.isEmpty(editText.getText().toString().trim()) && !TextUtils.isEmpty(etContactInfo.getText().toString().trim())) {
                    multToolbar.setRightColor(ContextCompat.getColor(UserFeedbackActivity.this, R.color.black));
                } else {
                    multToolbar.setRightColor(ContextCompat.getColor(UserFeedbackActivity.this, R.color.feedback_submit));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Either field may be filled last.
        editText.addTextChangedListener(watcher);
        etContactInfo.addTextChangedListener(watcher);
    }

    /**
     * 初始化顶部toolbar
     */
    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.user_feedback, ContextCompat.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        // The submit text starts in the feedback_submit colour, the same "not ready" colour the
        // watcher uses, because the watcher only runs once text changes.
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.user_submit, ContextCompat.getColor(this, R.color.feedback_submit));
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                finish();
                // The keyboard is hidden as the screen closes, so it does not stay open over the
                // previous screen.
                SoftInputUtils.KeyBoardCancle(mContext);
            }

            @Override
            public void onRightClick() {
                // Submits only when both fields have text and otherwise does nothing without any
                // message; the values are sent exactly as typed, untrimmed.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    if (!TextUtils.isEmpty(etContactInfo.getText().toString().trim())) {
                        feedback(UserFeedbackActivity.this, editText.getText().toString(), etContactInfo.getText().toString());
                    }
                }
            }
        });
    }

    private void feedback(Context context, String content, String phone) {
        RequestParam param = RequestParam.builder(context);
        param.put("word", content);
        param.put("phone", phone);
        // The context is cast to OnRequestErrCallBack, so the caller must pass an activity
        // implementing it or a ClassCastException is thrown.
        CommonUtil.requestGet(context, "http://live.feedback.example/app/1/reguest", param, TAG,
                new XingBoResponseHandler((OnRequestErrCallBack) context, BaseResponseModel.class) {
                    @Override
                    public void phpXiuErr(int code, String msg) {
                        // On a server error only the message is shown, and the screen stays open
                        // with its text so the user can retry.
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void phpXiuSuccess(String response) {
                        // model is the BaseResponseModel the handler parsed from the response; its
                        // getM() text is both logged and shown to the user.
                        KLog.e(TAG + "jiushi" + model.getM());
                        SoftInputUtils.KeyBoardCancle(mContext);
                        ToastUtils.show(model.getM());
                        // The screen closes only after a successful response.
                        finish();
                    }
                });
    }

    /**
     * 启动跳转
     */
    public static void startActivity(Activity activity) {
        // No extras are passed, so the screen always opens with empty fields.
        Intent intent = new Intent(activity, UserFeedbackActivity.class);
        activity.startActivity(intent);
    }
}
