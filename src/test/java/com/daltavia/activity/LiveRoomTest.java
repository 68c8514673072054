/*
 * Exercises the voice live room, LiveActivity, against the test backend, acting as audience member
 * or as presenter. enter grants audio and camera permissions, logs into the live service, builds
 * the activity and waits for its loading layer to go. Server-side actions by other members are
 * injected with TestBackend.send, and results are read from the shared State or from the room's
 * views. row and shown flatten a message row into the text it visibly shows. tearDown clears the
 * rooms State keeps, because State outlives a single test.
 */
package com.daltavia.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.model.V2Member;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.RelationMembers;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.LiveAudienceListDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice live room, opened with the room the live helper hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.state();
    }

    /**
     * The room lists of later tests start empty.
     */
    @After
    public void tearDown() {
        state.rooms.clear();
    }

    private ActivityController<LiveActivity> enter(Room room) {
        return enter(new Intent().putExtra("room", room));
    }

    private ActivityController<LiveActivity> enter(Intent intent) {
        // Both permissions are granted before the activity is built, so its setup already finds
        // them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        NimLiveUtils.doLiveLogin(app);
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        // The loading layer turning GONE marks the room as entered; every test acts only after
        // this.
        TestBackend.until(() -> controller.get().self.layoutLoading.getVisibility() == View.GONE);
        return controller;
    }

    private static void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog's content can fill in after the dialog shows, so the click waits until the view
        // with that id exists.
        TestBackend.until(() -> dialog.findViewById(id) != null);
        dialog.findViewById(id).performClick();
    }

    @Test
    public void memberAsksForTheMicIsTakenUpChatsAndGivesARose() throws Exception {
        V2Member host = state.addMember("主持人", 1);
        Room room = state.addRoom(host, "交友房");
        V2Member me = TestBackend.signIn(app, "观众", 0);
        // Thirty roses trace through the asserts below: the mic request costs 10 (30 to 20), then
        // a single rose costs one more (20 to 19).
        me.rose_count = 30;
        LiveActivity live = enter(room).get();
        // The audience in the header goes by the nickname the server knows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        GridView audience = live.self.header.audienceList;
        assertEquals("观众", audience.getAdapter().getView(0, null, audience).getContentDescription().toString());
        // 更多, the strip's last cell, has the width LiveActivity gives a cell and opens the room's members.
        View more = audience.getChildAt(audience.getChildCount() - 1);
        assertEquals("更多", ((TextView) more).getText().toString());
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.live_header_audience_column_width), more.getWidth());
        more.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LiveAudienceListDialog);

        // Tapping the apply strip opens a list dialog; its button sends the mic request that takes
        // the roses awaited below.
        live.self.miApply.getRoot().performClick();
        click(R.id.daltavia_dialog_list_button);
        TestBackend.until(() -> me.rose_count == 20);


        // Waiting for the button to be visible keeps the test from giving a rose before the footer
        // offers it.
        TestBackend.until(() -> live.self.footer.btnSingleRose.getVisibility() == View.VISIBLE);
        live.self.footer.btnSingleRose.performClick();
        // The host's count going to 1 shows the rose arrived; the giver then holds 20 minus 1,
        // which is 19.
        TestBackend.until(() -> host.rose_count == 1);
        assertEquals(19, me.rose_count);

        // The presenter takes him up; the server tells the room.
        String request = state.micRequests.get(room.room_id).get(0).requests_id;
        // The host accepts through the server; the room learns of it only from the server's
        // notice, so the test waits on seat 1 being filled.
        TestBackend.send("PUT", "v1/rooms/" + room.room_id + "/mic_requests", host.id, "requests_ids[]", request);
        TestBackend.until(() -> live.getRoom().getCurrentBlindGuest("1") != null);
        assertEquals(me.id, live.getRoom().getCurrentBlindGuest("1").id);
        assertEquals(View.GONE, live.self.miApply.getRoot().getVisibility());

        live.self.footer.txtInput.setText("大家好");
        live.self.footer.btnSend.performClick();
        // The send appends to msgList, so the check is on the last message's content.
        TestBackend.until(() -> !live.msgList.isEmpty() && "大家好".equals(live.msgList.get(live.msgList.size() - 1).getContent()));
        ListView rows = live.findViewById(R.id.msgList);
        // row joins the row's visible texts, which gives the nickname, a colon and a tab, then the
        // message text.
        assertEquals("观众:\t大家好", row(rows, live.msgList.size() - 1));

        // Another member gives the presenter a ring: one row names giver and receiver, beside the gift's icon.
        V2Member giver = state.addMember("小周", 0);
        giver.rose_count = 66;
        TestBackend.send("POST", "v1/gifts", giver.id, "target_id", host.id, "gift_id", "3", "count", "1",
                "view_type", "LIVE_ROOM", "scene_id", room.room_id);
        // The gift row's visible texts join to giver, 送, receiver; the icon adds no text to the
        // string.
        TestBackend.until(() -> "小周 送 主持人".equals(row(rows, live.msgList.size() - 1)));
    }

    /**
     * The texts that the message list's row at position shows.
     */
    private static String row(ListView rows, int position) {
        // A fresh view for the position is built from the adapter instead of being read off the
        // screen, so rows scrolled out of sight still count.
        return shown(rows.getAdapter().getView(position, null, rows));
    }

    /**
     * Depth-first join of the visible TextView texts. A view that is not VISIBLE gives an empty
     * string, together with all its children. A leaf that is neither a TextView nor a ViewGroup
     * also gives an empty string, because the loop condition fails at once.
     */
    private static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void presenterSeesRequestsAndGiftsMutesAMemberAndLeavingEndsTheRoom() throws Exception {
        V2Member me = TestBackend.signIn(app, "主持人", 1);
        Room room = state.addRoom(me, "交友房");
        V2Member guest = state.addMember("嘉宾", 0);
        guest.rose_count = 100;
        ActivityController<LiveActivity> controller = enter(room);
        LiveActivity live = controller.get();

        // The server tells the room of a new mic request and of a gift to the presenter.
        TestBackend.send("POST", "v1/rooms/" + room.room_id + "/mic_requests", guest.id);
        TestBackend.until(() -> "1人".contentEquals(live.self.miApply.txtApplyNum.getText()));
        TestBackend.send("POST", "v1/gifts", guest.id, "target_id", me.id, "gift_id", "3", "count", "1",
                "view_type", "LIVE_ROOM", "scene_id", room.room_id);
        // The gift effect's text names the gift that was given; waiting on it shows the
        // presenter's room got the gift notice.
        TestBackend.until(() -> "送出 钻戒".contentEquals(((TextView) live.findViewById(R.id.giftEffectText)).getText()));

        controller.get().showDetailDialog(guest.id);
        Dialog card = ShadowDialog.getLatestDialog();
        // Waiting for the button's text makes sure the card has filled in before its manage button
        // is clicked.
        TestBackend.until(() -> "禁言".equals(((TextView) card.findViewById(R.id.daltavia_dialog_manage_guard)).getText().toString()));
        click(R.id.daltavia_dialog_manage_guard);
        Dialog gag = ShadowDialog.getLatestDialog();
        ((ViewGroup) ((ViewGroup) gag.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The backend keeps gags per room, then per member, so both keys are checked.
        TestBackend.until(() -> state.gags.containsKey(room.room_id) && state.gags.get(room.room_id).containsKey(guest.id));
        // A NO_SPEAKING custom message in the room's list shows the room was told of the gag;
        // messages for which msgToCustom gives null are skipped.
        TestBackend.until(() -> live.msgList.stream().anyMatch(m -> NimLiveUtils.msgToCustom(m) != null
                && ((CustomMsg) NimLiveUtils.msgToCustom(m)).msgType == CustomMsgType.NO_SPEAKING));

        // Finishing, then pausing, stopping and destroying runs the presenter's leave path; the
        // backend is then expected to mark the room 已结束.
        controller.get().finish();
        controller.pause().stop().destroy();
        TestBackend.until(() -> "已结束".equals(room.status));
    }

    @Test
    public void askingForTheMicWithoutRosesLeadsToBuyingRoses() {
        Room room = state.addRoom(state.addMember("主持人", 1), "交友房");
        TestBackend.signIn(app, "观众", 0);
        // rose_count is not set here, unlike in the first test, and the mic request leads to the
        // roses product screen instead of a charge.
        LiveActivity live = enter(room).get();
        live.self.miApply.getRoot().performClick();
        click(R.id.daltavia_dialog_list_button);
        TestBackend.until(() -> shadowOf(live).peekNextStartedActivity() != null);
        // The screen is compared by class name string rather than by class.
        assertEquals("com.daltavia.activity.ProductRosesActivity", shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enteringTheRoomOfNewSweetheartsShowsTheirCard() {
        Room room = state.addRoom(state.addMember("主持人", 1), "交友房");
        TestBackend.signIn(app, "观众", 0);
        // The SWEETHEART message names both members; startLive passes it on with the room, and the
        // room shows their card.
        CustomMsg sweethearts = new CustomMsg(CustomMsgType.SWEETHEART);
        sweethearts.relation_members = new RelationMembers();
        sweethearts.relation_members.room_id = room.room_id;
        sweethearts.relation_members.member = new LiveMember();
        sweethearts.relation_members.member.nickname = "小周";
        sweethearts.relation_members.target = new LiveMember();
        sweethearts.relation_members.target.nickname = "小美";
        NimLiveUtils.startLive(app, room, sweethearts);
        // enter takes the intent that startLive started, so the room is opened exactly as the
        // helper opens it.
        LiveActivity live = enter(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        TestBackend.until(() -> live.findViewById(R.id.nameText) != null);
        assertEquals("恭喜小周和小美牵手成功", ((TextView) live.findViewById(R.id.nameText)).getText().toString());
    }
}
