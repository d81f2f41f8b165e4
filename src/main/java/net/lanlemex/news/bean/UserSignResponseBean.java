/*
 * Pairs the month's sign-in totals from the reply with a per-day list that the screen fills in
 * itself.
 */
package net.lanlemex.news.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The d of userSign: the month's sign-in totals. The day by day state (items.sign, keyed "1" to
 * the last day of the month) is read by the screen itself into signInList, one 0 or 1 per day.
 */
public class UserSignResponseBean {
    private ItemsBean items;
    /**
     * Created empty and never replaced, since there is no setter. For example, a 30-day month with
     * days 1 and 3 signed is filled as [1, 0, 1, 0, ...] with 30 entries.
     */
    private List<Integer> signInList = new ArrayList<>();

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this object. Filling it twice
     * without clearing doubles its length.
     */
    public List<Integer> getSignInList() {
        return signInList;
    }

    public static class ItemsBean {
        /**
         * Can be null, so check it before reading the totals.
         */
        private AllSignInfoBean allSignInfo;

        public AllSignInfoBean getAllSignInfo() {
            return allSignInfo;
        }

        public void setAllSignInfo(AllSignInfoBean allSignInfo) {
            this.allSignInfo = allSignInfo;
        }
    }

    /**
     * Days signed in and coins earned by signing in.
     */
    public static class AllSignInfoBean {
        /**
         * Both totals are text, so parse them before any arithmetic.
         */
        private String allSignDay;
        private String allSignCoin;

        public String getAllSignDay() {
            return allSignDay;
        }

        public void setAllSignDay(String allSignDay) {
            this.allSignDay = allSignDay;
        }

        public String getAllSignCoin() {
            return allSignCoin;
        }

        public void setAllSignCoin(String allSignCoin) {
            this.allSignCoin = allSignCoin;
        }
    }
}
