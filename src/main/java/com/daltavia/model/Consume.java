package com.daltavia.model;

/**
 * One rose consumption record: what the roses went to and how many, with its time.
 */
public class Consume extends BaseModel {
    public String desc;
    public int rose;
    public String created_at;
}
