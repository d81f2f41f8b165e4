/*
 * A message subclass that holds an LVMsgBody in data. toString prints it as LVMsg{data=...}, which
 * calls the body's own toString.
 */
package net.lanlemex.news.bean.msg;

public class LVMsg extends BaseMsg {

    private LVMsgBody data;

    @Override
    public String toString() {
        return "LVMsg{" +
                "data=" + data +
                '}';
    }

    public LVMsgBody getData() {
        return data;
    }

    public void setData(LVMsgBody data) {
        this.data = data;
    }
}
