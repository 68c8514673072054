package com.daltavia.model;

/**
 * A one-to-one conversation of the conversation list: the other member, the last message and the
 * messages not read yet.
 */
public class Conversation extends BaseModel {
    public int conversation_id;
    public Member member;
    public String last_msg;
    public int unread_count;
}
