package com.daltavia.model;

/**
 * What a member's messages in a team or room carry besides their content: her brand (a badge such
 * as guardian or sweetheart), as the server sends it.
 */
public class ExtendInfo extends BaseModel {
    public Object brand;
}
