/*
 * Plain bean with the host fields of one live room, filled by key from the enterroom reply and
 * read back through its getters and setters. It has no logic of its own. Every field of this class
 * is a String or an int, so it can be serialized together with the room object that holds it.
 */
package net.lanlemex.news.bean;

import java.io.Serializable;

/**
 * The host of a live room (the anchor object of enterroom). Serializable as part of RoomInfo.
 */
public class Anchor implements Serializable {
    private String id;
    private String nick;
    private String avatar;
    /**
     * Kept as text like most counts here, so a caller must parse it before using it as a number.
     */
    private String richlvl;
    /**
     * The only numeric field. It stays 0 when the reply has no anchorexp key.
     */
    private int anchorexp;
    private String flowergift;
    /**
     * A count held as text; a missing key leaves null, not "0".
     */
    private String followers;
    private String livename;
    private String livestatus;
    /**
     * Held as text like followers, so comparing or summing it needs a parse first.
     */
    private String liveonlines;
    /**
     * The poster and the live logo are separate image fields, and each may be null when its key is
     * missing.
     */
    private String posterlogo;
    private String livelogo;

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

    public String getRichlvl() {
        return richlvl;
    }

    public void setRichlvl(String richlvl) {
        this.richlvl = richlvl;
    }

    public int getAnchorexp() {
        return anchorexp;
    }

    public void setAnchorexp(int anchorexp) {
        this.anchorexp = anchorexp;
    }

    public String getFlowergift() {
        return flowergift;
    }

    public void setFlowergift(String flowergift) {
        this.flowergift = flowergift;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getLivename() {
        return livename;
    }

    public void setLivename(String livename) {
        this.livename = livename;
    }

    public String getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(String livestatus) {
        this.livestatus = livestatus;
    }

    public String getLiveonlines() {
        return liveonlines;
    }

    public void setLiveonlines(String liveonlines) {
        this.liveonlines = liveonlines;
    }

    public String getPosterlogo() {
        return posterlogo;
    }

    public void setPosterlogo(String posterlogo) {
        this.posterlogo = posterlogo;
    }

    public String getLivelogo() {
        return livelogo;
    }

    public void setLivelogo(String livelogo) {
        this.livelogo = livelogo;
    }
}
