package com.elvavik.network.params;

import com.daltavia.model.BaseModel;

/**
 * The online count a room member reports, and whether the live has ended.
 */
public class RoomSyncRecord extends BaseModel {
    public int online_num;
    public String member_id;
    public boolean live_end;

    public RoomSyncRecord(int onlineNum) {
        this.online_num = onlineNum;
    }
}
