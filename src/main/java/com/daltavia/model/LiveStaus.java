package com.daltavia.model;

/**
 * Whether a member is live now, and the words that say where.
 */
public class LiveStaus extends BaseModel {
    public boolean is_live;
    public String desc;

    public boolean is_live() {
        return is_live;
    }
}
