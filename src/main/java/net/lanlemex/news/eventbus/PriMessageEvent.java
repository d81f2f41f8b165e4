package net.lanlemex.news.eventbus;

/**
 * Asks to open the private chat with the user of this id.
 */
public class PriMessageEvent {
    private String id;

    public PriMessageEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
