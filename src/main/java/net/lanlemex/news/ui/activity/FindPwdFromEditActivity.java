/*
 * Runs a password reset screen that works from an SMS code. The user enters an 11-digit phone
 * number, requests a code through the phone field's right-side control, then types the code and a
 * new password. One TextWatcher is shared by all three fields; after each edit it checks whether
 * any field is blank and sets whether the confirm button is usable. Pressing confirm checks the
 * phone length again and requires a password of 6 to 16 characters. It then sends phone, new
 * password and code through LoginModelPresent.changePassword2; on success it shows a toast, hides
 * the keyboard and closes the screen, and on a server error it shows the returned message.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.gyf.barlibrary.BarHide;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.XingBoResponseHandler;

import net.lanlemex.news.R;
import net.lanlemex.news.present.LoginModelPresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.LoginEditText;
import net.lanlemex.news.ui.widget.LoginEnterView;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.SoftInputUtils;

/**
 * Description：通过short_message找回密码
 */

public class FindPwdFromEditActivity extends BaseActivity {
    /**
     * These fields are assigned by resource id in FindPwdFromEditActivity_ViewBinding, which
     * writes them directly, so they cannot be private.
     */
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;

    @BindView(R.id.et_login_phone)
    LoginEditText etLoginPhone;
    @BindView(R.id.et_code)
    LoginEditText etCode;
    @BindView(R.id.et_new_pwd)
    LoginEditText etNewPwd;

    @BindView(R.id.btn_find_pwd_ok)
    LoginEnterView btnFindPwdOk;

    /**
     * Holds the result of the last blank-field check; it stays true until the watcher first runs.
     */
    private boolean isEditTextEmpty = true;

    @Override
    public int setLayoutID() {
        return R.layout.activity_find_pwd_from_edit;
    }

    @Override
    public void initView() {
        initToolbar();
        showStatusBar();
        // Sets up the phone field with a hint, a right-side send-code label and its text and hint
        // colors taken from resources.
        etLoginPhone.init(R.string.reg_hint_phone, true, R.string.reg_send_verify,
                ContextCompat.getColor(this, R.color.register_edit_text),
                ContextCompat.getColor(this, R.color.register_hint_text),4);
        etLoginPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etLoginPhone.setOnRightPartClickListener(() -> {
            KLog.d("send_verify_on_click");
            String loginPhone = etLoginPhone.getText();
            // An empty phone makes the tap do nothing. A non-empty number whose length is not 11
            // only shows an error toast, so for example a 10-digit entry never sends an SMS
            // request.
            if (!TextUtils.isEmpty(loginPhone)) {
                if (etLoginPhone.getText().length() != 11) {
                    Toast.makeText(mContext, R.string.login_phone_error, Toast.LENGTH_SHORT).show();
                } else {
                    // The "findpassword" argument is passed as the SMS type. The countdown on the
                    // phone field starts only in onSuccess, so a failed send does not start it.
                    LoginModelPresent.sendPhoneSms(this, loginPhone, "findpassword", new LoginModelPresent.ResultAdapter() {
                        @Override
                        public void onSuccess() {
                            KLog.d("etLoginPhone.startCountDown");
                            etLoginPhone.startCountDown("");
                        }

                    });
                }
            }
        });
        etCode.init(R.string.reg_hint_pact);
        etNewPwd.init(R.string.find_password_password);
        etNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);//129
        addTextWatcher();
        btnFindPwdOk.setText(R.string.find_password_ok);
        btnFindPwdOk.setOnEnterCLickListener(new LoginEnterView.OnEnterClickListener() {
            @Override
            public void onClick(View view) {

                String loginPhone = etLoginPhone.getText();
                String verityCode = etCode.getText();
                String newPwd = etNewPwd.getText();

                // If any field is blank the tap returns without a toast or a request.
                if (TextUtils.isEmpty(loginPhone) || TextUtils.isEmpty(verityCode) ||TextUtils.isEmpty(newPwd)) {
                    return;
                }

                if(etLoginPhone.getText().length() != 11){
                    Toast.makeText(mContext,R.string.login_phone_error,Toast.LENGTH_SHORT).show();
                }else {

                    KLog.d("btn_find_password_ok");

                    if (!TextUtils.isEmpty(loginPhone) && !TextUtils.isEmpty(verityCode)) {

                        //password length
                        if (newPwd.length() < 6 || newPwd.length() > 16) {
                            Toast.makeText(mContext, R.string.reg_hint_password, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The handler casts mContext to OnRequestErrCallBack, so the hosting
                        // context must implement that interface or pressing confirm throws
                        // ClassCastException.
                        LoginModelPresent.changePassword2(FindPwdFromEditActivity.this, loginPhone, newPwd,verityCode,new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
                            @Override
                            public void phpXiuErr(int errcode, String msg) {
                                // The server's error code is only logged; its message is shown to
                                // the user as-is.
                                KLog.e("errcode:"+ errcode,"msg: "+msg);
                                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void phpXiuSuccess(String data) {
                                // On success it shows the toast, passes the response data to
                                // JsonUtil.parseCommentBean, hides the keyboard and then finishes,
                                // returning to the previous screen.
                                Toast.makeText(mContext,"修改密码成功",Toast.LENGTH_SHORT).show();
                                JsonUtil.parseCommentBean(data);
                                SoftInputUtils.KeyBoardCancle(mContext);
                                FindPwdFromEditActivity.this.finish();
                            }
                        });

                    }

                }

            }
        });


    }

    private void showStatusBar() {
        // Keeps the system bars shown, fits content to the system windows and uses a white status
        // bar with dark icons; the chain is applied by its final init() call.
        mImmersionBar.fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }


    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the text listeners from all three fields so the shared watcher, which reads
        // this activity's views, is no longer called after destruction.
        etLoginPhone.removeTextChangedListener();
        etCode.removeTextChangedListener();
        etNewPwd.removeTextChangedListener();
    }

    /**
     * A single watcher instance serves all three fields, so an edit in any one of them re-checks
     * all three.
     */
    TextWatcher textWatcher;

    private void addTextWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads all three fields fresh instead of using s. For example, typing a code
                // while the phone field is empty still leaves the button unusable.
                isEditTextEmpty = isEditTextEmpty(etLoginPhone.getText().toString().trim(),
                        etCode.getText().toString().trim(),
                        etNewPwd.getText().toString().trim());
                btnFindPwdOk.setUsable(!isEditTextEmpty);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        etLoginPhone.setOnTextChangedListener(textWatcher);
        etCode.setOnTextChangedListener(textWatcher);
        etNewPwd.setOnTextChangedListener(textWatcher);
    }

    public boolean isEditTextEmpty(String phone, String code, String newPwd) {
        // Returns true if any value is null or empty. The watcher trims before calling, so a field
        // holding only spaces counts as empty.
        return TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(newPwd);
    }

    private void initToolbar(){
        multToolbar.setMidTextView(true,R.string.change_pwd,ContextCompat.getColor(this,R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE,R.drawable.topic_toolbar_back_selector,0);
        // The left back image hides the keyboard before finishing; the right edge has no action.
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                SoftInputUtils.KeyBoardCancle(mContext);
                FindPwdFromEditActivity.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * Opens this screen from the given activity without any extras.
     */
    public static void startActivity(Activity mActivity) {
        Intent intent = new Intent(mActivity, FindPwdFromEditActivity.class);
        mActivity.startActivity(intent);
    }
}
