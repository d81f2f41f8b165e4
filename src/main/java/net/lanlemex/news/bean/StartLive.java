/*
 * Holds a single upUrl string, which stays null until setUpUrl is called.
 */
package net.lanlemex.news.bean;

public class StartLive {
    private String upUrl;

    public String getUpUrl() {
        return upUrl;
    }

    public void setUpUrl(String upUrl) {
        this.upUrl = upUrl;
    }
}
