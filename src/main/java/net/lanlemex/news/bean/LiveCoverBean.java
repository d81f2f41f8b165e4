/*
 * Carries the details of a live broadcast's cover: the host's nickname and user ID, the room name,
 * the cover image, the room message and the line name. All of them are strings with plain getters
 * and setters and no checks.
 */
package net.lanlemex.news.bean;

public class LiveCoverBean {
    /**
     * All six fields stay null until their setters run, and nothing is validated or trimmed.
     */
    private String nick;/*昵称*/
    private String id;/*用户ID*/
    private String liveName;/*直播名称*/
    private String posterLogo;/*直播封面图*/
    private String liveMood;/*直播间寄语*/
    private String app_publish_linetype;/*线路名称*/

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

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getPosterLogo() {
        return posterLogo;
    }

    public void setPosterLogo(String posterLogo) {
        this.posterLogo = posterLogo;
    }

    public String getLiveMood() {
        return liveMood;
    }

    public void setLiveMood(String liveMood) {
        this.liveMood = liveMood;
    }

    public String getApp_publish_linetype() {
        return app_publish_linetype;
    }

    public void setApp_publish_linetype(String app_publish_linetype) {
        this.app_publish_linetype = app_publish_linetype;
    }
}
