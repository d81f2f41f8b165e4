/*
 * Shows the current month as a grid of day cells and a button for signing in today. initView first
 * draws the grid from the device calendar alone; initData then requests the user's sign-in record.
 * From that record, refreshView redraws the grid with colours and signed marks, updates the day
 * and coin totals, and sets the button's state. A button click sends a sign-in request and reloads
 * on success. Between onStart and onStop the activity also listens for SignInNetConnectEvent, and
 * it retries the load only while no load has yet succeeded.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.socks.library.KLog;
import com.xingbobase.api.OnRequestErrCallBack;
import com.xingbobase.http.BaseResponseModel;
import com.xingbobase.http.XingBoResponseHandler;

import java.util.Calendar;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.CommentResponseBean;
import net.lanlemex.news.bean.UserSignResponseBean;
import net.lanlemex.news.eventbus.SignInNetConnectEvent;
import net.lanlemex.news.present.UserPresent;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SignInWeekView;
import net.lanlemex.news.ui.widget.SingInItemView;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.CustomizeBlankjTimeUtil;
import net.lanlemex.news.util.JsonUtil;
import net.lanlemex.news.util.ResUtil;
import net.lanlemex.news.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends BaseActivity {

    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    // 每行展示的个数
    private final int COLUMN_COUNT = 8;
    @BindView(R.id.gl_sign_in_container)
    GridLayout glSignInContainer;
    @BindView(R.id.tv_sign_in_day_count)
    TextView tvSignInDayCount;
    private final String SIGN_IN_DAYS_HEADER = "当月已经签到";
    private final String SIGN_IN_DAYS_FOOTER = "天，本月已领取";
    private final String SIGN_IN_BIRD_COIN_FOOTER = "神鸟币";
    @BindView(R.id.tv_sign_in_bird_coin)
    TextView tvSignInBirdCoin;
    @BindView(R.id.tv_sign_in_date)
    TextView tvSignInDate;
    @BindView(R.id.ll_sign_in_main)
    LinearLayout llSignInMain;
    @BindView(R.id.tv_sign_in_bird_coin_hint)
    TextView tvSignInBirdCoinHint;
    @BindView(R.id.tv_sign_in_click)
    TextView tvSignInClick;
    @BindView(R.id.sign_in_week_view)
    SignInWeekView signInWeekView;
    // 是否加载过数据
    private boolean isLoad = false;
    /**
     * Number of grid cells, 35 or 42. initDayCount must set it before initDate or refreshDate
     * draws the grid.
     */
    private int dayCount = 35;

    @Override
    public int setLayoutID() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initView() {
        initStatusbar();
        initToolbar();
        initGridLayout();
        initDayCount();
        initDate(CustomizeBlankjTimeUtil.getPreviousDaysOfMonth(), CustomizeBlankjTimeUtil.getCurDaysOfMonth());
    }

    // 初始化日历数量
    private void initDayCount() {
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 lets DAY_OF_WEEK report the weekday of the month's first day, where 1 is
        // Sunday and 7 is Saturday.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        final int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // 本月的第一天是星期几
        KLog.d("本月第一天是：" + firstDayOfWeek);
        int curDaysOfMonth = CustomizeBlankjTimeUtil.getCurDaysOfMonth();
        // The leading cells from the previous month number firstDayOfWeek - 1, and these plus the
        // month's days decide the size. A 31-day month starting on Saturday gives 31 + 6 = 37 >
        // 35, so 42 cells. A 30-day month starting on Friday gives 30 + 5 = 35, so 35 cells.
        if (curDaysOfMonth + firstDayOfWeek - 1 > 35) {
            dayCount = 42;
        } else {
            dayCount = 35;
        }
    }

    /**
     * Gives the grid and the week header the same side margins of half a column, so weekday labels
     * line up over the day cells. On a 1080 px screen a cell is 1080 / 8 = 135 px and each margin
     * is 67 px after integer division. Both casts require these views to sit directly in a
     * LinearLayout.
     */
    private void initGridLayout() {
        int screenWidth = ScreenUtils.getScreenWidth();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) glSignInContainer.getLayoutParams();
        layoutParams.leftMargin = screenWidth / COLUMN_COUNT / 2;
        layoutParams.rightMargin = screenWidth / COLUMN_COUNT / 2;
        glSignInContainer.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams signInWeekLayoutParams = (LinearLayout.LayoutParams) signInWeekView.getLayoutParams();
        signInWeekLayoutParams.leftMargin = screenWidth / COLUMN_COUNT / 2;
        signInWeekLayoutParams.rightMargin = screenWidth / COLUMN_COUNT / 2;
        signInWeekView.setLayoutParams(signInWeekLayoutParams);
    }

    @Override
    public void initData() {
        loadData();
    }

    /**
     * Asks the server for this month's sign-in record. An error only shows the server message. On
     * success, the reply becomes a bean whose per-day list drives refreshDate.
     */
    private void loadData() {
        UserPresent.userSign(this, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                // Set as soon as any reply succeeds, so later network events no longer trigger a
                // reload.
                isLoad = true;
                CommentResponseBean commentResponseBean = JsonUtil.parseCommentBean(response);
                final UserSignResponseBean userSignResponseBean = JsonUtil.parseUserSignResponseBean(commentResponseBean.getD());
                // The per-day list gets exactly this many entries, one for each day of the month,
                // which refreshDate indexes by day - 1.
                final int curDaysOfMonth = CustomizeBlankjTimeUtil.getCurDaysOfMonth();
                try {
                    // The "sign" object is keyed by day number as a string, "1" up to the month's
                    // length. Values are appended in day order, so list index = day - 1. A missing
                    // or non-integer day counts as not signed (0), so the list covers the month.
                    JSONObject signObject = new JSONObject(commentResponseBean.getD()).getJSONObject("items").getJSONObject("sign");
                    for (int i = 0; i < curDaysOfMonth; i++) {
                        userSignResponseBean.getSignInList().add(signObject.optInt(i + 1 + ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                refreshView(userSignResponseBean);
            }
        });
    }

    /**
     * The day count comes from the server total rather than from counting the per-day list.
     * refreshDate then redraws the grid and the coin text.
     */
    private void refreshView(UserSignResponseBean userSignResponseBean) {
        tvSignInDayCount.setText(SIGN_IN_DAYS_HEADER + userSignResponseBean.getItems().getAllSignInfo().getAllSignDay() + SIGN_IN_DAYS_FOOTER);
        refreshDate(userSignResponseBean);
    }

    /**
     * Draws a placeholder grid with day numbers only: no colours and no signed marks. It runs
     * before the server reply and is replaced by refreshDate.
     */
    private void initDate(int previousDaysOfMonth, int curDaysOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        final int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // 本月的第一天是星期几
        KLog.d("本月第一天是：" + firstDayOfWeek);
        int curMonthDate = 1;
        int nextDate = 1;
        int screenWidth = ScreenUtils.getScreenWidth();
        // Clearing first means each redraw replaces the cells instead of appending to them.
        glSignInContainer.removeAllViews();
        for (int i = 0; i < dayCount; i++) {
            SingInItemView singInItemView = new SingInItemView(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = screenWidth / COLUMN_COUNT;
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            if (i < firstDayOfWeek - 1) {
                // Fills the leading cells with the previous month's last days. If the month starts
                // on Wednesday (4) after a 30-day month, i = 0, 1, 2 give 30 - 2 = 28, 29 and 30.
                singInItemView.setText(previousDaysOfMonth - (firstDayOfWeek - i - 2) + "");
            } else if (curMonthDate <= curDaysOfMonth) {
                singInItemView.setText((curMonthDate++) + "");
            } else {
                // Cells after the month's last day count up from 1 as the next month's dates.
                singInItemView.setText((nextDate++) + "");
            }
            glSignInContainer.addView(singInItemView, params);
        }
    }

    /**
     * Redraws the grid the same way as initDate, but it works out both month lengths from the
     * current year and month. It greys out other months' days and marks signed days from the
     * per-day list. When drawing today's cell, it also switches the sign-in button between its
     * enabled and disabled forms.
     */
    private void refreshDate(UserSignResponseBean bean) {
        Calendar calendar = Calendar.getInstance();
        int curMonth = calendar.get(Calendar.MONTH); // 当前月
        int curYear = calendar.get(Calendar.YEAR); // 当前年
        // Today's date must be read before the calendar is moved to day 1 below.
        int curDay = calendar.get(Calendar.DAY_OF_MONTH); // 当前日
        tvSignInDate.setText(curYear + "年 " + (curMonth + 1) + "月");
        // A null or empty coin total is shown as 0.
        if (TextUtils.isEmpty(bean.getItems().getAllSignInfo().getAllSignCoin())) {
            tvSignInBirdCoin.setText("0" + SIGN_IN_BIRD_COIN_FOOTER);
        } else {
            tvSignInBirdCoin.setText(bean.getItems().getAllSignInfo().getAllSignCoin() + SIGN_IN_BIRD_COIN_FOOTER);
        }

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        final int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // 本月的第一天是星期几
        KLog.d("本月第一天是：" + firstDayOfWeek);
        final int curDaysOfMonth = CustomizeBlankjTimeUtil.getDaysOfMonth(curYear, curMonth); //当月的天数
        // Calendar months run from 0 to 11, so January (0) wraps to December (11) for the previous
        // month's length.
        final int previousDaysOfMonth = CustomizeBlankjTimeUtil.getDaysOfMonth(curYear, curMonth == 0 ? 11 : curMonth - 1); // 上一个月的天数
        int screenWidth = ScreenUtils.getScreenWidth();
        int curMonthDate = 1;
        int nextDate = 1;
        glSignInContainer.removeAllViews();
        for (int i = 0; i < dayCount; i++) {
            SingInItemView singInItemView = new SingInItemView(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = screenWidth / COLUMN_COUNT;
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            if (i < firstDayOfWeek - 1) {
                singInItemView.setText(previousDaysOfMonth - (firstDayOfWeek - i - 2) + "");
                singInItemView.setTextColor(ResUtil.getColor(this, R.color.user_sign_in_date_hint));
            } else if (curMonthDate <= curDaysOfMonth) {
                if (curMonthDate == curDay) {
                    // Only today's cell sets the button: 1 means already signed, so the button is
                    // disabled; anything else makes it clickable.
                    if (bean.getSignInList().get(curDay - 1) == 1) {
                        KLog.d("dateCount: " + curMonthDate + " true");
                        tvSignInClick.setBackgroundResource(R.drawable.btn_enter_un_click);
                        tvSignInClick.setText(R.string.user_has_sign_in);
                        tvSignInClick.setClickable(false);
                    } else {
                        KLog.d("dateCount: " + curMonthDate + " false");
                        tvSignInClick.setText(R.string.user_immediately_sign_in);
                        tvSignInClick.setBackgroundResource(R.drawable.btn_enter_enable);
                        tvSignInClick.setClickable(true);
                    }
                }
                singInItemView.setText((curMonthDate++) + "");
                singInItemView.setTextColor(ResUtil.getColor(this, R.color.user_sign_in_date_normal));
                // curMonthDate was already incremented, so curMonthDate - 2 is the zero-based
                // index of the day just drawn.
                singInItemView.setSignIn(bean.getSignInList().get(curMonthDate - 2) == 1);
            } else {
                singInItemView.setTextColor(ResUtil.getColor(this, R.color.user_sign_in_date_hint));
                singInItemView.setText((nextDate++) + "");
            }
            glSignInContainer.addView(singInItemView, params);
        }
    }

    /**
     * Uses the ImmersionBar from BaseActivity to give a white status bar with dark icons, and
     * keeps content below the bar.
     */
    private void initStatusbar() {
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    private void initToolbar() {
        multToolbar.setMidTextView(true, R.string.sign_in, ContextCompat.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        // The left back icon closes the screen; the right edge has no action.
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

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SignInActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Sends the sign-in request. On success it reloads the record, which redraws the grid and
     * disables the button, then shows the server's message.
     */
    @OnClick(R.id.tv_sign_in_click)
    public void onViewClicked() {
        UserPresent.userSignIn(this, new XingBoResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mContext, BaseResponseModel.class) {
            @Override
            public void phpXiuErr(int errCode, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void phpXiuSuccess(String response) {
                CommentResponseBean commentResponseBean = JsonUtil.parseCommentBean(response);
                loadData();
                Toast.makeText(SignInActivity.this, commentResponseBean.getM(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs on the main thread, and reloads only if no earlier load succeeded, so a screen that
     * first failed to load can recover when the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInNetConnectMessage(SignInNetConnectEvent event) {
        KLog.d("onSignInNetConnectMessage");
        if (!isLoad) {
            loadData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only while the activity is started; events posted while it is stopped
        // are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
