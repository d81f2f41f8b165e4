/*
 * Entry screen that always ends by opening HomeActivity and finishing. With no network it goes
 * there at once. Otherwise it starts the category load and a 3-second timeout. Whichever of the
 * load callbacks or the timeout runs first opens the home screen and removes or pre-empts the
 * other. The timeout path also cancels OkGo requests tagged with this activity and records the
 * category load as failed.
 */
package net.lanlemex.news.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.lzy.okgo.OkGo;
import com.xingbobase.api.OnRequestErrCallBack;

import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.CategoryLoadBean;
import net.lanlemex.news.present.CategoryPresent;

public class SplashActivity extends AppCompatActivity implements OnRequestErrCallBack {

    /**
     * Created only in initData, so it stays null on the offline path; onDestroy sets it to null
     * again.
     */
    private Handler handle;
    /**
     * Timeout path. Runs only if neither load callback removed it first; it sets the category load
     * state to STATE_LOAD_FAIL and opens HomeActivity.
     */
    private Runnable cancelOkGoRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops any category request still in flight, so no callback arrives after the screen
            // has moved on.
            OkGo.getInstance().cancelTag(SplashActivity.this);
            AppContext.getInstance().categoryLoadBean.setCategoryLoadState(CategoryLoadBean.STATE_LOAD_FAIL);
            HomeActivity.startActivity(SplashActivity.this);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 没有网络直接进入HomeActivity
        if (!NetworkUtils.isConnected()) {
            HomeActivity.startActivity(this);
            finish();
        } else {
            initData();
        }
    }

    private void initData() {
        handle = new Handler();
        // Starts the 3000 ms timeout before the request, so a request that never answers still
        // leads to the home screen.
        handle.postDelayed(cancelOkGoRunnable, 3000);
        CategoryPresent.loadNewSubInfoCategory(this, new CategoryPresent.OnLoadListener() {
            @Override
            public void onSuccess(String data, boolean isChange) {
                // A reply after the timeout, or after the user left, opens nothing.
                if (isFinishing())
                    return;
                if (handle != null)
                    handle.removeCallbacks(cancelOkGoRunnable);
                HomeActivity.startActivity(SplashActivity.this);
                finish();
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (isFinishing())
                    return;
                if (handle != null)
                    handle.removeCallbacks(cancelOkGoRunnable);
                HomeActivity.startActivity(SplashActivity.this);
                finish();
            }
        });

    }

    /**
     * Login and cost errors from the request layer are ignored here, because either load callback
     * already moves on to the home screen.
     */
    @Override
    public void loginErr(int errCode, String msg) {

    }

    @Override
    public void costErr(int errCode, String msg) {

    }

    @Override
    protected void onDestroy() {
        // A screen left before the timeout opens nothing later.
        if (handle != null)
            handle.removeCallbacks(cancelOkGoRunnable);
        // Dropping the handler also makes the callbacks' null checks skip removal after
        // destruction.
        handle = null;
        super.onDestroy();
    }
}
