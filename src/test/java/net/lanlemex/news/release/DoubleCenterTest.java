/*
 * Covers Home's double center tab, tab 3. It checks the project and capital lists with their row
 * types, paging and opening an article. It also publishes a capital listing end to end: login
 * prompt, form check, two picked images, upload, and the listing showing once server.review
 * approves it. The publishing test undoes its approval at the end because the other test expects
 * the seed's two capital rows.
 */
package net.lanlemex.news.release;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ui.activity.DoubleCenterReleaseActivity;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.activity.InfoArticleWithoutSonicActivity;
import net.lanlemex.news.ui.activity.LoginActivity;
import net.lanlemex.news.ui.fragment.DoubleCenterSubFragment;
import net.lanlemex.news.ui.fragment.DoubleCenterSubReleaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static net.lanlemex.news.release.Screens.await;
import static net.lanlemex.news.release.Screens.click;
import static net.lanlemex.news.release.Screens.fetch;
import static net.lanlemex.news.release.Screens.footerText;
import static net.lanlemex.news.release.Screens.picked;
import static net.lanlemex.news.release.Screens.pull;
import static net.lanlemex.news.release.Screens.settle;
import static net.lanlemex.news.release.Screens.tap;
import static net.lanlemex.news.release.Screens.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The double center tab: project and capital listings, and publishing one. */
@RunWith(RobolectricTestRunner.class)
public class DoubleCenterTest extends ServerTest {

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Selecting tab 3 makes the fragments that list() searches for.
        home.mTabLayout.getTabAt(3).select();
        return home;
    }

    /** The list of the project (0) or capital (1) tab, once it has its rows. */
    private static RecyclerView list(FragmentActivity home, int type, int rows) {
        // The fragment used is the one whose KEY_DOUBLE_SUB_FRAGMENT_TYPE argument equals type. If
        // none matches, the loop falls through to an AssertionError.
        for (Fragment f : fragments(home.getSupportFragmentManager())) {
            if (f instanceof DoubleCenterSubFragment && f.getArguments().getInt("KEY_DOUBLE_SUB_FRAGMENT_TYPE") == type) {
                RecyclerView list = f.getView().findViewById(R.id.rv_sub_double_center);
                // The adapter can be absent before the first load, so the condition checks for it
                // before comparing the row count. settle then lets the rows bind.
                await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
                settle();
                return list;
            }
        }
        throw new AssertionError("no list of type " + type);
    }

    private static void assertRow(RecyclerView list, int position, int type, String title) {
        // Scrolling first makes the row bound, since findViewHolderForAdapterPosition returns null
        // for rows that are not laid out.
        list.scrollToPosition(position);
        settle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // The view type tells the row layouts apart. In the seed's data, project rows are types 1
        // and 2 and capital rows are 4 and 3.
        assertEquals(type, row.getItemViewType());
        assertEquals(title, ((TextView) row.itemView.findViewById(R.id.tv_sub_double_center_item_title)).getText().toString());
    }

    @Test
    public void projectAndCapitalListsLoadMoreAndOpenAListing() throws Exception {
        HomeActivity home = home();
        RecyclerView project = list(home, 0, 2);
        assertRow(project, 0, 1, "智能农业种植项目寻求合作");
        assertRow(project, 1, 2, "社区生鲜配送项目招募合伙人");
        SmartRefreshLayout layout = (SmartRefreshLayout) project.getParent();
        // A negative pull drags upward to ask for more. With only two projects in the seed, the
        // footer shows 没有更多 and the count stays at 2.
        pull(layout, -300);
        await(() -> "没有更多".equals(footerText(layout)));
        assertEquals(2, project.getAdapter().getItemCount());

        click(home.findViewById(R.id.magic_indicator_double_center), "资本");
        RecyclerView capital = list(home, 1, 2);
        assertRow(capital, 0, 4, "天使基金寻找科技类早期项目");
        assertRow(capital, 1, 3, "文旅产业投资基金开放申请");

        tap(capital.findViewHolderForAdapterPosition(1).itemView);
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(InfoArticleWithoutSonicActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://news.app.example/index.php?m=wap&c=index&a=show&id=304", article.getStringExtra("KEY_INFO_ARTICLE_URL"));
        // The article screen is built from that same intent, and the page fetched from the server
        // must contain the listing's title.
        Robolectric.buildActivity(InfoArticleWithoutSonicActivity.class, article).setup().get();
        assertTrue(fetch(article.getStringExtra("KEY_INFO_ARTICLE_URL")).contains("文旅产业投资基金开放申请"));
    }

    /**
     * Each form row is a container holding an EditText of the same id, so the row id picks which
     * field gets the text.
     */
    private static void type(View form, int row, String text) {
        ((EditText) form.findViewById(row).findViewById(R.id.et_sub_double_center_release_item)).setText(text);
    }

    @Test
    public void publishingAListingAsksForLoginThenUploadsItsImagesAndIsListedOnceApproved() throws Exception {
        HomeActivity home = home();
        click(home.findViewById(R.id.magic_indicator_double_center), "资本");
        RecyclerView list = list(home, 1, 2);
        View release = home.findViewById(R.id.tv_double_center_release);
        tap(release);
        // While logged out, the release button shows a dialog instead of the form, and its OK
        // button starts LoginActivity.
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        tap(login.findViewById(R.id.px_dialog_ok));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        logIn("13900000003", "anchor1003");
        tap(release);
        DoubleCenterReleaseActivity activity = Robolectric.buildActivity(DoubleCenterReleaseActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        click(activity.findViewById(R.id.magic_indicator_double_center_release), "资本");
        DoubleCenterSubReleaseFragment capital = null;
        // Fragments without arguments are skipped. The one with type 1 is the capital form, and
        // capital stays null if none matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("KEY_DOUBLE_SUB_FRAGMENT_TYPE") == 1) {
                capital = (DoubleCenterSubReleaseFragment) f;
            }
        }
        View form = capital.getView();
        type(form, R.id.dc_release_item_name, "新能源基金寻找储能项目");
        tap(activity.findViewById(R.id.sub_toolbar_right));
        // Only the name is filled in, so sending is refused with a toast.
        assertEquals("请把信息填写完整", ShadowToast.getTextOfLatestToast());

        type(form, R.id.dc_release_item_money, "300万");
        type(form, R.id.dc_release_item_industry, "能源");
        type(form, R.id.dc_release_item_local, "成都");
        type(form, R.id.dc_release_item_people, "陈经理");
        type(form, R.id.dc_release_item_contact, "13800000009");
        ((EditText) form.findViewById(R.id.et_sub_double_center_release_input)).setText("投向储能与充电设施。");
        // Granting both permissions first lets the add-image tap reach the picker, which the
        // dialog's tv_dc_dialog_pay_alipay option starts for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(form.findViewById(R.id.iv_sub_double_center_add_image));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dc_dialog_pay_alipay));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        File one = write("dc-1.jpg", "first picture"), two = write("dc-2.jpg", "second picture");
        // The picker's reply carries both files in order. The thumbnails fetched at the end must
        // match them byte for byte.
        shadowOf(activity).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS, picked(one, two));

        tap(activity.findViewById(R.id.sub_toolbar_right));
        await(activity::isFinishing);
        assertEquals("发布成功，等待审核", ShadowToast.getTextOfLatestToast());

        // Review value 99 approves the listing, so a downward pull brings it in as a third row at
        // the top.
        server.review("新能源基金寻找储能项目", "99");
        pull((SmartRefreshLayout) list.getParent(), 300);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertRow(list, 0, 1, "新能源基金寻找储能项目");
        // Asking for page 1 of catid 29 with one item per page returns only the newest listing,
        // whose two image URLs are read out in order.
        String reply = fetch("http://news.portal.example/index.php?m=api&c=content&a=getCateContentList&catid=29&page=1&pagesize=1");
        List<String> thumbs = Screens.urls(reply);
        assertEquals(2, thumbs.size());
        assertArrayEquals("first picture".getBytes("UTF-8"), Screens.bytes(thumbs.get(0)));
        assertArrayEquals("second picture".getBytes("UTF-8"), Screens.bytes(thumbs.get(1)));
        server.review("新能源基金寻找储能项目", "0"); // the other test reads the seed's lists
    }
}
