package com.daltavia.model.live.custom;

import com.daltavia.model.Reward;
import com.daltavia.model.RosePacketDetail;
import com.daltavia.model.VideoInviteCall;
import com.daltavia.model.VideoScore;
import com.daltavia.model.live.BaseLiveModel;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.GiftConsumeRecord;
import com.daltavia.model.live.RelationMembers;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.RoomContribution;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoGiftTip;
import com.daltavia.model.live.VideoRoom;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom IM message, sent as the JSON of toJson. msgType says what it is; account sent it and
 * toAccount is the member it is about. Each type fills the fields it needs and leaves the others
 * null.
 */
public class CustomMsg extends BaseLiveModel implements MsgAttachment {
    public CustomMsgType msgType;
    public String account;
    public String toAccount;
    public String content;
    public boolean isAdmin;
    public List<String> speakings = new ArrayList<>();
    public Gift gift;
    public Room room;
    public RosePacketDetail red_packet;
    public List<RoomContribution> roomContribution;
    public RelationMembers relation_members;
    public VideoRoomMsg videoRoomMsg;
    public VideoInviteCall videoInviteCall;
    public VideoCall videoCall;
    public VideoBlindDateRequest videoBlindDateRequest;
    public GiftConsumeRecord giftConsumeRecord;
    public GiftConsumeRecord consumeRecord;
    public VideoGiftTip videoGiftTip;
    public VideoScore videoScore;
    public Reward reward;

    public CustomMsg(CustomMsgType msgType) {
        this.msgType = msgType;
    }

    public CustomMsg(String content) {
        this.content = content;
    }

    public VideoRoom getVideoRoom() {
        return videoRoomMsg != null ? videoRoomMsg.videoRoom : null;
    }

    /**
     * True when the video room message is older than the given seconds, or missing.
     */
    public boolean videoRoomMsgIsTimeout(int seconds) {
        return videoRoomMsg == null || System.currentTimeMillis() / 1000 - videoRoomMsg.timestamp > seconds;
    }

    /**
     * Price times count of the gift given, the recorded one first; a gift without a count counts
     * once. 0 when the message carries no gift.
     */
    public int getGiftTotalPrice() {
        if (giftConsumeRecord != null && giftConsumeRecord.gift != null) {
            return giftConsumeRecord.gift.price * Math.max(giftConsumeRecord.count, 1);
        }
        if (gift != null) {
            return gift.price * Math.max(gift.count, 1);
        }
        return 0;
    }
}
