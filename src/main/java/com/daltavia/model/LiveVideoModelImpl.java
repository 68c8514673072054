package com.daltavia.model;

import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AgoraManager;
import com.elvavik.network.response.GiftResponse;

/**
 * What a video room screen knows: the room, its gifts, the member's place in it (manager), the
 * team it was opened for, whether it is a private room, and which video frames are shown.
 */
public class LiveVideoModelImpl {
    private VideoRoom videoRoom;
    private GiftResponse giftResponse;
    private boolean manager;
    private String teamName;
    private String teamId;
    private boolean roomType;
    private boolean localVideoFrame;
    private boolean maleRemoteVideoFrame;
    private boolean femaleRemoteVideoFrame;
    private AgoraManager.LiveStatus liveStatus = AgoraManager.LiveStatus.REST;

    public VideoRoom getVideoRoom() {
        return videoRoom;
    }

    /**
     * Takes the room, unless it is another room than the one kept (a null room is kept too).
     */
    public void setVideoRoomWithSame(VideoRoom videoRoom) {
        if (this.videoRoom == null || videoRoom == null || this.videoRoom.room_id == null || this.videoRoom.room_id.equals(videoRoom.room_id)) {
            this.videoRoom = videoRoom;
        }
    }

    public boolean isMePresenter(String memberId) {
        return videoRoom != null && videoRoom.member != null && memberId != null && memberId.equals(videoRoom.member.member_id);
    }

    /**
     * A private room: opened as one, or one the room list does not show.
     */
    public boolean roomIsPrivate() {
        return roomType || videoRoom != null && videoRoom.unvisible;
    }

    public GiftResponse getGiftResponse() {
        return giftResponse;
    }

    public void setGiftResponse(GiftResponse giftResponse) {
        this.giftResponse = giftResponse;
    }

    public boolean getManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setRoomType(boolean roomType) {
        this.roomType = roomType;
    }

    public void setLocalVideoFrame(boolean localVideoFrame) {
        this.localVideoFrame = localVideoFrame;
    }

    public void setMaleRemoteVideoFrame(boolean maleRemoteVideoFrame) {
        this.maleRemoteVideoFrame = maleRemoteVideoFrame;
    }

    public void setFemaleRemoteVideoFrame(boolean femaleRemoteVideoFrame) {
        this.femaleRemoteVideoFrame = femaleRemoteVideoFrame;
    }

    public AgoraManager.LiveStatus getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(AgoraManager.LiveStatus liveStatus) {
        this.liveStatus = liveStatus;
    }
}
