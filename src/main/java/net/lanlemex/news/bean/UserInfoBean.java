/*
 * Holds the user's profile as ten String fields. The same object comes from getProfile and is
 * stored to and rebuilt from preferences. toString lists every field by name and value.
 */
package net.lanlemex.news.bean;

/**
 * The user's profile: the d of getProfile, and what UserSharePreferences stores and rebuilds.
 */
public class UserInfoBean {
    /**
     * toString lists the fields by hand, so a field added here must also be added there to appear
     * in its output.
     */
    private String id;
    private String nick;
    private String avatar;
    private String livename;
    private String sex;
    private String addr;
    /**
     * Kept as text in whatever form it arrives; nothing here parses or checks it.
     */
    private String birth;
    private String phone;
    /**
     * The balance is text. Parse it before arithmetic, because joining "9" and "1" as strings
     * gives "91", not 10.
     */
    private String coin;
    private String intro;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    @Override
    public String toString() {
        // Each value is printed inside quotes. A null prints as nick='null', so an unset field
        // looks the same as the word null.
        return "UserInfoBean{" +
                "id='" + id + '\'' +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", livename='" + livename + '\'' +
                ", sex='" + sex + '\'' +
                ", addr='" + addr + '\'' +
                ", birth='" + birth + '\'' +
                ", phone='" + phone + '\'' +
                ", coin='" + coin + '\'' +
                ", intro='" + intro + '\'' +
                '}';
    }
}
