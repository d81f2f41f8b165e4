/*
 * Walks the profile screen reached from Mine through each editable field and checks every change
 * on the screen, in the stored profile and in the server's own copy of the account. Each test logs
 * in through openProfile, which keeps the Mine controller in a field for the teardown and for the
 * nickname test's return to Mine. Screens started for a result are built with child and closed
 * with result, which hands the result back by hand. Pickers are read from the latest dialog's
 * window.
 */
package net.lanlemex.news.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ui.ImageGridActivity;

import net.lanlemex.news.R;
import net.lanlemex.news.ServerTest;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.ui.activity.DataEditActivity;
import net.lanlemex.news.ui.activity.SelectPhotoActivity;
import net.lanlemex.news.ui.activity.UserActivity;
import net.lanlemex.news.ui.activity.UserAutographActivity;
import net.lanlemex.news.ui.activity.UserNickAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static net.lanlemex.news.mine.MineTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {

    /**
     * Set by openProfile; it stays null in a test that fails before then, which closeMine allows
     * for.
     */
    private ActivityController<UserActivity> mine;

    @After
    public void closeMine() {
        if (mine != null) {
            mine.destroy();
        }
    }

    /** Logs in, waits for the stored profile and opens the profile screen from Mine. */
    private DataEditActivity openProfile(String phone, String password) {
        logIn(phone, password);
        // The stored profile is filled after the login reply, so Mine is opened only once that
        // profile holds a phone.
        waitFor(() -> !UserSharePreferences.getProFile(AppContext.getInstance()).getPhone().isEmpty());
        mine = Robolectric.buildActivity(UserActivity.class).setup();
        click(mine.get().findViewById(R.id.user_photo));
        // Tapping the avatar on Mine starts the profile screen, which is then built from the very
        // intent Mine started.
        return Robolectric.buildActivity(DataEditActivity.class, shadowOf(mine.get()).getNextStartedActivity()).setup().get();
    }

    /** Starts the screen an intent opens, after checking which one it is. */
    private static <T extends Activity> T child(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void result(Activity caller, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        // Robolectric does not deliver results between activities built separately, so this feeds
        // the finished screen's code and data into the caller's onActivityResult. The finishing
        // check fails the test if that screen never closed.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The account's profile as the server gives it on a login of its own. */
    public static JsonObject serverProfile(String phone, String password) throws IOException {
        // Posts a form-encoded login straight to the server, bypassing the app, and returns the
        // "d" object of the JSON reply. Assertions therefore compare against what the server
        // saved, not the app's stored copy. HttpURLConnection sends a POST once output is enabled.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/app/1/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("authtype=phone&authtoken=" + phone + "&authsecret=" + password).getBytes("UTF-8"));
        }
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject().getAsJsonObject("d");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Turns a wheel as a finger does, so the picker hears of it. */
    private static void turn(View dialogView, int id, int value) {
        // Calls NumberPicker's private setValueInternal with notify set to true, which fires the
        // wheel's value-change listener as a scroll does; the public setValue does not notify.
        ReflectionHelpers.callInstanceMethod(dialogView.findViewById(id), "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    private static View picker() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void profileShowsTheStoredProfile() {
        DataEditActivity edit = openProfile("13900000003", "anchor1003");
        assertEquals("美食家老王", text(edit, R.id.user_nick_tv));
        // The phone keeps its first three and last four digits with four stars between. Fields the
        // account never set show the placeholder text below.
        assertEquals("139****0003", text(edit, R.id.user_phone_tv));
        assertEquals("男", text(edit, R.id.user_gender_tv));
        assertEquals("吃遍大街小巷", text(edit, R.id.tv_user_autograph));
        assertEquals("待完善", text(edit, R.id.user_birthday_tv));
        assertEquals("待完善", text(edit, R.id.user_area_tv));
    }

    @Test
    public void avatarIsPickedUploadedWithProgressAndSaved() throws Exception {
        DataEditActivity edit = openProfile("13900000001", "anchor1001");
        // A 200 by 200 PNG written to the public pictures folder gives the image picker's grid a
        // picture to list; its path is checked later against what the profile screen loads.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File me = new File(pictures, "me.png");
        try (FileOutputStream out = new FileOutputStream(me)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(edit.findViewById(R.id.user_rll_photo));
        Intent select = shadowOf(edit).getNextStartedActivity();
        // The avatar flow runs through two screens started for results: the photo chooser, then
        // the picker's image grid opened from its album button.
        SelectPhotoActivity chooser = child(select, SelectPhotoActivity.class);
        click(chooser.findViewById(R.id.tv_select_photo_album));
        Intent gallery = shadowOf(chooser).getNextStartedActivity();
        ImageGridActivity grid = child(gallery, ImageGridActivity.class);
        ViewGroup content = (ViewGroup) grid.findViewById(android.R.id.content);
        // The list sits two levels under the grid's content view. Tapping position 0 picks the
        // first entry, which the model check below requires to be me.png.
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        // Results go back innermost first: the grid's pick reaches the chooser, which then
        // finishes and passes it on. In the other order the chooser would not yet be finishing.
        result(chooser, gallery, grid);
        result(edit, select, chooser);

        // The loading box hides when the upload ends, and by then the progress text must read
        // 100%.
        waitFor(() -> edit.findViewById(R.id.loading_box).getVisibility() == View.GONE);
        assertEquals("100%", text(edit, R.id.header_upload_pro));
        // the picked picture shows, read from its file
        Request shown = (Request) edit.findViewById(R.id.user_photo_iv).getTag();
        assertEquals(me.getPath(), ReflectionHelpers.getField(shown, "model"));
        // The picture loads asynchronously, so this waits for either outcome and then requires
        // success.
        waitFor(() -> shown.isComplete() || shown.isFailed());
        assertTrue(shown.isComplete());
        String avatar = UserSharePreferences.getProFile(edit).getAvatar();
        // The stored avatar is a server-relative path under uploadfile/, not a full URL, and must
        // equal the server's saved value.
        assertTrue(avatar, avatar.startsWith("uploadfile/") && avatar.endsWith(".png"));
        assertEquals(avatar, serverProfile("13900000001", "anchor1001").get("avatar").getAsString());
    }

    @Test
    public void nicknameIsSavedOnTheServerAndMineShowsIt() throws Exception {
        DataEditActivity edit = openProfile("13900000002", "anchor1002");
        click(edit.findViewById(R.id.user_rll_nick));
        Intent request = shadowOf(edit).getNextStartedActivity();
        UserNickAct nick = child(request, UserNickAct.class);
        assertEquals("阿杰", ((EditText) nick.findViewById(R.id.et_nick)).getText().toString());
        ((EditText) nick.findViewById(R.id.et_nick)).setText(" ");
        click(nick.findViewById(R.id.sub_toolbar_right));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) nick.findViewById(R.id.et_nick)).setText("杰哥");
        click(nick.findViewById(R.id.sub_toolbar_right));
        waitFor(nick::isFinishing);
        result(edit, request, nick);

        assertEquals("杰哥", text(edit, R.id.user_nick_tv));
        // The left toolbar button leaves the profile screen; Mine, kept alive in the field, must
        // already show the new nickname.
        click(edit.findViewById(R.id.sub_toolbar_left));
        assertEquals("杰哥", text(mine.get(), R.id.user_nickname));
        assertEquals("杰哥", serverProfile("13900000002", "anchor1002").get("nick").getAsString());
    }

    @Test
    public void introIsSavedOnTheServerAndShown() throws Exception {
        DataEditActivity edit = openProfile("13900000001", "anchor1001");
        click(edit.findViewById(R.id.rll_user_autograph));
        Intent request = shadowOf(edit).getNextStartedActivity();
        UserAutographActivity intro = child(request, UserAutographActivity.class);
        assertEquals("每晚八点唱歌", ((EditText) intro.findViewById(R.id.user_autograph)).getText().toString());
        ((EditText) intro.findViewById(R.id.user_autograph)).setText("周末也唱");
        click(intro.findViewById(R.id.submit));
        waitFor(intro::isFinishing);
        result(edit, request, intro);

        assertEquals("周末也唱", text(edit, R.id.tv_user_autograph));
        assertEquals("周末也唱", UserSharePreferences.getProFile(edit).getIntro());
        assertEquals("周末也唱", serverProfile("13900000001", "anchor1001").get("intro").getAsString());
    }

    @Test
    public void genderIsPickedAndSaved() throws Exception {
        DataEditActivity edit = openProfile("13900000002", "anchor1002");
        click(edit.findViewById(R.id.user_rll_gender));
        ((NumberPicker) picker().findViewById(R.id.options1)).setValue(1);
        picker().findViewById(R.id.rll_finish).performClick();

        // The label changes at once on finish, while the stored profile may change later, hence
        // the wait.
        assertEquals("女", text(edit, R.id.user_gender_tv));
        waitFor(() -> "女".equals(UserSharePreferences.getProFile(edit).getSex()));
        assertEquals("女", serverProfile("13900000002", "anchor1002").get("sex").getAsString());
    }

    @Test
    public void birthdayIsPickedAndSaved() throws Exception {
        DataEditActivity edit = openProfile("13900000001", "anchor1001");
        click(edit.findViewById(R.id.user_rll_birthday));
        // Wheels are turned with notification, as a finger would. Month 5 and day 17 come out
        // zero-padded, so the birthday reads 1990-05-17.
        turn(picker(), R.id.year, 1990);
        turn(picker(), R.id.month, 5);
        turn(picker(), R.id.day, 17);
        picker().findViewById(R.id.rll_finish).performClick();

        assertEquals("1990-05-17", text(edit, R.id.user_birthday_tv));
        waitFor(() -> "1990-05-17".equals(UserSharePreferences.getProFile(edit).getBirth()));
        assertEquals("1990-05-17", serverProfile("13900000001", "anchor1001").get("birth").getAsString());
    }

    @Test
    public void regionIsPickedFromTheProvinceListAndSaved() throws Exception {
        DataEditActivity edit = openProfile("13900000002", "anchor1002");
        // The region picker is opened only after the screen's isLoaded field turns true.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(edit, "isLoaded"));
        click(edit.findViewById(R.id.user_rll_area));
        // Position 25 in the provinces and 1 in that province's cities give the pair asserted
        // below, joined by a single space.
        turn(picker(), R.id.options1, 25);
        turn(picker(), R.id.options2, 1);
        picker().findViewById(R.id.rll_finish).performClick();

        assertEquals("西藏自治区 日喀则市", text(edit, R.id.user_area_tv));
        waitFor(() -> "西藏自治区 日喀则市".equals(UserSharePreferences.getProFile(edit).getAddr()));
        assertEquals("西藏自治区 日喀则市", serverProfile("13900000002", "anchor1002").get("addr").getAsString());
    }
}
