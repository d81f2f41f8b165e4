/*
 * Holds the loading progress of category lists: boolean flags that all start false, and an overall
 * state that starts at STATE_LOADING and is meant to hold one of the three STATE_ constants.
 */
package net.lanlemex.news.bean;

public class CategoryLoadBean {
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOAD_SUCCESS = 1;
    public static final int STATE_LOAD_FAIL = 2;
    private boolean isTopCategoryLoad = false;
    private boolean isSubInfoCategoryLoad = false;
    private boolean isSubVODCategoryLoad = false;
    /**
     * The setter stores any int as given, so callers must keep this to 0, 1 or 2 for the constants
     * to mean anything.
     */
    private int categoryLoadState = STATE_LOADING;

    public boolean isTopCategoryLoad() {
        return isTopCategoryLoad;
    }

    public void setTopCategoryLoad(boolean topCategoryLoad) {
        isTopCategoryLoad = topCategoryLoad;
    }

    public boolean isSubInfoCategoryLoad() {
        return isSubInfoCategoryLoad;
    }

    public void setSubInfoCategoryLoad(boolean subInfoCategoryLoad) {
        isSubInfoCategoryLoad = subInfoCategoryLoad;
    }


    public int getCategoryLoadState() {
        return categoryLoadState;
    }

    public void setCategoryLoadState(int categoryLoadState) {
        this.categoryLoadState = categoryLoadState;
    }
}
