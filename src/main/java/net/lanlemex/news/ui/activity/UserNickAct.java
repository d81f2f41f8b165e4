/*
 * initView builds the toolbar. Its left edge leaves and its right edge saves, and both hide the
 * keyboard first. initData fills the field with the current nickname and puts the cursor at its
 * end. submit trims the input, rejects an empty value, and closes without a request when nothing
 * changed. Otherwise it sends the nickname to the server and returns RESULT_OK with it only after
 * the server accepts. Leaving by the back arrow or after a failed save returns no result data.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;

import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;
import com.xingbobase.util.XingBoUtil;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.SoftInputUtils;
import net.lanlemex.news.util.ToastUtils;

/**
 * Edits the user's nickname. The new nickname is saved on the server first and, once accepted,
 * handed back to DataEditActivity under "nick_name", which shows and stores it.
 */
public class UserNickAct extends BaseActivity {
    private static final String TAG = "UserNickAct";

    /**
     * Key for the current nickname; the result uses the key "nick_name" instead.
     */
    public static final String EXTRA_NICK = "extra_nick";
    public static final String RESULT_NICK = "nick_name";

    private MultToolBar multToolbar;
    private EditText etNick;
    /**
     * The nickname shown on entry; submit compares the trimmed input with it to skip unchanged
     * saves.
     */
    private String oldNick;

    @Override
    public int setLayoutID() {
        return R.layout.activity_user_nick;
    }

    @Override
    public void initView() {
        multToolbar = (MultToolBar) findViewById(R.id.mult_toolbar);
        etNick = (EditText) findViewById(R.id.et_nick);

        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();

        multToolbar.setMidTextView(true, R.string.nick_edit_title, ContextCompat.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.nick_edit_save, ContextCompat.getColor(this, R.color.black));
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                // Hides the keyboard before the screen goes away.
                SoftInputUtils.KeyBoardCancle(mContext);
                finish();
            }

            @Override
            public void onRightClick() {
                SoftInputUtils.KeyBoardCancle(mContext);
                submit();
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra leaves the field empty.
        oldNick = getIntent().getStringExtra(EXTRA_NICK);
        etNick.setText(oldNick);
        // Puts the cursor after the last character; with a null extra the field is empty and the
        // cursor sits at 0.
        etNick.setSelection(etNick.getText().length());
    }

    private void submit() {
        // Trimmed first, so input of only spaces counts as empty, and "  abc " is compared and
        // sent as "abc".
        final String nick = etNick.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.show(R.string.nick_edit_empty);
            return;
        }
        // An unchanged nickname needs no request and no result.
        if (nick.equals(oldNick)) {
            finish();
            return;
        }
        RequestParam param = RequestParam.builder(this);
        param.put("nick", nick);
        CommonUtil.request(this, "http://live.newsapp.example/app/1/syncUser", param, TAG, new XingBoResponseHandler<BaseResponseModel>(this, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                // The screen stays open so the nickname can be sent again.
                ToastUtils.show(msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                // After the success tip, the result carries the trimmed nickname under
                // RESULT_NICK, and finish delivers it to the caller with RESULT_OK.
                XingBoUtil.tip(UserNickAct.this, getString(R.string.nick_edit_success), Gravity.CENTER);
                XingBoUtil.log(TAG, "提交保存昵称结果" + response);
                Intent intent = new Intent();
                intent.putExtra(RESULT_NICK, nick);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
