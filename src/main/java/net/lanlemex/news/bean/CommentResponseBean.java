/*
 * Bean for the shared reply envelope, filled by key name.
 */
package net.lanlemex.news.bean;

/**
 * The reply envelope {"c": "1", "m": "...", "d": ...}, read with fastjson. d is kept as text:
 * when the server sends an object or an array there, fastjson stores its JSON text, which the
 * callers parse a second time into the bean of each reply.
 */
public class CommentResponseBean {
    /**
     * Held as text, so a success check compares it with a string such as "1" rather than with a
     * number.
     */
    private String c;
    private String m;
    /**
     * After the first parse this holds raw JSON text, or null when the reply has no d.
     */
    private String d;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}
