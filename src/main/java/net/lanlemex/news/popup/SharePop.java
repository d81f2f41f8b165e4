/*
 * Shows a bottom-anchored share sheet whose three platform rows and cancel label all go to
 * onClick, which dismisses the dialog, checks the network and calls share with the chosen
 * SHARE_MEDIA. setShareContent must be called before any row is tapped, because share reads
 * shareInfo for the link, title, description and logos without checking it for null. share builds
 * a UMWeb card and a ShareAction and reports the outcome through umShareListener, which only shows
 * toasts. A tapped row stays disabled until handler receives RESET_BTN three seconds later and
 * reset enables all three rows again.
 */
package net.lanlemex.news.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.socks.library.KLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.ShareInfo;
import net.lanlemex.news.ui.base.BaseAct;
import net.lanlemex.news.util.ScreenUtils;

public class SharePop implements View.OnClickListener {
    public static final int MEDIA_IMAGE = 1;
    public static final int MEDIA_MUSIC = 2;
    public static final int MEDIA_VIDEO = 3;
    private static final String TAG = "SharePop";
    /**
     * Fallback description for the web card on every platform, used when ShareInfo's desc is null
     * or empty.
     */
    private final String DEFAULT_DESC = "news.portal.example";
    /**
     * Supplied by the caller; share uses it only to ask whether the target platform's client is
     * installed.
     */
    private UMShareAPI umApi;
    final Dialog dialog;
    private ShareInfo shareInfo;
    private Activity activity;
    private LinearLayout shareWeixin;
    private LinearLayout shareFriends;
    private LinearLayout shareSina;
    private TextView tv_share_popup_cancel;
    /**
     * Set only on the SINA branch of share and replaced on each such call; it is the media
     * attached there in place of the web card.
     */
    UMImage image;
    /**
     * Message code posted 3000 ms after each platform tap; handler maps it to reset.
     */
    public static final int RESET_BTN = 0x111;

    /**
     * Builds the dialog once per instance: the ActionSheetDialogStyle theme and the inflated
     * share_popup layout, then a window 174 dp tall at full width, pinned to the bottom. The decor
     * view padding is cleared first so the content spans that full width.
     */
    public SharePop(Activity activity, UMShareAPI umApi) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
        this.umApi = umApi;
        View view = View.inflate(activity.getBaseContext(), R.layout.share_popup, null);

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        if (dialog != null && dialogWindow !=null){
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = dialogWindow.getAttributes();
            if (attr != null) {
                attr.height = (int) ScreenUtils.dpTopx(174, activity);
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attr.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(attr);
                }
        }

        // initView attaches the click listener to every row, so without it the sheet shows but
        // nothing responds.
        initView(view);
    }

    public void show() {
        dialog.show();
    }

    public ShareInfo getShareContent() {
        return shareInfo;
    }

    /**
     * Stores the content share will read; passing null throws here, because getHref is called
     * while logging.
     */
    public void setShareContent(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        KLog.e(shareInfo + "dfsdf==" + shareInfo.getHref());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_popup_cancel:
                dialog.dismiss();
                break;
            case R.id.ll_share_weixin:
                dialog.dismiss();
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(activity, R.string.public_default_no_internet, Toast.LENGTH_SHORT).show();
                    break;
                }
                shareWeixin.setEnabled(false);
                handler.sendEmptyMessageDelayed(RESET_BTN, 3000);
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share_friends:
                dialog.dismiss();
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(activity, R.string.public_default_no_internet, Toast.LENGTH_SHORT).show();
                    break;
                }
                shareFriends.setEnabled(false);
                handler.sendEmptyMessageDelayed(RESET_BTN, 3000);
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share_sina:
                dialog.dismiss();
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(activity, R.string.public_default_no_internet, Toast.LENGTH_SHORT).show();
                    break;
                }
                shareSina.setEnabled(false);
                handler.sendEmptyMessageDelayed(RESET_BTN, 3000);
                share(SHARE_MEDIA.SINA);
                break;

        }
    }

    /**
     * 微信、朋友圈、qq二次分享，新浪直接分享
     *
     * @param platform
     */
    public void share(SHARE_MEDIA platform) {

        //使用自有分享框的分享要判断是否安装了客户端
        if (!umApi.isInstall(activity, platform)) {
            // A missing client stops the share only for QQ and WEIXIN, and the alert requires
            // activity to be a BaseAct; WEIXIN_CIRCLE and SINA continue to ShareAction anyway.
            if (platform == SHARE_MEDIA.QQ) {
                ((BaseAct) activity).alert("QQ程序未安装");
                return;
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                ((BaseAct) activity).alert("微信程序未安装");
                return;
            }
        }

        // The card carries href, title and a description that falls back to DEFAULT_DESC when desc
        // is empty.
        UMWeb web = new UMWeb(shareInfo.getHref());
        web.setTitle(shareInfo.getTitle());
        if (TextUtils.isEmpty(shareInfo.getDesc())) {
            web.setDescription(DEFAULT_DESC);
        } else {
            web.setDescription(shareInfo.getDesc());
        }

        // withText gets the raw desc here; the SINA branch later replaces it with a longer text.
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(platform)//传入平台
                .setCallback(umShareListener)//设置回调监听
                        .withText(shareInfo.getDesc());

        if (platform != SHARE_MEDIA.SINA) {
            String logo = shareInfo.getLogo();
            if (!TextUtils.isEmpty(logo)) {
                if (logo.length() > 7) {
                    if (!logo.startsWith("http://") && !logo.startsWith("https://")) {
                        logo = "http://store.portal.example/" + logo;
                    }
                }
                web.setThumb(new UMImage(activity, logo));
            } else {
                web.setThumb(new UMImage(activity, R.mipmap.icon));
            }
            shareAction.withMedia(web);
        } else {
            // SINA shares an image in place of the card. image is built from the same prefixed
            // logo, or from the icon resource. web still gets a thumb but is never attached to
            // shareAction on this branch.
            String logo = shareInfo.getLogo();
            String site_logo = shareInfo.getSite_logo();
            if (!TextUtils.isEmpty(logo)) {
                if (logo.length() > 7) {
                    if (!logo.startsWith("http://") && !logo.startsWith("https://")) {
                        logo = "http://store.portal.example/" + logo;
                    }
                }
                // site_logo must be non-null whenever logo is non-empty, because its length is
                // read here.
                if (site_logo.length() > 7) {
                    if (!site_logo.substring(0, 7).equals("http://")) {
                        String siteLogoUrl = "http://store.portal.example/" + site_logo;
                    }
                }
                image = new UMImage(activity, logo);
                image.compressStyle = UMImage.CompressStyle.SCALE;
                image.compressStyle = UMImage.CompressStyle.QUALITY;

                web.setThumb(image);
            } else {
                image = new UMImage(activity, R.mipmap.icon);
                UMImage thumb = new UMImage(activity, R.mipmap.icon);
                image.setThumb(thumb);
                web.setThumb(new UMImage(activity, R.mipmap.icon));
            }
            // The SINA text is the description, or the title when the description is empty, with
            // href appended with no separator. For example, desc 'News' and href 'h' give 'Newsh'.
            String desc;
            if (TextUtils.isEmpty(shareInfo.getDesc())) {
                desc = shareInfo.getTitle() + shareInfo.getHref();
            } else {
                desc = shareInfo.getDesc() + shareInfo.getHref();
            }

            // Calling withText again makes desc replace the text set when shareAction was built.
            shareAction.withMedia(image).withText(desc);
        }
        shareAction.share();
    }

    /**
     * Shows one toast per outcome, naming SINA, QQ or WEIXIN; any other platform, such as
     * WEIXIN_CIRCLE, gets the message with an empty name.
     */
    private UMShareListener umShareListener = new UMShareListener() {


        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            String s = "";
            if (share_media == SHARE_MEDIA.SINA) {

                s = "新浪微博";
            } else if (share_media == SHARE_MEDIA.QQ) {

                s = "QQ";
            } else if (share_media == SHARE_MEDIA.WEIXIN) {

                s = "微信";
            }

            Toast.makeText(activity, s + "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // getMessage is called with no null check, so this relies on a non-null throwable.
            KLog.e("qweqwewwewe" + throwable.getMessage());

            String s = "";
            if (share_media == SHARE_MEDIA.SINA) {

                s = "新浪微博";
            } else if (share_media == SHARE_MEDIA.QQ) {

                s = "QQ";
            } else if (share_media == SHARE_MEDIA.WEIXIN) {

                s = "微信";
            }

            Toast.makeText(activity, s + "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            String s = "";
            if (share_media == SHARE_MEDIA.SINA) {

                s = "新浪微博";
            } else if (share_media == SHARE_MEDIA.QQ) {

                s = "QQ";
            } else if (share_media == SHARE_MEDIA.WEIXIN) {

                s = "微信";
            }

            Toast.makeText(activity, s + "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Finds the three platform rows and the cancel label in share_popup and sends all four to
     * onClick; the casts require those ids to be LinearLayouts and a TextView.
     */
    private void initView(View view) {
        shareWeixin = (LinearLayout) view.findViewById(R.id.ll_share_weixin);
        shareFriends = (LinearLayout) view.findViewById(R.id.ll_share_friends);
        shareSina = (LinearLayout) view.findViewById(R.id.ll_share_sina);
        tv_share_popup_cancel = (TextView) view.findViewById(R.id.tv_share_popup_cancel);

        shareWeixin.setOnClickListener(this);
        shareFriends.setOnClickListener(this);
        shareSina.setOnClickListener(this);
        tv_share_popup_cancel.setOnClickListener(this);

    }

    /**
     * Made with the no-argument constructor, so it binds to the looper of the thread that
     * constructs SharePop, and reset runs on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESET_BTN:
                    reset();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Re-enables all three rows, not only the one that was tapped; callers may also call it
     * directly.
     */
    public void reset() {
        shareWeixin.setEnabled(true);
        shareFriends.setEnabled(true);
        shareSina.setEnabled(true);

    }

}
