/*
 * Holds the d of getSessions, one row per conversation. Each row is filled by key name, with text
 * for everything except the unread count. That count is the only int, so a missing key gives 0.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * The d of getSessions: the private conversations.
 */
public class PriMsgBean {
    /**
     * Stays null when the reply has no items key.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One conversation: the other user, the last message and the count of unread messages.
     */
    public static class ItemsBean {
        /**
         * The other user's id, which opens that conversation.
         */
        private String uid;
        private String nick;
        private String avatar;
        /**
         * The level as text, so it must be parsed before any comparison.
         */
        private String richlvl;
        /**
         * Time of the last message, as sent.
         */
        private String ctime;
        /**
         * The last message text, shown in the row.
         */
        private String lastmsg;
        /**
         * Defaults to 0 when the reply has no noreadcnt key, so a row with no count shows as fully
         * read.
         */
        private int noreadcnt;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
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

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getLastmsg() {
            return lastmsg;
        }

        public void setLastmsg(String lastmsg) {
            this.lastmsg = lastmsg;
        }

        public int getNoreadcnt() {
            return noreadcnt;
        }

        public void setNoreadcnt(int noreadcnt) {
            this.noreadcnt = noreadcnt;
        }
    }
}
