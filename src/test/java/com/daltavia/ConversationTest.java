/*
 * Drives the chat screens under Robolectric against the in-process TestBackend State. Each test
 * seeds members, chats, teams or gifts in State, then opens MainActivity or ConversationActivity2.
 * It acts on views with clicks and synthetic touches, then checks both what the lists show and
 * what State recorded. The @Before method signs in one member and adds a second, and every test
 * reads those two through the shared fields. Asynchronous loads are handled by giving each
 * expected condition to TestBackend.until before asserting.
 */
package com.daltavia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.activity.ConversationActivity2;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.TeamSearchActivity;
import com.daltavia.fragment.FriendsConversationFragment;
import com.daltavia.fragment.TeamFragment;
import com.daltavia.model.Answer;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppBus;
import com.elvavik.common.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

import static com.daltavia.MessagesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * Backend data that the seeding calls write and the assertions read; set anew before each test
     * by signIn.
     */
    State state;
    V2Member me;
    V2Member other;

    /**
     * Signs in 我 with sex 0 as the current member and adds 她 with sex 1 as the chat partner, so
     * each test starts with these two.
     */
    @Before
    public void signIn() {
        state = TestBackend.state();
        me = TestBackend.signIn(RuntimeEnvironment.getApplication(), "我", 0);
        other = state.addMember("她", 1);
    }

    /**
     * Returns the first fragment of the given type. It looks inside each top-level fragment's
     * child fragments before the top-level fragment itself, then scans the top-level list once
     * more. It returns null when nothing matches, which lets callers use it as a readiness check
     * inside TestBackend.until.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
            if (type.isInstance(tab)) return type.cast(tab);
        }
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The main screen on its messages tab, once the chats page is there. */
    static MainActivity messagesTab() {
        // Builds MainActivity through its full lifecycle, then clicks the tab strip child at
        // TAB_INDEX_MSG; the activity is handed back only after FriendsConversationFragment can be
        // found.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.layout_tabs)).getChildAt(main.TAB_INDEX_MSG).performClick();
        TestBackend.until(() -> fragment(main, FriendsConversationFragment.class) != null);
        return main;
    }

    @Test
    public void messagesTabListsConversationsAndOpensTheChat() {
        // One incoming text makes one conversation row, and liking a third member yields the
        // '我赞的人' entry. So the list should reach 2 items, with that entry at 0 and the chat at 1.
        State.Chat chat = state.chat(me.id, other.id);
        state.addMsg(chat, other.id, "text", "你好");
        state.like(me.id, state.addMember("赞", 1).id, true);
        MainActivity main = messagesTab();
        RecyclerView list = fragment(main, FriendsConversationFragment.class).getView().findViewById(R.id.recyclerView);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("我赞的人", ((TextView) row(list, 0).findViewById(R.id.nickname)).getText().toString());
        assertEquals("你好", ((TextView) row(list, 1).findViewById(R.id.desc)).getText().toString());
        // Clicking the chat row's itemLayout should start ConversationActivity2; the intent is
        // read from the shadow rather than launched.
        row(list, 1).findViewById(R.id.itemLayout).performClick();
        Intent chatIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity2.class.getName(), chatIntent.getComponent().getClassName());
    }

    /**
     * Sends one synthetic touch at (x, y) in the view's own coordinates, with downTime 0 and
     * metaState 0. The event is recycled after dispatch because obtain takes it from the shared
     * pool.
     */
    static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A vertical swipe at the horizontal centre: a down at fromY, a single move to toY, and an up
     * at toY. With fromY above toY it pulls down; with fromY below toY it pulls up.
     */
    static void drag(View view, float fromY, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, fromY);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, toY);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, toY);
    }

    // A team a row as wide as the page; a pull down reloads, a pull up at the end loads the next page.
    @Test
    public void teamsTabListsMyTeamsAndRecommended() {
        // One team of mine plus 21 recommended. With two section titles and a first page of 20
        // recommended, the list first holds 2 + 1 + 20 = 23 items, leaving the 21st recommended
        // team for the next page.
        state.addTeam(me.id, "我的群", "单身");
        for (int i = 0; i < 21; i++) state.addTeam(other.id, "推荐群" + i, "同城");
        MainActivity main = messagesTab();
        TestBackend.until(() -> fragment(main, TeamFragment.class) != null && fragment(main, TeamFragment.class).getView() != null);
        View page = fragment(main, TeamFragment.class).getView();
        RecyclerView teams = page.findViewById(R.id.recyclerView);
        // getChildCount() > 1 makes sure row 1 is laid out before its size is read; position 0 is
        // the bare title TextView.
        TestBackend.until(() -> teams.getAdapter().getItemCount() == 23 && teams.getChildCount() > 1);
        assertEquals("我的群组", ((TextView) teams.getChildAt(0)).getText().toString());
        View row = teams.getChildAt(1);
        // Measuring at the row's own width EXACTLY and height UNSPECIFIED gives the height its
        // content asks for. The asserts then check that the row spans the page and is laid out at
        // that natural height.
        row.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(page.getWidth(), row.getWidth());
        assertEquals(row.getMeasuredHeight(), row.getHeight());
        View pull = page.findViewById(R.id.xrefreshView);
        // Scrolls to the last position and waits until the list can't scroll further down, so the
        // pull-up happens at the end of the list.
        teams.scrollToPosition(22);
        TestBackend.until(() -> !teams.canScrollVertically(1));
        // Drags upward by 290 px, starting 10 px above the bottom of the refresh view. The next
        // page brings the one remaining recommended team, 23 → 24.
        drag(pull, pull.getHeight() - 10, pull.getHeight() - 300);
        TestBackend.until(() -> teams.getAdapter().getItemCount() == 24);
        // A second team of mine can only appear after a reload from page 1.
        state.addTeam(me.id, "新群", "单身");
        teams.scrollToPosition(0);
        TestBackend.until(() -> !teams.canScrollVertically(-1));
        // Pull down at the top to reload page 1: 2 titles + 2 of mine + 20 recommended = 24 again.
        // Since the count alone can't show the reload, the view type at position 2 is checked too.
        drag(pull, 10, 300);
        // page 1 again: both of my teams, then the first 20 recommended (position 2 is a team, not a title)
        TestBackend.until(() -> teams.getAdapter().getItemCount() == 24 && teams.getAdapter().getItemViewType(2) == 1);

        View search = page.findViewById(R.id.layout_search);
        // Centre of layout_search in its parent's coordinates; the down and up go to the page, so
        // the touch travels through the page's own dispatch instead of a direct performClick.
        float x = search.getLeft() + search.getWidth() / 2f, y = search.getTop() + search.getHeight() / 2f;
        touch(page, MotionEvent.ACTION_DOWN, x, y);
        touch(page, MotionEvent.ACTION_UP, x, y);
        // peekNextStartedActivity looks without consuming, leaving the intent for
        // getNextStartedActivity to take.
        TestBackend.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(TeamSearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatSendsTextImageAndAnswer() throws Exception {
        // The friend link is agreed before the chat opens; the one seeded message is an answer
        // card, answer_id 5, from the other member.
        state.addFriendLink(me.id, other.id).status = "agree";
        State.Chat chat = state.chat(me.id, other.id);
        Answer answer = new Answer();
        answer.answer_id = 5;
        answer.content = "喜欢旅行";
        state.addMsg(chat, other.id, "answer", null).answer = answer;
        // gotoConversation starts the chat from the application context. The started intent is
        // taken from the application's shadow and used to build ConversationActivity2, so the
        // activity gets the same extras the app would pass.
        CommonUtils.gotoConversation(RuntimeEnvironment.getApplication(), chat.id, "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity2 activity = Robolectric.buildActivity(ConversationActivity2.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The answer row's msgLeftBtn replies with the same answer, giving a second message, from
        // me, with answer_id 5.
        row(list, 0).findViewById(R.id.msgLeftBtn).performClick();
        TestBackend.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(me.id, chat.msgs.get(1).member_id);
        assertEquals(5, chat.msgs.get(1).answer.answer_id);
        ((EditText) activity.findViewById(R.id.input_edit_text)).setText("周末见");
        // The typed text, once sent, becomes message 2 with that content.
        activity.findViewById(R.id.input_send_button).performClick();
        TestBackend.until(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("周末见", chat.msgs.get(2).text.content);
        // The camera option starts an activity for a result. Replying RESULT_OK with a 'uri' extra
        // pointing at a three-byte file in the cache dir makes the chat send an image as message
        // 3, so the size becomes 4.
        activity.findViewById(R.id.input_btn_camera_option).performClick();
        File photo = new File(activity.getCacheDir(), "chat.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("uri", Uri.fromFile(photo)));
        TestBackend.until(() -> chat.msgs.size() == 4);
        assertNotNull(chat.msgs.get(3).image.content);
    }

    // A text that comes while the chat is scrolled up shows once the 新消息 label is tapped.
    @Test
    public void textArrivingWhileScrolledUpShowsAfterTheLabel() {
        State.Chat chat = state.chat(me.id, other.id);
        // Twenty texts, '第0条' to '第19条', fill the first load exactly, and the list reaches 20
        // items.
        for (int i = 0; i < 20; i++) state.addMsg(chat, other.id, "text", "第" + i + "条");
        CommonUtils.gotoConversation(RuntimeEnvironment.getApplication(), chat.id, "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity2 activity = Robolectric.buildActivity(ConversationActivity2.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);
        // Scrolling to 19 and laying out that row moves the list off position 0, so the next
        // message arrives while scrolled up.
        list.scrollToPosition(19);
        row(list, 19);
        // The new message is both added to State and posted on AppBus.
        AppBus.getInstance().post(state.addMsg(chat, other.id, "text", "新来的"));
        // Tapping newMsgText brings the new message into view.
        activity.findViewById(R.id.newMsgText).performClick();
        assertEquals("新来的", ((TextView) row(list, 0).findViewById(R.id.msgText)).getText().toString());
        list.scrollToPosition(19);
        // The list is newest first: after '新来的' at 0, '第19条' down to '第0条' fill positions 1 to 20,
        // so position 19 holds '第1条'.
        assertEquals("第1条", ((TextView) row(list, 19).findViewById(R.id.msgText)).getText().toString());
    }

    @Test
    public void giftsOfTheChatShowInTurnAtTheGiversSide() {
        // The friend link is agreed and my rose_count is set to 5 before any gift is sent.
        state.addFriendLink(me.id, other.id).status = "agree";
        state.members.get(me.id).rose_count = 5;
        State.Chat chat = state.chat(me.id, other.id);
        // A chocolate gift (gift 1) from the other member is already in the chat when it opens. It
        // should show as one sidebar entry using the non-reversed layout.
        state.giftMsg(String.valueOf(chat.id), other, state.gifts.get(1), 1);
        CommonUtils.gotoConversation(RuntimeEnvironment.getApplication(), chat.id, "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationActivity2 activity = Robolectric.buildActivity(ConversationActivity2.class, intent).setup().get();
        ViewGroup sidebar = activity.findViewById(R.id.giftSidebarLayout);
        TestBackend.until(() -> sidebar.getChildCount() == 1);
        assertEquals("layout/converstaion_gift_sidebar_0", sidebar.getChildAt(0).getTag());
        assertEquals("她 送出 巧克力", ((TextView) sidebar.getChildAt(0).findViewById(R.id.txtToNick)).getText().toString());
        activity.findViewById(R.id.btn_gift).performClick();
        // The gift panel is reached by position: sendGiftsView's child 1, then that view's child
        // 0, whose children are the gift items.
        ViewGroup gifts = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.sendGiftsView)).getChildAt(1)).getChildAt(0);
        TestBackend.until(() -> gifts.getChildCount() > 0);
        // Sending the first gift as me adds a second sidebar entry using the reverse layout, and
        // this gift leaves superGiftView hidden.
        gifts.getChildAt(0).performClick();
        TestBackend.until(() -> sidebar.getChildCount() == 2);
        assertEquals("layout/conversation_gift_sidebar_reverse_0", sidebar.getChildAt(1).getTag());
        assertEquals("我 送出 玫瑰", ((TextView) sidebar.getChildAt(1).findViewById(R.id.txtToNick)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.superGiftView).getVisibility());
        // Gift 3 arriving through AppBus starts the full-screen effect.
        AppBus.getInstance().post(state.giftMsg(String.valueOf(chat.id), other, state.gifts.get(3), 1));
        // The wedding plays its stages through to the kiss, and then the big effect is gone.
        TestBackend.until(() -> ((ImageView) activity.findViewById(R.id.newlywedsKissImg)).getDrawable() != null);
        TestBackend.until(() -> activity.findViewById(R.id.superGiftView).getVisibility() == View.GONE && sidebar.getChildCount() == 0);
    }
}
