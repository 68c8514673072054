package com.daltavia.model;

import com.daltavia.model.live.LiveMember;

/**
 * A member who filled in my invite code, when, and whether it has earned its reward.
 */
public class ShareInvite extends BaseModel {
    public LiveMember member;
    public String created_at;
    public String desc;
    public boolean rewarded;
}
