/*
 * A message subclass that holds a CancelUserBagItemBody in its data field, read and written
 * through getBody and setBody.
 */
package net.lanlemex.news.bean.msg;

public class CancelUserBagItemMsg extends BaseMsg{
    private CancelUserBagItemBody data;

    public CancelUserBagItemBody getBody() {
        return data;
    }

    public void setBody(CancelUserBagItemBody body) {
        this.data = body;
    }
}
