package com.daltavia.model;

/**
 * One day of a matchmaker's live video: the day and the night period, each with its seconds and
 * what is left to earn its reward.
 */
public class LiveDurationsDetail extends BaseModel {
    public String date;
    public Duration day_duration;
    public Duration night_duration;

    public static class Duration extends BaseModel {
        public String duration_range;
        public int live_seconds;
        public int female_connected_seconds;
        public int live_remain;
        public int connected_remain;
        public boolean reward;
    }
}
