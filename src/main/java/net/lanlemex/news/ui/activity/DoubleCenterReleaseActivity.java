/*
 * Hosts a two-page release form, with a project page and a capital page, in a ViewPager under a
 * tab indicator, and a toolbar whose left button closes the screen and whose right button submits
 * the page in view. initView builds the parts in a fixed order: the fragment list must exist
 * before the pager adapter is created from it, and the pager must have its adapter before the tab
 * indicator is bound to it. A page-change listener keeps curSelectFragment in step with the
 * visible page. The right-button handler reads that field to fetch the release bean and pass it to
 * DoubleCenterPresent.releaseInfo.
 */
package net.lanlemex.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.BarHide;
import com.socks.library.KLog;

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
import net.lanlemex.news.bean.DoubleCenterReleaseBean;
import net.lanlemex.news.present.DoubleCenterPresent;
import net.lanlemex.news.ui.adapter.SubInfoViewPagerFragmentAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.fragment.DoubleCenterSubReleaseFragment;
import net.lanlemex.news.ui.widget.MultToolBar;
import net.lanlemex.news.ui.widget.SubToolbarView;
import net.lanlemex.news.util.ResUtil;
import net.lanlemex.news.util.SoftInputUtils;

public class DoubleCenterReleaseActivity extends BaseActivity {
    /**
     * Page type codes; each is passed to its fragment in its arguments, and each equals that
     * page's position in the pager (project 0, capital 1).
     */
    public static final int TYPE_PROJECT = 0;
    public static final int TYPE_CAPITAL = 1;
    private SubInfoViewPagerFragmentAdapter mAdapter;
    @BindView(R.id.mult_toolbar)
    MultToolBar multToolbar;
    @BindView(R.id.magic_indicator_double_center_release)
    MagicIndicator magicIndicatorDoubleCenterRelease;
    @BindView(R.id.vp_double_center_release)
    ViewPager vpDoubleCenterRelease;
    /**
     * Type of the selected page, written by the page-change listener together with
     * curSelectFragment.
     */
    private int fragmentType = TYPE_PROJECT;
    private DoubleCenterSubReleaseFragment projectFragment;
    private DoubleCenterSubReleaseFragment capitalFragment;
    /**
     * Page whose release bean the right toolbar button submits; it starts as the project page
     * because the pager opens on position 0.
     */
    private DoubleCenterSubReleaseFragment curSelectFragment;
    /**
     * Order here is the page order: index 0 project, index 1 capital; the tab titles in
     * doubleCenterTabList must follow the same order.
     */
    List<Fragment> fragments = new ArrayList();
    /**
     * String resource ids of the tab titles; getTitleView passes them straight to setText, so they
     * must stay resource ids, not text.
     */
    private List<Integer> doubleCenterTabList = new ArrayList<>();

    @Override
    public int setLayoutID() {
        return R.layout.activity_double_center_release;
    }

    @Override
    public void initView() {
        // Order matters: initList fills fragments before initViewPager hands them to the adapter,
        // and initTabLayout binds to a pager that already has its adapter.
        initToolbar();
        initStatusbar();
        initList();
        initViewPager();
        initTabLayout();
    }

    private void initList() {
        // Both lists are cleared first so that running this again rebuilds two tabs and two pages
        // instead of appending duplicates.
        doubleCenterTabList.clear();
        doubleCenterTabList.add(R.string.double_center_release_pro_tab);//项目
        doubleCenterTabList.add(R.string.double_center_release_cap_tab);//资本

        fragments.clear();
        projectFragment = new DoubleCenterSubReleaseFragment();
        Bundle bundle = new Bundle();
        // The fragment gets its type under this key; the capital page below uses the same key with
        // TYPE_CAPITAL.
        bundle.putInt("KEY_DOUBLE_SUB_FRAGMENT_TYPE", TYPE_PROJECT);
        projectFragment.setArguments(bundle);
        capitalFragment = new DoubleCenterSubReleaseFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("KEY_DOUBLE_SUB_FRAGMENT_TYPE", TYPE_CAPITAL);
        capitalFragment.setArguments(bundle1);
        fragments.add(projectFragment);
        fragments.add(capitalFragment);
        curSelectFragment = projectFragment;
    }

    @Override
    public void initData() {
    }

    /**
     * Launches this screen from any Context; no extras are sent, so it always opens on the project
     * page.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DoubleCenterReleaseActivity.class);
        context.startActivity(intent);
    }

    private void initStatusbar() {
        // Keeps the status bar visible with white background and dark icons, and lets the layout
        // adjust for the soft keyboard so the form stays reachable while typing.
        mImmersionBar.fitsSystemWindows(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
    }

    private void initToolbar() {
        //初始化头部Toolbar
        multToolbar.setMidTextView(true, R.string.double_center_release_title, ResUtil.getColor(this, R.color.black));
        multToolbar.setEdgeView(MultToolBar.POS_LEFT, SubToolbarView.TYPE_TEXT, R.string.double_center_release_toolbar_left, ResUtil.getColor(this, R.color.home_bottom_tab_tv_normal));
        multToolbar.setEdgeView(MultToolBar.POS_RIGHT, SubToolbarView.TYPE_TEXT, R.string.double_center_release_toolbar_right, ResUtil.getColor(this, R.color.home_bottom_tab_tv_normal));
        multToolbar.setOnEdgeClickListener(new MultToolBar.OnEdgeClickListener() {
            @Override
            public void onLeftClick() {
                // The keyboard is hidden before finish so it does not stay open over the screen
                // underneath.
                SoftInputUtils.KeyBoardCancle(mContext);
                DoubleCenterReleaseActivity.this.finish();
            }

            @Override
            public void onRightClick() {
                KLog.d("onRightClick");
                // Submission happens only when a page is selected and it returns a non-null bean;
                // otherwise the click does nothing beyond logging.
                if (curSelectFragment != null) {
                    KLog.d("curSelectFragment != null");
                    DoubleCenterReleaseBean releaseBean = curSelectFragment.getReleaseBean();
                    if (releaseBean != null) {
                        KLog.d("releaseBean != null");
                        DoubleCenterPresent.releaseInfo(mContext, releaseBean);
                    }
                }

            }
        });
    }

    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        magicIndicatorDoubleCenterRelease.setBackgroundColor(ResUtil.getColor(mContext, R.color.info_tab_layout_bg));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the title list, so with the two entries from initList the
                // indicator shows two tabs.
                return doubleCenterTabList == null ? 0 : doubleCenterTabList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // setText is given a resource id here, so the title text is read from string
                // resources.
                simplePagerTitleView.setText(doubleCenterTabList.get(index));
                simplePagerTitleView.setNormalColor(ResUtil.getColor(mContext, R.color.normal_text));
                // Normal and selected colours are the same, so the selected tab is marked only by
                // the line indicator.
                simplePagerTitleView.setSelectedColor(ResUtil.getColor(mContext, R.color.normal_text));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that tab's index; the page-change
                        // listener then updates curSelectFragment.
                        vpDoubleCenterRelease.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the underline span the full width of the selected title.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(ResUtil.getColor(mContext, R.color.color_main));
                return indicator;
            }
        });
        // Adjust mode splits the indicator width evenly between the tabs instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicatorDoubleCenterRelease.setNavigator(commonNavigator);
        // Links indicator and pager so that swipes move the underline and the selected tab.
        ViewPagerHelper.bind(magicIndicatorDoubleCenterRelease, vpDoubleCenterRelease);
        vpDoubleCenterRelease.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave the selection unchanged, so a third page
                // would need its own branch here.
                if (position == 0) {
                    //项目
                    fragmentType = TYPE_PROJECT;
                    curSelectFragment = projectFragment;
                } else if (position == 1) {
                    //资本
                    fragmentType = TYPE_CAPITAL;
                    curSelectFragment = capitalFragment;
                }
            }

        });
    }

    private void initViewPager() {
        mAdapter = new SubInfoViewPagerFragmentAdapter(getSupportFragmentManager(), fragments);
        vpDoubleCenterRelease.setAdapter(mAdapter);
        if (mAdapter.getCount() > 0) {
            // With two pages the limit is 2, so every page is kept attached and input on the
            // hidden tab survives a switch.
            vpDoubleCenterRelease.setOffscreenPageLimit(mAdapter.getCount());
        }
    }
}
