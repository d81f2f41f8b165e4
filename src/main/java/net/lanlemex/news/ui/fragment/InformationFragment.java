/*
 * Hosts a ViewPager with one SubInformationFragment page per sub-category, plus a MagicIndicator
 * tab strip that reads its titles from the static subInfoCategoryResponseBeen list. On the first
 * lazy init, the list comes from the CACHE_SUB_INFO_CATEGORY cache entry, or from a built-in JSON
 * array when that entry is empty; pages and tabs are then built from it. While the fragment is
 * started it listens for TopCategoryEvent. When the home top tab index is 0, it requests
 * sub-categories for the first top category, updates the list and pages in place if they changed,
 * and posts a SubCategoryEvent. The selected page index is kept in the static subTabIndex.
 */
package net.lanlemex.news.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheUtils;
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
import net.lanlemex.news.bean.SubCategoryResponseBean;
import net.lanlemex.news.bean.TopCategoryResponseBean;
import net.lanlemex.news.eventbus.SubCategoryEvent;
import net.lanlemex.news.eventbus.TopCategoryEvent;
import net.lanlemex.news.present.CategoryPresent;
import net.lanlemex.news.ui.activity.HomeActivity;
import net.lanlemex.news.ui.adapter.SubInfoViewPagerFragmentAdapter;
import net.lanlemex.news.ui.base.LazyLoadFragment;
import net.lanlemex.news.util.ResUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationFragment extends LazyLoadFragment {

    /**
     * Static, so it is shared by all instances; it holds the last page chosen by a swipe or tab
     * click and starts at 0.
     */
    public static int subTabIndex = 0;
    @BindView(R.id.magic_indicator_information)
    MagicIndicator magicIndicatorInformation;
    @BindView(R.id.vp_information)
    ViewPager vpInformation;

    private SubInfoViewPagerFragmentAdapter mAdapter;

    /**
     * This list is static and shared. refreshSubCategory only replaces its contents, so the same
     * list object stays in the navigator and in every SubCategoryEvent.
     */
    public static List<SubCategoryResponseBean> subInfoCategoryResponseBeen;

    /**
     * Kept in the same order as the category list, so each page's index matches its position in
     * both.
     */
    private List<Fragment> infoFragments = new ArrayList<>();

    CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {

        @Override
        public int getCount() {

            // The list is null before lazyInitView fills it, which yields an empty tab strip.
            if (subInfoCategoryResponseBeen != null) {
                return subInfoCategoryResponseBeen.size();
            } else {
                return 0;
            }

        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
            colorTransitionPagerTitleView.setNormalColor(ResUtil.getColor(getActivity(), R.color.info_tab_layout_text));
            colorTransitionPagerTitleView.setSelectedColor(ResUtil.getColor(getActivity(), R.color.info_tab_layout_text));
            // Titles read the shared list at the tab's position, so the list has to be updated
            // before notifyDataSetChanged for tabs and data to stay in step.
            colorTransitionPagerTitleView.setText(subInfoCategoryResponseBeen.get(index).getCatname());
            colorTransitionPagerTitleView.setTextSize(16);
            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vpInformation.setCurrentItem(index);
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
    /**
     * Fallback category list in the same JSON shape as the cached one. It is parsed only when the
     * cache entry is missing or empty.
     */
    private final String firstStartInfoCategory = "[{\"catid\":\"7\",\"catname\":\"头条\",\"image\":\"\",\"image_on_selected\":\"\",\"modelid\":\"1\",\"content_list\":[]},{\"catid\":\"8\",\"catname\":\"社会\",\"image\":\"\",\"image_on_selected\":\"\",\"modelid\":\"1\",\"content_list\":[]},{\"catid\":\"9\",\"catname\":\"体育\",\"image\":\"\",\"image_on_selected\":\"\",\"modelid\":\"1\",\"content_list\":[]},{\"catid\":\"10\",\"catname\":\"娱乐\",\"image\":\"http://demo.news.example/uploadfile/2017/0824/20170824022531234.png\",\"image_on_selected\":\"\",\"modelid\":\"1\",\"content_list\":[]},{\"catid\":\"24\",\"catname\":\"成都\",\"image\":\"\",\"image_on_selected\":\"\",\"modelid\":\"1\",\"content_list\":[]},{\"catid\":\"25\",\"catname\":\"时尚\",\"image\":\"\",\"image_on_selected\":\"\",\"modelid\":\"1\",\"content_list\":[]},{\"catid\":\"26\",\"catname\":\"房产\",\"image\":\"\",\"image_on_selected\":\"\",\"modelid\":\"1\",\"content_list\":[]},{\"catid\":\"27\",\"catname\":\"军事\",\"image\":\"\",\"image_on_selected\":\"\",\"modelid\":\"1\",\"content_list\":[]}]\n";

    @Override
    public int getLayoutID() {
        return R.layout.fragment_home_viewpager_infomation;
    }

    @Override
    public void lazyInitView(View view, Bundle savedInstanceState) {
        // Runs once per instance. setHasLoaded(true) at the end stops later lazy init calls from
        // rebuilding the pages.
        if (!hasLoaded()) {
            //先将缓存数据写入内存
            String subCategory = CacheUtils.getInstance().getString("CACHE_SUB_INFO_CATEGORY", "");
            if (TextUtils.isEmpty(subCategory)) {
                subInfoCategoryResponseBeen = JSON.parseArray(firstStartInfoCategory, SubCategoryResponseBean.class);
            } else {
                subInfoCategoryResponseBeen = JSON.parseArray(subCategory, SubCategoryResponseBean.class);
            }

            // getFragment must run before initViewPager, because the pager adapter takes
            // infoFragments and the offscreen limit uses its count.
            getFragment();
            initViewPager();
            setHasLoaded(true);
        }
    }

    private void initViewPager() {
        KLog.d("subFragment size: " + infoFragments.size());
        mAdapter = new SubInfoViewPagerFragmentAdapter(getChildFragmentManager(), infoFragments);

        vpInformation.setAdapter(mAdapter);
        if (mAdapter.getCount() > 0) {
            // Setting the limit to the page count keeps every page alive, so with 8 categories, 8
            // pages stay in memory. A count of 0 is skipped.
            vpInformation.setOffscreenPageLimit(mAdapter.getCount());
        }

        magicIndicatorInformation.setBackgroundColor(ResUtil.getColor(getActivity(), R.color.info_tab_layout_bg));


        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicatorInformation.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicatorInformation, vpInformation);

        vpInformation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                subTabIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void lazyInitData(View view, Bundle savedInstanceState) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hasLoaded guarantees the pager already has its pages, and visibility is forwarded only
        // to the page currently shown.
        if (hasLoaded() && infoFragments != null) {
            infoFragments.get(vpInformation.getCurrentItem()).setUserVisibleHint(isVisibleToUser);
        }
    }


    private void getFragment() {
        if (subInfoCategoryResponseBeen != null) {
            infoFragments.clear();
            for (int i = 0; i < subInfoCategoryResponseBeen.size(); i++) {
                SubInformationFragment subInformationFragment = new SubInformationFragment();
                subInformationFragment.index = i;
                infoFragments.add(subInformationFragment);
            }
        }
    }


    /**
     * Set before a sub-category request and cleared on success or failure. Any TopCategoryEvent
     * that arrives in between is ignored, so requests never overlap.
     */
    private boolean isLoadSubCategory = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(TopCategoryEvent event) {
        // Reacts only while the home screen's top tab index is 0.
        if (HomeActivity.getTopCategoryIndex() == 0 && !isLoadSubCategory) {
            isLoadSubCategory = true;
            List<TopCategoryResponseBean> been = event.getBeen();
            KLog.d("topCategoryIndex:" + HomeActivity.getTopCategoryIndex());
            // Always uses the first top category in the event's list.
            TopCategoryResponseBean topCategoryResponseBean = been.get(0);
            
            KLog.d("eventbus topcategoryevent， TopCategoryResponseBean.id:" + topCategoryResponseBean.getCatid());
            CategoryPresent.getOneSubCategory(getActivity(), 0, topCategoryResponseBean.getCatid(),
                    "0", new CategoryPresent.OnLoadListener() {
                        @Override
                        public void onSuccess(String data, boolean isChange) {
                            // When isChange is false the list is kept as it is, but a
                            // SubCategoryEvent is still posted with the current list.
                            if (isChange)
                                refreshSubCategory(data);

                            KLog.d("subCategoryList.size: " + subInfoCategoryResponseBeen.size());
                            // The event carries the static list object itself, not a copy.
                            EventBus.getDefault().post(new SubCategoryEvent(subInfoCategoryResponseBeen));
                            isLoadSubCategory = false;
                        }

                        @Override
                        public void onFail(int errCode, String msg) {
                            isLoadSubCategory = false;
                        }
                    });

        }

    }


    private void refreshSubCategory(String subCategoryJson) {

        // Parsed before the shared list is touched, so a parse exception leaves the old categories
        // in place.
        List<SubCategoryResponseBean> subCategoryBeen = JSON.parseArray(subCategoryJson, SubCategoryResponseBean.class);

        // When no list exists yet it is adopted as parsed; otherwise its contents are replaced in
        // place to keep the shared list object.
        if (subInfoCategoryResponseBeen == null) {
            subInfoCategoryResponseBeen = subCategoryBeen;
        } else {
            subInfoCategoryResponseBeen.clear();
            subInfoCategoryResponseBeen.addAll(subCategoryBeen);
        }
        int fragmentCount = subInfoCategoryResponseBeen.size();
        // missingCount is negative when categories shrink, and the loop below then runs zero
        // times.
        int missingCount = fragmentCount - infoFragments.size();
        // Pages follow the categories. With 8 pages and 10 categories, 2 are created. With 6
        // categories the last 2 pages are removed.
        while (infoFragments.size() > fragmentCount) {
            infoFragments.remove(infoFragments.size() - 1);
        }
        for (int i = 0; i < missingCount; i++) {
            SubInformationFragment subInformationFragment = new SubInformationFragment();
            // A new page is appended at the end, so its index equals its position.
            subInformationFragment.index = infoFragments.size();
            infoFragments.add(subInformationFragment);
        }
        // Both adapters are notified so the tabs and the pages match the new list, and the
        // offscreen limit is set to the new count.
        commonNavigatorAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
        vpInformation.setOffscreenPageLimit(mAdapter.getCount());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Events are handled only between onStart and onStop, and onMessage runs on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
