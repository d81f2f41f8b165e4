/*
 * Shows the on-demand section as a tab strip over a ViewPager of SubVODFragment pages, one page
 * per sub-category parsed from a JSON array. Sub-categories arrive on two paths: loadData, run on
 * the first lazy init and again from the no-network view's click, and onMessage, which reacts to a
 * TopCategoryEvent while the fragment is started. Both paths feed refreshSubCategory, which
 * refills the static subVodCategoryResponseBeen list and the fragments list and then notifies the
 * navigator adapter and the pager adapter. refreshSubCategory relies on mAdapter, which
 * initViewPager creates. The static subVODTabIndex records the selected page.
 */
package net.lanlemex.news.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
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
import net.lanlemex.news.R;
import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.bean.SubCategoryResponseBean;
import net.lanlemex.news.bean.TopCategoryResponseBean;
import net.lanlemex.news.eventbus.TopCategoryEvent;
import net.lanlemex.news.present.CategoryPresent;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.adapter.SubInfoViewPagerFragmentAdapter;
import net.lanlemex.news.ui.base.LazyLoadFragment;
import net.lanlemex.news.ui.widget.NoInternetDefaultView;
import net.lanlemex.news.util.ResUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VODFragment extends LazyLoadFragment {
    @BindView(R.id.magic_indicator_vod)
    MagicIndicator magicIndicatorInformation;
    @BindView(R.id.vp_vod)
    ViewPager vpVOD;
    @BindView(R.id.no_net_default_view)
    NoInternetDefaultView noInternetDefaultView;

    /**
     * Shared with mAdapter; refreshSubCategory keeps its size equal to the sub-category count.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Static, so it is shared by every VODFragment instance; it stays null until the first
     * successful refresh, and after that the same list object is refilled in place.
     */
    public static List<SubCategoryResponseBean> subVodCategoryResponseBeen;
    private SubInfoViewPagerFragmentAdapter mAdapter;

    private boolean isLoadSubCategory = false;//是否已经加载过mIndicator

    /**
     * Static index of the selected page, updated on every page selection; it starts at 0 and is
     * not reset when the tabs are rebuilt.
     */
    public static int subVODTabIndex = 0;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_viewpager_vod;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // hasLoaded becomes true only after loadData succeeds, so a failed first load lets a later
        // lazy init create the adapter again and add another page listener.
        if (!hasLoaded()) {
            noInternetDefaultView.setVisibility(View.GONE);
            initViewPager();
            loadData();
        }
    }

    private void initViewPager() {
        KLog.d("subFragment size: " + fragments.size());
        // The adapter keeps this fragments list, so refreshSubCategory fills it in place and then
        // only has to notify.
        mAdapter = new SubInfoViewPagerFragmentAdapter(getChildFragmentManager(), fragments);
        vpVOD.setAdapter(mAdapter);

        magicIndicatorInformation.setBackgroundColor(ResUtil.getColor(getActivity(), R.color.info_tab_layout_bg));

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicatorInformation.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager scrolls; tab clicks drive the pager the other
        // way through the title view listeners below.
        ViewPagerHelper.bind(magicIndicatorInformation, vpVOD);

        vpVOD.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                subVODTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initDefaultView();
    }

    private void loadData() {
        KLog.d("loadData");
        // With no network the tabs are hidden and the placeholder shown, but the request below is
        // still made; a later success hides the placeholder again.
        if (AppContext.getInstance().networkBean.isNoNet()) {
            magicIndicatorInformation.setVisibility(View.GONE);
            noInternetDefaultView.setVisibility(View.VISIBLE);
        }
        CategoryPresent.loadNewSubInfoCategory(getActivity(), new CategoryPresent.OnLoadListener() {
            @Override
            public void onSuccess(String data, boolean isChange) {
                noInternetDefaultView.setVisibility(View.GONE);
                // Only this path marks the fragment loaded; the event path in onMessage refreshes
                // without setting it.
                setHasLoaded(true);
                refreshSubCategory(data);
            }

            @Override
            public void onFail(int errCode, String msg) {
                KLog.d("onFail");
                // Only error code 153 swaps the tabs for the placeholder; any other failure leaves
                // the views unchanged.
                if (errCode == 153) {
                    KLog.d("RESPONSE_NO_NET");
                    magicIndicatorInformation.setVisibility(View.GONE);
                    noInternetDefaultView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void lazyInitData(View view, Bundle savedInstanceState) {

    }

    private void initDefaultView() {
        noInternetDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new request; loadData shows the placeholder again if there is
                // still no network or the request fails with code 153.
                noInternetDefaultView.setVisibility(View.GONE);
                loadData();
            }
        });
    }

    // 一级栏目加载完成后，若当前为点播栏目且尚未加载，则请求其二级栏目
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TopCategoryEvent event) {
        // Acts only when the top category index is 2 and nothing has loaded yet; the same index
        // then picks the entry from the event list, so that list needs at least three entries.
        if (HomeActivity.getTopCategoryIndex() == 2 && !hasLoaded()) {
            List<TopCategoryResponseBean> been = event.getBeen();
            //读取是谁的id  读这个id 的sub进去
            KLog.d("topCategoryIndex:" + HomeActivity.getTopCategoryIndex());
            TopCategoryResponseBean topCategoryResponseBean = been.get(HomeActivity.getTopCategoryIndex());
            String id = topCategoryResponseBean.getCatid();
            KLog.d("eventbus topcategoryevent， TopCategoryResponseBean.id:" + id);
            CategoryPresent.getOneSubCategory(getActivity(), 2, topCategoryResponseBean.getCatid(), "0", new CategoryPresent.OnLoadListener() {
                @Override
                public void onSuccess(String data, boolean isChange) {
                    // Re-checked because loadData may have succeeded while this request was in
                    // flight, so a loaded list is not replaced by this result.
                    if (!hasLoaded()) {
                        refreshSubCategory(data);
                    }
                }

                @Override
                public void onFail(int errCode, String msg) {

                }
            });
        }
    }

    private void refreshSubCategory(String subCategoryJson) {

        // Shows the tabs again even if an earlier no-network state hid them.
        noInternetDefaultView.setVisibility(View.GONE);
        magicIndicatorInformation.setVisibility(View.VISIBLE);

        // Each bean parsed from the array becomes one tab, with its catname as the title.
        List<SubCategoryResponseBean> subCategoryBeen = JSON.parseArray(subCategoryJson, SubCategoryResponseBean.class);
        // The first result is kept as is; later ones are copied into that same list, so the
        // navigator adapter and any other holder of the static reference see the new contents.
        if (subVodCategoryResponseBeen == null) {
            subVodCategoryResponseBeen = subCategoryBeen;
        } else {
            subVodCategoryResponseBeen.clear();
            subVodCategoryResponseBeen.addAll(subCategoryBeen);
        }
        // Old page fragments are dropped and one fresh SubVODFragment is made per bean, so three
        // sub-categories give three pages; the pages get no arguments here.
        fragments.clear();

        int fragmentCount = subVodCategoryResponseBeen.size();
        for (int i = 0; i < fragmentCount; i++) {
            fragments.add(new SubVODFragment());
        }

        // Both adapters are notified so the tab strip and the pages are rebuilt from the same list
        // and stay the same length.
        commonNavigatorAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        // Keeps every page alive once created; for 3 pages the limit is 3. For an empty list the
        // count is 0, which ViewPager raises to its minimum of 1.
        vpVOD.setOffscreenPageLimit(mAdapter.getCount());
    }

    /**
     * Created with the fragment, before initViewPager attaches it, and reads the static list
     * directly, so its count is 0 until the first refresh.
     */
    CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            if (subVodCategoryResponseBeen == null) {
                return 0;
            } else {
                return subVodCategoryResponseBeen.size();
            }
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
            colorTransitionPagerTitleView.setNormalColor(ResUtil.getColor(getActivity(), R.color.info_tab_layout_text));
            // Normal and selected colours come from the same resource, so a selected title is
            // marked by the line indicator rather than by colour.
            colorTransitionPagerTitleView.setSelectedColor(ResUtil.getColor(getActivity(), R.color.info_tab_layout_text));
            colorTransitionPagerTitleView.setText(subVodCategoryResponseBeen.get(index).getCatname());
            colorTransitionPagerTitleView.setTextSize(16);
            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // index is the tab's position, which matches the page position because tabs
                    // and pages are built from the same list.
                    vpVOD.setCurrentItem(index);
                }
            });
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            indicator.setColors(ResUtil.getColor(getActivity(), R.color.color_main));
            return indicator;
        }
    };


    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only between onStart and onStop; a TopCategoryEvent posted while
        // the fragment is stopped does not reach onMessage.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hasLoaded is checked first so vpVOD is not read before a load has succeeded, and the
        // index check guards against an empty or shorter fragments list; the hint is then passed
        // on to the page currently shown.
        if (hasLoaded() && fragments != null && vpVOD.getCurrentItem() < fragments.size()) {
            //setUserVisible发生在oncreatview前后
            fragments.get(vpVOD.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
        }
    }

}
