package com.daltavia.model;

/**
 * A rule of the live-video reward: the hours it holds in and what it pays.
 */
public class VideoRewardInstructions extends BaseModel {
    public String duration_range;
    public String desc;
}
