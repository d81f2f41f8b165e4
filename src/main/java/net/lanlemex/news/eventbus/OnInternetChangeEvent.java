package net.lanlemex.news.eventbus;

/**
 * Sent when the connection changes, with its kind: "WIFI", "MOBILE" or "NO".
 */
public class OnInternetChangeEvent {
    private String netName;

    public OnInternetChangeEvent(String netName) {
        this.netName = netName;
    }

    public String getNetName() {
        return netName;
    }
}
