package com.elvavik.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.daltavia.activity.MainActivity;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.model.PushMsg;
import com.elvavik.network.MiApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.State;
import backend.TestBackend;

/**
 * J9: a push of a live video room becomes a notification that opens the room's main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotifyServiceTest {

    @Test
    public void videoRoomPushBecomesANotificationOpeningTheRoom() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        State state = TestBackend.state();
        MiApi.clearInstance(app);
        TestBackend.signIn(app, "她", 2);
        VideoRoom room = state.addVideoRoom(state.addMember("红娘", 2), "相亲");
        PushMsg push = new PushMsg(new JSONObject().put("type", "video_blind_date").put("content", room.room_id).put("desc", "红娘开播了"));
        Robolectric.buildService(PushNotifyService.class, new Intent("show_getui_push").putExtra("push_msg", push)).create().startCommand(0, 1);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        TestBackend.until(() -> shadowOf(manager).getNotification(PushNotifyService.NOTIFY_VIDEO_BLIND_DATE) != null);
        Notification notification = shadowOf(manager).getNotification(PushNotifyService.NOTIFY_VIDEO_BLIND_DATE);
        assertEquals("红娘开播了", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(room.room_id, ((VideoRoom) open.getSerializableExtra("video_room")).room_id);
    }
}
