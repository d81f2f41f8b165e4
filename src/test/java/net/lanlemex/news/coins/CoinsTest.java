/*
 * Robolectric tests of the coin screens against ServerTest's server: the balance, paging through
 * recharge and consume history, and recharge packages paid through Alipay's PayTask and the WeChat
 * SDK. Screens are started through start, which records each controller in open so that leave can
 * destroy them all after the test. leave also resets the PayTask test status. History lists are
 * driven by synthetic touch pulls on the refresh layout and read through row, which lays the list
 * out at a fixed size so that its view holders exist. Balances are checked both on screen and in
 * the profile that UserSharePreferences stores.
 */
package net.lanlemex.news.coins;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.ui.activity.ConsumeHistoryActivity;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.RechargeHistoryActivity;
import net.lanlemex.news.ui.activity.SignInActivity;
import net.lanlemex.news.ui.activity.UserRechargeActivity;
import net.lanlemex.news.ui.activity.UserShennioabiActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static net.lanlemex.news.mine.MineTest.click;
import static net.lanlemex.news.mine.MineTest.dialogText;
import static net.lanlemex.news.mine.MineTest.texts;
import static net.lanlemex.news.mine.ProfileTest.serverProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest extends ServerTest {

    /** Screens that subscribe to events; they are left (destroyed) after each test. */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @After
    public void leave() {
        // Destroying every recorded screen keeps this test's screens from staying alive into the
        // next test; the PayTask status is then set back to null.
        for (ActivityController<?> controller : open) {
            controller.destroy();
        }
        PayTask.setTestResultStatus(null);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // shown on top, its window gains the focus
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        open.add(controller);
        return controller.get();
    }

    /** The screen the activity opened last, started. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Logs in and opens the coin screen with the profile stored by the login. */
    private UserShennioabiActivity openCoins(String phone, String password) {
        logIn(phone, password);
        // The stored profile's phone is filled in only once the login's profile fetch has arrived,
        // so the coin screen opens with a complete profile.
        waitFor(() -> !UserSharePreferences.getProFile(AppContext.getInstance()).getPhone().isEmpty());
        return start(UserShennioabiActivity.class, null);
    }

    /** A finger pulls the list down (refresh) or up (load more) and lets go; the layout then settles. */
    private static void pull(View refreshLayout, boolean down) {
        RecyclerView list = refreshLayout.findViewById(R.id.recycler_view);
        // Scrolls to the end the pull acts on, and lets that settle, before the gesture starts.
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        settle();
        // The finger starts in the middle of the view and moves in ten steps of 60 px, 10 ms
        // apart, then lifts 600 px away. For example, a layout 1920 px tall goes from 960 to 1560
        // on a pull down.
        float x = refreshLayout.getWidth() / 2f, y = refreshLayout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            float to = y + (down ? 1 : -1) * i * 60;
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, to, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + (down ? 600 : -600), 0));
    }

    private static void settle() {
        // Advances the main looper's clock by 3 s, running everything due in that span, such as
        // the layout's delayed steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String row(RecyclerView list, int position, int id) {
        // Measures and lays the list out at 1080 by 1920 so that findViewHolderForAdapterPosition
        // finds bound holders. Without a layout it can return null, and the lookup would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Shows the first page, then the second on load-more, then "no more", and refresh starts over. */
    private void pagesOf(Activity history, int firstRowId, String firstRow) {
        View refresh = history.findViewById(R.id.refresh_layout);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // The first page has 10 rows, and load-more adds 2 for a total of 12. A further load-more
        // adds nothing and shows the no-more footer, and a pull down reloads the first 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        settle();
        assertEquals(firstRow, row(list, 0, firstRowId));
        pull(refresh, false);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        settle();
        pull(refresh, false);
        // the footer shows the result 200 ms after the reply, for 500 ms
        waitFor(() -> {
            // Each poll moves the clock on by 300 ms, so the footer text, shown from 200 ms to 700
            // ms after the reply, is seen while it is visible.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return texts(refresh).contains("没有更多");
        });
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
        pull(refresh, true);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void balanceShowsTheStoredThenTheServersAndRechargeSaysSo() {
        logIn("13900000003", "anchor1003");
        // The stored profile must hold the balance from before the sign-in.
        waitFor(() -> "120".equals(UserSharePreferences.getProFile(AppContext.getInstance()).getCoin()));
        SignInActivity signIn = start(SignInActivity.class, null);
        // Signing in raises the server's balance to 130, while the stored profile still holds 120.
        click(signIn.findViewById(R.id.tv_sign_in_click));
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到成功"));

        // Only create runs at first, so the balance shown comes from the stored profile. start and
        // resume then fetch the server's value, and that value is also written back to the stored
        // profile.
        ActivityController<UserShennioabiActivity> controller = Robolectric.buildActivity(UserShennioabiActivity.class).create();
        open.add(controller);
        TextView balance = controller.get().findViewById(R.id.show_assets);
        assertEquals("120", balance.getText().toString());
        controller.start().resume().visible();
        waitFor(() -> balance.getText().toString().equals("130"));
        assertEquals("130", UserSharePreferences.getProFile(controller.get()).getCoin());

        click(controller.get().findViewById(R.id.layout_recharge_btn));
        assertEquals("支付功能开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rechargeHistoryPages() {
        UserShennioabiActivity coins = openCoins("13900000003", "anchor1003");
        click(coins.findViewById(R.id.rll_recharge_history));
        // The first row of the first page must carry this order number.
        pagesOf(next(coins, RechargeHistoryActivity.class), R.id.order_number, "20240601000001");
    }

    @Test
    public void consumeHistoryPages() {
        // HomeActivity's category load must finish before the coin screens open in this test.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> AppContext.getInstance().categoryLoadBean.isTopCategoryLoad());
        UserShennioabiActivity coins = openCoins("13900000003", "anchor1003");
        click(coins.findViewById(R.id.rll_consume_history));
        pagesOf(next(coins, ConsumeHistoryActivity.class), R.id.do_something, "送出鲜花");
    }

    @Test
    public void alipayPackagesComeFromTheServerAndAnUnpaidOrderLeavesTheBalance() throws Exception {
        logIn("13900000001", "anchor1001");
        Intent intent = new Intent(AppContext.getInstance(), UserRechargeActivity.class)
                .putExtra(UserRechargeActivity.EXTRA_USER_COIN_FLAG, true);
        UserRechargeActivity recharge = start(UserRechargeActivity.class, intent);
        TextView coin = recharge.findViewById(R.id.tv_coin);
        RecyclerView list = recharge.findViewById(R.id.recyclerview);
        // The server sends two packages, and this account's balance shows as 0.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && coin.getText().toString().equals("0"));
        assertEquals("60飞鸟币", row(list, 0, R.id.tv_coin));
        assertEquals("30元", row(list, 1, R.id.tv_money));

        // Tapping the first package starts an Alipay order. With no test status set, the payment
        // fails and the balance stays 0, both on screen and on the server.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("支付宝支付失败4000"));
        assertEquals("0", coin.getText().toString());
        assertEquals("0", serverProfile("13900000001", "anchor1001").get("coin").getAsString());
    }

    @Test
    public void wechatPayNeedsWeChatThenGetsTheServersOrder() {
        logIn("13900000002", "anchor1002");
        UserRechargeActivity recharge = start(UserRechargeActivity.class,
                new Intent(AppContext.getInstance(), UserRechargeActivity.class).putExtra(UserRechargeActivity.EXTRA_USER_COIN_VALUE, "0"));
        RecyclerView list = recharge.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Counts full data changes on the adapter. Exactly one is expected when the WeChat payment
        // type is picked and the list shows its packages.
        int[] shown = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0]++;
            }
        });
        click(recharge.findViewById(R.id.weixin_pay));
        waitFor(() -> shown[0] == 1);
        assertEquals("300飞鸟币", row(list, 1, R.id.tv_coin));

        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money));
        // Without WeChat installed, paying only shows a dialog, and the screen stays open.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("没有安装微信"));
        assertFalse(recharge.isFinishing());

        // Registers a package with WeChat's package name in the shadow PackageManager, so the next
        // tap finds it installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(recharge.getPackageManager()).installPackage(weChat);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money));
        // This time the server's order is fetched, a pay request is handed to the SDK and the
        // screen finishes. The request's prepay id must start with wx.
        waitFor(recharge::isFinishing);
        PayReq req = WXAPIFactory.getTestLastReq();
        assertEquals("wx0000000000000000", req.appId);
        assertTrue(req.prepayId, req.prepayId.startsWith("wx"));
    }

    @Test
    public void alipayPaidForTheTestRunsTheSuccessPathOnBothBalances() {
        UserShennioabiActivity coins = openCoins("13900000003", "anchor1003");
        TextView balance = coins.findViewById(R.id.show_assets);
        String before = UserSharePreferences.getProFile(coins).getCoin();
        // Waits until the screen shows the stored balance, so that before matches what is
        // displayed.
        waitFor(() -> balance.getText().toString().equals(before));
        // Started through the screen's own static starter with the balance. next then picks up the
        // intent it started.
        UserRechargeActivity.startActivity(coins, before);
        UserRechargeActivity recharge = next(coins, UserRechargeActivity.class);
        RecyclerView list = recharge.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The layout pass makes the first row's holder exist for the click below.
        row(list, 0, R.id.tv_money);

        // With this test status, PayTask's result must lead the app to its success dialog.
        PayTask.setTestResultStatus("9000");
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains("支付宝支付成功"));
        // The first package adds 60 coins; for example, 120 becomes 180. Both the recharge screen
        // and the coin screen under it must show the new total.
        String after = String.valueOf(Integer.parseInt(before) + 60);
        assertEquals(after, ((TextView) recharge.findViewById(R.id.tv_coin)).getText().toString());
        assertEquals(after, balance.getText().toString());
    }
}
