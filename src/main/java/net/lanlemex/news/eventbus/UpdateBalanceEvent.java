package net.lanlemex.news.eventbus;

/**
 * Sent after a successful recharge with the coins to show.
 */
public class UpdateBalanceEvent {
    private String currentCoin;

    public UpdateBalanceEvent(String currentCoin) {
        this.currentCoin = currentCoin;
    }

    public String getCurrentCoin() {
        return currentCoin;
    }
}
