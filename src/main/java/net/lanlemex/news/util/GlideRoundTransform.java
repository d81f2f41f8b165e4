/*
 * Produces a rounded-corner copy of an image in two steps. It first centre-crops the source to the
 * requested size with TransformationUtils, then paints that crop through a BitmapShader as a round
 * rectangle into a second pooled bitmap. The corner radius is fixed in px when the transform is
 * built, and the intermediate crop is released once it has been drawn.
 */
package net.lanlemex.news.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation that centre-crops an image to the target size and rounds its corners.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    /**
     * @param dp the corner radius in dp
     */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // The system resources supply the device density, so 8 dp at density 3.0 becomes a 24 px
        // radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = toTransform;
        // An unknown target size keeps the image's own size.
        if (outWidth > 0 && outHeight > 0) {
            source = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                    toTransform, outWidth, outHeight);
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Only an intermediate crop is released, to the pool or by recycle if the pool refuses it.
        // When no crop was made, or centerCrop hands back toTransform itself, source is the
        // caller's bitmap and is left alone.
        if (source != toTransform && !pool.put(source)) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // Adding the radius keeps Glide's cache entries for different radii apart, e.g.
        // net.lanlemex.news.util.GlideRoundTransform24.0 for a 24 px radius.
        return getClass().getName() + radius;
    }
}
