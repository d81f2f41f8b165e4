package net.lanlemex.news.eventbus;

/**
 * Asks to unblock a user: the user's id and the row of the blacklist it was tapped in.
 */
public class BlackEvent {
    private String uid;
    private int position;

    public BlackEvent(String uid, int position) {
        this.uid = uid;
        this.position = position;
    }

    public String getUid() {
        return uid;
    }

    public int getPosition() {
        return position;
    }
}
