/*
 * Gathers what the live room screen needs on entry into one object: the host, the share card, and
 * the viewer's balance, levels and prices. Java serialization writes the whole object graph. Every
 * nested type held here, such as Anchor and ShareInfo, must therefore also be Serializable, or
 * writing a RoomInfo throws NotSerializableException. No serialVersionUID is declared, so adding
 * or removing a field changes the computed version, and a copy written before the change can no
 * longer be read back.
 */
package net.lanlemex.news.bean;

import java.io.Serializable;

/**
 * The d of enterroom: the host, the room's share card and the viewer's own state in the room.
 * Serializable because it is passed to the live room screen.
 */
public class RoomInfo implements Serializable {
    private Anchor anchor;
    private String notify;
    private String live;
    private ShareInfo share;
    /**
     * A primitive, so it is false whenever it was never set; there is no separate unknown state.
     */
    private boolean followed;
    /**
     * The balance is kept as text while flower is an int, so parse coin before doing any
     * arithmetic with it.
     */
    private String coin;
    private int flower;
    private String logintype;
    /**
     * When used as an index into XingBoConfig.RICH_LV_ICONS it must lie between 0 and 34, or the
     * array read throws ArrayIndexOutOfBoundsException.
     */
    private int richlvl;
    private int viplvl;
    private int guardlvl;
    private int superadmin;
    /**
     * Both prices are text. Convert them to numbers before comparing with coin, because as strings
     * "100" sorts before "20".
     */
    private String laba_price;
    private String flyword_price;

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public ShareInfo getShare() {
        return share;
    }

    public void setShare(ShareInfo share) {
        this.share = share;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public int getRichlvl() {
        return richlvl;
    }

    public void setRichlvl(int richlvl) {
        this.richlvl = richlvl;
    }

    public int getViplvl() {
        return viplvl;
    }

    public void setViplvl(int viplvl) {
        this.viplvl = viplvl;
    }

    public int getGuardlvl() {
        return guardlvl;
    }

    public void setGuardlvl(int guardlvl) {
        this.guardlvl = guardlvl;
    }

    public int getSuperadmin() {
        return superadmin;
    }

    public void setSuperadmin(int superadmin) {
        this.superadmin = superadmin;
    }

    public String getLaba_price() {
        return laba_price;
    }

    public void setLaba_price(String laba_price) {
        this.laba_price = laba_price;
    }

    public String getFlyword_price() {
        return flyword_price;
    }

    public void setFlyword_price(String flyword_price) {
        this.flyword_price = flyword_price;
    }
}
