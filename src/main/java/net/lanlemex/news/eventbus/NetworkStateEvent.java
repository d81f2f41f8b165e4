package net.lanlemex.news.eventbus;

/**
 * Sent when the network changes: 0 mobile data, 1 Wi-Fi, other values as the receiver
 * reports them.
 */
public class NetworkStateEvent {
    private int networkState;

    public NetworkStateEvent(int networkState) {
        this.networkState = networkState;
    }

    public int getNetworkState() {
        return networkState;
    }
}
