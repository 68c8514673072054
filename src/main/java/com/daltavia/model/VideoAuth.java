package com.daltavia.model;

/**
 * A member's video certification: the uploaded video and its review status.
 */
public class VideoAuth extends BaseModel {
    public String video_url;
    public String status;
}
