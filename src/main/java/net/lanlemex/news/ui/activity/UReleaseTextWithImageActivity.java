/*
 * Composes a post made of a title and text, optionally with images, and hands it to
 * UniversalReleasePresent for publishing. An intent extra sets the mode, and only when it is false
 * does the content view get an add-image listener. Adding images runs a permission chain through
 * the dispatcher: storage permission first, then camera, and the camera result decides whether the
 * bottom dialog's camera option can start a capture. Both picker launches use IMAGE_PICKER, and
 * onActivityResult passes the returned items to the content view, using imageType to tell which
 * option produced them.
 */
package net.lanlemex.news.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.URReleaseTextWithImageBean;
import net.lanlemex.news.present.UniversalReleasePresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.DoubleReleaseInputDetailView;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.DialogUtil;
import net.lanlemex.news.util.ImagePickerUtil;
import net.lanlemex.news.util.ResUtil;
import net.lanlemex.news.util.SoftInputUtils;
import net.lanlemex.news.util.StringUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 *  通用发布 文字+图文
 */
@RuntimePermissions
public class UReleaseTextWithImageActivity extends BaseActivity {

    /**
     * Request code for both the camera and the gallery launches; onActivityResult accepts results
     * only for this code.
     */
    private final static int IMAGE_PICKER = 101;

    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.et_ur_title)
    EditText etUrTitle;

    @BindView(R.id.ru_input_content)
    DoubleReleaseInputDetailView ruInputContent;

    /**
     * True for a text-only post; it is set from the intent extra before the content view is
     * configured.
     */
    private boolean isWord = true;

    /**
     * Current image selection: read from the content view before the dialog opens, passed to the
     * gallery picker as the preselected set, then replaced by the picker's result.
     */
    ArrayList<ImageItem> images;

    private final int TYPE_GALLERY = 0; // 显示相册
    private final int TYPE_CAMERA = 1;  // 拍照

    /**
     * Which dialog option started the last picker launch; onActivityResult reads it to choose the
     * flag passed to setSelectedImages.
     */
    private int imageType = TYPE_GALLERY;

    @Override
    public int setLayoutID() {
        return R.layout.activity_urelease_text_with_image;
    }

    @Override
    public void initView() {
        // Order matters: isWord must be read from the intent before initInputContentView uses it.
        getIntentData();
        initStatusbar();
        initToolbar();
        initInputContentView();
        initEditText();
    }

    /**
     * 设置EditText  字体限定和 表情屏蔽
     */
    private void initEditText() {
        StringUtil.setEditTextCharFilter(etUrTitle);
    }

    /**
     * 初始化 发布的输入内容视图
     */
    private void initInputContentView() {
        // In text-only mode no listener is installed here, so tapping add-image starts nothing.
        if (!isWord) {
            ruInputContent.setOnAddImageClickListener(new DoubleReleaseInputDetailView.OnAddImageClickListener() {
                @Override
                public void onAddImageClick() {
                    // Starts the permission chain; the picker dialog opens only if storage
                    // permission is granted.
                    UReleaseTextWithImageActivityPermissionsDispatcher.showSDCardWithPermissionCheck(UReleaseTextWithImageActivity.this);
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    private void initStatusbar() {
        // keyboardEnable lets the bar library resize the layout when the soft keyboard opens; it
        // takes effect at init().
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
    }

    private void initToolbar() {
        MultToolBar.OnEdgeClickListener onEdgeClickListener = new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                KLog.d("left_click");
                // Hides the soft keyboard before the screen closes.
                SoftInputUtils.KeyBoardCancle(mContext);
                UReleaseTextWithImageActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                KLog.d("right_click");
                // The title is trimmed, so one made only of spaces counts as empty; it is checked
                // first, so a post missing both title and content shows only the title toast.
                if (TextUtils.isEmpty(etUrTitle.getText().toString().trim())){
                    Toast.makeText(mContext, R.string.universal_release_video_toast_title_null, Toast.LENGTH_LONG).show();

                } else if (ruInputContent.isContentEmpty()){
                    Toast.makeText(mContext, R.string.universal_release_word_toast_null, Toast.LENGTH_LONG).show();
                } else {
                    // 获取图文 数据
                    URReleaseTextWithImageBean bean = getReleaseBean();
                    if (bean != null){

                        // 发布
                        UniversalReleasePresent.releaseWordWithUpFile(mContext, bean);
                    }
                }
            }
        };
        multToolbar.setMidTextView(false, 0,0);

        multToolbar.setEdgeView(
                MultToolBar.POS_LEFT,
                SubToolbarView.TYPE_TEXT,
                R.string.universal_release_toolbar_left,
                ResUtil.getColor(this, R.color.normal_text_505050));
        multToolbar.setEdgeView(
                MultToolBar.POS_RIGHT,
                SubToolbarView.TYPE_TEXT,
                R.string.universal_release_toolbar_right,
                ResUtil.getColor(this, R.color.normal_text_505050));

        multToolbar.setBackgroundColor(ResUtil.getColor(this, R.color.white));
        multToolbar.setOnEdgeClickListener(onEdgeClickListener);
    }


    /**
     * 获取 图文信息
     * @return
     */
    private URReleaseTextWithImageBean getReleaseBean(){
        URReleaseTextWithImageBean bean = new URReleaseTextWithImageBean();

        // 标题
        bean.setTitle(etUrTitle.getText().toString().trim());

        // 内容
        bean.setContent(ruInputContent.getText());

        // 图片
        ArrayList<ImageItem> imageItems = ruInputContent.getSelectedImageItems();
        // With no selection the image list is not set on the bean at all; otherwise each item's
        // local path is copied in order, so two picked files give a two-element list of their
        // paths.
        if (imageItems == null || imageItems.size() == 0){
        } else {

            List<String> list = new ArrayList<>();
            for (ImageItem imageItem : imageItems) {
                list.add(imageItem.path);
            }
            bean.setImageUrl(list);
        }

        return bean;
    }

    //显示SD卡
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
    void showSDCard() {
        KLog.d("showSDCard");
        // Storage is granted at this point; the camera check that follows only decides whether the
        // dialog's camera option will work.
        UReleaseTextWithImageActivityPermissionsDispatcher.showCameraWithPermissionCheck(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        UReleaseTextWithImageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }



    //显示相机
    @NeedsPermission({Manifest.permission.CAMERA})
    void showCamera() {
        KLog.d("showImagePicker");
        // Camera granted: the dialog's camera option starts a capture.
        showImagePicker(true);
    }

    //相机请求被拒绝
    @OnPermissionDenied({Manifest.permission.CAMERA})
    void onCameraDenied() {
        KLog.d("onCameraDenied");
        // Camera refused: the dialog still opens so the gallery stays usable, and the camera
        // option only shows a toast.
        showImagePicker(false);
    }

    //相机在底部弹出列表
    private void showImagePicker(final boolean showCamera) {

        // Snapshot of the current selection, used as the preselected set for the gallery picker.
        images = ruInputContent.getSelectedImageItems();

        DialogUtil.showBottomImageDialog(mContext, new DialogUtil.OnImageDialogClickListener() {

            @Override
            public void onCameraClick() {
                // Recorded even when camera permission is missing, though no picker result follows
                // in that case.
                imageType = TYPE_CAMERA;
                if (!showCamera) {
                    Toast.makeText(mContext, R.string.no_camera_permission, Toast.LENGTH_SHORT).show();
                } else {
                    ImagePickerUtil.startForTakePhone(UReleaseTextWithImageActivity.this, true, IMAGE_PICKER);
                }
            }

            @Override
            public void onGalleryClick() {
                imageType = TYPE_GALLERY;
                // Turns off the gallery picker's own camera entry, so capture is started only
                // through the dialog's camera option.
                ImagePicker.getInstance().setShowCamera(false);
                ImagePickerUtil.startForMultiImage((BaseActivity) mContext, IMAGE_PICKER, images);
            }
        });
    }

    //相机被禁止显示
    @OnNeverAskAgain({Manifest.permission.CAMERA})
    void onCameraNeverAskAgain() {
        KLog.d("onCameraNeverAskAgain");
        showImagePicker(false);
    }

    //SD卡被拒绝显示
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onSDCardDenied() {
        // Storage refused: only logged, and no dialog or picker is shown.
        KLog.d("onSDCardDenied");
    }

    //SD卡被禁止显示
    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE})
    void onSDCardNeverAskAgain() {
        KLog.d("onSDCardNeverAskAgain");
    }

    /**
     * 显示权限申请说明对话框
     *
     * @param messageResId
     * @param request
     */
    private void showRationaleDialog(@StringRes int messageResId, final PermissionRequest request) {
        // The dialog cannot be cancelled by back or an outside tap, so the pending request ends
        // with either proceed or cancel from one of the two buttons.
        new AlertDialog.Builder(this)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(@NonNull DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(messageResId)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相机
        //相机返回的
        if (ImagePicker.RESULT_CODE_ITEMS == resultCode) {
            // Reached only when the picker returned items; data must be present and the request
            // code must be IMAGE_PICKER, otherwise the selection is left as it was.
            if (data != null && requestCode == IMAGE_PICKER) {
                KLog.d("imagePicker");
                // The returned list replaces images as a whole; according to imageType, gallery
                // results get false and camera results get true in setSelectedImages.
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                if (imageType == TYPE_GALLERY)
                    ruInputContent.setSelectedImages(images, false);
                else {
                    ruInputContent.setSelectedImages(images, true);
                }

            } else {
                KLog.d("not have data");
            }
        }

    }


    /**
     * 获取传递的数据
     */
    public void getIntentData() {
        // A launch without the extra gets true and opens in text-only mode.
        isWord = getIntent().getBooleanExtra("KEY_UNIVERSAL_RELEASE_IS_WORD", true);
    }

    /**
     * 启动本组件
     * @param context
     * @param isWord
     */
    public static void startActivity(Context context, boolean isWord) {
        Intent intent = new Intent(context, UReleaseTextWithImageActivity.class);
        // This is the extra that getIntentData reads.
        intent.putExtra("KEY_UNIVERSAL_RELEASE_IS_WORD", isWord);
        context.startActivity(intent);
    }
}
