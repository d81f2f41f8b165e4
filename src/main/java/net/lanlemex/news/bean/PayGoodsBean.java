/*
 * Holds one recharge package, read by key name.
 */
package net.lanlemex.news.bean;

/**
 * One recharge package of getPayGoods: its id, the coins it gives, its price and the payment
 * ("alipay" or "weixin") it is sold through.
 */
public class PayGoodsBean {
    private String id;
    /**
     * The coin count and the price are held as text, so they must be parsed before any arithmetic.
     */
    private String coin;
    private String money;
    /**
     * Compared as text with "alipay" or "weixin" to pick the payment.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
