/*
 * Static helpers that pass an image source (a URL or path string, a File or a resource id) to
 * Glide and load it into an ImageView, sometimes with one transformation: rounded corners, a blur
 * or a circle crop. Each call builds a fresh request with Glide.with on the given Context, so the
 * load is tied to that context's lifecycle and stops with it. Some variants set an error drawable
 * that Glide shows when the load fails, and others leave that to Glide's defaults. The loading
 * methods share no state, so they can be called in any order and from any screen.
 */
package net.lanlemex.news.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;

import net.lanlemex.news.R;

/**
 * 圆角和高斯模糊处理
 * 其余正常加载图片处理
 */
public class GlideUtil {

    private static boolean isLoadFirstDrawable = false;

    private static Drawable normalDrawable;
    private static Drawable selectedDrawable;


    /**
     * Plain load with no transformation and no error drawable. The String overload lets Glide
     * treat the text as a URL or a local path.
     */
    public static void load(Context context, String url,  ImageView view) {
        Glide.with(context)
                .load(url)
                .into(view);
    }


    /**
     * Same request as the String overload, but Glide reads the bytes from the given File.
     */
    public static void load(Context context, File file, ImageView view) {

        Glide.with(context)
                .load(file)
                .into(view);


    }

    /**
     * The int is loaded as a resource id, not as a number.
     */
    public static void load(Context context, int file, ImageView view) {

        Glide.with(context)
                .load(file)
                .into(view);


    }

    /**
     * GlideRoundTransform rounds the corners using the given radius. If the load fails, the view
     * shows R.mipmap.apply_host_img instead.
     */
    public static void loadRound(Context context,String url, ImageView iv,int radius) {
        Glide.with(context)
                .load(url)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context,radius)})
                .error(R.mipmap.apply_host_img)
                .into(iv);
    }
    /**
     * Blurs a resource image with FastBlur, always using the fixed value 40.0F. No error drawable
     * is set.
     */
    public static void loadGaussianBlur(Context c,int url, ImageView view) {
        Glide.with(c)
                .load(url)
                .transform(new BitmapTransformation[]{new FastBlur(c, 40.0F)})
                .into(view);

    }

    /**
     * String version of the blur load, with the same FastBlur settings as the resource-id version.
     */
    public static void loadGaussianBlur(Context c,String url, ImageView view) {

        Glide.with(c)
                .load(url)
                .transform(new BitmapTransformation[]{new FastBlur(c, 40.0F)})
                .into(view);
    }

    /**
     * Does the same as load(Context, String, ImageView): no transformation and no error drawable.
     */
    public static void setPosterLogo(Context context, String url, ImageView view) {
        Glide.with(context)
                .load(url)
                .into(view);
    }

    public static void setPosterLogo(Context context, File file, ImageView view) {
        Glide.with(context)
                .load(file)
                .into(view);
    }

    /**
     * Crops the image to a circle with GlideCircleTransform, and falls back to
     * R.mipmap.avatar_placeholder when the load fails.
     */
    public static void loadPlaceholderUserHeadCircle(Context c,String url, ImageView view) {
        Glide.with(c)
                .load(url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(c)})
                .error(R.mipmap.avatar_placeholder)
                .into(view);
    }
    public static void loadPlaceholderUserHeadCircle(Context c,int url, ImageView view) {
        Glide.with(c)
                .load(url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(c)})
                .error(R.mipmap.avatar_placeholder)
                .into(view);
    }
    /**
     * Despite its name, this sets no placeholder or error drawable; it is a plain load.
     */
    public static void loadPlaceholderSystem(Context c,String url, ImageView view) {
        Glide.with(c)
                .load(url)
                .into(view);
    }

    public static void loadPlaceholderSystem(Context c,int url, ImageView view) {
        Glide.with(c)
                .load(url)
                .into(view);
    }

    /**
     * Builds the same request as loadPlaceholderUserHeadCircle: a circle crop with
     * avatar_placeholder on error.
     */
    public static void loadPlaceholderGuardHeadCircle(Context c,String url, ImageView view) {
        Glide.with(c)
                .load(url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(c)})
                .error(R.mipmap.avatar_placeholder)
                .into(view);
    }

    public static void loadPlaceholderGuardHeadCircle(Context c,int url, ImageView view) {
        Glide.with(c)
                .load(url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(c)})
                .error(R.mipmap.avatar_placeholder)
                .into(view);
    }

    /**
     * The String overload sets avatar_placeholder as its error drawable.
     */
    public static void loadCircle(Context c,String url, ImageView view) {
        Glide.with(c)
                .load(url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(c)})
                .error(R.mipmap.avatar_placeholder)
                .into(view);
    }
    /**
     * Unlike the String overload, the resource-id version sets no error drawable, so a failed load
     * shows nothing in its place.
     */
    public static void loadCircle(Context c,int url, ImageView view) {
        Glide.with(c)
                .load(url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(c)})
                .into(view);
    }
    /**
     * 使用缓存机制
     */
    public static void loadImageWithCache(Context c,String url, ImageView img) {
        // No cache options are set here, so Glide's default memory and disk caching apply, as they
        // do in the other loaders.
        Glide.with(c)
                .load(url)
                .into(img);
    }

    public static void loadDrawableSelected(Context context, String normalImgUrl, String selectedImgUrl ) {
    }

    private static synchronized void getSelector(Context context, boolean isNormal,
                                                 final Drawable drawable) {


        if (isNormal) {
            normalDrawable = drawable;
        } else {
            selectedDrawable = drawable;
        }

        if (isLoadFirstDrawable) {
            isLoadFirstDrawable = false;
        }
    }

}
