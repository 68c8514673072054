/*
 * Robolectric tests for the liked-people, friends, team and team-chat screens, run against the
 * in-process test backend. Each test seeds records in the shared State (members, likes, friend
 * links, teams) and builds an activity. Because loading is asynchronous, it then polls with
 * TestBackend.until before clicking, and finally checks both the views and the backend records.
 * The @Before method signs in one member and adds one other member for every test to use. row
 * forces a layout pass so list rows exist, and team converts a backend team record into the Team
 * model that some screens take from their intent.
 */
package com.daltavia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavia.activity.FriendsActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.LikedPeopleActivity;
import com.daltavia.activity.TeamConversationActivity;
import com.daltavia.activity.TeamCreateActivity;
import com.daltavia.activity.TeamDescribeActivity;
import com.daltavia.activity.TeamInviteActivity;
import com.daltavia.activity.TeamMemberActivity;
import com.daltavia.activity.TeamSearchActivity;
import com.daltavia.model.Team;
import com.daltavia.utils.NimLiveUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.view.CustomDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.daltavia.fragment.FriendsRequestInFragment;
import com.daltavia.model.V2Member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

import static com.daltavia.ConversationTest.messagesTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Backend record store; tests read it after UI actions to confirm the server side changed, not
     * just the views.
     */
    State state;
    V2Member me;
    V2Member other;

    @Before
    public void signIn() {
        state = TestBackend.state();
        // The signed-in member passes 0 as the last argument and the other member passes 1; tests
        // below depend on these two differing.
        me = TestBackend.signIn(RuntimeEnvironment.getApplication(), "我", 0);
        other = state.addMember("她", 1);
    }

    /** The row the list shows at position, after a layout pass. */
    public static View row(RecyclerView list, int position) {
        // Robolectric does not lay out views by itself, so without this measure and layout no view
        // holder is bound and the lookup below returns null. The fixed 480x800 size means only
        // rows that fit within 800 pixels get holders; a position beyond that throws
        // NullPointerException here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void likedPeopleListsAndRemoves() {
        // Seeds a like from me to other, so the liked list starts with exactly one row.
        state.like(me.id, other.id, true);
        LikedPeopleActivity activity = Robolectric.buildActivity(LikedPeopleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 1);
        View item = row(list, 0);
        assertEquals("她", ((TextView) item.findViewById(R.id.nickname)).getText().toString());
        // A long press on the row removes the person. The backend records this by adding me to the
        // closed set of their chat, which is checked below.
        item.findViewById(R.id.itemLayout).performLongClick();
        TestBackend.until(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(state.chat(me.id, other.id).closed.contains(me.id));
        // Once the adapter is empty, the empty-data placeholder must be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyDataView).getVisibility());
    }

    // Friends from the chats page; on the teams page only a matchmaker gets the create-team button.
    @Test
    public void messagesTabOpensFriendsAndMatchmakersCreateTeams() {
        // messagesTab comes from ConversationTest and returns a MainActivity already on its
        // messages tab.
        MainActivity main = messagesTab();
        main.findViewById(R.id.friendsBtn).performClick();
        assertEquals(FriendsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ViewPager pages = main.findViewById(R.id.viewPage);
        // The last ViewPager page is the teams page, where a non-matchmaker must not see the
        // create-team layout.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        assertFalse(main.findViewById(R.id.layout_creat_moment).isShown());

        // The matchmaker flag is set on the cached current member, and a fresh MainActivity is
        // built afterwards so that it reads the flag when its views are set up.
        CurrentMember.mine(main).isMatchmaker = true;
        MainActivity matchmaker = messagesTab();
        ViewPager teams = matchmaker.findViewById(R.id.viewPage);
        teams.setCurrentItem(teams.getAdapter().getCount() - 1);
        // On the teams page the friends button is hidden even for a matchmaker.
        assertFalse(matchmaker.findViewById(R.id.friendsBtn).isShown());
        matchmaker.findViewById(R.id.layout_creat_moment).performClick();
        assertEquals(TeamCreateActivity.class.getName(), shadowOf(matchmaker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendRequestAgreedMakesFriends() {
        // One already-agreed friend makes the title settle on 好友(1), which is the signal that the
        // friends data has loaded.
        state.addFriendLink(me.id, state.addMember("友", 1).id).status = "agree";
        // An incoming request from other to me; the test later waits for its status to turn into
        // "agree".
        State.FriendLink link = state.addFriendLink(other.id, me.id);
        FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        // The loop keeps the last FriendsRequestInFragment found; if there is none, in stays null
        // and getView below throws.
        FriendsRequestInFragment in = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendsRequestInFragment) in = (FriendsRequestInFragment) f;
        }
        TextView title = activity.findViewById(R.id.leftMainTitleText);
        TestBackend.until(() -> "好友(1)".equals(title.getText().toString()));
        ViewPager tabs = activity.findViewById(R.id.viewPage);
        // Page 2 is the requests page, and switching to it renames the title.
        tabs.setCurrentItem(2);
        assertEquals("我的申请", title.getText().toString());
        RecyclerView requests = in.getView().findViewById(R.id.recyclerView);
        TestBackend.until(() -> requests.getAdapter().getItemCount() == 1);
        // The left button on the request row accepts the request.
        row(requests, 0).findViewById(R.id.leftBtn).performClick();
        TestBackend.until(() -> "agree".equals(link.status));
    }

    @Test
    public void teamInviteSendsInvitationToFriend() {
        State.TeamRec team = state.addTeam(me.id, "相亲群", "单身");
        state.addFriendLink(me.id, other.id).status = "agree";
        // The screen learns which team to load from the int extra "team_id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamInviteActivity.class).putExtra("team_id", team.id);
        TeamInviteActivity activity = Robolectric.buildActivity(TeamInviteActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.leftBtn).performClick();
        TestBackend.until(() -> team.invites.size() == 1);
        // The stored invite must be the same one carried as teaminvite by the first message of the
        // chat between me and other.
        assertEquals(team.invites.get(1), state.chat(me.id, other.id).msgs.get(0).teaminvite);
    }

    /**
     * Builds the Team model a screen receives in its intent. tid is "team_" plus the record id,
     * the same session id the team-chat test uses for IM messages. member is the owner's record
     * and is_team_member is always true.
     */
    Team team(State.TeamRec rec, String role) {
        Team team = new Team();
        team.id = rec.id;
        team.tid = "team_" + rec.id;
        team.name = rec.name;
        team.role = role;
        team.is_team_member = true;
        team.member = state.members.get(rec.owner);
        return team;
    }

    @Test
    public void teamSearchFindsTeamAndOpensItsPage() {
        // The team belongs to other, and the search text "相亲" is only part of its name "北京相亲群", so
        // this also checks that partial names match.
        State.TeamRec rec = state.addTeam(other.id, "北京相亲群", "单身");
        TeamSearchActivity activity = Robolectric.buildActivity(TeamSearchActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.edit_team);
        edit.setText("相亲");
        // The search runs through the keyboard's search action, not through a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = activity.findViewById(R.id.recyclerView2);
        TestBackend.until(() -> found.getAdapter().getItemCount() == 1);
        row(found, 0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamDescribeActivity.class.getName(), page.getComponent().getClassName());
        // getIntExtra gives 0 when the extra is missing, so the check also fails if no id was
        // passed.
        assertEquals(rec.id, page.getIntExtra("team_id", 0));
    }

    @Test
    public void teamPageJoinCostsAManRosesThenLeaves() {
        State.TeamRec rec = state.addTeam(other.id, "相亲群", "单身");
        // The member starts with 11 roses; after joining the test expects 0, so joining costs 11
        // here.
        me.rose_count = 11;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDescribeActivity.class).putExtra("team_id", rec.id);
        TeamDescribeActivity page = Robolectric.buildActivity(TeamDescribeActivity.class, intent).setup().get();
        Button commit = page.findViewById(R.id.btnCommit);
        // The commit button stays hidden until the team details have loaded.
        TestBackend.until(() -> commit.getVisibility() == View.VISIBLE);
        commit.performClick();
        ShadowActivity shadow = shadowOf(page);
        // peek leaves the started intent queued, so getNextStartedActivity can still read it
        // below.
        TestBackend.until(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(0, me.rose_count);
        assertTrue(rec.members.containsKey(me.id));
        assertEquals(TeamConversationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A new page instance loads the team again, now with me as a member, and its button turns
        // into the leave action.
        page = Robolectric.buildActivity(TeamDescribeActivity.class, intent).setup().get();
        Button leave = page.findViewById(R.id.btnCommit);
        TestBackend.until(() -> "退出群聊".equals(leave.getText().toString()));
        leave.performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        TestBackend.until(() -> !rec.members.containsKey(me.id));
    }

    @Test
    public void teamPageOpensNoInviteForANonMemberTappingAMember() {
        // The team is owned by other and me never joins, so the page shows it to a non-member.
        State.TeamRec rec = state.addTeam(other.id, "相亲群", "单身");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamDescribeActivity.class).putExtra("team_id", rec.id);
        TeamDescribeActivity page = Robolectric.buildActivity(TeamDescribeActivity.class, intent).setup().get();
        GridView grid = page.findViewById(R.id.griView);
        // The member grid holds only the owner.
        TestBackend.until(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // A non-member tapping a member must start no activity at all.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void teamCreateSendsAvatarAndDetails() throws Exception {
        TeamCreateActivity activity = Robolectric.buildActivity(TeamCreateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_team_name)).setText("同城交友");
        ((EditText) activity.findViewById(R.id.edit_team_desc)).setText("周末聚会");
        // Tapping the avatar starts a picker. The test answers it with RESULT_OK and a "uri" extra
        // pointing at a 3-byte file in the cache directory.
        activity.findViewById(R.id.img_add_team_avatar).performClick();
        File photo = new File(activity.getCacheDir(), "team.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("uri", Uri.fromFile(photo)));
        activity.findViewById(R.id.btn_commit).performClick();
        // The create screen finishes itself once the team has been created.
        TestBackend.until(() -> activity.isFinishing());
        State.TeamRec created = null;
        // Keeps the last team named 同城交友; if none was created, created stays null and the next
        // assertion throws.
        for (State.TeamRec t : state.teams.values()) created = "同城交友".equals(t.name) ? t : created;
        assertEquals("owner", created.members.get(me.id).role);
        // A URL containing "uploads/" shows that the avatar file went through the backend upload.
        assertTrue(created.avatar_url.contains("uploads/"));
    }

    @Test
    public void teamOwnerMakesAMemberManager() {
        State.TeamRec rec = state.addTeam(me.id, "相亲群", "单身");
        // other joins with the role "common". With the owner, the member list has two rows, and
        // the test expects the joined member at position 1.
        state.joinTeam(rec, other.id, "common");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamMemberActivity.class).putExtra("team", team(rec, "owner"));
        TeamMemberActivity activity = Robolectric.buildActivity(TeamMemberActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).findViewById(R.id.manageButton).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content view is either the list itself or a group whose first child is the
        // list; both cases are handled.
        ListView items = menu instanceof ListView ? (ListView) menu : (ListView) ((ViewGroup) menu).getChildAt(0);
        // The first menu entry promotes the member, which the backend shows as the role "manager".
        items.performItemClick(null, 0, 0);
        TestBackend.until(() -> "manager".equals(rec.members.get(other.id).role));
    }

    @Test
    public void teamChatSendsAndReceivesThroughIm() throws Exception {
        State.TeamRec rec = state.addTeam(me.id, "相亲群", "单身");
        NimLiveUtils.doLiveLogin(RuntimeEnvironment.getApplication());
        // The conversation screen is built only after IM login reports LOGINED.
        TestBackend.until(() -> NIMClient.getStatus() == StatusCode.LOGINED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamConversationActivity.class).putExtra("team", team(rec, "owner"));
        TeamConversationActivity activity = Robolectric.buildActivity(TeamConversationActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        ((EditText) activity.findViewById(R.id.input_edit_text)).setText("大家好");
        activity.findViewById(R.id.input_send_button).performClick();
        TestBackend.until(() -> list.getAdapter().getItemCount() == 1);
        // The session id "team_" plus the record id matches the tid set by team(). The message is
        // sent from other's account, and the list gains a second row.
        IMMessage reply = MessageBuilder.createTextMessage("team_" + rec.id, SessionTypeEnum.Team, "你好");
        reply.setFromAccount(other.id);
        NIMClient.getService(MsgService.class).sendMessage(reply, false);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 2);
        // A picture shows as a picture.
        File photo = new File(activity.getCacheDir(), "team.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 30x20 PNG, so the loaded image can be checked by its width.
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IMMessage picture = MessageBuilder.createImageMessage("team_" + rec.id, SessionTypeEnum.Team, photo, "team.png");
        picture.setFromAccount(other.id);
        NIMClient.getService(MsgService.class).sendMessage(picture, false);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 3);
        ImageView image = row(list, 0).findViewById(R.id.msgImage);
        assertTrue(image.isShown());
        // Waits until the image shown in row 0 has been decoded at the bitmap's 30-pixel width.
        TestBackend.until(() -> image.getDrawable().getIntrinsicWidth() == 30);
    }
}
