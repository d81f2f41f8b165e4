/*
 * Replacement for MagicIndicator's ViewPagerHelper, written for this app from its callers: keeps a
 * MagicIndicator in step with a support ViewPager's scrolling and page changes.
 */
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    /**
     * MagicIndicator's bind only registers the listener; the extra onPageSelected call at the end,
     * which moves the indicator to the pager's current page at once, is this stub's own.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // The indicator starts on the page the pager already shows.
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
    }
}
