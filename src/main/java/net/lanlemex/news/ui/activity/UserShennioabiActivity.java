/*
 * Shows the user's coin balance with links to recharge and to the history screens. initView shows
 * the balance from the cached profile at once and registers with EventBus, and onDestroy
 * unregisters. initData fetches the profile from the server, saves it to preferences and shows its
 * balance. updateCoin adds the amount carried by an UpdateBalanceEvent to the number shown. The
 * recharge button only shows a toast, and the two history rows open their activities.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.BarHide;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.XingBoResponseHandler;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.UserInfoBean;
import net.lanlemex.news.eventbus.UpdateBalanceEvent;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.present.UserPresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserShennioabiActivity extends BaseActivity {
    /**
     * 神鸟币
     */

    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.layout_recharge_btn)
    TextView layoutRechargeBtn;
    @BindView(R.id.rll_recharge_history)
    RelativeLayout rllRechargeHistory;
    @BindView(R.id.rll_consume_history)
    RelativeLayout rllConsumeHistory;
    @BindView(R.id.show_assets)
    TextView assets;
    /**
     * The profile read from preferences at startup. initData saves the server copy to preferences
     * but does not reassign this field.
     */
    private UserInfoBean userInfoBean;

    private final String TAG = "UserShennioabiActivity";


    @Override
    public int setLayoutID() {
        return R.layout.activity_user_shennioabi;
    }

    @Override
    public void initView() {
        initToolbar();
        showStatusBar();
        // Registration here is paired with unregister in onDestroy. Without that pair the bus
        // keeps a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        //先显示本地缓存的余额
        userInfoBean = UserSharePreferences.getProFile(this);
        assets.setText(userInfoBean.getCoin());
    }

    private void showStatusBar() {
        mImmersionBar.fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initData() {
        // The error callback is empty, so if the request fails the cached balance stays on screen.
        UserPresent.getProFile(mContext, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack)mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
            }
            @Override
            public void phpXiuSuccess(String response) {
                // The profile comes as a string in the d field and is parsed again. It is saved
                // before it is shown, so the next visit starts from this balance.
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                KLog.e("UserShennioabiActivity" + response);
                UserInfoBean userBean = JsonUtil.parseUserInfoBean(bean.getD());
                UserSharePreferences.setProFile(mContext, userBean);
                assets.setText(userBean.getCoin());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * No threadMode is set, so EventBus's default delivers on the posting thread. Because setText
     * runs there, the event must be posted from the main thread.
     */
    @Subscribe
    public void updateCoin(UpdateBalanceEvent event) {
        // Example: if the screen shows 120 and the event carries 30, it shows 150. If either value
        // is not an integer, the exception is swallowed and the text stays the same.
        try {
            // The event carries the coins just bought, which are added to the balance shown.
            assets.setText(Integer.parseInt(assets.getText().toString()) + Integer.parseInt(event.getCurrentCoin()) + "");
        } catch (NumberFormatException e) {
        }
    }

    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.user_shenniaobi2, ContextCompat.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {

            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, UserShennioabiActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Recharge only shows a toast. The two history rows open their screens with this activity as
     * the launcher.
     */
    @OnClick({R.id.layout_recharge_btn, R.id.rll_recharge_history, R.id.rll_consume_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_recharge_btn:
                ToastUtils.show("支付功能开发中，敬请期待");
                break;
            case R.id.rll_recharge_history:
                RechargeHistoryActivity.startActivity(this);
                break;
            case R.id.rll_consume_history:
                ConsumeHistoryActivity.startActivity(this);
                break;
        }
    }
}
