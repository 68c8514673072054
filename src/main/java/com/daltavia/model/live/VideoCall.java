package com.daltavia.model.live;

import android.content.Context;

import com.elvavik.model.CurrentMember;
import com.google.gson.annotations.SerializedName;

/**
 * A one-to-one video call between caller and receiver. Calls with a matchmaker are paid by the
 * other side, who is also the one who may turn the camera off; a free call costs nothing.
 * timestamp is when the call was placed, in seconds.
 */
public class VideoCall extends BaseLiveModel {
    public String call_id;
    public LiveMember caller;
    public LiveMember receiver;
    public Status status;
    public long timestamp;
    public boolean free;
    public boolean camera_off;
    public String relation;
    public int duration;
    public int reduce_rose;

    public enum Status {
        @SerializedName("waiting")
        WAITING,
        @SerializedName("accept")
        ACCEPT,
        @SerializedName("refuse")
        REFUSE,
        @SerializedName("cancel")
        CANCEL,
        @SerializedName("hang_up")
        HANG_UP,
        @SerializedName("busy")
        BUSY
    }

    public enum ScoreEnum {
        PRAISE,
        CRITICIZE
    }

    /**
     * The caller or receiver with this member id, or null when the member is not in the call.
     */
    public LiveMember inVideoCall(String memberId) {
        if (memberId == null) {
            return null;
        }
        if (caller != null && memberId.equals(caller.member_id)) {
            return caller;
        }
        if (receiver != null && memberId.equals(receiver.member_id)) {
            return receiver;
        }
        return null;
    }

    /**
     * The side of the call that is not memberId.
     */
    public LiveMember getTargetCupid(String memberId) {
        if (caller != null && caller.member_id != null && caller.member_id.equals(memberId)) {
            return receiver;
        }
        return caller;
    }

    public LiveMember getOthers(Context context) {
        return getTargetCupid(CurrentMember.mine(context).id);
    }

    /**
     * The side that is no matchmaker; between two members who are not, the caller.
     */
    private LiveMember userSide() {
        if (caller != null && caller.is_matchmaker && receiver != null) {
            return receiver;
        }
        return caller;
    }

    public boolean isCameraOperator(String memberId) {
        LiveMember user = userSide();
        return user != null && user.member_id != null && user.member_id.equals(memberId);
    }

    public boolean isPayer(String memberId) {
        return !free && isCameraOperator(memberId);
    }

    public boolean cameraIsOff(String memberId) {
        return camera_off && isCameraOperator(memberId);
    }
}
