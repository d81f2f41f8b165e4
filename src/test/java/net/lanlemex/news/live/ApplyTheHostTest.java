/*
 * Drives the anchor application form under Robolectric against the ServerTest server. As fields
 * are filled in, submit shows one validation toast after another; drop-downs are worked through
 * popup windows and photos through chained result intents; at the end the stored application is
 * read back from the server's account. Every helper reads the static form field, so each test must
 * build the activity into it before calling any of them. Tapping, waiting and account access come
 * from LiveTabTest and GoLiveTest.
 */
package net.lanlemex.news.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.ui.activity.AnchorProtocolAct;
import net.lanlemex.news.ui.activity.ApplyTheHostActivity;
import net.lanlemex.news.ui.activity.SelectPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static net.lanlemex.news.live.GoLiveTest.account;
import static net.lanlemex.news.live.GoLiveTest.register;
import static net.lanlemex.news.live.LiveTabTest.await;
import static net.lanlemex.news.live.LiveTabTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyTheHostTest extends ServerTest {

    /**
     * The form under test, shared by the helpers below and reassigned by each test; with no test
     * having run it is null.
     */
    static ApplyTheHostActivity form;

    static void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    static String shown(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * The submit tap runs the main looper before the toast is read, so the assertion sees the
     * toast this tap raised. That only holds if validation posts the toast synchronously.
     */
    static void submitSays(String toast) {
        click(form.findViewById(R.id.tv_submit_apply));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Opens the drop-down under the arrow and picks row i. */
    static void pick(int arrow, int i) {
        click(form.findViewById(arrow));
        // The arrow is expected to open a popup window whose content view is itself the ListView,
        // otherwise this cast fails. The latest popup is taken application-wide, so it must be the
        // one this tap opened.
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The row view is built from the adapter and passed to performItemClick, so the form's
        // item listener fires just as for a real tap. Here i is used as both position and id.
        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
    }

    /** A photo slot: the menu, the album, a picture from it, then the upload. */
    static void photo(int slot, File picture) {
        click(form.findViewById(slot));
        // Taking the next started-for-result intent also consumes it, and its request code is
        // needed later to route the result back to the form.
        ShadowActivity.IntentForResult menuIntent = shadowOf(form).getNextStartedActivityForResult();
        SelectPhotoActivity menu = Robolectric.buildActivity(SelectPhotoActivity.class, menuIntent.intent).setup().get();
        click(menu.findViewById(R.id.tv_select_photo_album));
        ShadowActivity.IntentForResult album = shadowOf(menu).getNextStartedActivityForResult();
        ArrayList<ImageItem> items = new ArrayList<>();
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        items.add(item);
        // A fake picker result holding one ImageItem that points at the picture stands in for the
        // album screen. The menu has to finish on it, as the next line checks.
        shadowOf(menu).receiveResult(album.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertTrue(menu.isFinishing());
        // The menu's own result code and intent are forwarded to the form under the original
        // request, so the form sees exactly what the menu returned.
        shadowOf(form).receiveResult(menuIntent.intent, shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
        // An upload counts as done once the loading box is hidden and the progress header reads
        // 100%.
        await(() -> form.findViewById(R.id.loading_box).getVisibility() != android.view.View.VISIBLE);
        assertEquals("100%", shown(R.id.header_upload_pro));
    }

    @Test
    public void aUserFillsTheFormUploadsThePhotosAndApplies() throws Exception {
        register("13700000002", "secret02");
        logIn("13700000002", "secret02");
        form = Robolectric.buildActivity(ApplyTheHostActivity.class).setup().get();
        assertTrue(shown(R.id.tv_user_id).matches("\\d+"));

        // Validation runs in a fixed order: the real-name toast appears first while everything is
        // empty, and each later toast proves the earlier fields were accepted.
        submitSays("真实姓名不能为空");
        type(R.id.et_real_name, "张三");
        click(form.findViewById(R.id.rb_male));
        type(R.id.et_user_area, "深圳");
        // Fourteen digits draw the ID-length toast, while the eighteen-digit value that follows
        // passes.
        type(R.id.et_user_card, "44030119900101");
        submitSays("身份证号长度不对");
        type(R.id.et_user_card, "440301199001011234");
        type(R.id.et_user_phone, "13700000002");
        type(R.id.et_user_qq, "123456");
        type(R.id.et_user_bank_card, "6222000011112222");
        submitSays("开户银行不能为空");
        pick(R.id.img_down_bank_name, 5);
        assertEquals("招商银行", shown(R.id.tv_bank_name));
        // Picking province row 18 also resets the city label to that province's first city. The
        // city pick that follows then fills in both labels.
        pick(R.id.img_down_province, 18);
        assertEquals("广州市", shown(R.id.tv_city_zone));
        pick(R.id.img_down_city_zone, 2);
        assertEquals("广东省", shown(R.id.tv_province));
        assertEquals("深圳市", shown(R.id.tv_city_zone));
        type(R.id.et_user_open_bank_info, "深圳南山支行");
        type(R.id.et_user_open_name, "张三");
        submitSays("身份证照不能为空");

        // A 40×30 PNG written to the cache directory is reused for all three photo slots.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        photo(R.id.iv_idcard_img, picture);
        // After the ID photo the cover is the next required image. The third slot is uploaded
        // without a toast check before the final submit.
        submitSays("直播封面不能为空");
        photo(R.id.iv_live_image, picture);
        photo(R.id.iv_art_image, picture);
        click(form.findViewById(R.id.tv_submit_apply));
        await(form::isFinishing);
        assertEquals("申请提交成功", ShadowToast.getTextOfLatestToast());
        Object[] user = new Object[1];
        // The server's anchor state for the new account becomes pending after submission.
        assertEquals("pending", account("13700000002", "anchor", user).get(user[0]));
        java.util.Map<?, ?> application = (java.util.Map<?, ?>) account("13700000002", "application", user).get(user[0]);
        // The bank address is stored as the province and city labels joined by a single space.
        assertEquals("广东省 深圳市", application.get("bank_addr"));
        assertEquals("男", application.get("sex"));
        assertTrue(((String) application.get("idcard_img")).startsWith("uploadfile/"));
    }

    @Test
    public void theAgreementOpensFromTheForm() throws Exception {
        register("13700000003", "secret03");
        logIn("13700000003", "secret03");
        form = Robolectric.buildActivity(ApplyTheHostActivity.class).setup().get();
        // The regulation link starts the agreement screen with a plain intent. Building that
        // screen from the intent shows the agreement text that opens with the age requirement.
        click(form.findViewById(R.id.tv_regulation));
        Intent intent = shadowOf(form).getNextStartedActivity();
        Activity agreement = Robolectric.buildActivity(AnchorProtocolAct.class, intent).setup().get();
        assertTrue(((TextView) agreement.findViewById(R.id.tv_protocol)).getText().toString().contains("申请成为主播须年满十八周岁"));
    }
}
