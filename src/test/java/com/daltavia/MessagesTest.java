package com.daltavia;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltavia.activity.FriendsActivity;
import com.daltavia.activity.LikedPeopleActivity;
import com.daltavia.activity.TeamInviteActivity;
import com.daltavia.fragment.FriendsRequestInFragment;
import com.daltavia.model.V2Member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    State state;
    V2Member me;
    V2Member other;

    @Before
    public void signIn() {
        state = TestBackend.state();
        me = TestBackend.signIn(RuntimeEnvironment.getApplication(), "我", 0);
        other = state.addMember("她", 1);
    }

    /** The row the list shows at position, after a layout pass. */
    static View row(RecyclerView list, int position) {
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void likedPeopleListsAndRemoves() {
        state.chat(me.id, other.id).type = "like";
        LikedPeopleActivity activity = Robolectric.buildActivity(LikedPeopleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 1);
        View item = row(list, 0);
        assertEquals("她", ((TextView) item.findViewById(R.id.nickname)).getText().toString());
        item.findViewById(R.id.itemLayout).performLongClick();
        TestBackend.until(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(state.chat(me.id, other.id).closed.contains(me.id));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyDataView).getVisibility());
    }

    @Test
    public void friendRequestAgreedMakesFriends() {
        state.addFriendLink(me.id, state.addMember("友", 1).id).status = "agree";
        State.FriendLink link = state.addFriendLink(other.id, me.id);
        FriendsActivity activity = Robolectric.buildActivity(FriendsActivity.class).setup().get();
        FriendsRequestInFragment in = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendsRequestInFragment) in = (FriendsRequestInFragment) f;
        }
        TextView title = activity.findViewById(R.id.leftMainTitleText);
        TestBackend.until(() -> "好友(1)".equals(title.getText().toString()));
        RecyclerView requests = in.getView().findViewById(R.id.recyclerView);
        TestBackend.until(() -> requests.getAdapter().getItemCount() == 1);
        row(requests, 0).findViewById(R.id.leftBtn).performClick();
        TestBackend.until(() -> "agree".equals(link.status));
    }

    @Test
    public void teamInviteSendsInvitationToFriend() {
        State.TeamRec team = state.addTeam(me.id, "相亲群", "单身");
        state.addFriendLink(me.id, other.id).status = "agree";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamInviteActivity.class).putExtra("team_id", team.id);
        TeamInviteActivity activity = Robolectric.buildActivity(TeamInviteActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.leftBtn).performClick();
        TestBackend.until(() -> team.invites.size() == 1);
        assertEquals(team.invites.get(1), state.chat(me.id, other.id).msgs.get(0).teaminvite);
    }
}
