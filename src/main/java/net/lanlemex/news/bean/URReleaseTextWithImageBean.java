/*
 * Collects a text post's title, body and image list in one object that moves from the edit form to
 * the upload step.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * A text post filled in by the user. imageUrl holds the local paths of the chosen images,
 * replaced by their uploaded URLs before sending.
 */
public class URReleaseTextWithImageBean {
    private String title;
    private String content;
    /**
     * Null until set. Replacing entries in place keeps the image order, so the path at index 2
     * becomes the URL at index 2.
     */
    private List<String> imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }
}
