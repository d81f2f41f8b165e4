package net.lanlemex.news.bean;

/**
 * A sub category carries the same keys as a top category (catid, catname, image,
 * image_on_selected, modelid), so it reuses TopCategoryResponseBean.
 */
public class SubCategoryResponseBean extends TopCategoryResponseBean {
}
