/*
 * Sets up the shared ImagePicker singleton and then opens ImageGridActivity for a result: one
 * image with optional cropping, several images, or a camera capture. The settings live on the
 * singleton rather than in the Intent, so each method writes them just before it starts the
 * activity, and the last call wins. The result comes back to the onActivityResult of whatever
 * starts the activity, under the requestCode the caller passed in. The multi-image methods never
 * call setCrop, so they keep whatever crop flag an earlier call left.
 */
package net.lanlemex.news.util;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

import net.lanlemex.news.ui.base.BaseActivity;

/**
 * 描    述: 图片选择
 */

public class ImagePickerUtil {
    /**
     * A request code that callers can pass in as requestCode. None of the methods here read it
     * themselves.
     */
    public static final int CODE_IMAGE_PICKER = 101;

    /**
     * 单选图片，按需裁剪
     */
    public static void startForVideoThumb(BaseActivity context,boolean canCrop, int requestCode) {
        // ImagePicker is a singleton, so these settings affect the next ImageGridActivity that
        // opens, whoever opens it.
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The 800 focus size sets the crop frame, and the 1000 output values set the size of the
        // saved crop.
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setCrop(canCrop);
        // Single-selection mode, so the grid returns at most one image.
        imagePicker.setMultiMode(false);
        Intent intent = new Intent(context, ImageGridActivity.class);
        // The result goes to this activity's onActivityResult with the given requestCode.
        context.startActivityForResult(intent, requestCode);
    }

    public static void startForMultiImage(FragmentActivity context,int requestCode, ArrayList<ImageItem> images) {

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        // Crop is not set here, so it keeps the value from the last single-image call.
        imagePicker.setMultiMode(true);
        Intent intent = new Intent(context, ImageGridActivity.class);

        // Passes the earlier selection under "IMAGES". When images is null, the extra is left out
        // and the grid opens with nothing chosen.
        if(images != null) {
            intent.putExtra("IMAGES", images);
        }

        context.startActivityForResult(intent, requestCode);
    }


    public static void startForMultiImage(FragmentActivity context, Fragment fragment, int requestCode,ArrayList<ImageItem> images) {

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setMultiMode(true);
        Intent intent = new Intent(context, ImageGridActivity.class);

        if(images != null) {
            intent.putExtra("IMAGES", images);
        }

        // Starting from the fragment sends the result to the fragment's onActivityResult. The
        // activity is used only to build the Intent.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForTakePhone(FragmentActivity context,Fragment fragment,boolean canCrop, int requestCode) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setCrop(canCrop);
        imagePicker.setMultiMode(false);
        Intent intent = new Intent(context, ImageGridActivity.class);
        // "TAKE" set to true tells ImageGridActivity to go straight to the camera instead of
        // showing the grid first.
        intent.putExtra("TAKE", true);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startForTakePhone(FragmentActivity context,boolean canCrop, int requestCode) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        imagePicker.setMultiMode(false);
        // setCrop and setMultiMode can come in either order; all that matters is that both are set
        // before the activity starts.
        imagePicker.setCrop(canCrop);
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        context.startActivityForResult(intent, requestCode);
    }
}
