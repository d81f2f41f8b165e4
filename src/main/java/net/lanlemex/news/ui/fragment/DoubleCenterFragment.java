/*
 * Hosts two tabbed pages of the same list fragment, one set up for project items and one for
 * capital items, plus a release button. The first lazyInitView call fills the title and fragment
 * lists and hands the fragments to a pager adapter. It then builds a MagicIndicator navigator over
 * the titles and binds it to the pager so tab and page stay in step. Visibility changes are passed
 * down to the current child page, and the release button opens the release screen only for a
 * logged-in user.
 */
package net.lanlemex.news.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.ui.activity.DoubleCenterReleaseActivity;
import net.lanlemex.news.ui.adapter.SubInfoViewPagerFragmentAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.base.LazyLoadFragment;
import net.lanlemex.news.util.ResUtil;

public class DoubleCenterFragment extends LazyLoadFragment {
    @BindView(R.id.magic_indicator_double_center)
    MagicIndicator magicIndicatorDoubleCenter;
    @BindView(R.id.vp_double_center)
    ViewPager vpDoubleCenter;
    @BindView(R.id.tv_double_center_release)
    TextView tvDoubleCenterRelease;


    /**
     * String resource ids of the tab titles. Index i titles page i of fragments, so both lists
     * must keep the same order and length.
     */
    private List<Integer> doubleCenterTabList = new ArrayList<>();
    private SubInfoViewPagerFragmentAdapter mAdapter;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Type codes written into each child's arguments under KEY_DOUBLE_SUB_FRAGMENT_TYPE. The child
     * reads them to choose its category and adapter mode.
     */
    public static final int TYPE_PROJECT = 0;
    public static final int TYPE_CAPITAL = 1;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_viewpager_double_center;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // The hasLoaded flag limits setup to a single run, so a repeated lazy init does not create
        // a second pair of child fragments or rebind the indicator.
        if (!hasLoaded()) {
            setHasLoaded(true);
            // Order matters here. The lists must be filled before the adapter and navigator read
            // them, and the pager needs its adapter before ViewPagerHelper binds the indicator to
            // it.
            initList();
            initViewPager();
            initTabLayout();
        }
    }

    /**
     * Nothing is fetched here; each child page loads its own data.
     */
    @Override
    public void lazyInitData(View view, Bundle savedInstanceState) {

    }

    /**
     * Clearing both lists first keeps a repeat call from doubling the tabs. Each child gets its
     * own Bundle: the project page carries TYPE_PROJECT (0) and sits at index 0, and the capital
     * page carries TYPE_CAPITAL (1) at index 1.
     */
    private void initList() {
        doubleCenterTabList.clear();
        doubleCenterTabList.add(R.string.double_center_tab_project);
        doubleCenterTabList.add(R.string.double_center_tab_capital);
        fragments.clear();
        DoubleCenterSubFragment projectFragment = new DoubleCenterSubFragment();
        Bundle bundleProject = new Bundle();
        bundleProject.putInt("KEY_DOUBLE_SUB_FRAGMENT_TYPE", TYPE_PROJECT);
        projectFragment.setArguments(bundleProject);

        DoubleCenterSubFragment capitalFragment = new DoubleCenterSubFragment();
        Bundle bundleCapital = new Bundle();
        bundleCapital.putInt("KEY_DOUBLE_SUB_FRAGMENT_TYPE", TYPE_CAPITAL);
        capitalFragment.setArguments(bundleCapital);
        fragments.add(projectFragment);
        fragments.add(capitalFragment);
    }

    private void initTabLayout() {
        magicIndicatorDoubleCenter.setBackgroundColor(ResUtil.getColor(getActivity(), R.color.info_tab_layout_bg));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                                       @Override
                                       public int getCount() {
                                           return doubleCenterTabList == null ? 0 : doubleCenterTabList.size();
                                       }

                                       // Each title shows the string resource at index. Tapping it
                                       // moves the pager to that same index, which is why index is
                                       // final and captured by the listener.
                                       @Override
                                       public IPagerTitleView getTitleView(Context context, final int index) {
                                           SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                                           simplePagerTitleView.setText(doubleCenterTabList.get(index));
                                           simplePagerTitleView.setNormalColor(ResUtil.getColor(getActivity(), R.color.normal_text));
                                           simplePagerTitleView.setSelectedColor(ResUtil.getColor(getActivity(), R.color.normal_text));
                                           simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   vpDoubleCenter.setCurrentItem(index);
                                               }
                                           });
                                           return simplePagerTitleView;
                                       }

                                       @Override
                                       public IPagerIndicator getIndicator(Context context) {
                                           LinePagerIndicator indicator = new LinePagerIndicator(context);
                                           indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                                           indicator.setColors(ResUtil.getColor(getActivity(), R.color.color_main));
                                           return indicator;
                                       }
                                   }
        );
        commonNavigator.setAdjustMode(true);
        magicIndicatorDoubleCenter.setNavigator(commonNavigator);
        // Links pager scroll and selection to the indicator, so swiping pages moves the
        // highlighted tab.
        ViewPagerHelper.bind(magicIndicatorDoubleCenter, vpDoubleCenter);

    }

    private void initViewPager() {
        mAdapter = new SubInfoViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        vpDoubleCenter.setAdapter(mAdapter);
        // An offscreen limit equal to the page count keeps every child page alive while swiping.
        // With two pages, neither is destroyed and rebuilt.
        if (mAdapter.getCount() > 0) {
            vpDoubleCenter.setOffscreenPageLimit(mAdapter.getCount());
        }
    }

    @OnClick(R.id.tv_double_center_release)
    public void onViewClicked() {
        // A guest is sent through the host's loginErr handler, which requires getActivity() to be
        // a BaseActivity; otherwise the cast throws.
        if (!AppContext.getInstance().isLogin) {
            ((BaseActivity) getActivity()).loginErr(119, "not login");
        } else {
            DoubleCenterReleaseActivity.startActivity(getActivity());
        }
    }

    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is forwarded only once setup has created the children. It goes only to the page
        // currently shown, so the other tab is not marked visible.
        if (hasLoaded() && fragments != null) {
            fragments.get(vpDoubleCenter.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
        }
    }

}
