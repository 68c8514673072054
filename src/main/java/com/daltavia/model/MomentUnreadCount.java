package com.daltavia.model;

/**
 * The number of moments not read yet, posted on AppBus.
 */
public class MomentUnreadCount extends BaseModel {
    public int count;
}
