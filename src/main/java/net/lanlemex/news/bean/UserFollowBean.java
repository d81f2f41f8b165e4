/*
 * Wraps the followed users as ItemsBean rows. Each row carries profile text about the user and
 * whether that user is live right now.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * The d of getUserFollowings: the users the user follows.
 */
public class UserFollowBean {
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
     * One followed user; livestatus "0" means not live now.
     */
    public static class ItemsBean {
        /**
         * Every field is a String, so a numeric value such as the id must be parsed before any
         * arithmetic.
         */
        private String id;
        private String nick;
        private String avatar;
        private String intro;
        private String sex;
        /**
         * Test it with "0".equals(livestatus), which gives false for null. Writing
         * livestatus.equals("0") throws NullPointerException when the value was never set.
         */
        private String livestatus;
        private String livename;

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

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getLivestatus() {
            return livestatus;
        }

        public void setLivestatus(String livestatus) {
            this.livestatus = livestatus;
        }

        public String getLivename() {
            return livename;
        }

        public void setLivename(String livename) {
            this.livename = livename;
        }
    }
}
