/*
 * Tests how Home's news lists, the video tab and a video article react when the device's
 * connection changes. network sets the active network and sends the connectivity broadcast. A
 * sticky broadcast is used before any screen opens, so a receiver registered later still gets it,
 * and a plain one afterwards. Assertions poll with settle, so the app's reaction to the broadcast
 * can run on the main looper.
 */
package net.lanlemex.news.news;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.fragment.SubInformationFragment;
import net.lanlemex.news.ui.fragment.VODFragment;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest extends JobTest {

    /** Switches the device's network (null: none) and sends the broadcast Android sends then. */
    static void network(Integer type, boolean sticky) {
        Application app = RuntimeEnvironment.getApplication();
        // null clears the active network to model offline; otherwise the network is a connected
        // one of the given type, such as TYPE_WIFI or TYPE_MOBILE.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (sticky) {
            app.sendStickyBroadcast(change);
        } else {
            app.sendBroadcast(change);
        }
    }

    private static RecyclerView openSubTab(HomeActivity home, String title) {
        // The fragment shown before the tap is kept, so the wait ends only when a different
        // sub-tab fragment is shown.
        SubInformationFragment before = shown(home, SubInformationFragment.class);
        find(home.findViewById(R.id.magic_indicator_information), TextView.class, title).performClick();
        settle(() -> shown(home, SubInformationFragment.class) != before);
        return shownList(home, SubInformationFragment.class);
    }

    private static boolean noNetwork(RecyclerView list) {
        // The no-network view is looked for among the list's own rows.
        return find(list, NoInternetDefaultView.class, null) != null;
    }

    @Test
    public void offlineTheNewsShowTheNoNetworkViewOrTheirOwnCachedList() {
        network(null, true);
        HomeActivity home = openHome();
        RecyclerView headlines = shownList(home, SubInformationFragment.class);
        settle(() -> noNetwork(headlines));
        assertEquals("网络连接失败，请检查网络设置", texts(headlines).get(0));
        find(headlines, NoInternetDefaultView.class, null).performClick();   // its retry, still offline
        // The retry tap leaves the no-network row in place, and the refresh layout reports no
        // network.
        settle(() -> texts((View) headlines.getParent()).contains("没有网络") && noNetwork(headlines));

        network(ConnectivityManager.TYPE_WIFI, false);
        // Back on Wi-Fi the headlines load their 5 seeded rows in place of the no-network row.
        settle(() -> headlines.getAdapter().getItemCount() == 5 && !noNetwork(headlines));
        RecyclerView society = openSubTab(home, "社会");
        settle(() -> texts(society).contains("社区志愿者为老人送去温暖"));

        // offline again, each sub-tab shows its own cached news, or none
        network(null, false);
        RecyclerView again = openSubTab(home, "头条");
        settle(() -> texts((View) again.getParent()).contains("没有网络"));
        // Headlines keep the rows cached from the earlier load and none of the society tab's news;
        // 体育 was never loaded online, so it shows the no-network row.
        assertTrue(texts(again).contains("专题：城市新变化"));
        assertFalse(texts(again).contains("社区志愿者为老人送去温暖"));
        RecyclerView sports = openSubTab(home, "体育");
        settle(() -> texts((View) sports.getParent()).contains("没有网络"));
        assertTrue(noNetwork(sports));
    }

    @Test
    public void offlineVideoTabLoadsItsCategoriesWhenTheNetworkComesBack() {
        // The real server address is saved, to be restored when the network returns.
        String url = System.getProperty("news.server");
        System.setProperty("news.server", "http://127.0.0.1:1");   // nothing answers while offline
        network(null, true);
        HomeActivity home = openHome();
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(2).select();
        settle(() -> shown(home, VODFragment.class) != null);
        View noNet = shown(home, VODFragment.class).getView().findViewById(R.id.no_net_default_view);
        settle(() -> noNet.getVisibility() == View.VISIBLE);

        // The address is restored before the Wi-Fi broadcast, so any load that the broadcast
        // starts reaches the server.
        System.setProperty("news.server", url);
        network(ConnectivityManager.TYPE_WIFI, false);
        // Success is the three seeded video categories in the indicator, in order, with the
        // no-network view gone.
        settle(() -> texts(home.findViewById(R.id.magic_indicator_vod)).equals(Arrays.asList("热门", "搞笑", "科技")));
        assertEquals(View.GONE, noNet.getVisibility());
    }

    @Test
    public void videoArticleAsksWhenWifiTurnsToMobileDataAndWarnsWhenOffline() {
        network(ConnectivityManager.TYPE_WIFI, true);
        openHome();
        InfoArticleWithoutSonicActivity screen = article(InfoArticleWithoutSonicActivity.class, VIDEO,
                InfoArticleWithoutSonicActivity.TYPE_VIDEO).get();

        // Moving from Wi-Fi to mobile data while a video article is open raises the data-use
        // dialog, and the page is told wifiNotice(0) without any tap.
        network(ConnectivityManager.TYPE_MOBILE, false);
        settle(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("javascript:wifiNotice(0)", script(screen));

        // Losing the network altogether brings up the connection-failure toast.
        network(null, false);
        settle(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
    }
}
