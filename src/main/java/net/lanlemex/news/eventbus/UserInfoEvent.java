package net.lanlemex.news.eventbus;

import net.lanlemex.news.bean.MainUser;

/**
 * Carries the user whose info card is to be shown.
 */
public class UserInfoEvent {
    private MainUser user;

    public UserInfoEvent(MainUser user) {
        this.user = user;
    }

    public MainUser getUser() {
        return user;
    }
}
