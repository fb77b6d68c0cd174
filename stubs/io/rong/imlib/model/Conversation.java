// Stand-in for the RongCloud IM conversation model: one conversation the client keeps, with its unread count.
package io.rong.imlib.model;

public class Conversation {

    /**
     * Three types only; the library also has others, such as CHATROOM and SYSTEM.
     */
    public enum ConversationType {
        PRIVATE,
        GROUP,
        DISCUSSION
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public Message getLatestMessage() {
        return latestMessage;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }
}
