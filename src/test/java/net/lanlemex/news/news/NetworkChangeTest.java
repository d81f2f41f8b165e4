package net.lanlemex.news.news;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.fragment.SubInformationFragment;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest extends JobTest {

    /** Switches the device's network (null: none) and sends the broadcast Android sends then. */
    static void network(Integer type, boolean sticky) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type == null ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        if (sticky) {
            app.sendStickyBroadcast(change);
        } else {
            app.sendBroadcast(change);
        }
    }

    @Test
    public void offlineNewsListShowsTheNoNetworkViewAndWifiBringsTheListBack() {
        network(null, true);
        HomeActivity home = openHome();
        RecyclerView list = shown(home, SubInformationFragment.class).getView().findViewById(R.id.rv_sub_information);
        settle(() -> NewsTabTest.find(list, NoInternetDefaultView.class) != null);
        assertEquals("网络连接失败，请检查网络设置", texts(list).get(0));
        // its retry, still offline, keeps it
        NewsTabTest.find(list, NoInternetDefaultView.class).performClick();
        settle(() -> texts((android.view.View) list.getParent()).contains("没有网络"));
        assertNotNull(NewsTabTest.find(list, NoInternetDefaultView.class));

        network(ConnectivityManager.TYPE_WIFI, false);
        settle(() -> list.getAdapter().getItemCount() == 5);
        assertNull(NewsTabTest.find(list, NoInternetDefaultView.class));
        assertTrue(texts(list).contains("专题：城市新变化"));
    }

    private static RecyclerView openSubTab(HomeActivity home, String title) {
        SubInformationFragment before = shown(home, SubInformationFragment.class);
        withText(home.findViewById(R.id.magic_indicator_information), title).performClick();
        settle(() -> shown(home, SubInformationFragment.class) != before);
        return shown(home, SubInformationFragment.class).getView().findViewById(R.id.rv_sub_information);
    }

    @Test
    public void offlineEachSubTabShowsOnlyItsOwnCachedNews() {
        network(ConnectivityManager.TYPE_WIFI, true);
        HomeActivity home = openHome();
        RecyclerView headlines = shown(home, SubInformationFragment.class).getView().findViewById(R.id.rv_sub_information);
        settle(() -> headlines.getAdapter().getItemCount() == 5);
        RecyclerView society = openSubTab(home, "社会");
        settle(() -> society.getAdapter().getItemCount() == 1 && texts(society).contains("社区志愿者为老人送去温暖"));

        network(null, false);
        RecyclerView again = openSubTab(home, "头条");
        settle(() -> texts((android.view.View) again.getParent()).contains("没有网络"));
        assertTrue(texts(again).contains("专题：城市新变化"));
        assertFalse(texts(again).contains("社区志愿者为老人送去温暖"));
        RecyclerView sports = openSubTab(home, "体育");
        settle(() -> texts((android.view.View) sports.getParent()).contains("没有网络"));
        assertNotNull(NewsTabTest.find(sports, NoInternetDefaultView.class));
    }

    @Test
    public void videoArticleAsksWhenWifiTurnsToMobileDataAndWarnsWhenOffline() {
        network(ConnectivityManager.TYPE_WIFI, true);
        openHome();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoArticleWithoutSonicActivity.class)
                .putExtra("KEY_INFO_ARTICLE_URL", ArticleTest.VIDEO)
                .putExtra("KEY_INFO_ARTICLE_TYPE", InfoArticleWithoutSonicActivity.TYPE_VIDEO);
        InfoArticleWithoutSonicActivity screen = Robolectric.buildActivity(InfoArticleWithoutSonicActivity.class, intent).setup().get();

        network(ConnectivityManager.TYPE_MOBILE, false);
        settle(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("javascript:wifiNotice(0)", ArticleTest.script(screen));

        network(null, false);
        settle(() -> "网络连接失败，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
    }
}
