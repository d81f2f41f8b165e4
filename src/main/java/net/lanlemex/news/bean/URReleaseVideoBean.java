/*
 * Holds one video post from construction onward. The title is fixed at construction, while
 * videoUrl and thumb can be swapped out after upload.
 */
package net.lanlemex.news.bean;

/**
 * A small video post: its title, the video and its cover. videoUrl and thumb start as local paths
 * and are replaced by their uploaded URLs before sending.
 */
public class URReleaseVideoBean {
    private String title;
    private String videoUrl;
    private String thumb;

    /**
     * Takes all three values at once and checks none of them, so a null path is stored as given.
     */
    public URReleaseVideoBean(String title, String videoUrl, String thumb) {
        this.title = title;
        this.videoUrl = videoUrl;
        this.thumb = thumb;
    }

    /**
     * The title has no setter, so it stays as passed to the constructor.
     */
    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
