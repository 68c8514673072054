/*
 * Runs a message-centre flow end to end. A private message whose body holds an HTML link is seeded
 * in the backend. The centre lists the message and marks it read, and the link's span starts
 * LoginActivity in validate mode. That screen then binds a phone with a captcha the backend
 * issues. The backend State is checked at each step for what the server recorded.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.daltavia.model.V2Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

/**
 * The message centre shows the secretary's messages, marks them read, and its bind-phone
 * link binds the member's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {

    @Test
    public void secretaryMessageIsReadAndItsLinkBindsThePhone() {
        State state = TestBackend.start().state;
        Context context = RuntimeEnvironment.getApplication();
        V2Member me = TestBackend.signIn(context, "小王", 0);
        // The body's anchor to /members/bind_phone is what the centre turns into the ClickableSpan
        // clicked below.
        state.addPrivateMsg("3d12f69b6c32ad86615193e651ddd1ab", me.id, "请<a href=\"/members/bind_phone\">绑定手机</a>");
        MsgCenterActivity center = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        RecyclerView list = center.findViewById(R.id.conversationsList);
        // The backend stores read as the string "true" in the message map, so it is compared as
        // text; the test waits for both the row and the flag.
        TestBackend.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1
                && "true".equals(state.privateMsgs.get(0).get("read")));
        // The RecyclerView lays out no children until it is measured and laid out, and
        // getChildAt(0) below needs that first row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView content = list.getChildAt(0).findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The first ClickableSpan in the text is the link; its click should start the bind screen
        // with login_type validate.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent toBind = shadowOf(center).getNextStartedActivity();
        assertEquals("validate", toBind.getStringExtra("login_type"));

        LoginActivity bind = Robolectric.buildActivity(LoginActivity.class, toBind).setup().get();
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13900000002");
        bind.findViewById(R.id.btn_captcha).performClick();
        // The captcha is read back from the backend's state for the number it was sent to, then
        // typed in as the member would.
        TestBackend.until(() -> state.captcha("13900000002") != null);
        ((EditText) bind.findViewById(R.id.edit_captcha)).setText(state.captcha("13900000002"));
        bind.findViewById(R.id.btn_commit).performClick();
        // The screen finishes once binding succeeds; only then are the member's phone and
        // phone_validate flag checked.
        TestBackend.until(bind::isFinishing);
        assertEquals("13900000002", state.members.get(me.id).phone);
        assertTrue(state.members.get(me.id).phone_validate);
    }
}
