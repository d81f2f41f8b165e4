/*
 * Handles each connectivity broadcast by comparing the current network type with the one last
 * saved in the shared NetworkBean on AppContext. When the network comes back after none, it
 * reloads or re-announces category data depending on the home tab index and the category load
 * state, then posts reconnect events. On any change of type it posts a WifiAndMonetStateEvent
 * code. It then saves the new type, so the next broadcast is compared against it.
 */
package net.lanlemex.news.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.socks.library.KLog;

import java.util.List;

import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CategoryLoadBean;
import net.lanlemex.news.bean.NetworkBean;
import net.lanlemex.news.bean.TopCategoryResponseBean;
import net.lanlemex.news.eventbus.NetConnectEvent;
import net.lanlemex.news.eventbus.SignInNetConnectEvent;
import net.lanlemex.news.eventbus.SubCategoryEvent;
import net.lanlemex.news.eventbus.TopCategoryEvent;
import net.lanlemex.news.eventbus.WifiAndMonetStateEvent;
import net.lanlemex.news.present.CategoryPresent;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.SignInActivity;
import net.lanlemex.news.ui.fragment.InformationFragment;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 由系统主动发送的广播，用于检测网络状态，利用EventBus发送状态信息。
 */

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    public static final String TAG1 = "xxx";
    private static final String TAG = "NetworkConnectChangedReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        // The bean is created on first use, so the comparisons below never dereference null; its
        // stored type starts as whatever NetworkBean defaults to.
        if (AppContext.getInstance().networkBean == null) {
            AppContext.getInstance().networkBean = new NetworkBean();

        }
        // Read once and used for both checks and for the final save, so all three agree within
        // this call.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();

        //之前网络为空，现在网络不为空
        if (networkType != NetworkUtils.NetworkType.NETWORK_NO && AppContext.getInstance().networkBean.getNetworkType() == NetworkUtils.NetworkType.NETWORK_NO) {
            // Only top category indexes 0 and 2 trigger reloading; any other index still gets the
            // reconnect events below.
            if (HomeActivity.getTopCategoryIndex() == 0) {
                // While categories are still loading, the cached top-category JSON is parsed and
                // posted rather than fetched again.
                if (AppContext.getInstance().categoryLoadBean.getCategoryLoadState() == CategoryLoadBean.STATE_LOADING) {
                    KLog.d("eventbus.post topcategoryevent");

                    // With no cached entry the empty default is passed to JSON.parseArray.
                    String topCategory = CacheUtils.getInstance().getString("CACHE_TOP_CATEGORY", "");
                    List<TopCategoryResponseBean> topCategoryResponseBeen = JSON.parseArray(topCategory, TopCategoryResponseBean.class);
                    EventBus.getDefault().post(new TopCategoryEvent(topCategoryResponseBeen));

                } else {
                    // Sub-categories already held by InformationFragment are re-posted as they
                    // are; a fresh top-category request is made only when that static list is
                    // null.
                    if (InformationFragment.subInfoCategoryResponseBeen != null) {
                        KLog.d("EventBus.post ");
                        EventBus.getDefault().post(new SubCategoryEvent(InformationFragment.subInfoCategoryResponseBeen));

                    } else {
                        KLog.d("CategoryPresent.getTopCategory");
                        // Posts the TopCategoryEvent only on success; the failure callback posts
                        // nothing.
                        CategoryPresent.getTopCategory(context, new CategoryPresent.OnLoadListener() {
                            @Override
                            public void onSuccess(String data, boolean isChange) {
                                List<TopCategoryResponseBean> topCategoryResponseBeen = JSON.parseArray(data, TopCategoryResponseBean.class);
                                KLog.d("eventbus.post topcategoryevent");
                                EventBus.getDefault().post(new TopCategoryEvent(topCategoryResponseBeen));
                            }

                            @Override
                            public void onFail(int errCode, String msg) {

                            }
                        });
                    }
                }

            } else if (HomeActivity.getTopCategoryIndex() == 2) {
                KLog.d(" 2 CategoryPresent.getTopCategory");
                CategoryPresent.getTopCategory(context, new CategoryPresent.OnLoadListener() {
                    @Override
                    public void onSuccess(String data, boolean isChange) {
                        List<TopCategoryResponseBean> topCategoryResponseBeen = JSON.parseArray(data, TopCategoryResponseBean.class);
                        KLog.d("2 eventbus.post topcategoryevent");
                        EventBus.getDefault().post(new TopCategoryEvent(topCategoryResponseBeen));
                    }

                    @Override
                    public void onFail(int errCode, String msg) {

                    }
                });
            }

            // SignInActivity listeners get their own event only when that activity is on top;
            // NetConnectEvent is posted in every reconnect case.
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity instanceof SignInActivity) {
                EventBus.getDefault().post(new SignInNetConnectEvent());
            }
            EventBus.getDefault().post(new NetConnectEvent());
        }


        // Posts a code whenever the type differs from the saved one: 1 for wifi, 2 for no network,
        // 0 for any other type. For example, saved WIFI then NETWORK_NO skips the reconnect block
        // and posts 2; a later mobile broadcast runs the reconnect block and posts 0.
        if (AppContext.getInstance().networkBean.getNetworkType() != networkType) {
            if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                KLog.d("切换到wifi");
                EventBus.getDefault().post(new WifiAndMonetStateEvent(1));

            } else if (networkType == NetworkUtils.NetworkType.NETWORK_NO) {
                KLog.d("切换到无网络");
                EventBus.getDefault().post(new WifiAndMonetStateEvent(2));

            } else {
                KLog.d("切换到流量");
                EventBus.getDefault().post(new WifiAndMonetStateEvent(0));

            }

        } else {
            KLog.d("无网络连接");
        }
        // Saving last makes the checks above compare against the previous broadcast's type, not
        // this one.
        AppContext.getInstance().networkBean.setNetworkType(networkType);

        KLog.d("networkType: " + networkType);

    }
}
