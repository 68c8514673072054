package com.daltavia.model.live.custom;

/**
 * The kinds of custom IM message. A message carries its kind by name in msgType. The description
 * is the text a tip line shows after a member's name, as in "将" + name + SET_ADMIN.description.
 */
public enum CustomMsgType {
    // Audio live room
    ENTER_CHAT_ROOM("进入直播间"),
    EXIT_CHAT_ROOM("离开直播间"),
    NEW_STAGE_ON("上麦"),
    NEW_STAGE_OFF("下麦"),
    NEW_MIC_ON("开麦"),
    NEW_MIC_OFF("闭麦"),
    KICK_OUT("被踢出直播间"),
    NO_SPEAKING("被禁言"),
    SPEAKINGS("说话中"),
    APPLY_MIC("申请上麦"),
    CANCEL_APPLY("取消申请上麦"),
    ACTIVE_NUM("在线人数"),
    ROOM_SYNC("直播间同步"),
    SET_ADMIN("设为管理员"),
    CANCEL_ADMIN("取消管理员"),
    ROOM_CONTRIBUTION("贡献榜"),
    SEND_GIFT_ROSE("送了礼物"),
    RED_PACKET("发了玫瑰红包"),
    RED_PACKET_LUCK("玫瑰红包手气榜"),
    SUPER_GIFT_TOP_TIP("上了尊享榜"),
    GUARDIAN("成为贴身护卫"),
    SWEETHEART("成为情侣"),
    // Video room
    VIDEO_ROOM("房间信息"),
    VIDEO_ROOM_MEMBER("房间人数"),
    VIDEO_ROOM_GIFT("送了礼物"),
    VIDEO_ROOM_NOTICE("房间公告"),
    VIDEO_ROOM_ASK_GIFT("请送礼物"),
    VIDEO_ROOM_PRIVATE("专属相亲邀请"),
    VIDEO_ROOM_SCORE("评价红娘"),
    VIDEO_INVITE_CALL("视频相亲邀请"),
    CM_VIDEO_INVITE("视频相亲邀请"),
    CM_PRIVATE_VIDEO_INVITE("专属相亲邀请"),
    CM_VIDEO_INVITE_CONSUME("消耗玫瑰"),
    CM_REWARD("红包奖励"),
    CM_SEND_GIFT_CHAT_TIP("送礼物加好友"),
    FEMALE_DURATION_REMIND("时长提醒"),
    FEMALE_INVITE_MALE("嘉宾选择"),
    MEMBER_GIFT_COUNT("玫瑰数量"),
    QUEUE_CANCEL("取消排队"),
    IN_VIDEO_ROOM("红娘邀请"),
    TEAM_VIDEO_ROOM("群视频邀请"),
    // Teams, one-to-one calls and the app
    TEAM_GIFT("送了礼物"),
    GAG_MSG("禁言"),
    VIDEO_CALL("视频通话"),
    VIDEO_BLIND_DATE_REQUEST("视频相亲请求"),
    CM_UPLOAD_LOG("上传日志");

    public final String description;

    CustomMsgType(String description) {
        this.description = description;
    }
}
