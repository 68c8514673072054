package com.daltavia.model;

/**
 * What the server adds to a member's messages in a room or team: the badge, the VIP mark and the
 * admin mark.
 */
public class ExtendInfo extends BaseModel {
    public MemberBrand brand;
    public boolean vip;
    public boolean is_admin;
}
