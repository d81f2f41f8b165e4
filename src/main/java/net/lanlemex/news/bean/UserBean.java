/*
 * Holds the identity fields of a logged-in user together with the list of sync URLs.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * The d of a login reply. syncLoginUrls are fetched right after login so that the portal sets its
 * own session cookie; callers use the first one.
 */
public class UserBean {
    /**
     * The id is a String, so compare it with equals and not with ==.
     */
    private String id;
    private String nick;
    private String avatar;
    private String livename;
    /**
     * Can be null or empty. Reading the first entry needs a null and size check, because get(0) on
     * an empty list throws IndexOutOfBoundsException.
     */
    private List<String> syncLoginUrls;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLivename() {
        return livename;
    }

    public void setLivename(String livename) {
        this.livename = livename;
    }

    public List<String> getSyncLoginUrls() {
        return syncLoginUrls;
    }

    public void setSyncLoginUrls(List<String> syncLoginUrls) {
        this.syncLoginUrls = syncLoginUrls;
    }
}
