/*
 * Application subclass that starts the libraries and holds state the screens share. onCreate
 * stores this object and the context in static fields, reads the screen size and the play-reminder
 * setting, then starts Utils, OkGo and the camera library's video cache. Last, it registers a
 * Glide loader so every GlideUrl goes through ServerRedirect.apply before it is fetched. Any code
 * that reads the statics or getInstance() before onCreate has run sees null, zero or the field
 * defaults.
 */
package net.lanlemex.news.app;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.lzy.okgo.OkGo;
import com.mabeijianxi.smallvideorecord2.JianXiCamera;
import com.xingbobase.http.ServerRedirect;

import java.io.File;
import java.io.InputStream;

import net.lanlemex.news.bean.CategoryLoadBean;
import net.lanlemex.news.bean.NetworkBean;

/**
 * The application: holds the state the screens share and does the start-up the libraries need.
 */
public class AppContext extends Application {

    /**
     * Set only in onCreate, so getInstance() returns null until the application has been created.
     */
    private static AppContext instance;
    public static Context appContext;
    /**
     * Both sizes are read once, in onCreate, so a later rotation or window change does not update
     * them.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Whether to ask before playing on mobile data, and whether to ask only once
     * (SystemSettingActivity stores the choice under PLAY_TIME_REMIND: 1 is once).
     */
    public static boolean canRemind = true;
    /**
     * True only when the stored PLAY_TIME_REMIND int is 1; when the key is missing it reads as 0,
     * which gives false.
     */
    public static boolean isRemindOnce;

    /**
     * One instance of each is created with the application and shared by every screen through
     * getInstance().
     */
    public CategoryLoadBean categoryLoadBean = new CategoryLoadBean();
    public NetworkBean networkBean = new NetworkBean();
    /**
     * Starts false on every launch, because nothing here restores it.
     */
    public boolean isLogin;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From this line on, getInstance() and appContext both return this object.
        instance = this;
        appContext = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The default of 0 covers a first launch, before SystemSettingActivity has stored
        // anything.
        isRemindOnce = getSharedPreferences(AppConfig.PX_USER_SETTING_NOTIFYCATION_FLAG, Context.MODE_PRIVATE)
                .getInt(AppConfig.PLAY_TIME_REMIND, 0) == 1;

        Utils.init(this);
        OkGo.getInstance().init(this);
        // The path ends with a separator, so the library gets the directory "video" inside the app
        // cache dir.
        JianXiCamera.setVideoCachePath(new File(getCacheDir(), "video").getPath() + File.separator);
        // Images come from the servers' hosts too, so they follow the server setting.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
                return new ModelLoader<GlideUrl, InputStream>() {
                    @Override
                    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
                        // Only the URL string of the model is kept: it goes through
                        // ServerRedirect.apply, and HttpUrlFetcher loads whatever URL that
                        // returns.
                        return new HttpUrlFetcher(new GlideUrl(ServerRedirect.apply(model.toStringUrl())));
                    }
                };
            }

            @Override
            public void teardown() {
            }
        });
    }
}
