/*
 * Replacement for MagicIndicator's IPagerTitleView, written for this app from its callers: a tab
 * title view that CommonNavigator tells about selection and about the pager's scrolling.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * onEnter and onLeave lack MagicIndicator's leftToRight argument, so a title cannot tell which way
 * the pager scrolls.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * The pager is scrolling towards this title's page; enterPercent goes from 0 to 1.
     */
    void onEnter(int index, int totalCount, float enterPercent);

    /**
     * The pager is scrolling away from this title's page; leavePercent goes from 0 to 1.
     */
    void onLeave(int index, int totalCount, float leavePercent);
}
