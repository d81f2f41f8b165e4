/*
 * Holds one LVMsgBodyLv under lvl. toString nests it as LVMsgBody{lvl=...} and prints null when it
 * is unset.
 */
package net.lanlemex.news.bean.msg;

public class LVMsgBody {

    private LVMsgBodyLv lvl;

    @Override
    public String toString() {
        return "LVMsgBody{" +
                "lvl=" + lvl +
                '}';
    }

    public LVMsgBodyLv getLvl() {
        return lvl;
    }

    public void setLvl(LVMsgBodyLv lvl) {
        this.lvl = lvl;
    }
}
