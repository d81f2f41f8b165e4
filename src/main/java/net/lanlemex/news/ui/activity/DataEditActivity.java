/*
 * Shows the signed-in user's profile for editing and writes changes back. initView fills each row
 * from the stored profile. It also queues a message that starts a one-time background load of
 * region data, and the area row only shows a toast until a success message sets isLoaded. The
 * other rows open screens for a result, or pickers that write into the row's TextView;
 * onActivityResult copies returned values into the views and into the "userloginfile" preferences.
 * A new avatar goes through two requests, the file upload and then a profile sync with the
 * returned URL, with the loading overlay shown across both.
 */
package net.lanlemex.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.BarHide;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.RequestParam;
import com.xingbobase.http.UploadFileResponseModel;
import com.xingbobase.http.XingBoResponseHandler;
import com.xingbobase.http.XingBoUploadHandler;
import com.xingbobase.util.XingBoUtil;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.UserInfoBean;
import net.lanlemex.news.eventbus.LocalStateEvent;
import net.lanlemex.news.model.sp.UserSharePreferences;
import net.lanlemex.news.popup.ChangGenderPopup;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.CircleImageView;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CommonUtil;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.PickerViewUtil;

import org.greenrobot.eventbus.EventBus;

///////////////////////////////////////////////////////////////////////////
//数据处理部分
///////////////////////////////////////////////////////////////////////////

/**
 * @desc 编辑界面
 */
public class DataEditActivity extends BaseActivity {


    ChangGenderPopup changGenderPopup;

    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.user_photo_iv)
    CircleImageView userPhotoIv;
    @BindView(R.id.user_rll_photo)
    RelativeLayout userRllPhoto;
    @BindView(R.id.user_nick_tv)
    TextView userNickTv;
    @BindView(R.id.user_rll_nick)
    RelativeLayout userRllNick;
    @BindView(R.id.user_phone_tv)
    TextView userPhoneTv;
    @BindView(R.id.user_rll_phone)
    RelativeLayout userRllPhone;
    @BindView(R.id.user_rll_change_psw)
    RelativeLayout userRllChangePsw;
    @BindView(R.id.user_gender_tv)
    TextView userGenderTv;
    @BindView(R.id.user_rll_gender)
    RelativeLayout userRllGender;
    @BindView(R.id.user_birthday_tv)
    TextView userBirthdayTv;
    @BindView(R.id.user_rll_birthday)
    RelativeLayout userRllBirthday;
    @BindView(R.id.user_area_tv)
    TextView userAreaTv;
    @BindView(R.id.user_rll_area)
    RelativeLayout userRllArea;
    @BindView(R.id.loading_box)
    RelativeLayout loadingBox;
    @BindView(R.id.loading_header_view)
    ImageView loadingImage;
    @BindView(R.id.header_upload_pro)
    TextView uploadPro;
    @BindView(R.id.tv_user_autograph)
    TextView tvUserAutograph;
    @BindView(R.id.rll_user_autograph)
    RelativeLayout rllUserAutograph;


    /**
     * Frame animation taken from the loading image's background in initView; started when the
     * overlay is shown and stopped wherever the overlay is hidden.
     */
    private AnimationDrawable uploadAni;

    /*省市区选择器*/
    private PickerViewUtil pickerViewUtil;

    /**
     * Region-loading worker; created at most once, because the handler only builds it while this
     * is still null.
     */
    private Thread thread;
    /**
     * Set on the main thread by MSG_LOAD_SUCCESS and read by the area row's click; stays false if
     * loading never reports success.
     */
    private boolean isLoaded = false;  //代表 是否加载完毕;
    public static final int MSG_LOAD_DATA = 0x0001;

    /**
     * Request codes; onActivityResult dispatches on these together with the literal 1111 used for
     * the avatar picker.
     */
    public static final int EDIT_NICK_REQUEST = 1304; //修改名字
    public static final int BIND_PHONE_REQUEST = 1305; //绑定手机号
    public static final int EDIT_INTRO_REQUEST = 1312; //修改简介

    public static final int MSG_LOAD_SUCCESS = 0x0002;
    /**
     * MSG_LOAD_FAILED has no case in the handler, so such a message leaves isLoaded false and the
     * area row keeps showing the toast.
     */
    public static final int MSG_LOAD_FAILED = 0x0003;
    private UserInfoBean userBean;
    /**
     * Static, but reassigned from getSharedPreferences before each write, so it carries no state
     * from one call to the next.
     */
    private static SharedPreferences sp;

    private static final String TAG = "DataEditActivity";

    /**
     * Built as a field initializer on the main thread, so it is tied to the main looper and every
     * message runs on the UI thread, including ones sent from the worker.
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
                                // Runs off the UI thread; mHandler is handed to the loader, and
                                // only a MSG_LOAD_SUCCESS arriving on this handler enables the
                                // area picker.
                                pickerViewUtil.initJsonData(DataEditActivity.this, mHandler);
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };

    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public int setLayoutID() {
        return R.layout.activity_data_edit;

    }

    /**
     * Returns true only when each character passes Character.isDigit, which also accepts non-ASCII
     * digits. An empty string has no characters and so returns true, which is why initView checks
     * for empty first.
     */
    public static boolean isNumeric(String str){

        for (int i=0;i<str.length();i++){

            if(!Character.isDigit(str.charAt(i))){
                return false;
            }
        }
        return true;
    }

    @Override
    public void initView() {
        initToolbar();
        showStatusBar();
        pickerViewUtil = PickerViewUtil.getIntence();
        // The cast requires the loading image's background to be an AnimationDrawable.
        uploadAni = (AnimationDrawable) loadingImage.getBackground();
        // pickerViewUtil is already assigned when MSG_LOAD_DATA runs, because sendEmptyMessage
        // only queues the message and it is handled after initView returns.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);  //发送消息
        userBean = UserSharePreferences.getProFile(this);
        KLog.e(TAG + "===" + userBean.toString());
        // The stored avatar value is appended to a fixed host prefix to form the image URL.
        GlideUtil.loadCircle(this, "http://store.example/" + userBean.getAvatar(), userPhotoIv);
        userNickTv.setText(userBean.getNick());
        tvUserAutograph.setText(userBean.getIntro());
      
        // The number is shown only when it is non-empty, exactly 11 characters and all digits;
        // anything else shows the bind prompt in blue. The second setText replaces the first with
        // a masked form that keeps characters 0–2 and 7 onward, e.g. 13812345678 becomes
        // 138****5678.
        if(!userBean.getPhone().equals("")&&userBean.getPhone().length()==11&&isNumeric(userBean.getPhone())){
            userPhoneTv.setText(userBean.getPhone());
            userPhoneTv.setTextColor(ContextCompat.getColor(this, R.color.normal_text_hint));
            userPhoneTv.setText(userBean.getPhone().substring(0,3)+"****"+userBean.getPhone().substring(7,userBean.getPhone().length()));
        }else {
            userPhoneTv.setText(R.string.user_bind_phone);
            userPhoneTv.setTextColor(ContextCompat.getColor(this, R.color.normal_text_blue));
        }

       

        // Birthday and area follow the same rule: empty shows the to-be-completed prompt in blue,
        // otherwise the value appears in the hint colour.
        if(TextUtils.isEmpty(userBean.getBirth())){
            userBirthdayTv.setText(R.string.to_be_perfect);
            userBirthdayTv.setTextColor(ContextCompat.getColor(this, R.color.normal_text_blue));
        }else {
            userBirthdayTv.setText(userBean.getBirth());
            userBirthdayTv.setTextColor(ContextCompat.getColor(this, R.color.normal_text_hint));
        }

        if(TextUtils.isEmpty(userBean.getAddr())){
            userAreaTv.setText(R.string.to_be_perfect);
            userAreaTv.setTextColor(ContextCompat.getColor(this, R.color.normal_text_blue));
        }else {
            userAreaTv.setText(userBean.getAddr());
            userAreaTv.setTextColor(ContextCompat.getColor(this, R.color.normal_text_hint));
        }

        // An empty sex field shows the male label as a default rather than a prompt.
        if(TextUtils.isEmpty(userBean.getSex())){
            userGenderTv.setText(R.string.male);
        }else {
            userGenderTv.setText(userBean.getSex());
        }


    }

    /**
     * 设置沉浸状态栏
     */
    private void showStatusBar() {
        // mImmersionBar comes from BaseActivity; the chained settings only take effect when init()
        // is called.
        mImmersionBar.fitsSystemWindows(true)//使用该属性,必须指定状态栏的颜色
                .hideBar(BarHide.FLAG_SHOW_BAR)//隐藏状态栏或者显示状态栏
                .statusBarDarkFont(true, 0.2f)//状态栏字体是深色，不写默认为亮色
                .statusBarColor(R.color.white)//状态栏颜色，不写默认透明色
                .init();
    }

    @Override
    public void initData() {

    }


    ///////////////////////////////////////////////////////////////////////////
    // 视图处理部分
    ///////////////////////////////////////////////////////////////////////////

    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.user_data_edit, ContextCompat.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0); //显示左图标
        // The back icon closes the screen through finish(), which also posts the sticky state
        // event.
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

    /**
     * All eight rows share this one method, which tells them apart by view id.
     */
    @OnClick({R.id.user_rll_photo, R.id.user_rll_nick, R.id.user_rll_phone, R.id.user_rll_change_psw, R.id.user_rll_gender, R.id.user_rll_birthday, R.id.user_rll_area,R.id.rll_user_autograph})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_rll_photo: //选择头像
                // Request code 1111 matches the avatar case in onActivityResult.
                Intent intent = new Intent(this, SelectPhotoActivity.class);
                startActivityForResult(intent, 1111);
                break;
            case R.id.user_rll_nick://选择名称
                Intent iName = new Intent(this, UserNickAct.class);
                // The current nick and intro are passed as extras so the edit screens start from
                // the text already shown.
                iName.putExtra("extra_nick", userNickTv.getText().toString().trim());
                startActivityForResult(iName,EDIT_NICK_REQUEST);
                break;
            case R.id.rll_user_autograph://编辑简介
                Intent intro = new Intent(this, UserAutographActivity.class);
                intro.putExtra("extra_autograph", tvUserAutograph.getText().toString().trim());
                startActivityForResult(intro,EDIT_INTRO_REQUEST);
                break;
            case R.id.user_rll_phone://手机号码
                // The result from this screen is handled only if it comes back under
                // BIND_PHONE_REQUEST.
                BindPhoneActivity.startActivityForResult(this);
                break;
            case R.id.user_rll_change_psw://修改密码
                // Started without a result, so nothing on this screen changes after a password
                // change.
                FindPwdFromEditActivity.startActivity(this);
                break;
            case R.id.user_rll_gender://性别

                // Gender and birthday pickers write their choice straight into the row's TextView;
                // nothing here saves it to preferences or the server.
                pickerViewUtil.genderCustomOptionPicker(DataEditActivity.this,userGenderTv);



                break;
            case R.id.user_rll_birthday://生日
                pickerViewUtil.birthCustomTimePicker(DataEditActivity.this,userBirthdayTv);
                break;
            case R.id.user_rll_area://选择地区
                // Region data loads in the background; until MSG_LOAD_SUCCESS arrives, only a
                // toast is shown.
                if (isLoaded)
                    pickerViewUtil.ShowPickerView(DataEditActivity.this,userAreaTv);
                else
                    Toast.makeText(DataEditActivity.this, "数据初始化中...", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish(); being sticky, the event is kept by EventBus and also
        // delivered to subscribers that register later.
        EventBus.getDefault().postSticky(new LocalStateEvent(1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results are handled; of the cases below, only the avatar case checks the
        // intent for null.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1111:
                    if (intent != null) {
                        // A non-zero code in this extra means the picker returned a file path;
                        // zero, the default, means nothing was picked.
                        int whichButton = intent.getIntExtra("com.fiberhome.kcool.resultcode", 0);
                        if (whichButton != 0) {
                            mCurrentPhotPath = intent.getStringExtra("com.fiberhome.kcool.resultfilepath");
                            /*上传图片至服务器*/
                            uploadHeader(mCurrentPhotPath, this);
                        }
                    }
                    break;
                case EDIT_NICK_REQUEST:
                    // Each edit case updates the view and then writes the new value to the
                    // "userloginfile" preferences with commit(), which writes synchronously.
                    userNickTv.setText(intent.getStringExtra("nick_name"));
                    sp = getSharedPreferences("userloginfile", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("px_user_login_nick", intent.getStringExtra("nick_name"));
                    editor.commit();
                    break;
                case BIND_PHONE_REQUEST:
                    userPhoneTv.setText(intent.getStringExtra("bind_phone"));
                    userPhoneTv.setTextColor(ContextCompat.getColor(this, R.color.normal_text_hint));
                    // Same masking as in initView: 13812345678 becomes 138****5678.
                    userPhoneTv.setText(intent.getStringExtra("bind_phone").substring(0,3)+"****"+intent.getStringExtra("bind_phone").substring(7,intent.getStringExtra("bind_phone").length()));
                    sp = getSharedPreferences("userloginfile", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sp.edit();
                    editor1.putString("USER_PHONE", intent.getStringExtra("bind_phone"));
                    editor1.commit();
                    break;

                case EDIT_INTRO_REQUEST:
                    tvUserAutograph.setText(intent.getStringExtra("intro"));
                    sp = getSharedPreferences("userloginfile", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = sp.edit();
                    editor2.putString("USER_INTRO", intent.getStringExtra("intro"));
                    editor2.commit();
                    break;
            }
        }

    }

    /**
     * Local path of the last picked avatar; set in onActivityResult and shown by setData after a
     * successful upload.
     */
    private String mCurrentPhotPath = null;

    /**
     * Shows the local file, not the uploaded URL, as the new avatar; does nothing when no path has
     * been picked.
     */
    private void setData() {
        if (!TextUtils.isEmpty(mCurrentPhotPath)) {
            GlideUtil.loadCircle(mContext, mCurrentPhotPath, userPhotoIv);
        }
    }

    /*上传头像*/
   public void uploadHeader(String path, final Context context) {
       // The overlay is shown only if it is hidden, so an animation already running is not
       // restarted.
       if (loadingBox.getVisibility() == View.GONE) {
           loadingBox.setVisibility(View.VISIBLE);
           uploadAni.start();
       }
      // On error the overlay is hidden here; on success it stays up, because changeUserInfo hides
      // it when the sync request ends.
      CommonUtil.uploadFile(this, path, new XingBoUploadHandler<UploadFileResponseModel>(UploadFileResponseModel.class) {
           @Override
           public void phpXiuErr(int resultCode, String resultMessage) {


               if (loadingBox.getVisibility() == View.VISIBLE) {
                   loadingBox.setVisibility(View.GONE);
                   uploadAni.stop();
               }

           }


           @Override
           public void phpXiuSuccess(String response) {
               XingBoUtil.log("asdasd", "上传结果" + response);
               // model is the handler's parsed upload response; its URL is the value synced to the
               // profile.
               Log.d("tag123", "上传结果:" + model.getUrl());
               changeUserInfo(context,1,model.getUrl());
               setData();


           }

           @Override
           public void phpXiuProgress(long bytesWritten, long totalSize) {
               XingBoUtil.log("上传进度", bytesWritten + "@@@@@" + totalSize);
               // Integer percentage; for example, 512 of 2048 bytes gives 51200 / 2048 = 25%.
               uploadPro.setText((int) (bytesWritten * 100 / totalSize) + "%");
           }
       });
    }

    /*修改用户信息*/
    public void  changeUserInfo(final Context context,final int type,final String typeString){
        // type is only logged; the request always sends typeString as the avatar field.
        RequestParam param = RequestParam.builder(context);
        param.put("avatar", typeString);//修改头像

        // context is cast to OnRequestErrCallBack, so callers must pass a context that implements
        // it; uploadHeader receives this activity from onActivityResult.
        CommonUtil.request(context, "http://live.example/app/1/syncUser", param, TAG, new XingBoResponseHandler((OnRequestErrCallBack) context, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int resultCode, String resultMessage) {
                if (loadingBox.getVisibility() == View.VISIBLE) {
                    loadingBox.setVisibility(View.GONE);
                    uploadAni.stop();
                }
            }

            @Override
            public void phpXiuSuccess(String response) {
                // Both outcomes hide the overlay, ending the avatar flow started in uploadHeader.
                if (loadingBox.getVisibility() == View.VISIBLE) {
                    loadingBox.setVisibility(View.GONE);
                    uploadAni.stop();
                }
                sp = getSharedPreferences("userloginfile", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                KLog.e(type + "修改dfgdfgdf===" + response);
                // The new avatar URL is stored only on success, under the key for the login
                // avatar.
                editor.putString("px_user_login_avatar", typeString);
                editor.commit();
            }
        });
    }
    /////////////////
    //************跳转部分****************
    ///////////////

    public static void startActivity(Context context) {
        // Static launcher with no extras; initView reads everything through UserSharePreferences.
        Intent intent = new Intent(context, DataEditActivity.class);
        context.startActivity(intent);
    }

}
