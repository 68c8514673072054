package com.elvavik.model;

import com.daltavia.model.V2Member;

/**
 * A private message of the message centre: who sent it, when ("yyyy-MM-dd HH:mm:ss") and its
 * HTML content.
 */
public class MsgDetailChat extends BaseModel {
    private int id;
    private V2Member from;
    private String content;
    private String created_at;

    public V2Member getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
