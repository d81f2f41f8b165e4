package net.lanlemex.news.model;

/**
 * @ClassName: 页面之间参数传递keys
 */

public class ValueKey {

    /**
     * 参数传递 文章资讯 中二级 id
     */
    public static final String KEY_INFO_CATE_ID = "catid";

    /**
     * 参数传递 城市广场 中二级 的发布 类型
     */
    public static final String KEY_LIVING_SUB_FRAGMENT_TYPE = "KEY_LIVING_SUB_FRAGMENT_TYPE";

    /**
     * 参数传递 文章资讯 中二级 的发布 类型
     */
    public static final String KEY_DOUBLE_SUB_FRAGMENT_TYPE = "KEY_DOUBLE_SUB_FRAGMENT_TYPE";

    /**
     * 参数传递 通用发布 是否是纯文字
     */
    public static final String KEY_UNIVERSAL_RELEASE_IS_WORD = "KEY_UNIVERSAL_RELEASE_IS_WORD";

    /**
     * 参数传递 文章专题
     */
    public static final String KEY_INFO_ARTICLE_SPECIAL_CONTENT = "KEY_INFO_ARTICLE_SPECIAL_CONTENT";

    /**
     * 参数传递 文章标题
     */
    public static final String KEY_INFO_ARTICLE_TITLE = "KEY_INFO_ARTICLE_TITLE";

    /**
     * 参数传递 查看文章
     */
    public static final String KEY_INFO_ARTICLE_ARTICLE_ID = "KEY_INFO_ARTICLE_ARTICLE_ID";
    /**
     * 参数传递 文章 类型
     */
    public static final String KEY_INFO_ARTICLE_TYPE = "KEY_INFO_ARTICLE_TYPE";
    /**
     * 参数传递 文章链接
     */
    public static final String KEY_INFO_ARTICLE_URL = "KEY_INFO_ARTICLE_URL";

    /**
     * 参数传递 直播模式
     */
    public static final String KEY_INFO_ARTICLE_MODE = "KEY_INFO_ARTICLE_MODE";

    /**
     * 参数传递 直播id值
     */
    public static final String KEY_INFO_ARTICLE_MODEL_ID = "KEY_INFO_ARTICLE_MODEL_ID";

    /**
     * 参数传递 是否需要在直播间内显示文章栏
     */
    public static final String KEY_INFO_ARTICLE_IS_SHOW_BOTTOM = "KEY_INFO_ARTICLE_IS_SHOW_BOTTOM";
    /**
     * 参数传递 评论id值
     */
    public static final String KEY_INFO_ARTICLE_COMMENT_ID = "KEY_INFO_ARTICLE_COMMENT_ID";



}
