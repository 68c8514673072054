/*
 * Tests ConversationsFragment on its own, hosted in a plain FragmentActivity. It covers the first
 * loaded list, a page fed straight into the private onLoadFinish, read status arriving on AppBus,
 * and the male filter. It also covers opening a chat and removing it through the activity result,
 * and the search box.
 */
package com.daltavia;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.activity.ConversationActivity2;
import com.daltavia.fragment.ConversationsFragment;
import com.daltavia.model.Conversation;
import com.daltavia.model.ConversationStatus;
import com.daltavia.model.Member;
import com.daltavia.utils.AppBus;
import com.elvavik.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import backend.TestBackend;
import me.daltavia.R;

import static com.daltavia.MessagesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationsFragmentTest {

    /**
     * Text of the TextView with the given id inside row.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsConversationsFiltersOpensAndRemoves() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(app, "我", 0);
        // With notifications turned off, the fragment shows a CustomDialog whose text mentions
        // '弹出通知'; the assert reads that dialog.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        ConversationsFragment fragment = new ConversationsFragment();
        // commitNow attaches the fragment synchronously, so getView() is usable right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString().contains("弹出通知"));
        RecyclerView list = fragment.getView().findViewById(R.id.conversation_recyclerView);
        // The first load shows a single row, nicknamed '我'.
        TestBackend.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("我", text(row(list, 0), R.id.nickname));

        // apiGetConversations requests nothing: a page comes in as onLoadFinish takes it
        Conversation conversation = new Conversation();
        conversation.conversation_id = 7;
        conversation.member = new Member();
        conversation.member.nickname = "她";
        conversation.unread_count = 3;
        // onLoadFinish is private, so it is called reflectively with a one-element page and 0 as
        // its int argument. A ConversationStatus is stored for it, and the conversation shows as
        // row 1 with unread count 3.
        Method load = ConversationsFragment.class.getDeclaredMethod("onLoadFinish", Conversation[].class, int.class);
        load.setAccessible(true);
        load.invoke(fragment, new Conversation[]{conversation}, 0);
        TestBackend.until(() -> ConversationStatus.count(ConversationStatus.class) == 1);
        assertEquals("她", text(row(list, 1), R.id.nickname));
        assertEquals("3", text(row(list, 1), R.id.unread));
        ConversationStatus read = new ConversationStatus();
        read.conversation_id = 7;
        read.status = 1;
        // Posting status 1 for conversation 7 on AppBus updates the stored status and hides the
        // unread badge.
        AppBus.getInstance().post(read);
        TestBackend.until(() -> ConversationStatus.first(ConversationStatus.class).status == 1);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.unread).getVisibility());

        // Picking the male filter sets text_male to the dark text colour.
        fragment.getView().findViewById(R.id.layout_male).performClick();
        assertEquals(ContextCompat.getColor(app, R.color.daltavia_text_dark_color),
                ((TextView) fragment.getView().findViewById(R.id.text_male)).getCurrentTextColor());

        row(list, 1).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(ConversationActivity2.class.getName(), chat.getComponent().getClassName());
        assertEquals(7, chat.getIntExtra("conversation_id", 0));
        // Returning RESULT_OK with remove=true drops conversation 7, leaving only the first row.
        shadowOf(host).receiveResult(chat, Activity.RESULT_OK, new Intent().putExtra("remove", true));
        assertEquals(1, list.getAdapter().getItemCount());

        ((EditText) fragment.getView().findViewById(R.id.txt_search)).setText("她");
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_clear).getVisibility());
        // Destroying the host ends the activity and fragment lifecycle at the end of the test.
        controller.destroy();
    }
}
