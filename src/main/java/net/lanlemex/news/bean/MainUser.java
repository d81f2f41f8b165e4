/*
 * Holds the avatar and nick from the d of getUserInfo, for showing the user on a replay.
 */
package net.lanlemex.news.bean;

/**
 * The d of getUserInfo: the user shown on a replay.
 */
public class MainUser {
    /**
     * Either field stays null when its key is missing from the reply.
     */
    private String avatar;
    private String nick;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
