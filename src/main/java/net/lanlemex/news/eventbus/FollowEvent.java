package net.lanlemex.news.eventbus;

/**
 * Asks to unfollow a user: the user's id and the row of the follows list it was tapped in.
 */
public class FollowEvent {
    private String uid;
    private int position;

    public FollowEvent(String uid, int position) {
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
