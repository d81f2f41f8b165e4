/*
 * Edits and releases a short video: it reads the video path and a screenshot path from the
 * launching intent, shows the screenshot as the cover, and takes a title of up to 30 characters.
 * Keyboard callbacks move the title container by changing its bottom margin, between the keyboard
 * height and a resting margin measured on the first pre-draw. The toolbar's right action checks
 * the inputs and hands a URReleaseVideoBean to UniversalReleasePresent. The left action and Back
 * both ask for confirmation before finishing. A cover picked through the image picker (request
 * 101) replaces the screenshot as the cover.
 */
package net.lanlemex.news.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.socks.library.KLog;

import java.util.ArrayList;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.URReleaseVideoBean;
import net.lanlemex.news.present.UniversalReleasePresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.Scalelayout;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.ImagePickerUtil;
import net.lanlemex.news.util.KeyBoardHelper;
import net.lanlemex.news.util.ResUtil;
import net.lanlemex.news.util.SoftInputUtils;
import net.lanlemex.news.util.StringUtil;

public class SendSmallVideoActivity extends BaseActivity {
    @BindView(R.id.iv_ur_release_video_thumb)
    ImageView ivUrReleaseVideoThumb;
    @BindView(R.id.iv_ur_select_image)
    ImageView ivUrSelectImage;
    @BindView(R.id.et_ur_release_title)
    EditText etUrReleaseTitle;
    @BindView(R.id.ll_ur_et_container)
    LinearLayout llEditTextContainer;
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.ur_scale_layout)
    Scalelayout urScaleLayout;
    @BindView(R.id.rl_ur_small_video)
    RelativeLayout rlUrSmallVideo;

    private String videoUri;
    private String videoScreenshot;
    /**
     * Empty until a cover is picked or a release is attempted; the release click falls back to
     * videoScreenshot when it is empty.
     */
    private String selectImagePath;
    /**
     * Makes the pre-draw listener measure and apply the resting margin only once, although the
     * listener stays registered for every frame.
     */
    private boolean hasInit = false;
    /**
     * Resting bottom margin of the title container; restored whenever the keyboard closes.
     */
    private int originalBottomMargin;
    private KeyBoardHelper keyBoardHelper;
    private AlertDialog dialog;
    private KeyBoardHelper.OnKeyBoardStatusChangeListener onKeyBoardStatusChangeListener = new KeyBoardHelper.OnKeyBoardStatusChangeListener() {
        @Override
        public void OnKeyBoardPop(int keyBoardheight) {
            KLog.d("OnKeyBoardPop: " + keyBoardheight);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llEditTextContainer.getLayoutParams();
            // Lifts the container by exactly the keyboard height so the title field stays visible
            // above it.
            params.bottomMargin = keyBoardheight;
            llEditTextContainer.setLayoutParams(params);
        }

        @Override
        public void OnKeyBoardClose(int oldKeyBoardheight) {
            KLog.d("OnKeyBoardClose: " + oldKeyBoardheight);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llEditTextContainer.getLayoutParams();
            params.bottomMargin = originalBottomMargin;
            llEditTextContainer.setLayoutParams(params);
        }
    };


    /**
     * Missing extras leave videoUri or videoScreenshot null; the release checks below report these
     * cases through toasts.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        videoUri = intent.getStringExtra("video_uri");
        KLog.d(videoUri);
        videoScreenshot = intent.getStringExtra("video_screenshot");
        GlideUtil.load(this, videoScreenshot, ivUrReleaseVideoThumb);
    }

    @Override
    public int setLayoutID() {
        return R.layout.smallvideo_text_edit_activity;
    }

    @Override
    public void initView() {
        // initViewTree must run before the first frame is drawn so the resting margin is known
        // before any keyboard callback tries to restore it.
        initStatusbar();
        initToolbar();
        initEditText();
        initViewTree();
        initKeyBoardListener();
    }

    private void initEditText() {
        llEditTextContainer.setFocusable(true);
        llEditTextContainer.setFocusableInTouchMode(true);
        llEditTextContainer.clearFocus();
        etUrReleaseTitle.clearFocus();
        // Limits the title to 30 characters through the project's filter helper.
        StringUtil.setEditTextCharFilterWithLength(etUrReleaseTitle, 30);
    }

    private void initKeyBoardListener() {
        keyBoardHelper = new KeyBoardHelper(this);
        // onCreate is called before the listener is attached.
        keyBoardHelper.onCreate();
        keyBoardHelper.setOnKeyBoardStatusChangeListener(onKeyBoardStatusChangeListener);
    }

    private void initViewTree() {
        ViewTreeObserver viewTreeObserver = rlUrSmallVideo.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasInit) {
                    hasInit = true;
                    // Gives the container whatever height the parent has left after the scale
                    // layout and the container itself; e.g. 1000 - 600 - 150 = 250 pixels of
                    // bottom margin.
                    originalBottomMargin = rlUrSmallVideo.getHeight() - urScaleLayout.getHeight() - llEditTextContainer.getHeight();
                    KLog.d("scaleHeight: " + originalBottomMargin);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llEditTextContainer.getLayoutParams();
                    params.bottomMargin = originalBottomMargin;
                    llEditTextContainer.setLayoutParams(params);
                }
                // Returning true lets every frame draw; false would cancel the draw.
                return true;
            }
        });
    }

    private void initStatusbar() {
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
        // Lets the immersion bar adjust the layout when the keyboard shows.
        mImmersionBar.keyboardEnable(true);
    }

    private void initToolbar() {
        MultToolBar.OnEdgeClickListener onEdgeClickListener = new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                KLog.d("left_click");
                showExitDialog();
            }

            @Override
            public void onRightClick() {
                KLog.d("right_click");
                // A release is refused only when both the trimmed title and the picked cover are
                // empty; a picked cover with an empty title passes and releases with an empty
                // title.
                if (TextUtils.isEmpty(etUrReleaseTitle.getText().toString().trim()) && TextUtils.isEmpty(selectImagePath)) {
                    Toast.makeText(mContext, R.string.universal_release_video_toast_title_null, Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(selectImagePath)) {
                        // Falls back to the intent screenshot, so the check two steps below fails
                        // only when both paths are empty.
                        selectImagePath = videoScreenshot;
                    }
                    if (TextUtils.isEmpty(videoUri)) {
                        Toast.makeText(mContext, R.string.universal_release_video_toast_video_null, Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(selectImagePath)) {
                        Toast.makeText(mContext, R.string.universal_release_video_toast_video_thumb_null, Toast.LENGTH_SHORT).show();
                    } else {
                        // Uses the trimmed title, the video path from the intent, and the chosen
                        // cover path.
                        URReleaseVideoBean bean = new URReleaseVideoBean(etUrReleaseTitle.getText().toString().trim(),
                                videoUri, selectImagePath);
                        UniversalReleasePresent.releaseVideoWithUpFile(mContext, bean);
                    }
                }
            }
        };

        // Hides the middle title; only the two text edges are shown.
        multToolbar.setMidTextView(false, 0, 0);
        // left edge view as text
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_TEXT, R.string.universal_release_toolbar_left,
                ResUtil.getColor(this, R.color.normal_text_505050));
        // right edge view as text
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.universal_release_toolbar_right,
                ResUtil.getColor(this, R.color.normal_text_505050));
        multToolbar.setBackgroundColor(ResUtil.getColor(this, R.color.white));
        multToolbar.setOnEdgeClickListener(onEdgeClickListener);
    }

    @Override
    public void onBackPressed() {
        // Back no longer finishes directly; leaving always goes through the confirmation dialog.
        showExitDialog();
    }

    private void showExitDialog() {
        // Built once with show() and kept; later calls show the same instance again.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.hint)
                    .setMessage(R.string.record_camera_exit_dialog_message)
                    .setNegativeButton(R.string.record_camera_cancel_dialog_yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Hides the soft keyboard before finishing. setCancelable(false) means
                            // only the two buttons close the dialog, and the positive button has
                            // no listener, so it just dismisses.
                            SoftInputUtils.KeyBoardCancle(mContext);
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.record_camera_cancel_dialog_no, null)
                    .setCancelable(false)
                    .show();
        } else {
            dialog.show();
        }
    }

    @OnClick({R.id.iv_ur_release_video_thumb, R.id.iv_ur_select_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ur_release_video_thumb:
                // Passes the video path under the extra key "path" to the player screen.
                startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("path", videoUri));
                break;
            case R.id.iv_ur_select_image:
                // 101 is the request code that onActivityResult checks before reading the picked
                // items.
                ImagePickerUtil.startForVideoThumb((BaseActivity) mContext, true, 101);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code RESULT_CODE_ITEMS for request 101 is handled. The first picked item becomes the
        // cover and replaces the thumbnail.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 101) {
                KLog.d("imagePicker");
                // The picker returns its selection under "extra_result_items"; only index 0 is
                // used.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectImagePath = images.get(0).path;
                GlideUtil.load(mContext, selectImagePath, ivUrReleaseVideoThumb);
            } else {
                KLog.d("not have data");
            }
        }
    }
}
