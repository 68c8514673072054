/*
 * Drives the app's start-up screens under Robolectric against TestBackend and checks which
 * activity each step starts next. setUp starts the backend before every test and keeps its State,
 * which the tests read and change directly. The routing test builds a fresh SplashActivity per
 * check and flips stored preference flags between checks, so each launch sees the flags as they
 * stand at that moment. The sign-up test hands each screen's outgoing intent to the next screen's
 * build, so its steps must run in the written order. The last test expires the stored token on the
 * backend and expects MiApi to still answer as the same member.
 */
package com.elvavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.daltavia.activity.GuideActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.NewBaseInfosActivity;
import com.daltavia.activity.NewLoginActivity;
import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.model.V2Member;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.State;
import backend.TestBackend;
import me.daltavia.R;

/**
 * The splash's routing, the login landing and the phone sign-up that follows it, the
 * session renewal.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The backend's live data, read to check what reached the server (member fields, issued
     * captchas) and written to set up cases such as an expired token.
     */
    private State state;
    private Context context;

    @Before
    public void setUp() {
        state = TestBackend.start().state;
        context = RuntimeEnvironment.getApplication();
        // Clears MiApi's instance before each test, so a later MiApi.getInstance call does not
        // reuse one left by an earlier test.
        MiApi.clearInstance(context);
    }

    /**
     * Builds a new SplashActivity on each call and returns the class of the first activity it
     * starts, so each call reflects the current sign-in and preference flags.
     */
    private Class<?> splashRoutesTo() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by 1.1 seconds so posts delayed up to that long run; the start
        // may still follow a background reply, which is why the poll below is needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // peek leaves the intent queued, so the get below takes that same intent.
        TestBackend.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return classOf(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Turns the started intent's component name into a Class so it can be compared with class
     * literals; an unknown class fails the test as an AssertionError instead of a checked
     * exception.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashRoutesEachMemberToHerNextStep() {
        // With nobody signed in, the splash sends the launch to the guide screen.
        assertEquals(GuideActivity.class, splashRoutesTo());

        // A member signed in with 0 whose base infos are unfinished goes to NewBaseInfosActivity;
        // once finish_base_infos is true the next launch goes straight to MainActivity.
        TestBackend.signIn(context, "小王", 0);
        assertEquals(NewBaseInfosActivity.class, splashRoutesTo());
        PrefUtils.putBoolean(context, "finish_base_infos", true);
        assertEquals(MainActivity.class, splashRoutesTo());

        // Signing in the second member replaces the session; for her, up_avatar_success and
        // finish_tags_infos each move the route one step further.
        TestBackend.signIn(context, "小美", 1);
        assertEquals(UploadAvatarActivity.class, splashRoutesTo());
        PrefUtils.putBoolean(context, "up_avatar_success", true);
        assertEquals(TagsInfosActivity.class, splashRoutesTo());
        PrefUtils.putBoolean(context, "finish_tags_infos", true);
        // No matchmaker is live: the day's reception falls back to the main screen, once a day.
        assertEquals(MainActivity.class, splashRoutesTo());
        // The flag's key ends with today's date, so it is recorded per day rather than once for
        // good.
        assertTrue(PrefUtils.getBoolean(context, "match_maker_reception" + com.elvavik.notification.utils.DateUtils.today()));
    }

    @Test
    public void clearDataLaunchWipesTheSession() {
        TestBackend.signIn(context, "小王", 0);
        PrefUtils.putBoolean(context, "finish_base_infos", true);
        // The same signed-in, base-infos-done state as above, but launched with the clearData
        // action, which wipes the session; the route therefore starts over at the guide. The start
        // is read right after idling, without polling.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent("clearData")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(GuideActivity.class, classOf(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void newMemberSignsUpByPhoneAndReachesTheMainScreen() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.phoneLogin).performClick();
        Intent toLogin = shadowOf(guide).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), toLogin.getComponent().getClassName());

        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000001");
        login.findViewById(R.id.btn_captcha).performClick();
        // The captcha is issued on the backend asynchronously after the click, so the test polls
        // until one is recorded for this number.
        TestBackend.until(() -> state.captcha("13800000001") != null);
        // Picks a code that cannot match: if the issued code is 0000 it sends 1111, and for any
        // other code it sends 0000.
        String wrong = "0000".equals(state.captcha("13800000001")) ? "1111" : "0000";
        ((EditText) login.findViewById(R.id.edit_captcha)).setText(wrong);
        // The toast count is taken before the commit so the wait below only ends on a toast caused
        // by this failed attempt.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.btn_commit).performClick();
        TestBackend.until(() -> ShadowToast.shownToastCount() > toasts);
        // A wrong code keeps the member on the login screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.edit_captcha)).setText(state.captcha("13800000001"));
        login.findViewById(R.id.btn_commit).performClick();
        TestBackend.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toBase = shadowOf(login).getNextStartedActivity();
        assertEquals(NewBaseInfosActivity.class.getName(), toBase.getComponent().getClassName());
        // The member id is read from the app's stored current member right after login, to look up
        // her record on the backend later.
        String memberId = CurrentMember.mine(login).id;

        NewBaseInfosActivity base = Robolectric.buildActivity(NewBaseInfosActivity.class, toBase).setup().get();
        ((EditText) base.findViewById(R.id.edit_nickname)).setText("小美");
        ((EditText) base.findViewById(R.id.edit_age)).setText("26");
        base.findViewById(R.id.rb_female).performClick();
        base.findViewById(R.id.btn_commit).performClick();
        TestBackend.until(() -> shadowOf(base).peekNextStartedActivity() != null);
        Intent toAvatar = shadowOf(base).getNextStartedActivity();
        assertEquals(UploadAvatarActivity.class.getName(), toAvatar.getComponent().getClassName());
        assertEquals("小美", state.members.get(memberId).nickname);
        // Clicking rb_female must store sex 1 on the backend.
        assertEquals(1, state.members.get(memberId).sex);

        UploadAvatarActivity avatar = Robolectric.buildActivity(UploadAvatarActivity.class, toAvatar).setup().get();
        // Writes a three-byte file in the cache dir; its file Uri is handed back as the picker's
        // result.
        File picture = new File(context.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        avatar.findViewById(R.id.image_avatar).performClick();
        // The click on the avatar started a picker intent; receiveResult delivers RESULT_OK with
        // the file Uri to the activity for that intent.
        shadowOf(avatar).receiveResult(shadowOf(avatar).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        avatar.findViewById(R.id.btn_commit).performClick();
        // The avatar screen finishes once its upload completes; the next intent it started is read
        // only after that.
        TestBackend.until(avatar::isFinishing);
        assertNotNull(state.members.get(memberId).avatar_url);
        Intent toTags = shadowOf(avatar).getNextStartedActivity();

        TagsInfosActivity tags = Robolectric.buildActivity(TagsInfosActivity.class, toTags).setup().get();
        LinearLayout options = tags.findViewById(R.id.layout_tags);
        // Tag options are added to the layout asynchronously, so the test waits for at least one
        // before checking the first.
        TestBackend.until(() -> options.getChildCount() > 0);
        ((CheckBox) options.getChildAt(0)).setChecked(true);
        tags.findViewById(R.id.btn_commit).performClick();
        TestBackend.until(() -> shadowOf(tags).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(tags).getNextStartedActivity().getComponent().getClassName());
        // Exactly one tag, the one checked above, must be stored under that category for the
        // member.
        assertEquals(1, state.members.get(memberId).tags.get("性格特点").size());
        assertTrue(PrefUtils.getBoolean(context, "finish_tags_infos"));
    }

    @Test
    public void expiredSessionIsRenewedWithTheStoredSignIn() throws Exception {
        V2Member member = TestBackend.signIn(context, "小王", 0);
        // Expires the session token on the backend only; the app still holds the old token and its
        // stored sign-in.
        state.expire(CurrentMember.mine(context).token);
        // A synchronous call: for it to return the same member id, the client must sign in again
        // with the stored credentials and then get the member info.
        V2Member me = MiApi.getInstance().getMyInfo().execute().body();
        assertEquals(member.id, me.id);
    }
}
