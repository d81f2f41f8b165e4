package net.lanlemex.news.eventbus;

/**
 * Sent when the network changes: 0 mobile data, 1 Wi-Fi, 2 no network.
 */
public class WifiAndMonetStateEvent {
    private int state;

    public WifiAndMonetStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
