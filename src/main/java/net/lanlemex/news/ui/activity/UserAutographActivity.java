/*
 * Lets the user edit a text intro and save it to the server. The starting text arrives through
 * EXTRA_INTRO and fills the edit field. The submit button hides the keyboard and calls submit,
 * which sends non-empty text as the intro parameter. On success it returns that text to the caller
 * under the key intro and closes.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.BarHide;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;
import com.xingbobase.util.XingBoUtil;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.SoftInputUtils;

public class UserAutographActivity extends BaseActivity {

    private static final String TAG = "UserAutographActivity";

    /**
     * Key for the incoming text. The result sent back on success uses a different key, intro.
     */
    public static final String EXTRA_INTRO = "extra_autograph";

    @BindView(R.id.top_back_btn)
    ImageButton topBackBtn;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.user_autograph)
    EditText userAutograph;

    private String autograph;

    @Override public int setLayoutID() {
        return R.layout.activity_user_autograph;
    }

    @Override public void initView() {
        showStatusBar();

        // With no extra the value is null, and setText(null) leaves the field empty.
        autograph = getIntent().getStringExtra(EXTRA_INTRO);
        userAutograph.setText(autograph);

    }

    @Override public void initData() {

    }

    /**
     * 设置沉浸式状态栏
     */
    private void showStatusBar() {
        mImmersionBar.fitsSystemWindows(true).hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
    }

    @OnClick({R.id.top_back_btn, R.id.submit}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                // The back press runs first, then the keyboard is hidden.
                onBackPressed();
                SoftInputUtils.KeyBoardCancle(mContext);
                break;
            case R.id.submit:
                SoftInputUtils.KeyBoardCancle(mContext);
                submit();
                break;
        }
    }

    public void submit() {
        // validate
        if (TextUtils.isEmpty(userAutograph.getText())) {
            // An empty field only writes a log entry and returns, so nothing is shown to the user.
            // Text made only of spaces passes this check.
            CommonUtil.log(TAG, "签名不能为空");
            return;
        }


        // Declared final so the success callback can return exactly this text.
        final String intro = userAutograph.getText().toString();
        RequestParam param = RequestParam.builder(this);
        param.put("intro", intro);
        CommonUtil.request(this, "http://live.newsapp.example/app/1/syncUser", param, TAG, new XingBoResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {

            @Override
            public void phpXiuErr(int errCode, String msg) {
                XingBoUtil.tip(UserAutographActivity.this, msg, Gravity.CENTER);
            }

            @Override
            public void phpXiuSuccess(String response) {
                XingBoUtil.tip(UserAutographActivity.this, "修改成功!", Gravity.CENTER);
                XingBoUtil.log(TAG, "提交保存昵称结果" + response);

                Intent intent = new Intent();
                // Returns the text the server saved, even if the field was edited meanwhile.
                intent.putExtra("intro", intro);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

    }

}
