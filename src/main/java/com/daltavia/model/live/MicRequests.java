package com.daltavia.model.live;

/**
 * A member's request for the mic of a live room.
 */
public class MicRequests extends BaseLiveModel {
    public String requests_id;
    public LiveMember member;
    /**
     * checking (waiting), cancel (withdrawn) or approval (taken up).
     */
    public String status;
}
