/*
 * Checks that DaltaviaService, started by MainActivity, opens the right screen for each IM custom
 * message and server event addressed to the signed-in member. setUp signs in one member, adds a
 * second as the sender, starts MainActivity, builds the service from the intent MainActivity
 * started, and clears earlier activity starts. Events reach the app either through
 * TestBackend.send, which calls the backend as a given member, or through receive, which pushes a
 * CustomMsg through the IM's MsgService as if the other member sent it. started then waits for and
 * takes the next activity the app starts, so each assertion reads the screen that the preceding
 * event caused.
 */
package com.elvavik.service;

import android.app.Application;
import android.content.Intent;

import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.ConversationActivity2;
import com.daltavia.activity.CupidVideoInviteActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.LiveVideoCallActivity;
import com.daltavia.activity.LiveVideoCallActivity2;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.PrivateBlindDateInActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.model.Team;
import com.daltavia.model.V2Member;
import com.daltavia.model.VideoInviteCall;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoInvite;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.elvavik.common.CommonUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service MainActivity starts hands each message of the IM to its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DaltaviaServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private State state;
    private V2Member me;
    private V2Member other;

    @Before
    public void startFromMain() {
        // The backend state shared by the tests below; the members and rooms they add go straight
        // into it.
        state = TestBackend.state();
        me = TestBackend.signIn(app, "她", 1);
        other = state.addMember("他", 0);
        other.rose_count = 100;
        startFromMain(app);
        // Drops the starts MainActivity made during set-up, so started() only returns screens
        // caused by a test's own events.
        shadowOf(app).clearNextStartedActivities();
    }

    /** The main screen logs the signed-in member into the IM and starts the service. */
    public static void startFromMain(Application app) {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Fails unless the next service MainActivity started is DaltaviaService.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DaltaviaService.class.getName(), service.getComponent().getClassName());
        // create runs onCreate, and startCommand with flags 0 and start id 1 runs onStartCommand,
        // so the service is in its started state.
        Robolectric.buildService(DaltaviaService.class, service).create().startCommand(0, 1);
    }

    /** A message from the other member's account, as the IM hands it on. */
    private void receive(CustomMsg customMsg) {
        // A peer-to-peer custom message addressed to the signed-in member; the sender account is
        // set to the other member so the service treats it as coming from him.
        IMMessage message = MessageBuilder.createCustomMessage(me.id, SessionTypeEnum.P2P, null, customMsg);
        message.setFromAccount(other.id);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    private Intent started() {
        // Polls until any activity start is queued app-wide, then takes it off the queue.
        TestBackend.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Wraps the room in a VideoRoomMsg stamped with the current time in seconds; for example
     * 12,345 ms becomes 12.
     */
    private static CustomMsg roomMsg(CustomMsgType type, VideoRoom room) {
        CustomMsg customMsg = new CustomMsg(type);
        customMsg.videoRoomMsg = new VideoRoomMsg();
        customMsg.videoRoomMsg.videoRoom = room;
        customMsg.videoRoomMsg.timestamp = System.currentTimeMillis() / 1000;
        return customMsg;
    }

    @Test
    public void aCallThroughTheServerRings() throws Exception {
        // A call the other member posts to the server for her must make the service start the
        // ringing screen.
        TestBackend.send("POST", "v1/video_calls", other.id, "target_id", me.id);
        assertEquals(VideoRingActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void eachRoomInviteOpensItsScreen() throws Exception {
        V2Member host = state.addMember("红娘", 1);
        VideoRoom room = state.addVideoRoom(host, "相亲房");
        room.invite_male = new VideoInvite();
        room.invite_male.member = State.liveMember(other);
        // the presenter's invites go through the server: one picked from the room's audience gets
        // it as a room message, one picked from the recently active is rung with her invite
        TestBackend.send("POST", "v1/video_invites", host.id, "target_ids[]", me.id, "is_free_invite", "true", "status", "0");
        assertEquals(LiveVideoCallActivity.class.getName(), started().getComponent().getClassName());
        TestBackend.send("POST", "v1/video_invites", host.id, "target_ids[]", me.id, "is_free_invite", "true", "status", "1");
        Intent ring = started();
        assertEquals(LiveVideoCallActivity2.class.getName(), ring.getComponent().getClassName());
        // The call passed to the screen must carry an id equal to the number of invites the
        // backend now holds, as a string, so it refers to the invite just posted.
        assertEquals(String.valueOf(state.videoInvites.size()), ((VideoInviteCall) ring.getSerializableExtra("videoInviteCall")).id);

        // A room message of type IN_VIDEO_ROOM from him opens CupidVideoInviteActivity.
        receive(roomMsg(CustomMsgType.IN_VIDEO_ROOM, room));
        assertEquals(CupidVideoInviteActivity.class.getName(), started().getComponent().getClassName());

        // he asks her for a video date in their chat
        TestBackend.send("POST", "v1/video_blind_dates", other.id, "target_id", me.id, "video_room_id", room.room_id);
        assertEquals(ChatVideoInviteActivity.class.getName(), started().getComponent().getClassName());

        // A VIDEO_ROOM_PRIVATE message for the same room takes her straight into
        // LiveVideoActivity2.
        receive(roomMsg(CustomMsgType.VIDEO_ROOM_PRIVATE, room));
        assertEquals(LiveVideoActivity2.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void teamRoomInviteShowsUnlessVideoInvitesAreClosed() {
        VideoRoom room = state.addVideoRoom(other, "团视频");
        // The room is given a Team before it is sent as a team video room message.
        room.team = new Team();
        receive(roomMsg(CustomMsgType.TEAM_VIDEO_ROOM, room));
        Intent invite = started();
        assertEquals(CupidVideoInviteActivity.class.getName(), invite.getComponent().getClassName());
        // The invite screen is told it shows a team invite through the video_invite_model extra.
        assertEquals("team_video_invite", invite.getStringExtra("video_invite_model"));

        PrefUtils.putBoolean(app, "close_video_invite", true);
        receive(roomMsg(CustomMsgType.TEAM_VIDEO_ROOM, room));
        // Runs pending main-looper work so any start the second message would cause has happened
        // before the check for none.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Her video-date request from their chat waits for his answer, which takes her into the room or tells her he refused. */
    @Test
    public void herChatVideoDateRequestHearsHisAnswer() throws Exception {
        // She hosts a video room of her own before asking him for a date from the chat.
        state.addVideoRoom(me, "她的相亲房");
        State.Chat chat = state.chat(me.id, other.id);
        // The whole flow runs twice, answered accept then refuse; the toast check after the loop
        // reads the latest toast, which comes from the refuse round.
        for (String answer : new String[]{"accept", "refuse"}) {
            CommonUtils.gotoConversation(app, chat.id, "test");
            ConversationActivity2 conversation = Robolectric.buildActivity(ConversationActivity2.class, started()).setup().get();
            // The video invite button appears only after the conversation has loaded, so the test
            // waits for it to be shown.
            TestBackend.until(() -> conversation.findViewById(R.id.videoInviteBtn).isShown());
            conversation.findViewById(R.id.videoInviteBtn).performClick();
            Intent waiting = started();
            ChatVideoInviteActivity invite = Robolectric.buildActivity(ChatVideoInviteActivity.class, waiting).setup().get();
            VideoBlindDateRequest request = (VideoBlindDateRequest) waiting.getSerializableExtra("video_blind_data_request");
            // He answers her request on the server, addressed by the request id the waiting screen
            // received.
            TestBackend.send("PUT", "v1/video_blind_dates/" + request.id, other.id, "result", answer);
            // Both answers finish the waiting screen; only accept also opens LiveVideoActivity2.
            TestBackend.until(invite::isFinishing);
            if ("accept".equals(answer)) {
                assertEquals(LiveVideoActivity2.class.getName(), started().getComponent().getClassName());
            }
        }
        assertEquals(app.getString(R.string.video_call_refuse_invite), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privateInviteIsAcceptedIntoTheRoom() {
        VideoRoom room = state.addVideoRoom(state.addMember("红娘", 1), "专属相亲");
        // A hidden room whose male seat is already his, and one seat invite to the room for her.
        room.unvisible = true;
        room.invite_male = new VideoInvite();
        room.invite_male.member = State.liveMember(other);
        State.RoomInvite seat = state.addVideoInvite(room, me);
        CustomMsg customMsg = roomMsg(CustomMsgType.CM_PRIVATE_VIDEO_INVITE, room);
        customMsg.videoRoomMsg.videoInviteMsg = new VideoRoomMsg.VideoInviteMsg();
        customMsg.videoRoomMsg.videoInviteMsg.ids = new HashMap<>();
        // The message maps the seat's id, as a string, to her member id.
        customMsg.videoRoomMsg.videoInviteMsg.ids.put(String.valueOf(seat.id), me.id);
        receive(customMsg);
        Intent screen = started();
        assertEquals(PrivateBlindDateInActivity.class.getName(), screen.getComponent().getClassName());

        PrivateBlindDateInActivity invite = Robolectric.buildActivity(PrivateBlindDateInActivity.class, screen).setup().get();
        invite.findViewById(R.id.acceptLayout).performClick();
        // Accepting must mark that seat as success on the backend.
        TestBackend.until(() -> "success".equals(seat.status));
        // Advances the main looper three seconds so the room screen's delayed start runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(LiveVideoActivity2.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void logUploadRequestSendsTheZippedLog() throws Exception {
        // Writes a line to the app log before asking for it, so the upload has known content.
        Logger.writeLog("DaltaviaServiceTest", "日志一行");
        receive(new CustomMsg(CustomMsgType.CM_UPLOAD_LOG));
        // The backend keeps the uploaded bytes under the uploader's member id.
        TestBackend.until(() -> state.logs.containsKey(me.id));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(state.logs.get(me.id)));
        assertEquals("log.txt", zip.getNextEntry().getName());
        // The log line is written as the tag, a colon and space, then the message.
        assertTrue(new String(zip.readAllBytes(), "UTF-8").contains("DaltaviaServiceTest: 日志一行"));
    }
}
