/*
 * Replacement for MagicIndicator's CommonNavigator, written for this app from its callers: a row
 * of tab titles with an indicator over them, built from a CommonNavigatorAdapter. The titles share
 * the width in adjust mode and scroll sideways otherwise. Page events from the MagicIndicator move
 * the selection; the app's titles page the ViewPager themselves when tapped.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private HorizontalScrollView scrollView;
    private IPagerIndicator indicator;
    private final List<View> titleViews = new ArrayList<>();
    private int selectedIndex;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        build();
    }

    /**
     * true: the titles share the whole width equally; false: they keep their own width and
     * scroll sideways.
     */
    public void setAdjustMode(boolean adjustMode) {
        // A change rebuilds the titles at once, while in MagicIndicator the flag only takes effect
        // the next time the navigator builds its titles.
        if (this.adjustMode != adjustMode) {
            this.adjustMode = adjustMode;
            build();
        }
    }

    /**
     * Asks the adapter for every title and the indicator again.
     */
    private void build() {
        removeAllViews();
        titleViews.clear();
        scrollView = null;
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout frame = new FrameLayout(context);
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View titleView = (View) adapter.getTitleView(context, i);
            LinearLayout.LayoutParams params = adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            titleContainer.addView(titleView, params);
            titleViews.add(titleView);
        }
        frame.addView(titleContainer, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(context);
        if (indicator != null) {
            // Drawn over the titles, in the same frame so it can read their positions.
            frame.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The indicator gets the title views themselves, while MagicIndicator's
            // CommonNavigator hands it PositionData measured after layout.
            indicator.onTitlesChanged(new ArrayList<>(titleViews));
        }
        if (adjustMode) {
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(frame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        selectedIndex = Math.max(0, Math.min(selectedIndex, count - 1));
        showSelection();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titleViews.size();
        if (position < 0 || position >= count) {
            return;
        }
        // The title being left fades to its normal look while the next one fades in.
        ((IPagerTitleView) titleViews.get(position)).onLeave(position, count, positionOffset);
        if (position + 1 < count) {
            ((IPagerTitleView) titleViews.get(position + 1)).onEnter(position + 1, count, positionOffset);
        }
        if (scrollView != null) {
            float current = centerOf(position);
            float next = centerOf(Math.min(position + 1, count - 1));
            scrollView.scrollTo((int) (current + (next - current) * positionOffset - scrollView.getWidth() / 2f), 0);
        }
    }

    public void onPageSelected(int position) {
        selectedIndex = position;
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            // A jump with no scroll to follow: show the new page at once.
            showSelection();
        } else {
            selectTitles();
        }
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            showSelection();
        }
    }

    /**
     * Marks the selected title, puts the indicator under it and scrolls it to the middle.
     */
    private void showSelection() {
        selectTitles();
        if (titleViews.isEmpty()) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(selectedIndex, 0, 0);
        }
        if (scrollView != null) {
            scrollView.smoothScrollTo((int) (centerOf(selectedIndex) - scrollView.getWidth() / 2f), 0);
        }
    }

    private void selectTitles() {
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleViews.get(i);
            if (i == selectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    private float centerOf(int index) {
        View view = titleViews.get(index);
        return view.getLeft() + view.getWidth() / 2f;
    }
}
