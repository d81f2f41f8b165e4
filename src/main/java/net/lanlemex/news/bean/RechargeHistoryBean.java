/*
 * Holds the d of getMyPaylog as a list of recharge rows.
 */
package net.lanlemex.news.bean;

import java.util.List;

/**
 * The d of getMyPaylog: the user's recharges.
 */
public class RechargeHistoryBean {
    /**
     * Stays null when the reply has no items key.
     */
    private List<RechargeItem> items;

    public List<RechargeItem> getItems() {
        return items;
    }

    public void setItems(List<RechargeItem> items) {
        this.items = items;
    }

    /**
     * One recharge: order number, amount of money and time as shown.
     */
    public class RechargeItem {
        private String orderno;
        /**
         * Money as text, so it must be parsed before any sum.
         */
        private String money;
        private String ctime;

        public String getOrderno() {
            return orderno;
        }

        public void setOrderno(String orderno) {
            this.orderno = orderno;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }
}
