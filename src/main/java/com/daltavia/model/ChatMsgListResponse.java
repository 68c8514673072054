package com.daltavia.model;

import com.elvavik.model.MsgDetailChat;

import java.util.List;

/**
 * A page of the private messages between the member and a sender.
 */
public class ChatMsgListResponse extends BaseModel {
    public List<MsgDetailChat> private_msgs;
}
