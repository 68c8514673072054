/*
 * Covers screens reached at start or from outside the app: WeChat's auth and pay callbacks in
 * WXEntryActivity, the splash's route to the matchmaker reception, the IM kick-out dialog, and
 * MiApi's mapping of server error codes to screens. setUp starts the backend and clears MiApi's
 * instance before each test. started reads and consumes an activity's next started intent and
 * returns its class name, or null.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.daltavia.model.live.VideoRoom;
import com.elvavik.PayResultActivity;
import com.elvavik.SplashActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.sobot.SobotMainActivity;
import com.elvavik.utils.PrefUtils;
import com.elvavik.view.CustomDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.daltavia.model.V2Member;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;
import me.daltavia.wxapi.WXEntryActivity;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * WeChat's callback, the matchmaker reception, the IM kick-out dialog, MiApi's
 * routing of the server's error codes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private State state;
    private Context context;

    @Before
    public void setUp() {
        state = TestBackend.start().state;
        context = RuntimeEnvironment.getApplication();
        MiApi.clearInstance(context);
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // null when nothing was started, so a caller can tell that no screen opened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void weChatAuthSignsUpAndPayResultOpens() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp auth = new SendAuth.Resp();
        // errCode 0 means success; the code is traded with the backend, which creates a new member
        // who is sent to the base-info screen.
        auth.errCode = 0;
        auth.code = "wx-code-1";
        entry.onResp(auth);
        TestBackend.until(entry::isFinishing);
        assertEquals(NewBaseInfosActivity.class.getName(), started(entry));
        assertTrue(state.members.containsKey(CurrentMember.mine(context).id));

        // WeChat answers a pay at the app id's wxapi.WXPayEntryActivity.
        Intent answer = new Intent().setClassName("com.tjmlkj.tcfjy", "com.tjmlkj.tcfjy.wxapi.WXPayEntryActivity");
        // The pay answer is addressed to an alias activity, and the package manager must resolve
        // it to WXEntryActivity as its target.
        assertEquals(WXEntryActivity.class.getName(), context.getPackageManager().resolveActivity(answer, 0).activityInfo.targetActivity);
        WXEntryActivity payEntry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // The trade number is put in prefs before the pay answer arrives; the result screen must
        // get it back as the out_trade_no extra.
        PrefUtils.putString(context, "out_trade_no", "T1");
        PayResp pay = new PayResp();
        pay.errCode = 0;
        payEntry.onResp(pay);
        Intent result = shadowOf(payEntry).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("T1", result.getStringExtra("out_trade_no"));
    }

    @Test
    public void receptionTakesTheMatchmakersSeatOrIsSkipped() {
        V2Member matchmaker = state.addMember("红娘", 1);
        matchmaker.is_matchmaker = true;
        VideoRoom room = state.addVideoRoom(matchmaker, "相亲");
        V2Member me = TestBackend.signIn(context, "小美", 1);
        // These three flags mark the profile steps as done, so the splash routes past them.
        for (String flag : new String[]{"finish_base_infos", "up_avatar_success", "finish_tags_infos"}) {
            PrefUtils.putBoolean(context, flag, true);
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper by 1100 ms lets the splash's delayed routing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestBackend.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent toReception = shadowOf(splash).getNextStartedActivity();
        assertEquals(MatchMakerReceptionActivity.class.getName(), toReception.getComponent().getClassName());

        MatchMakerReceptionActivity reception = Robolectric.buildActivity(MatchMakerReceptionActivity.class, toReception).setup().get();
        // Committing seats this member in the matchmaker's room as the female guest and hands that
        // room to MainActivity.
        reception.findViewById(R.id.btn_commit).performClick();
        TestBackend.until(reception::isFinishing);
        Intent toMain = shadowOf(reception).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(room.room_id, ((VideoRoom) toMain.getSerializableExtra("video_room")).room_id);
        assertEquals(me.id, state.videoRooms.get(room.room_id).invite_female.member.member_id);

        // A second reception built from the same intent is skipped with the navigation bar's right
        // text; the screen it then starts carries no video_room.
        MatchMakerReceptionActivity skipped = Robolectric.buildActivity(MatchMakerReceptionActivity.class, toReception).setup().get();
        skipped.findViewById(R.id.daltavia_navi_right_text).performClick();
        assertNull(shadowOf(skipped).getNextStartedActivity().getSerializableExtra("video_room"));
    }

    @Test
    public void kickedOutMemberLogsInAgainOrLogsOut() {
        TestBackend.signIn(context, "小王", 0);
        // showDialog starts NimKickoutActivity from the application, so the intent is read from
        // the application's shadow and built into a real activity.
        NimKickoutActivity.Companion.showDialog(context);
        Intent toKickout = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NimKickoutActivity kickout = Robolectric.buildActivity(NimKickoutActivity.class, toKickout).setup().get();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive answer logs in again: the IM status turns LOGINED and MainActivity opens.
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(MainActivity.class.getName(), started(kickout));

        NimKickoutActivity again = Robolectric.buildActivity(NimKickoutActivity.class, toKickout).setup().get();
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnNegative.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative answer logs out: the splash opens, the stored member id is cleared and IM
        // is no longer logged in.
        assertEquals(SplashActivity.class.getName(), started(again));
        assertNull(CurrentMember.mine(context).id);
        assertFalse(NIMClient.getStatus() == StatusCode.LOGINED);
    }

    /**
     * Builds a failed retrofit response whose JSON body carries the given code, which is where
     * MiApi reads the error code from.
     */
    private static Response<Object> error(int status, int code) {
        return Response.error(status, ResponseBody.create(MediaType.parse("application/json"),
                "{\"code\":" + code + ",\"error\":\"错误\"}"));
    }

    @Test
    public void serverErrorCodesOpenTheirScreens() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each code routes to its own screen: 50002 to the roses product screen, 40008 to video
        // certification, and 30001 to a dialog whose positive button opens SobotMainActivity.
        MiApi.makeTextWithCheckCode(activity, "page_test", null, error(403, 50002));
        assertEquals("com.daltavia.activity.ProductRosesActivity", started(activity));
        MiApi.makeTextWithCheckCode(activity, "page_test", null, error(403, 40008));
        assertEquals(VideoCertificationActivity.class.getName(), started(activity));
        MiApi.makeErrorText(activity, error(403, 30001));
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        assertEquals(SobotMainActivity.class.getName(), started(activity));

        // A session that can't be renewed (no stored sign-in) sends the member back to the splash.
        Response<V2Member> gone = MiApi.getInstance().getMyInfo().execute();
        assertEquals(30005, MiApi.getErrorResMsg(gone).code);
        MiApi.makeErrorText(activity, error(401, 30005));
        assertEquals(SplashActivity.class.getName(), started(activity));
    }
}
