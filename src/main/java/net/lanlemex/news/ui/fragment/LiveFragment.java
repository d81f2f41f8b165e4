/*
 * Hosts two child tabs, a host list and the LiveEventFragment event list, in a ViewPager with a
 * MagicIndicator tab strip. lazyInitView builds the child fragments, then the pager adapter over
 * them, then the indicator bound to the pager, and the hasLoaded guard makes this happen once. Tab
 * titles are string resource ids in tabTitleList, whose order must match the fragments list.
 * Visibility changes on this fragment are passed on to whichever child the pager is showing.
 */
package net.lanlemex.news.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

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
import net.lanlemex.news.ui.adapter.SubInfoViewPagerFragmentAdapter;
import net.lanlemex.news.ui.base.LazyLoadFragment;
import net.lanlemex.news.util.ResUtil;

public class LiveFragment extends LazyLoadFragment {
  /**
   * String resource ids, one per tab, in page order.
   */
  private List<Integer> tabTitleList = new ArrayList<>();
  private Context context;
  @BindView(R.id.magic_indicator_living)
  MagicIndicator magicIndicatorLiving;
  @BindView(R.id.vp_living)
  ViewPager vpLiving;
  private SubInfoViewPagerFragmentAdapter mAdapter;
  /**
   * Type values written into each child's arguments.
   */
  private final int TYPE_HOST = 0;
  private final int TYPE_EVENT = 1;

  @Override
  public int getLayoutID() {
    return R.layout.fragment_home_viewpager_live;
  }

  @Override
  public void lazyInitView(View rootView, Bundle savedInstanceState) {
    // The hasLoaded flag keeps the setup from running again if lazyInitView is called a second
    // time.
    if (hasLoaded()==false) {
      setHasLoaded(true);
      // Order matters: the adapter needs the filled fragments list, and the indicator binds to a
      // pager that already has its adapter.
      this.initList();
      this.initViewPager();
      this.initTabLayout();
    }
  }

  @Override
  public void lazyInitData(View rootView, Bundle savedInstanceState) {

  }

  private void initList() {
    this.tabTitleList.clear();
    this.tabTitleList.add(R.string.living_tab_host);
    this.tabTitleList.add(R.string.living_tab_event);

    // Clearing first means a repeat call cannot add duplicate pages.
    this.fragments.clear();

    //直播主播左边
    LiveHostFragment hostFragment = new LiveHostFragment();
    Bundle bundleHost = new Bundle();
    bundleHost.putInt("KEY_LIVING_SUB_FRAGMENT_TYPE", TYPE_HOST);
    hostFragment.setArguments(bundleHost);

    //直播活动频道
    LiveEventFragment eventFragment = new LiveEventFragment();
    Bundle bundleEvent = new Bundle();
    bundleEvent.putInt("KEY_LIVING_SUB_FRAGMENT_TYPE", TYPE_EVENT);
    eventFragment.setArguments(bundleEvent);

    this.fragments.add(hostFragment);
    this.fragments.add(eventFragment);
  }

  private void initTabLayout() {
    this.magicIndicatorLiving.setBackgroundColor(ResUtil.getColor(getActivity(), R.color.info_tab_layout_bg));
    CommonNavigator commonNavigator = new CommonNavigator(getActivity());
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // The tab count follows the title list, so it needs one entry per page.
        return LiveFragment.this.tabTitleList == null ? 0 : LiveFragment.this.tabTitleList.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        // setText with an int treats the value as a string resource id.
        simplePagerTitleView.setText(LiveFragment.this.tabTitleList.get(index));
        //未选中的文本颜色
        simplePagerTitleView.setNormalColor(ResUtil.getColor(getActivity(), R.color.normal_text));
        //选中的文本颜色
        simplePagerTitleView.setSelectedColor(ResUtil.getColor(getActivity(), R.color.normal_text));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Tapping a title moves the pager; ViewPagerHelper below keeps the indicator in step
            // with swipes.
            LiveFragment.this.vpLiving.setCurrentItem(index);
          }
        });
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_MATCH_EDGE makes the underline span the full title width.
        indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
        indicator.setColors(ResUtil.getColor(getActivity(), R.color.color_main));
        return indicator;
      }
    });
    // Adjust mode spreads the titles evenly across the strip.
    commonNavigator.setAdjustMode(true);
    magicIndicatorLiving.setNavigator(commonNavigator);
    ViewPagerHelper.bind(magicIndicatorLiving, vpLiving);
  }

  /**
   * Child fragments in page order; the list is created at declaration, and setUserVisibleHint
   * indexes it only after setup.
   */
  List<Fragment> fragments = new ArrayList<>();

  private void initViewPager() {
    mAdapter = new SubInfoViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
    vpLiving.setAdapter(mAdapter);
    // The limit equals the page count, here 2, so neither child is destroyed while it is off
    // screen.
    if (mAdapter.getCount() > 0) {//一次性加载所有页面
      vpLiving.setOffscreenPageLimit(mAdapter.getCount());
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Runs only after setup, when the pager and fragments exist; the current child gets the same
    // hint, so hiding this fragment also hides the visible tab's list.
    if (hasLoaded() && fragments != null) {
      Fragment fragment = fragments.get(vpLiving.getCurrentItem());
      fragment.setUserVisibleHint(isVisibleToUser);
    }
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
  }
}
