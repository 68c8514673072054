/*
 * Tests MainActivity's live, home and 'me' tabs and the screens they start. Each test runs as a
 * member signed in by the private signIn helper, which writes a Register into both State and
 * CurrentMember. Views are located by visible text through row and find, and click presses the
 * nearest ancestor that has a listener. Started activities are read from Robolectric shadows and
 * often built next to carry the flow on. Backend effects such as rooms, likes, calls, cupid
 * applications and invite codes are checked directly in State.
 */
package com.daltavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.activity.ApplyCupidActivity;
import com.daltavia.activity.CreateLiveActivity;
import com.daltavia.activity.CupidActivity;
import com.daltavia.activity.EditCupidInfoActivity;
import com.daltavia.activity.InputInviteCodeActivity;
import com.daltavia.activity.LiveLoveListActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MsgCenterActivity;
import com.daltavia.activity.MyInviteCodeActivity;
import com.daltavia.activity.RedEnvelopesDetailActivity;
import com.daltavia.activity.SettingActivity;
import com.daltavia.activity.SuitorActivity;
import com.daltavia.activity.VideoLiveRewardDetailActivity;
import com.daltavia.activity.WithdrawActivity;
import com.daltavia.model.Member;
import com.daltavia.model.Permission;
import com.daltavia.model.Register;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.view.FragMeLineItem;
import com.elvavik.DetailWebViewActivity;
import com.elvavik.EditInfoActivity;
import com.elvavik.common.CommonDefine;
import com.elvavik.model.CurrentMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

/**
 * The home, live and "me" tabs, from the main screen as a
 * signed-in member sees them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Set from TestBackend.state() before each test and read by signIn and the assertions.
     */
    private State state;

    @Before
    public void setUp() {
        state = TestBackend.state();
    }

    /**
     * Adds a member to State and makes it the signed-in one. The Register carries the token State
     * issues, plus sex, grade and age. Its Permission has the audio-live flag and the audio-live
     * condition both set to audioLive. The same Permission goes onto the V2Member, so State and
     * the saved member agree.
     */
    private V2Member signIn(String nickname, int sex, String grade, int age, boolean audioLive) {
        V2Member m = state.addMember(nickname, sex);
        Register register = new Register();
        register.user_id = m.id;
        register.token = state.signIn(m.id);
        register.sex = sex;
        register.grade = grade;
        register.age = age;
        register.permission = new Permission();
        register.permission.setAudio_live(audioLive);
        register.permission.setAudio_live_condition(audioLive);
        m.permission = register.permission;
        // Saved both through Register.doSave and as CurrentMember.
        register.doSave();
        CurrentMember.save(RuntimeEnvironment.getApplication(), register);
        return m;
    }

    /**
     * The main screen on its live tab, showing page.
     */
    private MainActivity liveTab(int page) {
        // Clicks each tab whose text is exactly '直播', then sets the viewpager to page once it
        // exists. The tests below use page 0 for video rooms, 1 for voice rooms and 2 for
        // matchmakers.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.layout_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("直播".contentEquals(((TextView) tabs.getChildAt(i)).getText())) tabs.getChildAt(i).performClick();
        }
        TestBackend.until(() -> main.findViewById(R.id.viewpager) != null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page);
        return main;
    }

    /**
     * Returns the first shown TextView whose text is exactly text, retrying through
     * TestBackend.until. The one-element array carries the result out of the lambda, which can
     * only capture effectively final locals.
     */
    private static View row(Activity activity, String text) {
        View[] found = new View[1];
        TestBackend.until(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Depth-first in child order. isShown needs the view and all its ancestors visible, so hidden
     * views with the same text are skipped; returns null when none match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Climbs to the nearest ancestor with a click listener, since the found label is often a child
     * of the clickable row. Some view in the chain must have a listener.
     */
    private static void click(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void goLiveGateOpensCreateRoomForAMemberWithVoiceLive() {
        // Sex 2, no grade and audioLive true: the start-live button opens CreateLiveActivity
        // directly.
        signIn("主播", 2, null, 30, true);
        MainActivity main = liveTab(1);
        main.findViewById(R.id.btn_start_live).performClick();
        assertEquals(CreateLiveActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void goLiveGateRefusesAMemberWithoutPermissionOrGrade() {
        // Sex 1, grade 'D', no audio-live permission: a dialog shows the refusal text and nothing
        // is started.
        signIn("路人", 1, "D", 30, false);
        MainActivity main = liveTab(0);
        main.findViewById(R.id.btn_start_live).performClick();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.txt_content);
        assertEquals("认证情侣、守护、被守护才可以开语音直播", text.getText().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void createLiveCreatesTheRoomAndEntersIt() {
        V2Member me = signIn("小王", 2, null, 30, true);
        CreateLiveActivity create = Robolectric.buildActivity(CreateLiveActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.daltavia_live_create_edit)).setText("周末交友");
        // Creating '周末交友' finishes this screen and starts LiveActivity with the new Room, which
        // State keeps under its id with me as presenter.
        create.findViewById(R.id.daltavia_live_create_button).performClick();
        TestBackend.until(create::isFinishing);
        Intent live = shadowOf(create).getNextStartedActivity();
        Room room = (Room) live.getSerializableExtra("room");
        assertEquals("com.daltavia.activity.LiveActivity", live.getComponent().getClassName());
        assertEquals("周末交友", room.name);
        assertEquals(me.id, state.rooms.get(room.room_id).presenter.id);
    }

    @Test
    public void videoRoomTabListsLiveRoomsAndOpensThem() {
        signIn("观众", 2, null, 30, false);
        state.addVideoRoom(state.addMember("红娘甲", 1), "今晚相亲");
        MainActivity main = liveTab(0);
        // '更多' on the video page opens LiveLoveListActivity with liveType 'video'; that intent
        // then builds the list.
        click(row(main, "更多"));
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals("video", more.getStringExtra("liveType"));
        LiveLoveListActivity list = Robolectric.buildActivity(LiveLoveListActivity.class, more).setup().get();
        click(row(list, "今晚相亲"));
        assertEquals("com.daltavia.activity.LiveVideoActivity2", shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoRoomListReloadsFromItsFirstPageOnReturn() {
        signIn("观众", 2, null, 30, false);
        // 25 rooms: the first page shows 20, and loading after a scroll to the end brings all 25.
        for (int i = 0; i < 25; i++) state.addVideoRoom(state.addMember("红娘" + i, 1), "相亲" + i);
        Intent more = new Intent(RuntimeEnvironment.getApplication(), LiveLoveListActivity.class).putExtra("liveType", "video");
        ActivityController<LiveLoveListActivity> controller = Robolectric.buildActivity(LiveLoveListActivity.class, more).setup();
        RecyclerView rooms = controller.get().findViewById(R.id.recyclerView);
        TestBackend.until(() -> rooms.getAdapter().getItemCount() == 20);
        rooms.scrollToPosition(19);
        // Idles the main looper for the scroll, then calls onScrollStateChanged(IDLE) directly to
        // give the list the scroll-end event a finger would.
        shadowOf(Looper.getMainLooper()).idle();
        rooms.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        TestBackend.until(() -> rooms.getAdapter().getItemCount() == 25);
        // After pause and resume, the count leaves 25 and settles at the first page's 20.
        controller.pause().resume();
        TestBackend.until(() -> rooms.getAdapter().getItemCount() != 25);
        assertEquals(20, rooms.getAdapter().getItemCount());
    }

    @Test
    public void voiceRoomTabListsCreatedRoomsAndOpensThem() {
        signIn("听众", 2, null, 30, false);
        // The voice room is put into State.rooms directly, with an id of 'v' followed by the
        // current room count.
        Room room = new Room();
        room.room_id = "v" + state.rooms.size();
        room.name = "夜聊";
        room.presenter = state.addMember("主持人", 1);
        state.rooms.put(room.room_id, room);
        MainActivity main = liveTab(1);
        click(row(main, "夜聊"));
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals("com.daltavia.activity.LiveActivity", live.getComponent().getClassName());
        assertEquals("夜聊", ((Room) live.getSerializableExtra("room")).name);
    }

    @Test
    public void matchmakerTabOpensTheDetailWhoseCallButtonInvites() {
        V2Member me = signIn("求缘", 1, null, 30, false);
        V2Member cupid = state.addMember("月老", 2);
        // is_matchmaker puts 月老 on the matchmaker page, whose row opens the detail with the
        // cupid's id as 'cupid_id'.
        cupid.is_matchmaker = true;
        MainActivity main = liveTab(2);
        click(row(main, "月老"));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(cupid.id, detail.getStringExtra("cupid_id"));
        CupidActivity page = Robolectric.buildActivity(CupidActivity.class, detail).setup().get();
        // Waiting for '月老' on the detail page ensures it has loaded before the call button is
        // pressed.
        row(page, "月老");
        page.findViewById(R.id.btn_video_call).performClick();
        TestBackend.until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("com.daltavia.activity.VideoRingActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The call is recorded in State with me as caller and the cupid as receiver.
        assertTrue(state.videoCalls.values().stream().anyMatch(c -> c.caller.member_id.equals(me.id) && c.receiver.member_id.equals(cupid.id)));
    }

    @Test
    public void suitorCardLikeIsSentAndCloses() {
        V2Member me = signIn("小美", 1, null, 26, false);
        V2Member suitor = state.addMember("追求者甲", 2);
        Member card = new Member();
        card.member_id = suitor.id;
        card.nickname = suitor.nickname;
        // The suitor card goes in as a Member under 'suitor', with only its id and nickname set.
        SuitorActivity page = Robolectric.buildActivity(SuitorActivity.class, new Intent().putExtra("suitor", card)).setup().get();
        row(page, "追求者甲");
        page.findViewById(R.id.mi_btn_like).performClick();
        // The page is finishing as soon as like is clicked, while the like reaches State later;
        // hence the until.
        assertTrue(page.isFinishing());
        TestBackend.until(() -> state.likes.containsKey(me.id));
        assertEquals(true, state.likes.get(me.id).get(suitor.id));
    }

    @Test
    public void matchmakerApplicationUploadsTheVideoForReview() throws Exception {
        // Sex 1 with grade 'A' makes the start-live button read '申请红娘', which leads into the cupid
        // application.
        V2Member me = signIn("小芳", 1, "A", 30, false);
        MainActivity main = liveTab(0);
        Button start = main.findViewById(R.id.btn_start_live);
        assertEquals("申请红娘", start.getText().toString());
        start.performClick();
        ApplyCupidActivity apply = Robolectric.buildActivity(ApplyCupidActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        apply.findViewById(R.id.btn_apply).performClick();
        Intent edit = shadowOf(apply).getNextStartedActivity();
        File video = File.createTempFile("cupid", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // The video path is passed to create() as a saved-instance Bundle, so the form starts with
        // the video already set.
        Bundle saved = new Bundle();
        saved.putString("video_path", video.getPath());
        EditCupidInfoActivity form = Robolectric.buildActivity(EditCupidInfoActivity.class, edit).create(saved).start().resume().get();
        ((EditText) form.findViewById(R.id.edit_wechat)).setText("wx123");
        // Committing disables the button with the label '审核中', and State holds the application
        // with the WeChat id and status 'checking'.
        form.findViewById(R.id.btn_commit).performClick();
        Button commit = form.findViewById(R.id.btn_commit);
        TestBackend.until(() -> !commit.isEnabled());
        assertEquals("审核中", commit.getText().toString());
        assertEquals("wx123", state.cupids.get(me.id).wechat);
        assertEquals("checking", state.cupids.get(me.id).status);
    }

    @Test
    public void femaleHomeShowsWhoLikesHerWithABadgeAndSendsHerLike() {
        V2Member me = signIn("小丽", 1, null, 25, false);
        V2Member suitor = state.addMember("追求者乙", 2);
        // The suitor's like of me is in State before the main screen opens.
        state.like(suitor.id, me.id, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs two seconds of delayed main-looper work before waiting for the follower badge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestBackend.until(() -> main.findViewById(R.id.txt_follower_count).getVisibility() == View.VISIBLE);
        // seg_follow shows who likes me; '喜欢' on that row sends my like back, which State records
        // as answered and true.
        main.findViewById(R.id.seg_follow).performClick();
        click(row(main, "喜欢"));
        TestBackend.until(() -> state.answered(me.id, suitor.id));
        assertEquals(true, state.likes.get(me.id).get(suitor.id));
    }

    @Test
    public void meTabRowsOpenTheirScreensAndAMembersMeLinkSelectsIt() {
        V2Member me = signIn("红娘小红", 1, null, 30, false);
        // Makes the saved member a matchmaker with 5000 cash in State; the rows checked below
        // include '视频奖励明细' and '相亲红包'.
        CurrentMember.mine(RuntimeEnvironment.getApplication()).isMatchmaker = true;
        state.cash.put(me.id, 5000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(row(main, "我的"));
        // Waits until the withdraw row has a clickIntent before any row is clicked.
        TestBackend.until(() -> ((FragMeLineItem) main.findViewById(R.id.me_withdraw)).clickIntent != null);
        // rows[i] is the label of the row that must start screens[i]. Only the withdraw intent
        // carries avaliable_cash 5000; the others read back the default 0. Each started screen is
        // also built with setup to check that it opens from that intent.
        String[] rows = {"编辑资料", "消息中心", "提现", "视频奖励明细", "相亲红包", "我的邀请码", "输入邀请码", "设置"};
        Class<?>[] screens = {EditInfoActivity.class, MsgCenterActivity.class, WithdrawActivity.class, VideoLiveRewardDetailActivity.class,
                RedEnvelopesDetailActivity.class, MyInviteCodeActivity.class, InputInviteCodeActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(row(main, rows[i]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(screens[i] == WithdrawActivity.class ? 5000 : 0, next.getIntExtra("avaliable_cash", 0));
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }
        // Switching to '首页' first means '设置' can only be found again once the me tab is selected.
        click(row(main, "首页"));
        DetailWebViewActivity web = Robolectric.buildActivity(DetailWebViewActivity.class,
                new Intent().putExtra("url", CommonDefine.MI_H5_MEMBERS_HOME)).setup().get();
        WebView view = web.findViewById(R.id.mi_detail_webview);
        // The web view's client, given the members' 'me' link, starts an intent that goes back to
        // MainActivity as a new intent. Finding '设置' afterwards shows that the me tab is selected.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, CommonDefine.MI_H5_MEMBERS_ME);
        controller.newIntent(shadowOf(web).getNextStartedActivity());
        row(main, "设置");
    }

    @Test
    public void meTabShowsLiveRewardsToMatchmakersAndRedEnvelopesToWomenOnly() {
        // Sex 2 and not a matchmaker: neither '视频奖励明细' nor '相亲红包' shows, checked with find because
        // row would keep waiting for them.
        signIn("小李", 2, null, 30, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(row(main, "我的"));
        row(main, "设置");
        assertEquals(null, find(main.getWindow().getDecorView(), "视频奖励明细"));
        assertEquals(null, find(main.getWindow().getDecorView(), "相亲红包"));
        // Once a code is taken, the row to enter one is gone.
        click(row(main, "输入邀请码"));
        // The entered code is the one State issues for another member, 小明. After the input screen
        // finishes, the main screen is paused and resumed before checking that the row is gone.
        Activity input = Robolectric.buildActivity(InputInviteCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) input.findViewById(R.id.edit_text)).setText(state.inviteCode(state.addMember("小明", 1).id));
        input.findViewById(R.id.btn_open).performClick();
        TestBackend.until(input::isFinishing);
        controller.pause().resume();
        assertEquals(null, find(main.getWindow().getDecorView(), "输入邀请码"));
    }
}
