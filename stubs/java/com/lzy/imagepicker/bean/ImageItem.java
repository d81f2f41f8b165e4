/*
 * Replacement for lzy ImagePicker's ImageItem, written for this app from its callers: one picked
 * image, sent back in an Intent as a Serializable list; the app reads its local file path.
 */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * The library's ImageItem also holds name, size, width, height, mimeType and addTime.
 */
public class ImageItem implements Serializable {
    public String path;
}
