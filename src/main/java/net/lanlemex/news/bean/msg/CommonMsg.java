/*
 * Models a chat message as data holding a sender and a text, and every nested type is Serializable
 * so the whole message is written as one object. BaseMsg is not Serializable. Java therefore needs
 * it to keep a no-argument constructor, which runs again when a message is read back.
 */
package net.lanlemex.news.bean.msg;

import java.io.Serializable;

/**
 * A chat message of a live room or event: who sent it (data.fuser) and its text (data.msg).
 * Serializable because it is kept inside EventMessageCommon.
 */
public class CommonMsg extends BaseMsg implements Serializable {
    /**
     * Can be null, so reading the text means checking data first and then fuser.
     */
    private MsgData data;

    public MsgData getData() {
        return data;
    }

    public void setData(MsgData data) {
        this.data = data;
    }

    /**
     * Must stay Serializable. A non-serializable field anywhere under data makes writing a
     * CommonMsg throw NotSerializableException.
     */
    public static class MsgData implements Serializable {
        private FromUser fuser;
        private String msg;

        public FromUser getFuser() {
            return fuser;
        }

        public void setFuser(FromUser fuser) {
            this.fuser = fuser;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * The sender; avatar is a path on the media host.
     */
    public static class FromUser implements Serializable {
        /**
         * The avatar holds only a path, so the media host must be prefixed before the image is
         * loaded.
         */
        private String nick;
        private String avatar;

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
