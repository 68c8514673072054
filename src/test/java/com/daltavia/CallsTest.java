package com.daltavia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.content.Intent;
import android.widget.TextView;

import com.daltavia.activity.ChatVideoInviteActivity;
import com.daltavia.activity.CupidVideoInviteActivity;
import com.daltavia.activity.LiveVideoCallActivity;
import com.daltavia.activity.LiveVideoCallActivity2;
import com.daltavia.model.VideoInviteCall;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.activity.VideoCallActivity;
import com.daltavia.activity.VideoRingActivity;
import com.daltavia.activity.module.VideoCallInModule;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.VideoBlindDateRequest;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.VideoCallScoreDialog;
import com.elvavik.common.CommonUtils;
import com.elvavik.service.DaltaviaServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    State state;
    V2Member me;
    V2Member other;

    @Before
    public void signIn() {
        state = TestBackend.state();
        // The app's member is signed in with sex 0 and the other member is added with sex 1.
        // acceptOpensTheRoom later expects this member in the room's male seat.
        me = TestBackend.signIn(RuntimeEnvironment.getApplication(), "我", 0);
        other = state.addMember("她", 1);
        // Camera and microphone are granted before any call or room screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    static String startedClass(Activity activity) {
        // Takes the next intent the activity started off the queue, so a second call returns the
        // one after it. Returns null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void cupidInviteJoinsTheRoomOrClosesAfter30s() {
        VideoRoom room = state.addVideoRoom(other, "她的相亲房");
        Intent intent = new Intent().putExtra("videoRoom", room);
        CupidVideoInviteActivity invite = Robolectric.buildActivity(CupidVideoInviteActivity.class, intent).setup().get();
        assertEquals("她的相亲房", ((TextView) invite.findViewById(R.id.contentText)).getText().toString());
        // The click leads straight to starting the room screen, and the idle run below lets that
        // start go through.
        invite.findViewById(R.id.joinLiveBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.daltavia.activity.LiveVideoActivity2", startedClass(invite));

        // A second invite from the same intent that is left unanswered.
        CupidVideoInviteActivity ignored = Robolectric.buildActivity(CupidVideoInviteActivity.class, intent).setup().get();
        // Moves the main looper clock forward 30 s, so the invite's delayed close runs without
        // real waiting.
        ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(ignored.isFinishing());
    }

    @Test
    public void chatVideoDateAcceptedOpensTheRoom() {
        VideoBlindDateRequest request = new VideoBlindDateRequest();
        request.id = "1";
        request.initiator = State.liveMember(other);
        request.target = State.liveMember(me);
        request.video_room = state.addVideoRoom(other, "房");
        request.status = VideoBlindDateRequest.Status.WAITING;
        // Timestamps are whole seconds, so the milliseconds are divided by 1000.
        request.timestamp = System.currentTimeMillis() / 1000;
        // Stored under its id so the server can find it and change its status when the app
        // accepts.
        state.videoBlindDates.put(request.id, request);
        Intent intent = new Intent().putExtra("video_blind_data_request", request);
        ChatVideoInviteActivity invite = Robolectric.buildActivity(ChatVideoInviteActivity.class, intent).setup().get();
        invite.findViewById(R.id.videoInviteAccept).performClick();
        TestBackend.until(invite::isFinishing);
        // request is the same object held in state.videoBlindDates, so this checks what the server
        // recorded.
        assertEquals(VideoBlindDateRequest.Status.ACCEPT, request.status);
        assertEquals("com.daltavia.activity.LiveVideoActivity2", startedClass(invite));
    }

    VideoCall waitingCall(V2Member caller, V2Member receiver) {
        VideoCall call = new VideoCall();
        // The id comes from the map size before the put, so the first call in a test is "c0", the
        // next "c1", and so on.
        call.call_id = "c" + state.videoCalls.size();
        call.caller = State.liveMember(caller);
        call.receiver = State.liveMember(receiver);
        call.status = VideoCall.Status.WAITING;
        call.timestamp = System.currentTimeMillis() / 1000;
        state.videoCalls.put(call.call_id, call);
        return call;
    }

    @Test
    public void receivedCallRingsIsAcceptedRunsAndHangsUp() {
        VideoCall call = waitingCall(other, me);
        Intent intent = new Intent().putExtra("videoCallMode", VideoCallMode.RECEIVE_CALL).putExtra("videoCall", call);
        VideoRingActivity ring = Robolectric.buildActivity(VideoRingActivity.class, intent).setup().get();
        assertEquals("她", ((TextView) ring.findViewById(R.id.nickname)).getText().toString());
        ring.findViewById(R.id.daltavia_video_accept).performClick();
        // Waits until the ring screen has finished. By then the server has marked the call ACCEPT.
        TestBackend.until(ring::isFinishing);
        assertEquals(VideoCall.Status.ACCEPT, call.status);
        Intent next = shadowOf(ring).getNextStartedActivity();
        assertEquals(VideoCallActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is replayed into a real VideoCallActivity, so the hang-up runs on the
        // screen the ring opened.
        VideoCallActivity inCall = Robolectric.buildActivity(VideoCallActivity.class, next).setup().get();
        inCall.findViewById(R.id.closeChat).performClick();
        TestBackend.until(() -> call.status == VideoCall.Status.HANG_UP);
        assertTrue(inCall.isFinishing());
    }

    /** An accepted call with a matchmaker, its minute 1 s, that the member pays from the roses he has. */
    VideoCallActivity callWithAMatchmaker(VideoCall call, int roses) {
        // Making the caller a matchmaker is what makes the call cost roses each minute.
        other.is_matchmaker = true;
        me.rose_count = roses;
        state.videoMinute = 1000;
        call.caller = State.liveMember(other);
        call.status = VideoCall.Status.ACCEPT;
        // the app's copy of the call, as the accept message brings it
        VideoCall accepted = CommonUtils.gson().fromJson(CommonUtils.gson().toJson(call), VideoCall.class);
        // No videoCallMode extra is given, unlike the ring screen intents.
        return Robolectric.buildActivity(VideoCallActivity.class, new Intent().putExtra("videoCall", accepted)).setup().get();
    }

    /** The score dialog once it shows on its white card, with the call's length and roses. */
    static Dialog score(String time, String roses) {
        // Runs the looper until the newest dialog is the score dialog, for at most 10 s.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof VideoCallScoreDialog);
        Dialog score = ShadowDialog.getLatestDialog();
        // The card is the close button's parent. Its background must be a GradientDrawable, or the
        // cast below fails the test.
        View card = (View) score.findViewById(R.id.close).getParent();
        assertEquals(Color.WHITE, ((GradientDrawable) card.getBackground()).getColor().getDefaultColor());
        assertEquals(time, ((TextView) score.findViewById(R.id.txtTime)).getText().toString());
        assertEquals(roses, ((TextView) score.findViewById(R.id.txtRoseCount)).getText().toString());
        return score;
    }

    /** Each minute begun costs video_biunique_prices from connected; he rates the call as hung up. */
    @Test
    public void callWithAMatchmakerEndsWithHerRating() {
        VideoCall call = waitingCall(other, me);
        VideoCallActivity inCall = callWithAMatchmaker(call, 80);
        // With 80 roses, the balance falls to 20 as minutes are paid, 60 roses in all. That
        // matches the "60支" the dialog must show.
        TestBackend.until(() -> me.rose_count == 20);
        long charged = System.currentTimeMillis();
        // Lets at least 150 ms pass after the balance reached 20 before hanging up.
        TestBackend.until(() -> System.currentTimeMillis() > charged + 150);
        inCall.findViewById(R.id.closeChat).performClick();
        TestBackend.until(() -> call.status == VideoCall.Status.HANG_UP);
        score("00:02", "60支").findViewById(R.id.btnPraise).performClick();
        // Praising costs nothing: the balance stays at 20 after the click.
        assertEquals(20, me.rose_count);
        // The server stores the rating under the member id, "/call" and the call id, for example
        // me.id + "/callc0".
        TestBackend.until(() -> "PRAISE".equals(state.videoScores.get(me.id + "/call" + call.call_id)));
        assertTrue(inCall.isFinishing());
        assertEquals("视频通话", state.consumes.get(me.id).get(0).desc);
    }

    /** The minute he can't pay hangs the call up on both sides; the message carries length and roses. */
    @Test
    public void callWithAMatchmakerIsHungUpWhenTheNextMinuteCannotBePaid() {
        // The service is started here, while the other matchmaker test does not start it.
        DaltaviaServiceTest.startFromMain(RuntimeEnvironment.getApplication());
        VideoCall call = waitingCall(other, me);
        // With 30 roses, one minute is paid and the balance drops to 10. The next minute cannot be
        // paid.
        VideoCallActivity inCall = callWithAMatchmaker(call, 30);
        // Expects one second of call time and the 20 roses paid, the difference between 30 and 10.
        score("00:01", "20支");
        assertEquals(VideoCall.Status.HANG_UP, call.status);
        assertEquals(10, me.rose_count);
        // The screen stays open under the score dialog instead of finishing.
        assertFalse(inCall.isFinishing());
    }

    @Test
    public void callerCancelsTheRingingCall() {
        // Here the app's member is the caller, so the intent uses SEND_CALL and the ring screen
        // shows the cancel button.
        VideoCall call = waitingCall(me, other);
        Intent intent = new Intent().putExtra("videoCallMode", VideoCallMode.SEND_CALL).putExtra("videoCall", call);
        VideoRingActivity ring = Robolectric.buildActivity(VideoRingActivity.class, intent).setup().get();
        ring.findViewById(R.id.cancelBtn).performClick();
        // Both must hold: the server recorded CANCEL and the ring screen finished.
        TestBackend.until(() -> call.status == VideoCall.Status.CANCEL && ring.isFinishing());
    }

    /** Accepts the invite the screen shows; the room opens and me takes the male seat. */
    void acceptOpensTheRoom(Activity invite, VideoRoom room, State.RoomInvite seat) {
        // Both invite screens use the same accept button id, so this helper serves both
        // activities.
        invite.findViewById(R.id.daltavia_video_accept).performClick();
        TestBackend.until(invite::isFinishing);
        // "success" is the seat status the server sets once the invite is accepted.
        assertEquals("success", seat.status);
        // The accepting member must now be in the room's male seat.
        assertEquals(me.id, room.invite_male.member.member_id);
        assertEquals("com.daltavia.activity.LiveVideoActivity2", startedClass(invite));
    }

    @Test
    public void roomInviteAcceptedWithRosesOpensTheRoom() {
        me.rose_count = 100;
        VideoRoomMsg msg = new VideoRoomMsg();
        msg.videoRoom = state.addVideoRoom(other, "房");
        // The screen uses uniq_id to tell repeats of a message; the second build below reuses it.
        msg.uniq_id = 7;
        msg.videoInviteMsg = new VideoRoomMsg.VideoInviteMsg();
        msg.videoInviteMsg.timestamp = System.currentTimeMillis() / 1000;
        State.RoomInvite seat = state.addVideoInvite(msg.videoRoom, me);
        msg.videoInviteMsg.ids = new java.util.HashMap<>();
        // The map goes from the seat id, as a string, to the invited member's id.
        msg.videoInviteMsg.ids.put(String.valueOf(seat.id), me.id);
        Intent intent = new Intent("video_invite").putExtra("videoRoomMsg", msg);
        // With 100 roses set above, the accept goes through.
        acceptOpensTheRoom(Robolectric.buildActivity(LiveVideoCallActivity.class, intent).setup().get(), msg.videoRoom, seat);
        // the same message again is not shown twice
        assertTrue(Robolectric.buildActivity(LiveVideoCallActivity.class, intent).setup().get().isFinishing());
    }

    /** The invite to a seat of room, as DaltaviaService hands a new room invite on. */
    Intent newRoomInvite(VideoRoom room, State.RoomInvite seat) {
        VideoInviteCall call = new VideoInviteCall();
        // The seat id travels as a string, as in the message form above.
        call.id = String.valueOf(seat.id);
        call.cupid = room.member;
        call.timestamp = System.currentTimeMillis() / 1000;
        return new Intent("video_invite").putExtra("videoInviteCall", call);
    }

    @Test
    public void newRoomInviteAcceptedOpensTheRoom() {
        me.rose_count = 100;
        VideoRoom room = state.addVideoRoom(other, "房");
        State.RoomInvite seat = state.addVideoInvite(room, me);
        // The same accept path as above, but through LiveVideoCallActivity2 and a VideoInviteCall
        // extra.
        acceptOpensTheRoom(Robolectric.buildActivity(LiveVideoCallActivity2.class, newRoomInvite(room, seat)).setup().get(), room, seat);
    }

    /** The ring closes the screen after 30 s; here that delay is cut short rather than waited out. */
    @Test
    public void newRoomInviteUnansweredClosesItself() throws Exception {
        VideoRoom room = state.addVideoRoom(other, "房");
        // The close delay is read by reflection from the private static field END_ACTIVITY.
        Field delay = VideoCallInModule.class.getDeclaredField("END_ACTIVITY");
        delay.setAccessible(true);
        // Confirms the delay is still 30 s before changing it, so the test fails if that value
        // changes.
        assertEquals(30 * 1000L, delay.getLong(null));
        // 100 ms lets TestBackend.until see the close well inside its 10 s limit.
        delay.setLong(null, 100);
        try {
            LiveVideoCallActivity2 invite = Robolectric.buildActivity(LiveVideoCallActivity2.class,
                    newRoomInvite(room, state.addVideoInvite(room, me))).setup().get();
            TestBackend.until(invite::isFinishing);
        } finally {
            // Puts back 30 s even if the test fails, because the static value would otherwise
            // carry into later tests in the same JVM.
            delay.setLong(null, 30 * 1000L);
        }
    }
}
