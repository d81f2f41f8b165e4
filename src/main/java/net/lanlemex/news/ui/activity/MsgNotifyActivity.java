/*
 * Builds a two-page message screen. initView sets the status bar and toolbar, fills the parallel
 * tabList and fragments lists, then sets up the pager and the tab indicator. The indicator's
 * CommonNavigator reads titles from tabList by index, tapping a title moves the pager to that
 * index, and ViewPagerHelper keeps the indicator in step with swipes. onActivityResult turns a
 * return from a private conversation into a RefreshPriMsgUnreadEvent on the default EventBus.
 * initData does nothing.
 */
package net.lanlemex.news.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lanlemex.news.R;
import net.lanlemex.news.eventbus.RefreshPriMsgUnreadEvent;
import net.lanlemex.news.ui.adapter.SubInfoViewPagerFragmentAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.fragment.PrivateMsgFragment;
import net.lanlemex.news.ui.fragment.SystemMsgFragment;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.ResUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * The messages screen opened from "Mine": private conversations and system messages in two tabs.
 * Both fragments use this activity as their request error callback, and PrivateMsgFragment opens
 * a conversation from here for request code 2.
 */
public class MsgNotifyActivity extends BaseActivity {
    /**
     * Request code PrivateMsgFragment starts UserMsgPriDetailAct with.
     */
    public static final int REQUEST_PRI_MSG_DETAIL = 2;

    private MultToolBar multToolbar;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * String resource ids of the tab titles, kept index-aligned with fragments.
     */
    private List<Integer> tabList = new ArrayList<>();
    /**
     * Pages for the pager; it must stay the same size as tabList, because the navigator counts
     * tabs and the adapter counts fragments separately.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Plain launch with no extras, since this screen reads none.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MsgNotifyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_msg_notify;
    }

    @Override
    public void initView() {
        multToolbar = (MultToolBar) findViewById(R.id.mult_toolbar);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator_msg_notify);
        viewPager = (ViewPager) findViewById(R.id.vp_msg_notify);

        // fitsSystemWindows(true) keeps the content below a white status bar that uses dark icons.
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white).init();
        initToolbar();
        // Tab titles and fragments are added in the same order: tab i names page i.
        tabList.add(R.string.msg_notify_tab_private);
        tabList.add(R.string.msg_notify_tab_system);
        fragments.add(new PrivateMsgFragment());
        fragments.add(new SystemMsgFragment());
        // initTabLayout must come after the lists are filled, because its navigator reads tabList
        // for the count and the titles.
        initViewPager();
        initTabLayout();
    }

    @Override
    public void initData() {
    }

    private void initToolbar() {
        // Black title in the middle of the toolbar.
        multToolbar.setMidTextView(true, R.string.msg_notify_title, ResUtil.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_IMAGE, R.drawable.topic_toolbar_back_selector, 0);
        // Only the left edge view is set, so the right click handler is left empty.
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

    private void initViewPager() {
        // The adapter takes the fragments list, so page i is fragments.get(i).
        SubInfoViewPagerFragmentAdapter adapter = new SubInfoViewPagerFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Both pages stay alive, so switching tabs does not reload them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    private void initTabLayout() {
        // Indicator background colour, separate from the title and line colours set below.
        magicIndicator.setBackgroundColor(ResUtil.getColor(this, R.color.info_tab_layout_bg));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from tabList, not from the adapter; with two titles and two
                // fragments both give 2.
                return tabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends from the normal to the selected colour
                // while swiping; both are the same colour here, so the titles stay one colour and
                // only the line marks the selection.
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(tabList.get(index));
                titleView.setNormalColor(ResUtil.getColor(mContext, R.color.normal_text));
                titleView.setSelectedColor(ResUtil.getColor(mContext, R.color.normal_text));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the line as wide as the whole title.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(ResUtil.getColor(mContext, R.color.color_main));
                return indicator;
            }
        });
        // Adjust mode spreads the two titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scrolling and page selection to the indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from a conversation, which was marked read on opening: PrivateMsgFragment reloads
        // the list so its unread counts are current.
        if (requestCode == REQUEST_PRI_MSG_DETAIL) {
            // Posted to every subscriber on the default bus. Only requestCode is checked, so any
            // result code, including a cancel, triggers the refresh.
            EventBus.getDefault().post(new RefreshPriMsgUnreadEvent());
        }
    }
}
