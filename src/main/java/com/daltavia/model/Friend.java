package com.daltavia.model;

/**
 * A friendship or a friend request with member: status is "waitting" until the request is
 * answered, then "agree" or "refuse"; conversation_id is the chat between the two.
 */
public class Friend extends BaseModel {
    public int id;
    public String status;
    public int conversation_id;
    public V2Member member;
}
