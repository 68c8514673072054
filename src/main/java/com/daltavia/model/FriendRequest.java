package com.daltavia.model;

/**
 * The answer to a friend request: the conversation it opened. Source names where the request was
 * made.
 */
public class FriendRequest extends BaseModel {
    private int conversation_id;

    public int getConversation_id() {
        return conversation_id;
    }

    public enum Source {
        DEFAULT("default"),
        ROOM("room"),
        TEAM("team");

        private final String type;

        Source(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
