/*
 * Builds a release form for either a project or a capital post and packs the entries into a
 * DoubleCenterReleaseBean. The fragment type read from the arguments picks both the six item
 * labels and the category id, and getReleaseBean validates the fields before copying them, plus
 * any chosen image paths, into the bean. Adding an image runs a chain: the storage permission
 * check comes first, then the camera permission check, then a bottom dialog offering camera or
 * gallery. Without camera permission the dialog still opens, but the camera choice only shows a
 * toast. imageType and images carry the dialog choice and the current selection over to
 * onActivityResult, which hands the picked items back to the detail view.
 */
package net.lanlemex.news.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import butterknife.BindView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.DoubleCenterReleaseBean;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.base.BaseFragment;
import net.lanlemex.news.ui.widget.DoubleCenterReleaseItemView;
import net.lanlemex.news.ui.widget.DoubleReleaseInputDetailView;
import net.lanlemex.news.util.DialogUtil;
import net.lanlemex.news.util.ImagePickerUtil;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DoubleCenterSubReleaseFragment extends BaseFragment {


    @BindView(R.id.dc_release_item_name)
    DoubleCenterReleaseItemView dcReleaseItemName;
    @BindView(R.id.dc_release_item_money)
    DoubleCenterReleaseItemView dcReleaseItemMoney;
    @BindView(R.id.dc_release_item_industry)
    DoubleCenterReleaseItemView dcReleaseItemIndustry;
    @BindView(R.id.dc_release_item_local)
    DoubleCenterReleaseItemView dcReleaseItemLocal;
    @BindView(R.id.dc_release_item_people)
    DoubleCenterReleaseItemView dcReleaseItemPeople;
    @BindView(R.id.dc_release_item_contact)
    DoubleCenterReleaseItemView dcReleaseItemContact;
    @BindView(R.id.dc_release_item_input_detail)
    DoubleReleaseInputDetailView dcReleaseItemInputDetail;
    /**
     * Category ids sent with a release: CATID_PRO for TYPE_PROJECT, and CATID_CAP for every other
     * fragment type.
     */
    private final String CATID_PRO = "28";
    private final String CATID_CAP = "29";
    /**
     * Set once in initView from the arguments, then compared with
     * DoubleCenterFragment.TYPE_PROJECT and TYPE_CAPITAL.
     */
    private int fragmentType;
    /**
     * Used for both the camera and the gallery launches; onActivityResult handles results that
     * come back with this code.
     */
    private static final int IMAGE_PICKER = 101;
    private int REQUEST_CODE_CHOOSE = 100;
    /**
     * Shared selection: showImagePicker copies the detail view's current items into it before the
     * gallery launch, and onActivityResult replaces it with the returned items.
     */
    ArrayList<ImageItem> images;
    /**
     * Label resources in form order, with index 0 to 5 going to name, money, industry, location,
     * people and contact; only money, industry and location differ from capItemName.
     */
    private int[] proItemName = {R.string.double_center_release_item_name
            , R.string.double_center_release_item_pro_money
            , R.string.double_center_release_item_pro_industry
            , R.string.double_center_release_item_pro_local
            , R.string.double_center_release_item_people
            , R.string.double_center_release_item_contact};
    private int[] capItemName = {R.string.double_center_release_item_name
            , R.string.double_center_release_item_cap_money
            , R.string.double_center_release_item_cap_industry
            , R.string.double_center_release_item_cap_local
            , R.string.double_center_release_item_people
            , R.string.double_center_release_item_contact};
    private final int TYPE_GALLERY = 0;
    private final int TYPE_CAMERA = 1;
    /**
     * Set by the dialog click just before a picker opens, and read in onActivityResult to choose
     * the flag given to setSelectedImages; it starts as TYPE_GALLERY.
     */
    private int imageType = 0;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_sub_release_double_center;
    }

    @Override
    public void initView() {
        // Must run before initItemView, which switches on fragmentType; a missing key makes getInt
        // return 0.
        fragmentType = getArguments().getInt("KEY_DOUBLE_SUB_FRAGMENT_TYPE");
        initItemView();
    }

    @Override
    public void initData() {
    }

    /**
     * Returns null after a toast when a required field is empty. Otherwise it returns a new bean
     * whose catid is CATID_PRO for TYPE_PROJECT and CATID_CAP for anything else, and whose thumb3
     * holds image paths in selection order; thumb3 is left unset when no image is selected.
     */
    public DoubleCenterReleaseBean getReleaseBean() {
        boolean isRight = checkText();
        DoubleCenterReleaseBean bean = null;
        if (isRight) {
            bean = new DoubleCenterReleaseBean();
            bean.setCatid(fragmentType == DoubleCenterFragment.TYPE_PROJECT ? CATID_PRO : CATID_CAP);
            bean.setTitle(dcReleaseItemName.getText());
            bean.setMoney(dcReleaseItemMoney.getText());
            bean.setIndustry(dcReleaseItemIndustry.getText());
            bean.setArea(dcReleaseItemLocal.getText());
            bean.setPhone(dcReleaseItemContact.getText());
            bean.setUsername(dcReleaseItemPeople.getText());
            bean.setContent(dcReleaseItemInputDetail.getText());
            ArrayList<ImageItem> selectImages = dcReleaseItemInputDetail.getSelectedImageItems();
            if (selectImages != null && selectImages.size() > 0) {
                List<String> thumb3 = new ArrayList<>();
                for (int i = 0; i < selectImages.size(); i++) {
                    thumb3.add(selectImages.get(i).path);
                    KLog.d("thumb" + i + ": " + selectImages.get(i).path);
                }
                bean.setThumb3(thumb3);
            }
        }
        return bean;
    }

    /**
     * Requires name, money, industry, location, contact and detail text; one toast is shown
     * however many of these are empty, and the result is then false.
     */
    private boolean checkText() {
        boolean isHave = true;
        if (TextUtils.isEmpty(dcReleaseItemName.getText()) || TextUtils.isEmpty(dcReleaseItemMoney.getText())
                || TextUtils.isEmpty(dcReleaseItemIndustry.getText()) || TextUtils.isEmpty(dcReleaseItemLocal.getText())
                || TextUtils.isEmpty(dcReleaseItemContact.getText()) || TextUtils.isEmpty(dcReleaseItemInputDetail.getText())) {
            Toast.makeText(mContext, R.string.double_center_release_text_have_null, Toast.LENGTH_SHORT).show();
            isHave = false;
        }
        return isHave;
    }

    public void initItemView() {
        dcReleaseItemInputDetail.clearFocus();
        dcReleaseItemName.clearFocus();
        dcReleaseItemMoney.clearFocus();
        dcReleaseItemIndustry.clearFocus();
        dcReleaseItemLocal.clearFocus();
        dcReleaseItemPeople.clearFocus();
        dcReleaseItemContact.clearFocus();
        dcReleaseItemContact.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        int[] itemName = null;

        // A type matching neither case leaves itemName null, so no label setText calls are made.
        switch (fragmentType) {
            case DoubleCenterFragment.TYPE_PROJECT:
                itemName = proItemName;
                break;
            case DoubleCenterFragment.TYPE_CAPITAL:
                itemName = capItemName;
                break;
        }

        if (itemName != null) {
            dcReleaseItemName.setText(itemName[0]);
            dcReleaseItemMoney.setText(itemName[1]);
            dcReleaseItemIndustry.setText(itemName[2]);
            dcReleaseItemLocal.setText(itemName[3]);
            dcReleaseItemPeople.setText(itemName[4]);
            dcReleaseItemContact.setText(itemName[5]);
        }

        dcReleaseItemInputDetail.setOnAddImageClickListener(new DoubleReleaseInputDetailView.OnAddImageClickListener() {
            @Override
            public void onAddImageClick() {
                // Starts the permission chain: storage is checked first, and only showSDCard,
                // reached once storage is granted, goes on to the camera check.
                DoubleCenterSubReleaseFragmentPermissionsDispatcher.showSDCardWithPermissionCheck(DoubleCenterSubReleaseFragment.this);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only item results are handled; any other result code is dropped without a log line.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//选取图片返回
            if (data != null && requestCode == IMAGE_PICKER) {
                KLog.d("imagePicker");
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                KLog.d("images.size: " + images.size());
                // Gallery picks pass false and camera shots pass true, based on the imageType set
                // when the dialog choice was made.
                if (imageType == TYPE_GALLERY) {
                    dcReleaseItemInputDetail.setSelectedImages(images, false);
                } else {
                    dcReleaseItemInputDetail.setSelectedImages(images, true);
                }
            } else {
                KLog.d("not have data");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to the dispatcher, which matches the request code and calls
        // showCamera, showSDCard or one of the denial handlers.
        DoubleCenterSubReleaseFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    void showCamera() {
        KLog.d("showImagePicker");
        showImagePicker(true);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void onCameraDenied() {
        KLog.d("onCameraDenied");
        showImagePicker(false);
    }

    /**
     * Snapshots the current selection into images for the gallery launch. A camera click without
     * permission only shows a toast; with permission it starts capture under IMAGE_PICKER.
     */
    private void showImagePicker(final boolean showCamera) {
        images = dcReleaseItemInputDetail.getSelectedImageItems();
        DialogUtil.showBottomImageDialog(mContext, new DialogUtil.OnImageDialogClickListener() {
            @Override
            public void onCameraClick() {
                imageType = TYPE_CAMERA;
                if (!showCamera) {
                    Toast.makeText(mContext, R.string.no_camera_permission, Toast.LENGTH_SHORT).show();
                } else {
                    ImagePickerUtil.startForTakePhone(getActivity(), DoubleCenterSubReleaseFragment.this, true, IMAGE_PICKER);
                }
            }

            @Override
            public void onGalleryClick() {
                imageType = TYPE_GALLERY;
                // Turns off the camera entry on the shared ImagePicker instance before the
                // multi-select gallery opens.
                ImagePicker.getInstance().setShowCamera(false);
                ImagePickerUtil.startForMultiImage((BaseActivity) mContext, DoubleCenterSubReleaseFragment.this, IMAGE_PICKER, images);
            }
        });
    }

    /**
     * Handled the same as a plain denial: the dialog opens without camera access.
     */
    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void onCameraNeverAskAgain() {
        KLog.d("onCameraNeverAskAgain");
        showImagePicker(false);
    }

    /**
     * Reached only with storage granted, and then moves on to the camera check, so no dialog
     * appears until storage is allowed.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showSDCard() {
        KLog.d("showSDCard");
        DoubleCenterSubReleaseFragmentPermissionsDispatcher.showCameraWithPermissionCheck(this);
    }

    /**
     * A storage denial ends the chain with only a log line and no dialog.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onSDCardDenied() {
        KLog.d("onSDCardDenied");
    }

    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onSDCardNeverAskAgain() {
        KLog.d("onSDCardNeverAskAgain");
    }
}
