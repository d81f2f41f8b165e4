/*
 * Replacement for MagicIndicator's IPagerIndicator, written for this app from its callers: a view
 * CommonNavigator lays over its titles, which marks the current page.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * MagicIndicator's version also has onPageSelected and onPageScrollStateChanged, and it gets
 * PositionData rather than title views.
 */
public interface IPagerIndicator {

    /**
     * The title views, in page order, laid out in the same frame as the indicator.
     */
    void onTitlesChanged(List<View> titleViews);

    /**
     * The pager shows page position moved on by positionOffset (0 to 1) towards the next page.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
