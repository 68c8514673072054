package com.daltavia.model;

/**
 * A music file on the phone.
 */
public class Song extends BaseModel {
    public String song;
    public String singer;
    public String path;
    public int duration;
    public long size;
}
