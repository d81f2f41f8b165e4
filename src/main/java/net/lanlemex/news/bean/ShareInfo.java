/*
 * Bundles the link, title, text and images of one share card into a single Serializable object. It
 * can then be put into an Intent or held inside RoomInfo without conversion.
 */
package net.lanlemex.news.bean;

import java.io.Serializable;

/**
 * What SharePop shares: the page link, its title and text, and the logos used as thumbnails.
 * Serializable because it travels in Intents and inside RoomInfo.
 */
public class ShareInfo implements Serializable {
    /**
     * All fields are plain Strings with no defaults, so an unset one reads as null.
     */
    private String href;
    private String title;
    private String desc;
    /**
     * logo and site_logo are independent. Nothing here falls back from one to the other, so a null
     * logo stays null even when site_logo is set.
     */
    private String logo;
    private String site_logo;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSite_logo() {
        return site_logo;
    }

    public void setSite_logo(String site_logo) {
        this.site_logo = site_logo;
    }
}
