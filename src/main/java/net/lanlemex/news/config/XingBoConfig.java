package net.lanlemex.news.config;

import net.lanlemex.news.R;

/**
 * App-wide constants.
 */
public class XingBoConfig {

    /**
     * The rich level badges, indexed by level (0 to 34).
     */
    public static final int[] RICH_LV_ICONS = {
            R.mipmap.rich_lv_0,
            R.mipmap.rich_lv_1,
            R.mipmap.rich_lv_2,
            R.mipmap.rich_lv_3,
            R.mipmap.rich_lv_4,
            R.mipmap.rich_lv_5,
            R.mipmap.rich_lv_6,
            R.mipmap.rich_lv_7,
            R.mipmap.rich_lv_8,
            R.mipmap.rich_lv_9,
            R.mipmap.rich_lv_10,
            R.mipmap.rich_lv_11,
            R.mipmap.rich_lv_12,
            R.mipmap.rich_lv_13,
            R.mipmap.rich_lv_14,
            R.mipmap.rich_lv_15,
            R.mipmap.rich_lv_16,
            R.mipmap.rich_lv_17,
            R.mipmap.rich_lv_18,
            R.mipmap.rich_lv_19,
            R.mipmap.rich_lv_20,
            R.mipmap.rich_lv_21,
            R.mipmap.rich_lv_22,
            R.mipmap.rich_lv_23,
            R.mipmap.rich_lv_24,
            R.mipmap.rich_lv_25,
            R.mipmap.rich_lv_26,
            R.mipmap.rich_lv_27,
            R.mipmap.rich_lv_28,
            R.mipmap.rich_lv_29,
            R.mipmap.rich_lv_30,
            R.mipmap.rich_lv_31,
            R.mipmap.rich_lv_32,
            R.mipmap.rich_lv_33,
            R.mipmap.rich_lv_34
    };
}
