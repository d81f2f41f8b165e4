/*
 * Glide calls transform with the decoded bitmap. The code shrinks it, copies it into a mutable
 * ARGB_8888 bitmap where needed, runs six box blur passes that swap between two int arrays, and
 * writes the result back. boxBlur keeps a running sum per channel over a sliding window, so each
 * pixel costs the same whatever the radius. getId feeds Glide's cache key, so instances with the
 * same radius share cached results.
 */
package net.lanlemex.news.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that blurs an image. For speed the image is first scaled down by
 * SCALE, then blurred with three passes of a box blur in each direction, which approaches a
 * Gaussian blur; the result keeps the reduced size and is scaled up by the view.
 */
public class FastBlur extends BitmapTransformation {

    /**
     * Shrink factor; both the image size and the radius are divided by it.
     */
    private static final int SCALE = 8;
    private final float radius;

    /**
     * @param radius the blur radius in px of the original image
     */
    public FastBlur(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Math.max keeps at least one pixel: a 100x6 image becomes 12x1.
        int width = Math.max(1, toTransform.getWidth() / SCALE);
        int height = Math.max(1, toTransform.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
        // Only a 1x1 input keeps its size, in which case createScaledBitmap returns the input
        // itself; that bitmap is not written to, so a mutable copy is made instead.
        if (small == toTransform) {
            small = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        } else if (!small.isMutable() || small.getConfig() != Bitmap.Config.ARGB_8888) {
            Bitmap copy = small.copy(Bitmap.Config.ARGB_8888, true);
            small.recycle();
            small = copy;
        }
        // Radius scaled down to match, at least 1: a radius of 25 gives round(3.125) = 3, a window
        // of 7 pixels.
        int r = Math.max(1, Math.round(radius / SCALE));
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each round is one horizontal pass into buffer and one vertical pass back into pixels, so
        // after the loop pixels holds the finished image.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return small;
    }

    /**
     * One box blur pass along rows (horizontal) or columns, from src to dst. Each output pixel is
     * the mean of the 2r+1 pixels around it, with the edge pixels repeated past the border.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        // For a 4x3 image, the horizontal case walks 3 lines of 4 pixels with step 1, and the
        // vertical case walks 4 lines of 3 pixels with step 4.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * width : line;
            // The sums start with the window centred on index 0, so the first pixel is counted r +
            // 1 times through clamping.
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[start + clamp(i, length) * step];
                // The unsigned shift reads the alpha byte without sign extension.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates, so a channel never exceeds 255 and the packed value
                // stays valid.
                dst[start + i * step] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                // Slides the window one step: the pixel at i - r leaves and the one at i + r + 1
                // enters, with clamping repeating the edge pixels.
                int out = src[start + clamp(i - r, length) * step];
                int in = src[start + clamp(i + r + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    @Override
    public String getId() {
        // Including the radius gives each radius its own cache entry.
        return getClass().getName() + radius;
    }
}
