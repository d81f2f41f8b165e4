/*
 * Names the string keys used for cached entries and hands out a shared list of the keys that
 * should be cleared. getCacheKey fills a static list on its first call with eight of the constants
 * and returns that same list on later calls. CACHE_TOP_CATEGORY and CACHE_SUB_INFO_CATEGORY are
 * not added to it.
 */
package net.lanlemex.news.model;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: 缓存key
 */

public class CacheKey {
    /**
     * Null until getCacheKey first runs; after that the same list instance is handed to every
     * caller, so changes a caller makes to it are seen by all later callers.
     */
    private static List<String> cacheKeyList;
    public static final String CACHE_INFO_CATE_CONTENT_LIST = "CACHE_INFO_CATE_CONTENT_LIST";
    public static final String CACHE_LIVING_HOST_CONTENT_LIST = "CACHE_LIVING_HOST_CONTENT_LIST";
    public static final String CACHE_LIVING_EVENT_CONTENT_LIST = "CACHE_LIVING_EVENT_CONTENT_LIST";
    public static final String CACHE_REGISTER_TIME_COUNT = "CACHE_REGISTER_TIME_COUNT";
    public static final String CACHE_FIND_PASSWORD_TIME_COUNT = "CACHE_FIND_PASSWORD_TIME_COUNT";
    public static final String CACHE_USER_BIND_PHONE_TIME_COUNT = "CACHE_USER_BIND_PHONE_TIME_COUNT";
    public static final String CACHE_USER_FIND_PASSWORD_TIME_COUNT = "CACHE_USER_FIND_PASSWORD_TIME_COUNT";

    /**
     * These two keys are not in the list built by getCacheKey.
     */
    public static final String CACHE_TOP_CATEGORY = "CACHE_TOP_CATEGORY";
    public static final String CACHE_SUB_INFO_CATEGORY = "CACHE_SUB_INFO_CATEGORY";

    public static final String SEARCH_HISTORY = "SEARCH_HISTORY";

    /**
     * 需要清除的cacheKey
     */
    public static List<String> getCacheKey() {
        // The list is created lazily, so merely loading the class allocates nothing.
        if (null == cacheKeyList) {
            cacheKeyList = new ArrayList<String>();
        }
        // A non-empty list means it has already been filled, and returning early keeps repeat
        // calls from adding each key again. If a caller empties the returned list, the next call
        // fills it again.
        if (cacheKeyList.size() > 0) {
            return cacheKeyList;
        }
        cacheKeyList.add(CACHE_INFO_CATE_CONTENT_LIST);
        cacheKeyList.add(CACHE_LIVING_HOST_CONTENT_LIST);
        cacheKeyList.add(CACHE_LIVING_EVENT_CONTENT_LIST);
        cacheKeyList.add(CACHE_REGISTER_TIME_COUNT);
        cacheKeyList.add(CACHE_FIND_PASSWORD_TIME_COUNT);
        cacheKeyList.add(CACHE_USER_BIND_PHONE_TIME_COUNT);
        cacheKeyList.add(CACHE_USER_FIND_PASSWORD_TIME_COUNT);
        cacheKeyList.add(SEARCH_HISTORY);
        return cacheKeyList;

    }

}
