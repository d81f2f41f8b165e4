package net.lanlemex.news.eventbus;

/**
 * Sent when the local account changed: flag 0 after a login or logout, 1 after the profile was edited.
 */
public class LocalStateEvent {
    private int flag;

    public LocalStateEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
