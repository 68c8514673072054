/*
 * Checks that each push handled by PushNotifyService becomes a notification whose tap goes through
 * MainActivity to the screen the push names. notify builds the service with a show_getui_push
 * intent carrying a PushMsg and waits for the notification under the given id. The test reads each
 * notification's saved content intent, which targets MainActivity, and delivers the first as
 * MainActivity's launch intent and the later ones as new intents to the same stopped activity.
 * opened takes the next screen started and fails if a second start is already queued, so each tap
 * must open exactly one screen. It covers a video blind date, a friend coming online, a room, a
 * team invite and a new moment.
 */
package com.elvavik.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.daltavia.activity.ConversationActivity2;
import com.daltavia.activity.LiveActivity;
import com.daltavia.activity.LiveVideoActivity2;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MomentActivity;
import com.daltavia.activity.TeamDescribeActivity;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.PushMsg;
import com.elvavik.network.MiApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.State;
import backend.TestBackend;

/**
 * Each push becomes a notification whose tap opens, through the main screen, the screen it
 * names, once.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotifyServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /** The notification a push of type with content and desc shows. */
    private Notification notify(int notifyId, String type, String content) throws Exception {
        // The desc is the same for every push, so the notification's content text can be checked
        // against it.
        PushMsg push = new PushMsg(new JSONObject().put("type", type).put("content", content).put("desc", "有新动态"));
        Robolectric.buildService(PushNotifyService.class, new Intent("show_getui_push").putExtra("push_msg", push)).create().startCommand(0, 1);
        // Polls until the manager holds a notification under this id, then returns it.
        TestBackend.until(() -> shadowOf(manager).getNotification(notifyId) != null);
        return shadowOf(manager).getNotification(notifyId);
    }

    /** The one screen the main screen opens for the intent. */
    private static Intent opened(Application app) {
        TestBackend.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent screen = shadowOf(app).getNextStartedActivity();
        // Fails if a further start is already queued after the first.
        assertNull(shadowOf(app).getNextStartedActivity());
        return screen;
    }

    @Test
    public void eachPushOpensItsScreenFromTheNotification() throws Exception {
        State state = TestBackend.state();
        // Clears MiApi's instance so the calls here do not use one left by another test.
        MiApi.clearInstance(app);
        TestBackend.signIn(app, "她", 2);
        V2Member him = state.addMember("他", 1);
        // The video room is hosted by a third member, not by the member the pushes are about.
        VideoRoom videoRoom = state.addVideoRoom(state.addMember("红娘", 2), "相亲");

        Notification live = notify(PushNotifyService.NOTIFY_VIDEO_BLIND_DATE, "video_blind_date", videoRoom.room_id);
        assertEquals("有新动态", shadowOf(live).getContentText().toString());
        // The tap's intent, as saved in the notification's PendingIntent, must target
        // MainActivity.
        Intent open = shadowOf(live.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // MainActivity reads the push from its launch intent and starts the named screen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, open).setup();
        Intent screen = opened(app);
        assertEquals(LiveVideoActivity2.class.getName(), screen.getComponent().getClassName());
        // The room screen gets the room as the video_room extra, matched by the room id the push
        // carried.
        assertEquals(videoRoom.room_id, ((VideoRoom) screen.getSerializableExtra("video_room")).room_id);

        // the member leaves the app; the main screen left open takes the next taps as new intents
        main.pause().stop();
        // A friend_online push whose content is his member id opens his conversation.
        main.newIntent(shadowOf(notify(PushNotifyService.NOTIFY_FRIEND_ONLINE, "friend_online", him.id).contentIntent).getSavedIntent());
        assertEquals(ConversationActivity2.class.getName(), opened(app).getComponent().getClassName());

        Room room = state.addRoom(him, "语音相亲");
        // A room push carries the whole room as Gson JSON; the opened screen gets a Room with the
        // same chat_room_id.
        main.newIntent(shadowOf(notify(PushNotifyService.NOTIFY_LIVE_ROOM, "room", CommonUtils.gson().toJson(room)).contentIntent).getSavedIntent());
        screen = opened(app);
        assertEquals(LiveActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(room.chat_room_id, ((Room) screen.getSerializableExtra("room")).chat_room_id);

        main.newIntent(shadowOf(notify(PushNotifyService.NOTIFY_ADD_TEAM, "add_team", "7").contentIntent).getSavedIntent());
        screen = opened(app);
        assertEquals(TeamDescribeActivity.class.getName(), screen.getComponent().getClassName());
        // The add_team content string 7 reaches the team screen as the int extra team_id.
        assertEquals(7, screen.getIntExtra("team_id", 0));

        main.newIntent(shadowOf(notify(PushNotifyService.NOTIFY_NEW_MOMETN, "new_moment", him.id).contentIntent).getSavedIntent());
        screen = opened(app);
        assertEquals(MomentActivity.class.getName(), screen.getComponent().getClassName());
        // A new_moment push carries his member id, which the moment screen gets as member_id.
        assertEquals(him.id, screen.getStringExtra("member_id"));
    }
}
