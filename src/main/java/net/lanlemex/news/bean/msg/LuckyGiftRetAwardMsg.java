/*
 * A message subclass whose data field holds a LuckyGiftReturnAward, exposed through getData and
 * setData.
 */
package net.lanlemex.news.bean.msg;

public class LuckyGiftRetAwardMsg extends BaseMsg {
    private LuckyGiftReturnAward data;

    public LuckyGiftReturnAward getData() {
        return data;
    }

    public void setData(LuckyGiftReturnAward data) {
        this.data = data;
    }
}
