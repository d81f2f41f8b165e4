package net.lanlemex.news.eventbus;

/**
 * Sent after a successful recharge with the coins bought, which the balance screens add to the
 * balance they show.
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
