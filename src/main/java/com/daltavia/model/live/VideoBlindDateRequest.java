package com.daltavia.model.live;

import com.google.gson.annotations.SerializedName;

/**
 * A request, sent from a conversation, for a video blind date between initiator and target in
 * video_room. timestamp is when it was sent, in seconds; it stays open for TIMEOUT seconds.
 */
public class VideoBlindDateRequest extends BaseLiveModel {
    public static final int TIMEOUT = 30;

    public String id;
    public LiveMember initiator;
    public LiveMember target;
    public VideoRoom video_room;
    public Status status;
    public long timestamp;

    public enum Status {
        @SerializedName("waiting")
        WAITING,
        @SerializedName("accept")
        ACCEPT,
        @SerializedName("refuse")
        REFUSE,
        @SerializedName("cancel")
        CANCEL,
        @SerializedName("cupid_rest")
        CUPID_REST,
        @SerializedName("fail")
        FAIL,
        @SerializedName("rose_no_enough")
        ROSE_NO_ENOUGH
    }

    public boolean isInitiator(String memberId) {
        return initiator != null && initiator.member_id != null && initiator.member_id.equals(memberId);
    }

    /**
     * The initiator or target with this member id, or null when the member is not in the request.
     */
    public LiveMember inVideoBlindData(String memberId) {
        if (isInitiator(memberId)) {
            return initiator;
        }
        if (target != null && target.member_id != null && target.member_id.equals(memberId)) {
            return target;
        }
        return null;
    }

    public boolean isTimeout() {
        return System.currentTimeMillis() / 1000 - timestamp > TIMEOUT;
    }
}
