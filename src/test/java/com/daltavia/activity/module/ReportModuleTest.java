/*
 * Tests the report module against the backend's in-memory state. It signs in one member and adds a
 * second one, then opens the block, un-block and report dialogs in turn. After each, it presses
 * the dialog's positive button and checks the signed-in member's black list in the backend state
 * rather than on screen.
 */
package com.daltavia.activity.module;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.daltavia.model.V2Member;
import com.elvavik.network.MiApi;
import com.elvavik.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.State;
import backend.TestBackend;

/**
 * Blocking, reporting and un-blocking through the module's dialogs change the black list.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportModuleTest {

    @Test
    public void blockReportAndUnblockChangeTheBlackList() {
        State state = TestBackend.state();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MiApi.clearInstance(activity);
        V2Member me = TestBackend.signIn(activity, "我", 1);
        V2Member other = state.addMember("她", 2);
        ReportModule module = new ReportModule(activity);

        // The last argument is null here, so only the mode and the other member's id shape the
        // request.
        module.showDefriendDialog(ReportModule.BlackMode.BLACK, other.id, null);
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        TestBackend.until(() -> state.blacks(me.id).contains(other.id));

        // This runs only after the block above has shown up in the state, so the removal always
        // acts on an existing entry.
        module.showDefriendDialog(ReportModule.BlackMode.REMOVE_BLACK, other.id, null);
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        TestBackend.until(() -> state.blacks(me.id).isEmpty());

        // The reason type passed here is 2, and the remaining arguments are null.
        module.showReportDialog(other.id, null, 2, null);
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        // A report also puts the member back on the black list, which had been emptied just above.
        TestBackend.until(() -> state.blacks(me.id).contains(other.id));
        // The first stored report's reason is the text for type 2 followed by " -> " with nothing
        // after it.
        assertEquals("钱财欺骗 -> ", state.reports.get(0).reason);
    }
}
