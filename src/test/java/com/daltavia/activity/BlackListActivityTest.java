/*
 * Drives the black-list screen against the in-process test backend. openWithOneBlocked signs in a
 * member who has blocked one other member, then waits until the screen's list shows that single
 * row. One test un-blocks the member through the row's dialogs; the other empties the server's
 * list and then refreshes. Both tests end when the no-data view turns visible, then check either
 * the backend's list or the adapter's count.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltavia.model.V2Member;
import com.elvavik.network.MiApi;
import com.elvavik.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

/**
 * The black list shows the members blocked; un-blocking one takes it off here and on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    private State state;
    private V2Member me;

    /** The black list of a member who has blocked one member, once its row shows. */
    private BlackListActivity openWithOneBlocked() {
        state = TestBackend.state();
        // MiApi's instance is cleared before signIn, so the sign-in and the screen's loads do not
        // start from an instance left by an earlier test.
        MiApi.clearInstance(RuntimeEnvironment.getApplication());
        me = TestBackend.signIn(RuntimeEnvironment.getApplication(), "我", 1);
        // Member 2 goes on member 1's black list in the backend before the screen is built, so its
        // first load already finds one entry.
        state.blacks(me.id).add(state.addMember("她", 2).id);
        BlackListActivity list = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The wait is on a laid-out child, not just on the adapter, so the row exists and can be
        // clicked when a test returns.
        TestBackend.until(() -> recycler.getChildCount() == 1);
        return list;
    }

    @Test
    public void showsTheBlockedAndUnblocks() {
        BlackListActivity list = openWithOneBlocked();
        RecyclerView recycler = list.findViewById(R.id.recycler);

        // The row's click opens a dialog holding the cancel-black action; that action asks again
        // in a CustomDialog, whose positive button carries out the un-block.
        recycler.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBlack).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        // The no-data view turns visible only once the list is empty, so this wait also orders the
        // backend check after the un-block request.
        TestBackend.until(() -> list.findViewById(R.id.textNoData).getVisibility() == View.VISIBLE);
        assertTrue(state.blacks(me.id).isEmpty());
    }

    @Test
    public void aRefreshAfterTheListEmptiedShowsNoOne() {
        BlackListActivity list = openWithOneBlocked();
        RecyclerView recycler = list.findViewById(R.id.recycler);

        // The backend's list is emptied without the screen knowing; onRefresh(true) has to reload
        // it and drop the old row instead of keeping it.
        state.blacks(me.id).clear();
        list.onRefresh(true);
        TestBackend.until(() -> list.findViewById(R.id.textNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, recycler.getAdapter().getItemCount());
    }
}
