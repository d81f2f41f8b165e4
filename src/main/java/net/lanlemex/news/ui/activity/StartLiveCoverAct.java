/*
 * Drives the start-live form through three network steps that share posterLogo. initData loads the
 * current cover and title, uploadCover replaces posterLogo with the uploaded file's server path,
 * and startLive sends posterLogo together with the trimmed title. Each step opens the progress
 * view with showDoing and closes it with done on success and on failure. The two Rx subscriptions
 * are kept so onDestroy can dispose them, which stops their callbacks from reaching views after
 * the screen is gone.
 */
package net.lanlemex.news.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.socks.library.KLog;
import com.xingbobase.http.UploadFileResponseModel;
import com.xingbobase.http.XingBoUploadHandler;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.LiveCoverBean;
import net.lanlemex.news.present.LivePresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.ImagePickerUtil;
import net.lanlemex.news.util.SoftInputUtils;
import net.lanlemex.news.util.ToastUtils;

/**
 * Going live, opened once goPublish has let the user publish: shows the room's current cover and
 * title (createLiveInfo), lets the user pick and upload a new cover and edit the title, then asks
 * the server to open the live (updateLiveInfo). Pushing the stream to the returned address is not
 * part of this app; once the server accepts, the screen says so and closes.
 */
public class StartLiveCoverAct extends BaseActivity {
    private static final String TAG = "StartLiveCoverAct";
    /**
     * Request code for the cover picker; only results carrying this code are uploaded.
     */
    private static final int REQUEST_COVER = 101;
    /**
     * Covers are paths under the upload directory; the host is added only for display.
     */
    private static final String COVER_HOST = "http://live.newsapp.example/upload/";

    private MultToolBar multToolbar;
    private ImageView ivCover;
    private EditText etTitle;
    private TextView tvStartLive;

    /**
     * Server-side cover path, empty until the initial load or an upload supplies one. startLive
     * refuses to run while it is empty.
     */
    private String posterLogo;
    /**
     * Kept only so onDestroy can dispose it.
     */
    private Disposable coverDisposable;
    private Disposable publishDisposable;

    @Override
    public int setLayoutID() {
        return R.layout.activity_start_live_cover;
    }

    @Override
    public void initView() {
        multToolbar = (MultToolBar) findViewById(R.id.mult_toolbar);
        ivCover = (ImageView) findViewById(R.id.iv_live_cover);
        etTitle = (EditText) findViewById(R.id.et_live_title);
        tvStartLive = (TextView) findViewById(R.id.tv_start_live);

        // fitsSystemWindows keeps the toolbar below the status bar, and dark status icons stay
        // readable on the white bar.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();

        multToolbar.setMidTextView(true, R.string.start_live_title, ContextCompat.getColor(this, R.color.black));
        // Only the left edge gets a (back) icon, which is why onRightClick has nothing to do.
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    public void initData() {
        // The progress view stays until onNext or onError calls done; onComplete does not touch
        // it.
        showDoing(TAG, null);
        LivePresent.createLiveInfo().subscribe(new Observer<LiveCoverBean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                coverDisposable = d;
            }

            @Override
            public void onNext(@NonNull LiveCoverBean liveCoverBean) {
                done();
                posterLogo = liveCoverBean.getPosterLogo();
                // An empty cover leaves ivCover as it was, but the title is still filled in.
                if (!TextUtils.isEmpty(posterLogo)) {
                    GlideUtil.setPosterLogo(mContext, COVER_HOST + posterLogo, ivCover);
                }
                etTitle.setText(liveCoverBean.getLiveMood());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                KLog.e(TAG + e);
                done();
                // After a failed load posterLogo stays empty, so starting live is blocked until a
                // cover is uploaded.
                ToastUtils.show("获取数据异常");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void initViewListener() {
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true lets the picker crop the cover.
                ImagePickerUtil.startForVideoThumb(StartLiveCoverAct.this, true, REQUEST_COVER);
            }
        });
        tvStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLive();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result for any other request, leaves the current cover
        // untouched.
        if (requestCode == REQUEST_COVER && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                // Only the first selected image is uploaded.
                uploadCover(images.get(0).path);
            }
        }
    }

    /**
     * The picked image replaces the cover only once it is uploaded.
     */
    private void uploadCover(final String path) {
        showDoing(TAG, null);
        CommonUtil.uploadFile(this, path, new XingBoUploadHandler<UploadFileResponseModel>(UploadFileResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                done();
                // On failure, both posterLogo and the shown cover keep their previous values.
                ToastUtils.show("封面上传失败");
            }

            @Override
            public void phpXiuSuccess(String response) {
                done();
                // posterLogo takes the server's path, while the preview is drawn from the local
                // file, so no download is needed to show the new cover.
                posterLogo = model.getUrl();
                GlideUtil.setPosterLogo(mContext, new File(path), ivCover);
            }

            @Override
            public void phpXiuProgress(long bytesWritten, long totalSize) {
            }
        });
    }

    private void startLive() {
        // The cover is checked before the title, so when both are missing only the cover prompt
        // shows.
        final String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(posterLogo)) {
            ToastUtils.show("请设置直播封面");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请输入直播标题");
            return;
        }
        // The keyboard is hidden before the progress view appears over the form.
        SoftInputUtils.KeyBoardCancle(mContext);
        showDoing(TAG, null);
        // No location is taken by this app, so none is sent.
        LivePresent.updateLiveInfo(posterLogo, title, "").subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                publishDisposable = d;
            }

            @Override
            public void onNext(@NonNull String upUrl) {
                done();
                // An empty push address counts as failure and leaves the screen open for another
                // try; a non-empty address is only logged before the screen closes.
                if (TextUtils.isEmpty(upUrl)) {
                    alert("开播失败");
                } else {
                    KLog.e(TAG + "upUrl=" + upUrl);
                    ToastUtils.show("开播成功");
                    finish();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A reply that is not a success also ends here (the presenter turns it into an
                // error).
                KLog.e(TAG + e);
                done();
                alert("开播失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A disposable is null if its request never started, for example when the start button was
        // never tapped.
        if (coverDisposable != null) {
            coverDisposable.dispose();
        }
        if (publishDisposable != null) {
            publishDisposable.dispose();
        }
        super.onDestroy();
    }
}
