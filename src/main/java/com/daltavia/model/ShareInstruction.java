package com.daltavia.model;

/**
 * The member's own invite code and the rules of inviting.
 */
public class ShareInstruction extends BaseModel {
    public String invite_code;
    public String[] rules;
}
