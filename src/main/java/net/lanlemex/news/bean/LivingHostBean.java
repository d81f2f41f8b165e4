/*
 * Holds the d of getAppPublishAnchor as a list of hosts. Each host carries a nested roominfo, and
 * only the share card inside it is read. The share card takes all its fields from ShareInfo.
 * Fields are filled by key name, so the underscored names follow the reply's keys.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * The d of getAppPublishAnchor: the hosts list, each host live (livestatus "1") or with a
 * replay (livestatus "0").
 */
public class LivingHostBean {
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
     * One host: id is the room id, record_id and record_path name the replay.
     */
    public static class ItemsBean {
        /**
         * The room id, as the item comment says, held as text.
         */
        private String id;
        private String nick;
        private String avatar;
        private String livename;
        /**
         * Compared as text: "1" is live and "0" is a replay.
         */
        private String livestatus;
        /**
         * The online count as text.
         */
        private String liveonlines;
        private String posterlogo;
        /**
         * Only meaningful for a replay; it may be null when the host is live.
         */
        private String record_id;
        /**
         * Path of the replay recording, paired with record_id.
         */
        private String record_path;
        /**
         * Null when the reply has no roominfo key, and then there is no share card either.
         */
        private RoominfoBean roominfo;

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

        public String getRecord_id() {
            return record_id;
        }

        public void setRecord_id(String record_id) {
            this.record_id = record_id;
        }

        public String getRecord_path() {
            return record_path;
        }

        public void setRecord_path(String record_path) {
            this.record_path = record_path;
        }

        public RoominfoBean getRoominfo() {
            return roominfo;
        }

        public void setRoominfo(RoominfoBean roominfo) {
            this.roominfo = roominfo;
        }

        /**
         * The room details the list carries; only its share card is read.
         */
        public static class RoominfoBean {
            /**
             * Null when roominfo has no share key.
             */
            private ShareBean share;

            public ShareBean getShare() {
                return share;
            }

            public void setShare(ShareBean share) {
                this.share = share;
            }

            /**
             * The share card of the room, with the same keys as ShareInfo.
             */
            public static class ShareBean extends ShareInfo {
            }
        }
    }
}
