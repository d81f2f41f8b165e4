/*
 * Runs the apply-to-become-host form: it gathers personal, contact and bank details, offers
 * drop-down popups for bank, province and city, uploads three photos and sends everything in one
 * request. On start, the main-thread handler starts one worker that parses the bundled
 * province.json into three parallel option lists and posts back a success message, which sets
 * isLoaded; the region popups ignore taps until then. Picking a photo launches SelectPhotoActivity
 * with request 1111 and an imgType, onActivityResult hands the returned path to uploadHeader, and
 * the upload callback stores the resulting URL in one of three string fields. applyAnchorCommit
 * validates the fields in a fixed order, reads those URLs, and closes the screen on server
 * success.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.barlibrary.BarHide;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.UploadFileResponseModel;
import com.xingbobase.http.XingBoResponseHandler;
import com.xingbobase.http.XingBoUploadHandler;
import com.xingbobase.util.XingBoUtil;

import java.util.ArrayList;
import java.util.LinkedList;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.JsonBean;
import net.lanlemex.news.bean.UserInfoBean;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.present.LivePresent;
import net.lanlemex.news.ui.adapter.BankListAdapter;
import net.lanlemex.news.ui.adapter.CityAdapter;
import net.lanlemex.news.ui.adapter.ProviceAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.GetJsonDataUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.ScreenUtils;
import net.lanlemex.news.util.SoftInputUtils;
import net.lanlemex.news.util.ToastUtils;

import org.json.JSONArray;

/**
 * 申请主播页面
 */
public class ApplyTheHostActivity extends BaseActivity {

    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.iv_live_image)
    ImageView ivLiveImage;
    @BindView(R.id.iv_idcard_bg)
    ImageView iv_idcard_bg;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.et_user_card)
    EditText etUserCard;
    @BindView(R.id.et_user_area)
    EditText etUserArea;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_user_qq)
    EditText etUserQq;
    @BindView(R.id.et_user_bank_card)
    EditText etUserBankCard;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.img_down_bank_name)
    ImageView img_down_bank_name;
    @BindView(R.id.iv_idcard_img)
    ImageView iv_idcard_img;
    @BindView(R.id.img_down_province)
    ImageView imgDownProvince;
    @BindView(R.id.img_down_city_zone)
    ImageView imgDownCityZone;
    @BindView(R.id.iv_art_image)
    ImageView ivArtImage;
    @BindView(R.id.et_user_open_bank_info)
    EditText etUserOpenBankInfo;
    @BindView(R.id.et_user_open_name)
    EditText etUserOpenName;
    @BindView(R.id.tv_regulation)
    TextView tvRegulation;
    @BindView(R.id.rll_live_image)
    RelativeLayout rllLiveImage;
    @BindView(R.id.rll_art_image)
    RelativeLayout rllArtImage;
    @BindView(R.id.ll_art_image)
    LinearLayout llArtImage;
    @BindView(R.id.ll_live_image)
    LinearLayout llLiveImage;
    @BindView(R.id.et_talent_video_url)
    EditText etTalentVideoUrl;
    @BindView(R.id.tv_submit_apply)
    TextView tv_submit_apply;
    @BindView(R.id.loading_header_view)
    ImageView loadingImage;
    @BindView(R.id.loading_box)
    RelativeLayout loadingBox;
    @BindView(R.id.header_upload_pro)
    TextView uploadPro;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city_zone)
    TextView tvCityZone;


    /**
     * Prefixes the submission log line written in applyAnchorCommit.
     */
    private String TAG = "ApplyTheHostActivity";

    private UserInfoBean userInfoBean;

    /**
     * Taken from loadingImage's background in initView; it is started when the upload overlay
     * appears and stopped when the overlay hides.
     */
    private AnimationDrawable uploadAni;
    /**
     * Path of the last photo returned by the picker, passed straight into uploadHeader.
     */
    private String mCurrentPhotPath = null;
    private boolean isEditTextEmpty=true;

    private PopupWindow popBank;
    private ListView lvBank;

    /**
     * Bank names copied from the bank_item array; both the bank adapter and the item-click lookup
     * index into it, so its order decides what each row position selects.
     */
    private LinkedList<String> items;

    private PopupWindow popProvice;
    private ListView lvProvice;

    private PopupWindow popCity;
    private ListView lvCity;

    private String[] bankNames;

    /**
     * Set after the first pre-draw pass in initMeasured so the image sizes are applied only once.
     */
    boolean hasMeasured;

    private TextWatcher textWatcher;
    /**
     * Becomes true on the main thread when MSG_LOAD_SUCCESS arrives; the province and city popups
     * return early while it is false.
     */
    private boolean isLoaded = false;
    /**
     * Message codes for the region-loading handshake between mHandler and the worker thread.
     */
    public static final int MSG_LOAD_DATA = 0x0001;
    public static final int MSG_LOAD_SUCCESS = 0x0002;
    public static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Worker that parses the region data; it is kept so that a repeated MSG_LOAD_DATA does not
     * start a second one.
     */
    private Thread thread;

    /**
     * Created while the activity is built, so its messages run on the main thread; the worker
     * reaches the UI only through this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData(ApplyTheHostActivity.this,mHandler);
                            }
                        });
                        thread.start();
                    }
                    break;
                // The worker sends this only after all three option lists are filled, so setting
                // isLoaded here opens those lists to the popups.
                case MSG_LOAD_SUCCESS:
                    for (int i=0;i<options1Items.size();i++){
                    }

                    isLoaded = true;
                    break;
                // MSG_LOAD_FAILED ends here with no effect; initJsonData still sends
                // MSG_LOAD_SUCCESS after a parse error, so loading completes with whatever entries
                // were parsed.
                default:
                    break;
            }
        }
    };
    /**
     * Server URLs of the cover, art photo and ID-card photo, empty until the matching upload
     * succeeds; applyAnchorCommit refuses to submit while any of them is empty.
     */
    String liveImg="";
    String posterLogo="";
    String idcardPtoto ="";
    @Override
    public int setLayoutID() {
        return R.layout.activity_apply_the_host;
    }

    @Override
    public void initView() {
        // The message is handled later on the same main looper, so the worker starts only after
        // initView returns.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Saved profile; its id later fills tvUserId, which applyAnchorCommit reads back as the
        // uid.
        userInfoBean = UserSharePreferences.getProFile(mContext);
        initToolbar();
        // The cast requires loadingImage's background to be an AnimationDrawable.
        uploadAni = (AnimationDrawable) loadingImage.getBackground();
        items= new LinkedList<>();
        //添加开户银行数据
        bankNames = getResources().getStringArray(R.array.bank_item);
        for (int i = 0; i < bankNames.length; i++) {
            items.add(bankNames[i]);
        }
        //添加开户银行PopupWindow
        lvBank = new ListView(this);
        //添加商户省份PopupWindow
        lvProvice = new ListView(this);
        //添加商户市区PopupWindow
        lvCity = new ListView(this);

        showStatusBar();
    }

    @Override
    public void initData() {
        tvRegulation.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvRegulation.getPaint().setAntiAlias(true);//抗锯齿

        // The id shown here is the uid that applyAnchorCommit requires to be non-empty.
        tvUserId.setText(userInfoBean.getId());
        // These listeners are attached after the views are bound; the province and city ones still
        // wait for isLoaded before doing anything.
        initMeasured();
        initBankNameEvent();
        initProviceEvent();
        initCityEvent();

    }

    private void showStatusBar() {
        // Dark status-bar icons on a white bar, and the keyboard pans the window instead of
        // resizing it, so the long form keeps its layout.
        mImmersionBar.fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
    }

    //监听rllLiveImage的尺寸，布局加载完成之后修改图片view对应的尺寸
    private void initMeasured() {
        // Sizes are read in a pre-draw callback because measured sizes exist only after layout;
        // the listener stays registered and skips its work once hasMeasured is set.
        final ViewTreeObserver vto = rllLiveImage.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    final int height = rllLiveImage.getMeasuredHeight();
                    final int width = rllLiveImage.getMeasuredWidth();
                    // The cover and art image views are stretched to exactly the measured box of
                    // rllLiveImage, so both photos display at the same size.
                    RelativeLayout.LayoutParams paramsLive = (RelativeLayout.LayoutParams) ivLiveImage.getLayoutParams();
                    paramsLive.height = height;
                    paramsLive.width = width;
                    ivLiveImage.setLayoutParams(paramsLive);

                    RelativeLayout.LayoutParams paramsArt = (RelativeLayout.LayoutParams) ivArtImage.getLayoutParams();
                    paramsArt.height = height;
                    paramsArt.width = width;
                    ivArtImage.setLayoutParams(paramsArt);

                    RelativeLayout.LayoutParams paramsIdcard = (RelativeLayout.LayoutParams) iv_idcard_img.getLayoutParams();
                    // The ID-card view is fixed at 110 by 80 dp, converted to pixels for the
                    // current screen density.
                    paramsIdcard.height = (int) ScreenUtils.dpTopx(80, mContext);
                    paramsIdcard.width= (int) ScreenUtils.dpTopx(110, mContext);
                    iv_idcard_img.setLayoutParams(paramsIdcard);
                    hasMeasured = true;
                }
                // Returning true lets the pending frame draw.
                return true;
            }
        });
    }


    private void initToolbar() {
        // Only the left edge gets a back image; the right click handler does nothing.
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE,
                R.drawable.topic_toolbar_back_selector, 0);
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                // Going back finishes the screen and also dismisses any open soft keyboard.
                finish();
                SoftInputUtils.KeyBoardCancle(mContext);
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * Launches the form with no extras; everything else it shows comes from the stored profile.
     */
    public static void StartActivity(Context context) {
        Intent intent = new Intent(context, ApplyTheHostActivity.class);
        context.startActivity(intent);
    }

    /**
     * For covers and art photos, the image and its surrounding container both open the picker with
     * the same type, so tapping either behaves the same. Every pick uses request code 1111, which
     * onActivityResult matches, and imgType 0, 1 and 2 follow the same mapping that uploadHeader
     * uses.
     */
    @OnClick({R.id.iv_idcard_img,R.id.iv_live_image, R.id.ll_live_image, R.id.iv_art_image, R.id.ll_art_image, R.id.tv_regulation, R.id.tv_submit_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_idcard_img:
                Intent intentIdcardImg = new Intent(this, SelectPhotoActivity.class);
                intentIdcardImg.putExtra("imgType", 2);//标记为身份证照
                // Only the ID-card pick sends this extra flag to the picker.
                intentIdcardImg.putExtra("APPLY_IMG_TYPE_IDCARD", true);
                startActivityForResult(intentIdcardImg, 1111);
                break;
            case R.id.iv_live_image:
                Intent intentLiveImg = new Intent(this, SelectPhotoActivity.class);
                intentLiveImg.putExtra("imgType", 0);//标记直播是封面还是艺术照
                startActivityForResult(intentLiveImg, 1111);
                break;
            case R.id.ll_live_image:
                Intent intent = new Intent(this, SelectPhotoActivity.class);
                intent.putExtra("imgType", 0);//标记直播是封面还是艺术照
                startActivityForResult(intent, 1111);
                break;
            case R.id.iv_art_image:
                Intent intentArtImg = new Intent(this, SelectPhotoActivity.class);
                intentArtImg.putExtra("imgType", 1);//标记直播是封面还是艺术照
                startActivityForResult(intentArtImg, 1111);
                break;
            case R.id.ll_art_image:
                Intent intent1 = new Intent(this, SelectPhotoActivity.class);
                intent1.putExtra("imgType", 1);//标记直播是封面还是艺术照
                startActivityForResult(intent1, 1111);
                break;
            case R.id.tv_regulation:
                AnchorProtocolAct.startActivity(mContext,"APPLY_PROTOCOL");
                break;
            case R.id.tv_submit_apply:
                // Validation and submission both happen in applyAnchorCommit; nothing is sent if
                // any check fails.
                applyAnchorCommit();
                break;
        }
    }


    private void initBankNameEvent() {

        img_down_bank_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup width matches the bank label so the list lines up under it.
                int pop_width = tv_bank_name.getWidth();
                //为PopupWindow设置固定的高度
                int listHeight = items.size() * (int) ScreenUtils.dpToPx(mContext, 31);
                // Each row counts as 31 dp and the total is capped at 200 dp; for example, 4 banks
                // give 124 dp, while 12 give 372 dp, which is capped to 200 dp, and the list then
                // scrolls.
                int pop_height = (listHeight < (int) ScreenUtils.dpToPx(mContext, 200)) ? listHeight : (int) ScreenUtils.dpToPx(mContext, 200);


                lvBank.setAdapter(new BankListAdapter(mContext, items));
                lvBank.setBackgroundColor(Color.WHITE);
                lvBank.setDividerHeight((int) ScreenUtils.dpTopx(1, mContext));
                lvBank.setDivider(null);
                lvBank.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // 为ListView的列表项的单击事件绑定事件监听器
                lvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The darker text colour replaces the prompt styling once a real bank is
                        // chosen.
                        tv_bank_name.setText(items.get(position));
                        tv_bank_name.setTextColor(ContextCompat.getColor(mContext, R.color.normal_text_505050));
                        popBank.dismiss();
                    }
                });
                // The popup is created on the first tap only, so later taps reuse it at the width
                // and height computed on that first tap.
                if (popBank == null) {
                    popBank = new PopupWindow(lvBank, pop_width, pop_height);
                }
                popBank.setFocusable(true);// 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
                popBank.setOutsideTouchable(true);// 设置允许在外点击消失
                popBank.setBackgroundDrawable(new ColorDrawable());//解决无法触发外部关闭pop事件
                //在参照View下方显示popupWindow
                popBank.showAsDropDown(tv_bank_name);
            }
        });
    }
    /**
     * Index of the last chosen province, 0 until one is picked; the city popup reads its lists at
     * this index.
     */
    int  provicePos;
    private void initProviceEvent() {
        imgDownProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region lists are read only once the worker has filled them.
                if (!isLoaded) {
                    return;
                }
                int pop_width = tvProvince.getWidth();
                //为PopupWindow设置固定的高度
                int listHeight = options1Items.size() * (int) ScreenUtils.dpToPx(mContext, 31);
                // Same 31 dp-per-row height capped at 200 dp, counted over the provinces.
                int pop_height = (listHeight < (int) ScreenUtils.dpToPx(mContext, 200)) ? listHeight : (int) ScreenUtils.dpToPx(mContext, 200);

                lvProvice.setAdapter(new ProviceAdapter(mContext, options1Items));
                lvProvice.setBackgroundColor(Color.WHITE);
                lvProvice.setDividerHeight((int) ScreenUtils.dpTopx(1, mContext));
                lvProvice.setDivider(null);
                lvProvice.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // 为ListView的列表项的单击事件绑定事件监听器
                lvProvice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvProvince.setText(options1Items.get(position).getPickerViewText());
                        provicePos = position;
                        tvProvince.setTextColor(ContextCompat.getColor(mContext, R.color.normal_text_505050));
                        // Picking a province presets the city label to the first entry of that
                        // province's second-level list, or, when that list has fewer than two
                        // items, to the first area of its first city.
                        if(options2Items.get(provicePos).size()<2){
                            tvCityZone.setText(options3Items.get(provicePos).get(0).get(0));
                        }else {
                            tvCityZone.setText(options2Items.get(provicePos).get(0));
                        }
                        tvCityZone.setTextColor(ContextCompat.getColor(mContext, R.color.normal_text_505050));
                        popProvice.dismiss();
                    }
                });
                if (popProvice == null) {
                    // Created once and reused, like the bank popup.
                    popProvice = new PopupWindow(lvProvice, pop_width, pop_height);
                }
                popProvice.setFocusable(true);// 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
                popProvice.setOutsideTouchable(true);// 设置允许在外点击消失
                popProvice.setBackgroundDrawable(new ColorDrawable());//解决无法触发外部关闭pop事件
                //在参照View下方显示popupWindow
                popProvice.showAsDropDown(tvProvince);
            }
        });

    }

    private void initCityEvent() {
        imgDownCityZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoaded) {
                    return;
                }
                int pop_width = tvCityZone.getWidth();
                //为PopupWindow设置固定的高度
                int listHeight ;
                // The row count comes from the same list that the adapter and the click handler
                // use: the province's second-level list, or its first city's areas when that list
                // has fewer than two items; for example, 15 rows give 465 dp, which is capped to
                // 200 dp.
                if(options2Items.get(provicePos).size()<2){
                    listHeight = options3Items.get(provicePos).get(0).size() * (int) ScreenUtils.dpToPx(mContext, 31);
                }else {
                    listHeight = options2Items.get(provicePos).size() * (int) ScreenUtils.dpToPx(mContext, 31);
                }


                int pop_height = (listHeight < (int) ScreenUtils.dpToPx(mContext, 200)) ? listHeight : (int) ScreenUtils.dpToPx(mContext, 200);

                // CityAdapter receives the province index and both lists so it can choose the same
                // source as the height rule above.
                lvCity.setAdapter(new CityAdapter(mContext,provicePos, options2Items, options3Items));
                lvCity.setBackgroundColor(Color.WHITE);
                lvCity.setDividerHeight((int) ScreenUtils.dpTopx(1, mContext));
                lvCity.setDivider(null);
                lvCity.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // 为ListView的列表项的单击事件绑定事件监听器
                lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(options2Items.get(provicePos).size()<2){
                            // position indexes the same list that sized the popup, so a row maps
                            // to the name it displays.
                            tvCityZone.setText(options3Items.get(provicePos).get(0).get(position));
                        }else {
                            tvCityZone.setText(options2Items.get(provicePos).get(position));
                        }
                        tvCityZone.setTextColor(ContextCompat.getColor(mContext, R.color.normal_text_505050));
                        popCity.dismiss();
                    }
                });
                if (popCity == null) {
                    // Created on the first tap only; later taps reuse this first size, even after
                    // a province with a different row count is picked.
                    popCity = new PopupWindow(lvCity, pop_width, pop_height);
                }
                popCity.setFocusable(true);// 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
                popCity.setOutsideTouchable(true);// 设置允许在外点击消失
                popCity.setBackgroundDrawable(new ColorDrawable());//解决无法触发外部关闭pop事件
                //在参照View下方显示popupWindow
                popCity.showAsDropDown(tvCityZone);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only OK results are handled; a cancelled pick leaves everything unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1111://选择图片返回
                    if (intent != null) {
                        // A zero result-code extra, which is also the default when the extra is
                        // missing, means nothing was chosen, and nothing is uploaded.
                        int whichButton = intent.getIntExtra("com.fiberhome.kcool.resultcode", 0);
                        // backImgType defaults to 0, so a result without it is treated as a cover
                        // photo.
                        int imgType = intent.getIntExtra("backImgType", 0);
                        if (whichButton == 0)
                            return;
                        mCurrentPhotPath = intent.getStringExtra("com.fiberhome.kcool.resultfilepath");
                        uploadHeader(mCurrentPhotPath, imgType);
                    }
                    break;
            }
        }
    }

    public void uploadHeader(final String path, final int imgType) {
        // The overlay is shown only if it is hidden, so a second upload does not restart the
        // animation.
        if (loadingBox.getVisibility() == View.GONE) {
            loadingBox.setVisibility(View.VISIBLE);
            uploadAni.start();
        }

        CommonUtil.uploadFile(this, path, new XingBoUploadHandler<UploadFileResponseModel>(UploadFileResponseModel.class) {

            @Override
            public void phpXiuErr(int errCode, String msg) {
                // On error the overlay hides and the stored URL for that slot keeps its previous
                // value, so the user must pick the photo again.
                if (loadingBox.getVisibility() == View.VISIBLE) {
                    loadingBox.setVisibility(View.GONE);
                    uploadAni.stop();
                }
            }

            @Override
            public void phpXiuSuccess(String response) {
                XingBoUtil.log("asdasd", "上传结果" + response);
                Log.d("tag123", "上传结果:" + model.getUrl());
                if (loadingBox.getVisibility() == View.VISIBLE) {
                    loadingBox.setVisibility(View.GONE);
                    uploadAni.stop();
                }
                // imgType picks the URL field and image view for the result; for the cover and the
                // art photo, the placeholder layout is hidden so the loaded photo shows, while the
                // ID-card view has no placeholder to hide.
                if (imgType == 0) {//封面
                    rllLiveImage.setVisibility(View.GONE);
                    liveImg = model.getUrl();
                    // The returned URL is relative; it is prefixed with the image host before
                    // being loaded with rounded corners.
                    GlideUtil.loadRound(mContext,"http://images.example/"+liveImg,ivLiveImage, (int) ScreenUtils.pxToDp(mContext, 10));

                } else if (imgType == 1) {
                    posterLogo = model.getUrl();
                    rllArtImage.setVisibility(View.GONE);
                    GlideUtil.loadRound(mContext,"http://images.example/"+posterLogo,ivArtImage, (int) ScreenUtils.pxToDp(mContext, 10));
                }else if (imgType == 2) {
                    idcardPtoto = model.getUrl();
                    GlideUtil.loadRound(mContext,"http://images.example/"+idcardPtoto,iv_idcard_img, (int) ScreenUtils.pxToDp(mContext, 10));
                }
            }

            @Override
            public void phpXiuProgress(long bytesWritten, long totalSize) {
                XingBoUtil.log("上传进度", bytesWritten + "@@@@@" + totalSize);
                // Multiplying before dividing keeps the long integer math from truncating to zero;
                // for example, 300000 of 1200000 bytes gives 30000000 / 1200000 = 25%.
                uploadPro.setText((int) (bytesWritten * 100 / totalSize) + "%");
            }
        });
    }

    /** 判断EditText是否为空 */
    public boolean isEditTextEmpty(String phone, String password) {
        // True if either string is empty; TextUtils.isEmpty treats null and "" alike.
        return TextUtils.isEmpty(phone) || TextUtils.isEmpty(password);
    }

    /**
     * 申请成为主播提交
     */
    private void applyAnchorCommit() {
        // Every field is trimmed, so input made only of spaces counts as empty.
        String realName = etRealName.getText().toString().trim();

        String uid = tvUserId.getText().toString().trim();

        // The sex value is the label text of the checked radio button; it stays empty when none is
        // checked, which blocks submission.
        String sex = "";
        if (rbMale.isChecked()) {
            sex = rbMale.getText().toString();
        } else if (rbFemale.isChecked()) {
            sex = rbFemale.getText().toString();
        }

        // The birth date is always sent as an empty string.
        String birth = "";
        String addr = etUserArea.getText().toString().trim();
        String phone = etUserPhone.getText().toString().trim();
        String qq = etUserQq.getText().toString().trim();
        String bankNo = etUserBankCard.getText().toString().trim();
        String bankName = tv_bank_name.getText().toString().trim();
        // The bank address is the province and city labels joined by a space, so whatever text
        // those labels currently show is what gets sent.
        String bankAddr = tvProvince.getText().toString().trim()+" "+tvCityZone.getText().toString().trim();

        String bankUserName = etUserOpenName.getText().toString().trim();
        String idcard = etUserCard.getText().toString().trim();
        String videoUrl= etTalentVideoUrl.getText().toString().trim();

        KLog.i(TAG+"=="+"realName:" + realName + ",uid:" + uid + ",sex:" + sex + ",addr:" + addr + ",phone:" + phone + ",qq:" + qq + ",bankNo:" + bankNo+ ",bankName:" + bankName + ",bankAddr:" + bankAddr + ",bankUserName:" + bankUserName + ",idcard:" + idcard.length() + ",videoUrl:" + videoUrl);

        // Checks run in order and the first failure shows its toast and stops, so the user sees
        // one problem at a time.
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show("真实姓名不能为空");
        } else if (TextUtils.isEmpty(uid)) {
            ToastUtils.show("用户ID不能为空");
        } else if (TextUtils.isEmpty(sex)) {
            ToastUtils.show("性别不能为空");
        } else if (TextUtils.isEmpty(addr)) {
            ToastUtils.show("所在地不能为空");
        } else if (TextUtils.isEmpty(idcard)) {
            ToastUtils.show("身份证号不能为空");
        } else {

            KLog.i(",idcard:" + idcard.length() + ",videoUrl:" + videoUrl);
            // Only ID numbers of length 15 or 18 pass; their characters are not checked.
            if (idcard.length() != 15 && idcard.length() != 18) {
                ToastUtils.show("身份证号长度不对");
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("手机号不能为空");
            } else if (TextUtils.isEmpty(qq)) {
                ToastUtils.show("QQ不能为空");
            } else if (TextUtils.isEmpty(bankNo)) {
                ToastUtils.show("银行卡号不能为空");
            } else if (TextUtils.isEmpty(bankName)||bankName.equals("请选择开户银行")) {
                ToastUtils.show("开户银行不能为空");
            } else if (TextUtils.isEmpty(bankAddr)) {
                ToastUtils.show("开户银行地址不能为空");
            } else if (TextUtils.isEmpty(etUserOpenBankInfo.getText().toString().trim())) {
                ToastUtils.show("开户银行信息不能为空");
            } else if (TextUtils.isEmpty(bankUserName)) {
                ToastUtils.show("开户人不能为空");
            } else if (TextUtils.isEmpty(idcardPtoto)) {
                // The photo checks come last and pass only after each of the three uploads has
                // succeeded.
                ToastUtils.show("身份证照不能为空");
            } else if (TextUtils.isEmpty(liveImg)) {
                ToastUtils.show("直播封面不能为空");
            } else if (TextUtils.isEmpty(posterLogo)) {
                ToastUtils.show("艺术照片不能为空");
            } else {
                // Arguments are positional strings, so their order must match the parameter order
                // of LivePresent.applyAnchorCommit.
                LivePresent.applyAnchorCommit(mContext, uid, realName, sex, birth, addr, phone, qq, bankNo, bankName, bankAddr, bankUserName, idcard, idcardPtoto, liveImg, posterLogo,videoUrl,
                        new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
                            @Override
                            public void phpXiuErr(int errCode, String msg) {
                                KLog.e("qqq" + msg);
                                // A server error is shown in a dialog and the form stays open for
                                // correction.
                                alert(msg);
                            }

                            @Override
                            public void phpXiuSuccess(String response) {
                                ToastUtils.show("申请提交成功");
                                // On success the form closes.
                                finish();
                            }

                        });
            }
        }

    }

    /**
     * Runs on the worker thread. It fills the three option lists together so that index i in each
     * one refers to province i, then posts MSG_LOAD_SUCCESS.
     */
    public void initJsonData(Context context,Handler mHandler) {
        String JsonData = new GetJsonDataUtil().getJson(context, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData,mHandler);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Example: cities A (areas x, y) and B (no areas) give a second-level entry [A, B] and a
        // third-level entry [[x, y], [""]]; a single city C with areas p, q gives [p, q] and [[p,
        // q]].
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                // Spaces are removed from city and area names before they are stored.
                String CityName = jsonBean.get(i).getCityList().get(c).getName().replace(" ","");
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if(jsonBean.get(i).getCityList().get(c).getArea() == null
                        ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    City_AreaList.add("");
                }else {
                    for (int d=0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName =jsonBean.get(i).getCityList().get(c).getArea().get(d).replace(" ","");
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            if(CityList.size()<2){
                // With fewer than two cities, the second level holds the city's area list instead
                // of the one-item city list, which is why the popups test for size below 2.
                options2Items.addAll(Province_AreaList);
            }else {
                options2Items.add(CityList);
            }

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Sent even when parsing failed, so isLoaded still becomes true.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Province beans, then one second-level list per province, then one area list per city per
     * province; the worker writes them and the main thread reads them only once isLoaded is set.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    public ArrayList<JsonBean> parseData(String result,Handler mHandler) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each element is turned back into text and mapped onto JsonBean by Gson; a
                // non-object element gives null from optJSONObject, and the toString call then
                // throws into the catch below.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any error the entries parsed so far are returned and a failure message is posted,
            // which the handler ignores.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

}
