package com.daltavia.model;

/**
 * How the signed-in member stands with another member: friends, a friend request either way,
 * a like, a block. friend_id is the friendship's id, for ending it.
 */
public class RelationshipStatus extends BaseModel {
    public boolean is_friend;
    public boolean is_request;
    public boolean is_requested;
    public boolean is_like;
    public boolean is_black;
    public int friend_id;

    public boolean is_friend() {
        return is_friend;
    }

    /**
     * The signed-in member asked the other to be friends.
     */
    public boolean is_request() {
        return is_request;
    }

    /**
     * The other member asked the signed-in member to be friends.
     */
    public boolean is_requested() {
        return is_requested;
    }

    public boolean is_liked() {
        return is_like;
    }

    public boolean is_black() {
        return is_black;
    }
}
