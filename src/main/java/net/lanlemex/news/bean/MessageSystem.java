/*
 * One system message row, holding the text and time from the reply plus an expand flag that the
 * list keeps for itself.
 */
package net.lanlemex.news.bean;

/**
 * One system message. isShow is the list's own state: whether the full text is shown.
 */
public class MessageSystem {
    private String msg;
    private String ctime;
    /**
     * Starts false, so every message starts collapsed until the list sets it.
     */
    private boolean isShow;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Named setIsShow rather than setShow, which matters to any binder that looks setters up by
     * name.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
