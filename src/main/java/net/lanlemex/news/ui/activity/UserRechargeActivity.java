/*
 * Shows a recharge screen with the user's coin balance and a list of goods for the selected
 * payment method, "alipay" or "weixin". initView binds the shared list to the adapter, reads the
 * coin value and a fetch flag from the intent, and loads goods for the default alipay method.
 * Goods fetched for each method are cached in aliPayList or weixinPayList, and the list behind the
 * adapter is refilled from the cache when the user switches back. An UpdateBalanceEvent received
 * through EventBus adds to the shown balance; registration happens in initView and removal in
 * onDestroy.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.BarHide;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.PayGoodsBean;
import net.lanlemex.news.bean.model.MainUserModel;
import net.lanlemex.news.eventbus.UpdateBalanceEvent;
import net.lanlemex.news.present.PayPresent;
import net.lanlemex.news.ui.adapter.PayGoodsAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户充值界面
 */
public class UserRechargeActivity extends BaseActivity {

    private static String TAG = "UserRechargeActivity";

    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.ali_pay)
    TextView aliPay;
    @BindView(R.id.weixin_pay)
    TextView weixinPay;

    /**
     * Selects both the cache and the request parameter used by getPayGoods; only "alipay" and
     * "weixin" are ever assigned, and it starts as "alipay" so the first load fetches alipay
     * goods.
     */
    private String payType = "alipay";
    private String coin;
    /**
     * Stays false unless the intent carries EXTRA_USER_COIN_FLAG; startActivity below never sets
     * it, so screens opened through it show the passed coin instead of fetching the profile.
     */
    private boolean coinFlag = false;

    /**
     * 判断当前数据显示的为支付宝支付还是微信支付，目的是为了比较方便的来回切换
     */
    private List<PayGoodsBean> list;
    /**
     * Per-method caches, filled on the first successful fetch for that method; once non-empty,
     * switching to that method reuses them with no network request.
     */
    private List<PayGoodsBean> aliPayList;
    private List<PayGoodsBean> weixinPayList;

    PayGoodsAdapter adapter;


    public static final String EXTRA_USER_COIN_VALUE = "extra_user_coin_value";
    public static final String EXTRA_USER_COIN_FLAG = "extra_user_coin_flag";


    @Override
    public int setLayoutID() {
        return R.layout.activity_user_recharge;
    }

    @Override
    public void initView() {
        initToolbar();
        //注册eventbus
        EventBus.getDefault().register(this);
        showStatusBar();
        list = new ArrayList<>();
        aliPayList = new ArrayList<>();
        weixinPayList = new ArrayList<>();


        /**
         * 读取传入的金币值，以及是否需要重新请求金币的标志
         */
        coin = getIntent().getStringExtra(EXTRA_USER_COIN_VALUE);
        coinFlag = getIntent().getBooleanExtra(EXTRA_USER_COIN_FLAG, false);

        // The adapter holds this same list instance, and getPayGoods clears and refills it in
        // place before notifying, so the field must not be reassigned or the adapter would keep
        // showing the old list.
        adapter = new PayGoodsAdapter(mContext, list, this);
        //布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        getPayGoods();
    }

    private void showStatusBar() {
        mImmersionBar.fitsSystemWindows(true).hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
    }


    @Override
    public void initData() {
        /**
         * 判断flag的真假，如果是真就请求数据然后显示
         * 如果是假的话就直接给tvcoin 赋值
         */
        if (coinFlag) {
            getCoin();
        } else {
            tvCoin.setText("" + coin);
        }
    }

    private void getCoin() {
        RequestParam param = RequestParam.builder(this);
        CommonUtil.request(this, "http://live.newsapp.example/app/1/getProfile", param, TAG, new XingBoResponseHandler<MainUserModel>(MainUserModel.class) {

            @Override
            public void phpXiuErr(int errCode, String msg) {

            }

            @Override
            public void phpXiuSuccess(String response) {
                // The handler was built with MainUserModel.class, and the balance is read from its
                // model field; the error callback is empty, so a failed request leaves tvCoin
                // unchanged.
                String coin = model.getD().getCoin();
                tvCoin.setText("" + coin);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus keeps a reference to the
        // finished activity and keeps delivering balance events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateCoin(UpdateBalanceEvent event) {
        try {
            // Adds the event amount to the shown number, e.g. a shown "120" and an event value of
            // "30" give "150". If either text is not an integer, the exception is swallowed and
            // the display keeps its old value.
            tvCoin.setText("" + (Integer.parseInt(tvCoin.getText().toString()) + Integer.parseInt(event.getCurrentCoin())));
        } catch (NumberFormatException e) {

        }
    }

    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.text_recharge, ContextCompat.getColor(this, R.color.black));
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

    /**
     * Puts only the coin value in the intent, so the opened screen shows that value directly.
     */
    public static void startActivity(Activity activity, String coin) {
        Intent intent = new Intent(activity, UserRechargeActivity.class);
        intent.putExtra(EXTRA_USER_COIN_VALUE, coin);
        activity.startActivity(intent);
    }

    @OnClick({R.id.ali_pay, R.id.weixin_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            /**
             * 如果支付宝支付数据为空则重新请求，否则直接填充数据
             */
            case R.id.ali_pay:
                // Highlights the tapped button and dims the other, then changes payType;
                // getPayGoods reads the new payType, so the assignment must come before that call.
                aliPay.setBackgroundResource(R.drawable.shape_select_pay_bg);
                weixinPay.setBackgroundResource(R.drawable.shape_noselect_pay_bg);
                aliPay.setTextColor(ContextCompat.getColor(this, R.color.white));
                weixinPay.setTextColor(ContextCompat.getColor(this, R.color.normal_text));

                payType = "alipay";
                getPayGoods();
                break;
            /**
             * 如果微信支付数据为空则重新请求，否则直接填充数据
             */
            case R.id.weixin_pay:
                aliPay.setBackgroundResource(R.drawable.shape_noselect_pay_bg);
                weixinPay.setBackgroundResource(R.drawable.shape_select_pay_bg);
                aliPay.setTextColor(ContextCompat.getColor(this, R.color.normal_text));
                weixinPay.setTextColor(ContextCompat.getColor(this, R.color.white));

                payType = "weixin";
                getPayGoods();
                break;
        }
    }


    private void getPayGoods() {
        /**
         * 如果当前支付方式的数据为空则重新请求，否则直接填充数据
         */
        if (payType.equals("alipay")) {
            // Cache hit: copies the cached alipay goods into the adapter's list and returns before
            // any request is made.
            if (aliPayList.size() > 0) {
                list.clear();
                list.addAll(aliPayList);
                adapter.notifyDataSetChanged();
                return;
            }
        } else if (payType.equals("weixin")) {
            if (weixinPayList.size() > 0) {
                list.clear();
                list.addAll(weixinPayList);
                adapter.notifyDataSetChanged();
                return;
            }
        }

        // Reached only when the cache for payType is empty. The cast means mContext must implement
        // OnRequestErrCallBack, or a ClassCastException is thrown here.
        PayPresent.getPayGoods(mContext, payType, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext,BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                KLog.e(TAG + msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                KLog.e(TAG + response);
                CommentResponseBean bean = JsonUtil.parseCommentBean(response);
                List<PayGoodsBean> payList = JsonUtil.parsePayGoodsListBean(bean.getD());
                // Clears first so the new goods replace the previously shown method's items
                // instead of being appended to them.
                list.clear();
                list.addAll(payList);
                // Caches the result under the payType current when the response arrives, so a
                // later switch back to that method takes the cache-hit path above.
                if (payType.equals("alipay")) {
                    aliPayList.addAll(payList);
                } else if (payType.equals("weixin")) {
                    weixinPayList.addAll(payList);
                }
                adapter.notifyDataSetChanged();
                KLog.e(list.size() + TAG + payList.size());
            }
        });
    }
}
