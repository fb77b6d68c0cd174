// Stand-in for the RongCloud IM message model: a text message in one conversation.
package io.rong.imlib.model;

public class Message {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    /**
     * Plain text in this stub; in the library a message's content is a MessageContent object.
     */
    private final String content;

    /**
     * @param targetId the other user of a private conversation, or the group or discussion id
     */
    public Message(Conversation.ConversationType conversationType, String targetId, String content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getContent() {
        return content;
    }
}
