/*
 * Stand-in for the Umeng share service's web link (com.umeng.socialize.media.UMWeb): a page to
 * share with its title, description and thumbnail. Nothing is sent, as no platform client is
 * reached.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
