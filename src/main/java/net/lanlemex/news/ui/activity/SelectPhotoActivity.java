/*
 * A bottom menu that returns one photo path to its caller. initData reads the caller's extras, and
 * onClick starts the picker in camera or album mode under the matching request code.
 * onActivityResult then turns the picker's first item into this activity's result. The request
 * code decides the button value sent back, and the caller's imgType is echoed so the caller can
 * tell several pending requests apart.
 */
package net.lanlemex.news.ui.activity;

import android.content.Intent;
import android.view.View;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.util.ImagePickerUtil;

/**
 * Asks whether to take a photo or pick one from the album, picks it through the app's image picker
 * and returns RESULT_OK with the button used ("com.fiberhome.kcool.resultcode", non-zero), the
 * local file path ("com.fiberhome.kcool.resultfilepath") and the caller's "imgType" handed back as
 * "backImgType". Cancelling returns RESULT_CANCELED.
 */
public class SelectPhotoActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_IMG_TYPE = "imgType";
    /**
     * Set for an ID card photo, which is kept whole instead of being cropped square.
     */
    public static final String EXTRA_IMG_TYPE_IDCARD = "APPLY_IMG_TYPE_IDCARD";
    public static final String RESULT_CODE = "com.fiberhome.kcool.resultcode";
    public static final String RESULT_FILE_PATH = "com.fiberhome.kcool.resultfilepath";
    public static final String RESULT_IMG_TYPE = "backImgType";

    /**
     * Values of RESULT_CODE: the button the photo came from.
     */
    public static final int BUTTON_TAKE_PHOTO = 1;
    public static final int BUTTON_ALBUM = 2;

    /**
     * These happen to equal BUTTON_TAKE_PHOTO and BUTTON_ALBUM, but onActivityResult maps them
     * explicitly, so either pair can change on its own.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_ALBUM = 2;

    /**
     * Echoed back unchanged in RESULT_IMG_TYPE; it is 0 when the caller sent none.
     */
    private int imgType;
    /**
     * Handed straight to the picker launchers. It is false only when the caller set
     * EXTRA_IMG_TYPE_IDCARD to true.
     */
    private boolean canCrop;

    @Override
    public int setLayoutID() {
        return R.layout.activity_select_photo;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_select_photo_take).setOnClickListener(this);
        findViewById(R.id.tv_select_photo_album).setOnClickListener(this);
        findViewById(R.id.tv_select_photo_cancel).setOnClickListener(this);
        // A tap on the dimmed area above the menu cancels as well.
        findViewById(R.id.rll_select_photo_root).setOnClickListener(this);
    }

    @Override
    public void initData() {
        imgType = getIntent().getIntExtra(EXTRA_IMG_TYPE, 0);
        canCrop = !getIntent().getBooleanExtra(EXTRA_IMG_TYPE_IDCARD, false);
    }

    @Override
    public void onClick(View v) {
        // Ids that are not listed fall through and have no effect.
        switch (v.getId()) {
            case R.id.tv_select_photo_take:
                ImagePickerUtil.startForTakePhone(this, canCrop, REQUEST_TAKE_PHOTO);
                break;
            case R.id.tv_select_photo_album:
                ImagePickerUtil.startForVideoThumb(this, canCrop, REQUEST_ALBUM);
                break;
            case R.id.tv_select_photo_cancel:
            case R.id.rll_select_photo_root:
                // Cancelling finishes without an Intent, so the caller receives null data.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a photo leaves the menu open for another choice.
        if (resultCode != ImagePicker.RESULT_CODE_ITEMS || data == null) {
            return;
        }
        // Results that carry any other request code are ignored here.
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_ALBUM) {
            return;
        }
        @SuppressWarnings("unchecked")
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        // Only the first image is used, even if the picker returns several.
        if (images == null || images.isEmpty()) {
            return;
        }
        Intent result = new Intent();
        // For example, requestCode 2 gives RESULT_CODE BUTTON_ALBUM (2). Any code that passes the
        // check above and is not REQUEST_TAKE_PHOTO counts as the album.
        result.putExtra(RESULT_CODE, requestCode == REQUEST_TAKE_PHOTO ? BUTTON_TAKE_PHOTO : BUTTON_ALBUM);
        result.putExtra(RESULT_FILE_PATH, images.get(0).path);
        result.putExtra(RESULT_IMG_TYPE, imgType);
        setResult(RESULT_OK, result);
        finish();
    }
}
