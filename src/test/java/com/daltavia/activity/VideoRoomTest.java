/*
 * Exercises LiveVideoActivity2 for blind-date and team video rooms against the test backend, with
 * each room opened through NimLiveUtils as the app opens it. startedBy runs a helper call from a
 * bare activity and returns the intent it started. open logs into the live service, builds the
 * room from that intent and waits until the network-quality view shows. Tests seed State directly
 * (rooms, seats, invites, mic requests, roses), push server actions with TestBackend.send, then
 * read back State or views. setUp grants audio and camera permissions, and tearDown clears the
 * video rooms that State keeps between tests.
 */
package com.daltavia.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.fragment.TeamLiveVideoFragment;
import com.daltavia.model.live.VideoInvite;
import com.elvavik.common.CommonDefine;
import com.google.gson.JsonObject;
import com.elvavik.utils.PrefUtils;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.SelfChooseDialog;
import com.daltavia.view.VideoCallScoreDialog;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video blind-date room and the team video room, opened as NimLiveUtils opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRoomTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.state();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** The room lists of later tests start empty. */
    @After
    public void tearDown() {
        state.videoRooms.clear();
    }

    /** Opens the room as the helper does it from a screen of the app and hands the started screen once it is in the room. */
    private LiveVideoActivity2 open(Intent intent) {
        NimLiveUtils.doLiveLogin(app);
        LiveVideoActivity2 live = Robolectric.buildActivity(LiveVideoActivity2.class, intent).setup().get();
        // the network quality shows once the channel is joined
        TestBackend.until(() -> live.findViewById(R.id.txtNetwork).getVisibility() == View.VISIBLE);
        return live;
    }

    private Intent startedBy(java.util.function.Consumer<Activity> start) {
        // A bare Activity serves as the caller, so the helper's startActivity lands on its shadow,
        // where the next started intent is read.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Picks the first candidate of the seat's invite dialog and sends the invite with 确定. */
    private Dialog invite(LiveVideoActivity2 live, int seat) {
        // Clicking a seat's middle area opens the invite dialog for that seat.
        live.findViewById(seat).findViewById(R.id.middleLayout).performClick();
        Dialog invite = ShadowDialog.getLatestDialog();
        TestBackend.until(() -> invite.findViewById(R.id.layoutVideoinviteDialog) != null);
        View row = invite.findViewById(R.id.layoutVideoinviteDialog);
        // The candidate row must be shown and laid out with a height, not merely present in the
        // view tree.
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
        TextView confirm = invite.findViewById(R.id.view_invite_dialog_confirm);
        assertTrue("确定".contentEquals(confirm.getText()) && confirm.isShown());
        confirm.performClick();
        return invite;
    }

    @Test
    public void matchmakerOpensARoomInvitesTwoGuestsWhoAcceptAndHangsOneUpFromHisCard() throws Exception {
        V2Member me = TestBackend.signIn(app, "红娘", 1);
        me.is_matchmaker = true;
        V2Member man = state.addMember("男嘉宾", 0);
        V2Member woman = state.addMember("女嘉宾", 1);
        // as the create-live screen opens it: no room yet, its theme
        LiveVideoActivity2 live = open(startedBy(a -> NimLiveUtils.startThemeVideoLive(a, null, "今晚相亲", false)));
        TestBackend.until(() -> live.getVideoRoom() != null && live.getVideoRoom().member != null);
        String roomId = live.getVideoRoom().room_id;
        // The owner's id and the room's name are joined so one assert covers both.
        assertEquals(me.id + " 今晚相亲", state.videoRooms.get(roomId).member.member_id + " " + state.videoRooms.get(roomId).name);
        // Both guests ask for the mic as themselves, so each seat's invite dialog has a candidate.
        for (V2Member guest : new V2Member[]{man, woman}) {
            TestBackend.send("POST", "v1/video_rooms/" + roomId + "/mic_requests", guest.id);
        }
        invite(live, R.id.maleView);
        // one pick asks whether the invite is paid: free
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        Dialog female = invite(live, R.id.femaleView);
        // The wait holds until the second invite dialog has closed and the backend has recorded
        // both invites.
        TestBackend.until(() -> !female.isShowing() && state.videoInvites.size() == 2);
        for (State.RoomInvite sent : state.videoInvites.values()) {
            // Each invited member accepts as himself through the server with accept set to 1.
            TestBackend.send("PUT", "v1/video_invites/" + sent.id, sent.member_id, "accept", "1");
        }
        TextView seatedMan = live.findViewById(R.id.maleView).findViewById(R.id.bottomNickname);
        TextView seatedWoman = live.findViewById(R.id.femaleView).findViewById(R.id.bottomNickname);
        TestBackend.until(() -> "男嘉宾".contentEquals(seatedMan.getText()) && "女嘉宾".contentEquals(seatedWoman.getText()));
        // Exactly one room is owned by the matchmaker, so seating the guests did not create a
        // second room.
        assertEquals(1, state.videoRooms.values().stream().filter(v -> v.member.member_id.equals(me.id)).count());

        live.findViewById(R.id.maleView).findViewById(R.id.circleAvatar).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        TextView hangUp = card.findViewById(R.id.daltavia_dialog_manage_button);
        // 下麦 acts on the member the card has loaded
        TextView name = card.findViewById(R.id.daltavia_dialog_manage_name);
        // 下麦 is clicked only after the card shows 男嘉宾's name.
        TestBackend.until(() -> hangUp.isShown() && "男嘉宾".contentEquals(name.getText()));
        hangUp.performClick();
        // The backend clears the male seat and his seat view hides, while the female seat is left
        // as it was.
        TestBackend.until(() -> state.videoRooms.get(roomId).invite_male == null && !seatedMan.isShown());
        assertEquals(woman.id, state.videoRooms.get(roomId).invite_female.member.member_id);
    }

    /**
     * The first charge comes video_toast_time after he joins (a second pay timer would charge again
     * at once), the server's each minute after it; the minute he can't pay frees his seat and he
     * rates the date: the time he sat and the roses he paid.
     */
    @Test
    public void seatedGuestPaysEachMinuteOnceTillHeCannotAndRatesTheDate() {
        // A deep copy leaves the backend's shared configuration as it was; only this test's stored
        // prefs carry video_toast_time 1.
        JsonObject configuration = state.configuration.deepCopy();
        configuration.addProperty("video_toast_time", 1);
        PrefUtils.putString(app, CommonDefine.PREF_KEY_CONFIGURATION, configuration.toString());
        state.videoMinute = 1000;
        V2Member me = TestBackend.signIn(app, "男嘉宾", 0);
        // 35 roses at 10 a minute trace as 35, 25, 15, 5; the fourth minute cannot be paid, which
        // leaves 5 roses and 30 paid, as the asserts below check.
        me.rose_count = 35;
        VideoRoom room = state.addVideoRoom(state.addMember("红娘", 1), "相亲房");
        room.invite_male = new VideoInvite();
        room.invite_male.member = State.liveMember(me);
        State.Seat seat = new State.Seat();
        // seat.since is a millisecond time, and the score's time further down is measured from it.
        seat.since -= 120_000; // he sat down two minutes ago
        state.videoSeats.put(room.room_id + "/" + me.id, seat);
        open(startedBy(a -> NimLiveUtils.startVideoLive(a, room, null)));
        TestBackend.until(() -> me.rose_count < 35);
        long charged = System.currentTimeMillis();
        // 150 ms after the first charge the count must still be 25; a second charge at once would
        // have made it 15.
        TestBackend.until(() -> System.currentTimeMillis() > charged + 150);
        assertEquals(25, me.rose_count);
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof VideoCallScoreDialog);
        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals(5, me.rose_count);
        // The minute he could not pay frees his seat, so the room's male invite is gone.
        assertNull(room.invite_male);
        assertEquals("30支", ((TextView) score.findViewById(R.id.txtRoseCount)).getText().toString());
        // mm:ss of the seconds he sat, counted when the minute he couldn't pay came
        String[] time = ((TextView) score.findViewById(R.id.txtTime)).getText().toString().split(":");
        // Seconds taken from mm:ss must lie between the seat's age at the first charge and its age
        // now, both counted from seat.since, which is over 120 seconds.
        long seconds = Long.parseLong(time[0]) * 60 + Long.parseLong(time[1]);
        assertTrue(seconds >= (charged - seat.since) / 1000 && seconds <= (System.currentTimeMillis() - seat.since) / 1000);
        assertEquals("差评", ((TextView) score.findViewById(R.id.btnCritically)).getText().toString());
        assertEquals("好评", ((TextView) score.findViewById(R.id.btnPraise)).getText().toString());
        View close = score.findViewById(R.id.close);
        // The close button is clicked only once it is shown and laid out with a height.
        TestBackend.until(() -> close.isShown() && close.getHeight() > 0);
        close.performClick();
        assertFalse(score.isShowing());
    }

    /** The guest's first paid minute: the presenter is told once, the server charges on till he leaves. */
    @Test
    public void presenterIsToldOnceThatTheSeatedGuestPaysOn() throws Exception {
        // With videoMinute at 300, the 600 ms wait below spans two server minutes, enough for
        // further charges to appear if the exit had not stopped them.
        state.videoMinute = 300;
        V2Member me = TestBackend.signIn(app, "红娘", 1);
        V2Member guest = state.addMember("男嘉宾", 0);
        guest.rose_count = 100;
        VideoRoom room = state.addVideoRoom(me, "相亲房");
        room.invite_male = new VideoInvite();
        room.invite_male.member = State.liveMember(guest);
        open(startedBy(a -> NimLiveUtils.startVideoLive(a, room, null)));
        TestBackend.send("POST", "v1/video_rooms/" + room.room_id + "/consume_roses", guest.id, "type", "0");
        // The wait holds until at least 30 of his 100 roses are gone.
        TestBackend.until(() -> guest.rose_count <= 70);
        TestBackend.send("POST", "v1/video_rooms/" + room.room_id + "/exit", guest.id);
        // His count is noted right after the exit and must be unchanged 600 ms later.
        int left = guest.rose_count;
        long at = System.currentTimeMillis();
        TestBackend.until(() -> System.currentTimeMillis() > at + 600);
        assertEquals(left, guest.rose_count);
        // Exactly one toast: the presenter is told once, not at each charge.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("男嘉宾 正在消耗玫瑰与嘉宾相亲", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invitedFemaleGuestChoosesTheMaleGuestHerself() {
        V2Member me = TestBackend.signIn(app, "女嘉宾", 1);
        V2Member host = state.addMember("红娘", 1);
        V2Member male = state.addMember("男嘉宾", 0);
        VideoRoom room = state.addVideoRoom(host, "相亲房");
        room.invite_female = new VideoInvite();
        room.invite_female.member = State.liveMember(me);
        // The male member is added to the room's mic requests, so her choice dialog has a
        // candidate.
        state.videoMicRequests.computeIfAbsent(room.room_id, k -> new java.util.ArrayList<>()).add(male.id);
        LiveVideoActivity2 live = open(startedBy(a -> NimLiveUtils.startVideoLive(a, room, null)));
        TestBackend.until(() -> live.getVideoRoom() != null && live.getVideoRoom().invite_female != null);
        // seated, she is not asked to apply for the stage
        assertFalse(live.findViewById(R.id.applyLiveLayout).isShown());
        // A FEMALE_INVITE_MALE custom message, sent to her as if from the host, is what opens her
        // SelfChooseDialog.
        IMMessage message = MessageBuilder.createCustomMessage(me.id, SessionTypeEnum.P2P, null, new CustomMsg(CustomMsgType.FEMALE_INVITE_MALE));
        message.setFromAccount(host.id);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof SelfChooseDialog);
        Dialog choose = ShadowDialog.getLatestDialog();
        TestBackend.until(() -> choose.findViewById(R.id.layoutVideoinviteDialog) != null);
        choose.findViewById(R.id.layoutVideoinviteDialog).performClick();
        choose.findViewById(R.id.view_invite_dialog_confirm).performClick();
        // btn_positive answers the paid question, so the invite recorded for him has free set to
        // false.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        TestBackend.until(() -> state.videoInvites.values().stream().anyMatch(sent -> sent.member_id.equals(male.id) && !sent.free));
    }

    @Test
    public void guestsCardRunsOutWithTooFewRosesForTheNextMinuteIntoBuyingRoses() {
        // The backend's configuration is stored unchanged here, unlike in the paying test.
        PrefUtils.putString(app, CommonDefine.PREF_KEY_CONFIGURATION, state.configuration.toString());
        V2Member me = TestBackend.signIn(app, "男嘉宾", 0);
        me.rose_count = 5;
        VideoRoom room = state.addVideoRoom(state.addMember("红娘", 1), "相亲房");
        room.invite_male = new VideoInvite();
        room.invite_male.member = State.liveMember(me);
        room.invite_male.card = new VideoInvite.Card();
        // remaining_time 15 outlasts the first 10-second idle and is used up by the next 15
        // seconds.
        room.invite_male.card.remaining_time = 15;
        LiveVideoActivity2 live = open(startedBy(a -> NimLiveUtils.startVideoLive(a, room, null)));
        // the minute's charge comes while his card runs: nothing is taken
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        TextView countDown = live.findViewById(R.id.videoLiveCountDownView);
        assertTrue(countDown.getText().toString().startsWith("体验卡剩余"));
        // While the card runs, no roses are taken from his 5.
        assertEquals(5, me.rose_count);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // Once the card has run out, 5 roses are too few for the next minute, so the roses product
        // screen opens.
        TestBackend.until(() -> shadowOf(live).peekNextStartedActivity() != null);
        assertEquals(ProductRosesActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestTakenOffTheStageRatesThePresenterAndLeaves() throws Exception {
        V2Member me = TestBackend.signIn(app, "女嘉宾", 1);
        V2Member host = state.addMember("红娘", 1);
        VideoRoom room = state.addVideoRoom(host, "相亲房");
        // The invite addVideoInvite records supplies the id under which her rating is stored
        // below.
        State.RoomInvite seat = state.addVideoInvite(room, me);
        room.invite_female = new VideoInvite();
        room.invite_female.member = State.liveMember(me);
        LiveVideoActivity2 live = open(startedBy(a -> NimLiveUtils.startVideoLive(a, room, null)));
        TestBackend.until(() -> live.getVideoRoom() != null && live.getVideoRoom().invite_female != null);
        // The host hangs her up through the server, and her room then shows the score dialog.
        TestBackend.send("POST", "v1/video_rooms/" + room.room_id + "/hang_up", host.id, "target_id", me.id);
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof VideoCallScoreDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPraise).performClick();
        // The backend keys the score by her id and the invite id, with the host's id and PRAISE as
        // its value.
        TestBackend.until(() -> (host.id + ":PRAISE").equals(state.videoScores.get(me.id + "/" + seat.id)));

        // Back asks her to confirm leaving, and the positive button finishes the screen.
        live.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void teamOwnerOpensTheTeamsRoom() {
        V2Member me = TestBackend.signIn(app, "团长", 1);
        State.TeamRec team = state.addTeam(me.id, "周末团", "");
        // A null room with the team's name and its id as a string makes the helper open the team
        // variant, and the room it creates carries the team.
        LiveVideoActivity2 live = open(startedBy(a -> NimLiveUtils.startTeamVideoLive(a, null, team.name, String.valueOf(team.id))));
        assertTrue(live.getFragmentInterface() instanceof TeamLiveVideoFragment);
        TestBackend.until(() -> live.getVideoRoom() != null && live.getVideoRoom().team != null);
        assertEquals(team.id, live.getVideoRoom().team.id);
    }

    @Test
    public void teamRoomChatIsForTheStageAndOthersAreAskedToApply() {
        V2Member me = TestBackend.signIn(app, "团员", 1);
        VideoRoom room = state.addVideoRoom(state.addMember("团长", 1), "团视频");
        // as a member enters it from the team's chat
        LiveVideoActivity2 live = open(startedBy(a -> NimLiveUtils.startVideoRoom(a, room.room_id)));
        assertTrue(live.getFragmentInterface() instanceof TeamLiveVideoFragment);
        // The apply button existing shows the team fragment has set up its views.
        TestBackend.until(() -> live.findViewById(R.id.team_apply_live) != null);
        EditText input = live.findViewById(R.id.txtInput);
        input.setText("大家好");
        // Sending while off stage posts nothing and asks her to apply instead; the positive answer
        // adds her to the room's mic requests.
        live.findViewById(R.id.btnSend).performClick();
        TestBackend.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog apply = ShadowDialog.getLatestDialog();
        apply.findViewById(R.id.btn_positive).performClick();
        TestBackend.until(() -> state.videoMicRequests.getOrDefault(room.room_id, java.util.Collections.emptyList()).contains(me.id));

        // Once she holds the female seat, the same text is sent again; the list holding exactly
        // one message shows the first attempt added none.
        room.invite_female = new VideoInvite();
        room.invite_female.member = State.liveMember(me);
        input.setText("大家好");
        live.findViewById(R.id.btnSend).performClick();
        ListView msgs = live.findViewById(R.id.msgList);
        TestBackend.until(() -> msgs.getAdapter().getCount() == 1);
    }
}
