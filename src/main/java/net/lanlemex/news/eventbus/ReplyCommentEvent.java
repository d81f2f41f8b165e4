package net.lanlemex.news.eventbus;

/**
 * Sent by the article page when the user picks a comment to reply to: its id and its author.
 */
public class ReplyCommentEvent {
    private String replyCommentId;
    private String userName;

    public ReplyCommentEvent(String replyCommentId, String userName) {
        this.replyCommentId = replyCommentId;
        this.userName = userName;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    public String getUserName() {
        return userName;
    }
}
