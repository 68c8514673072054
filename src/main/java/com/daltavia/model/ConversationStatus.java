package com.daltavia.model;

import com.orm.SugarRecord;

/**
 * The read state of a conversation kept on the device (Sugar ORM, column CONVERSATIONID): status 0
 * has unread messages, 1 is read.
 */
public class ConversationStatus extends SugarRecord {
    public int conversation_id;
    public int status;
    public int unreadCount;
}
