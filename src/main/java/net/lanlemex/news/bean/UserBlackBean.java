/*
 * Wraps the blocked users as a list of ItemsBean rows, each carrying an id, a nick and an avatar.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * The d of getUserBlackList: the users the user has blocked.
 */
public class UserBlackBean {
    /**
     * Null until setItems is called, so code must handle null as well as an empty list.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One blocked user.
     */
    public static class ItemsBean {
        /**
         * Only these three values are kept per user, and any of them can be null.
         */
        private String id;
        private String nick;
        private String avatar;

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
    }
}
