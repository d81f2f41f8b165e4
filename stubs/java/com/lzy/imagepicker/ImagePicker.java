/*
 * Replacement for lzy ImagePicker's ImagePicker, written for this app from its callers
 * (util/ImagePickerUtil and the release screens): the shared picker settings read by
 * ui.ImageGridActivity, and the result code and extra that activity answers with.
 */
package com.lzy.imagepicker;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    private boolean multiMode = true;
    /**
     * The crop settings are kept as the callers give them; the stand-in gallery (ImageGridActivity)
     * has no crop screen and returns the picked files as they are.
     */
    private boolean crop = true;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;
    private boolean showCamera = true;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    /**
     * The stand-in gallery never shows a camera entry, so this is kept only as the callers set it.
     */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }
}
