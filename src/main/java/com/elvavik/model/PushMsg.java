package com.elvavik.model;

import org.json.JSONObject;

/**
 * A pass-through push as the push service hands it over: its type, its content (an id, or a model
 * as JSON), the text to show (desc), an optional action ("notification" shows it even while the
 * app is in front) and when the server sent it (timestamp, in ms).
 */
public class PushMsg extends BaseModel {
    private final String type;
    private final String content;
    private final String desc;
    private final String action;
    private final long timestamp;

    public PushMsg(JSONObject json) {
        type = json.optString("type");
        content = json.optString("content");
        desc = json.optString("desc");
        action = json.optString("action");
        timestamp = json.optLong("timestamp");
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getAction() {
        return action;
    }

    /**
     * @return whether more than interval ms have passed since the server sent this push
     */
    public boolean outDate(long interval) {
        return System.currentTimeMillis() - timestamp > interval;
    }
}
