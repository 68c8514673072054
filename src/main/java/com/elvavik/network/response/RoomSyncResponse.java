package com.elvavik.network.response;

import com.daltavia.model.BaseModel;

/**
 * The room's total of members active so far.
 */
public class RoomSyncResponse extends BaseModel {
    public int active_num;
}
