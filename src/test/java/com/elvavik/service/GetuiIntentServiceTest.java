/*
 * Tests how GetuiIntentService passes the push client id to the server and where it sends
 * pass-through messages. The first test signs in, lets PushUtils.initGetui start the service, then
 * waits until the client id stored in preferences equals the one the backend holds for her. It
 * then feeds two payloads through the same service instance and checks that each starts
 * PushNotifyService with the matching PushMsg and leaves its own trace: a follow raises today's
 * follower count, a msg is stored as a Msg row. The second test sends hint payloads with
 * MainActivity open and checks that only a fresh one shows a snackbar.
 */
package com.elvavik.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.daltavia.activity.MainActivity;
import com.daltavia.model.Msg;
import com.daltavia.model.V2Member;
import com.daltavia.utils.PushUtils;
import com.elvavik.model.PushMsg;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.PrefUtils;
import com.igexin.sdk.GTIntentService;
import com.orm.SugarRecord;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import backend.TestBackend;

/**
 * The push service hands GetuiIntentService the client id, which reaches the server, and
 * pass-through messages, which are kept and handed to PushNotifyService or, hints, shown over
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GetuiIntentServiceTest {

    @Test
    public void clientIdReachesTheServerAndMessagesTheirEnds() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears MiApi's instance so the calls here do not use one left by another test.
        MiApi.clearInstance(app);
        V2Member me = TestBackend.signIn(app, "她", 2);
        PushUtils.initGetui(app);
        ServiceController<GetuiIntentService> service = Robolectric.buildService(GetuiIntentService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Polls until the id the service saved locally equals the one the backend recorded for
        // her, so it must have been both received and sent.
        TestBackend.until(() -> PrefUtils.getString(app, "getui_cid").equals(TestBackend.state().getuiCids.get(me.id)));

        // Each content is itself a JSON string inside the payload, hence the escaped quotes; the
        // msg one carries msg_id 7.
        String[] payloads = {"{\"type\":\"follow\",\"content\":\"{}\"}",
                "{\"type\":\"msg\",\"content\":\"{\\\"msg_id\\\":7,\\\"member_id\\\":\\\"x\\\"}\"}"};
        for (String payload : payloads) {
            // Reuses the same service instance for each payload, with start id 2 after the first
            // command's 1.
            service.withIntent(new Intent(GTIntentService.ACTION_MESSAGE)
                    .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes())).startCommand(0, 2);
            ShadowLooper.idleMainLooper();
            Intent notify = shadowOf(app).getNextStartedService();
            assertEquals("show_getui_push", notify.getAction());
            // Only the second payload contains the text msg, so the first must give type follow
            // and the second type msg.
            assertEquals(payload.contains("msg") ? "msg" : "follow", ((PushMsg) notify.getSerializableExtra("push_msg")).getType());
        }
        // The count is kept under a key prefixed with today's date; one follow push gives 1.
        assertEquals(1, PrefUtils.getInt(app, DateUtils.today() + ".follower_count", 0));
        // The first stored Msg row is the one from the msg payload, with msg_id 7.
        assertEquals(7, SugarRecord.first(Msg.class).msg_id);
    }

    @Test
    public void freshHintFloatsOverTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn(app, "她", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceController<GetuiIntentService> service = Robolectric.buildService(GetuiIntentService.class).create();
        long now = System.currentTimeMillis();
        // Two hints: one sent six minutes (360,000 ms) before now, one sent now.
        for (long sent : new long[]{now - 6 * 60 * 1000, now}) {
            String payload = new JSONObject().put("type", "hint").put("timestamp", sent)
                    .put("content", new JSONObject().put("content", "新人上线").toString()).toString();
            service.withIntent(new Intent(GTIntentService.ACTION_MESSAGE)
                    .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes())).startCommand(0, 1);
            ShadowLooper.idleMainLooper();
            // one older than five minutes is dropped
            assertEquals(sent != now, main.findViewById(android.support.design.R.id.snackbar_text) == null);
        }
        // The fresh hint's text is what the snackbar shows.
        assertEquals("新人上线", ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }
}
