package backend;

import android.app.Application;
import android.content.Context;

import com.daltavia.model.Register;
import com.daltavia.model.V2Member;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.netease.nimlib.sdk.LocalIm;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Starts the backend stand-in once per test on a free loopback port and points MiApi at it (the
 * mi.api.url property). Each test starts as a new process: a new server with new State, a new
 * MiApi whose calls from the test before are ended, and the NIM stand-in with nothing kept. Call
 * start() before MiApi is first used, e.g. in a test's @Before; seed and read the server's data
 * through state().
 */
public final class TestBackend {

    private static ApiServer server;
    private static Application app;

    private TestBackend() {
    }

    public static synchronized ApiServer start() {
        // Robolectric gives each test fresh preferences; the member kept in memory goes with them.
        CurrentMember.clearCache();
        if (app != RuntimeEnvironment.getApplication()) {
            if (server != null) {
                server.stop();
            }
            app = RuntimeEnvironment.getApplication();
            MiApi.reset(app);
            LocalIm.reset();
            try {
                server = new ApiServer(0).start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("mi.api.url", server.url());
        }
        return server;
    }

    public static State state() {
        return start().state;
    }

    /**
     * Sends a form as memberId does from another device (member_id goes along with fields, given
     * as name, value, ...) to the started server: the acts of other members that the app under test
     * then sees. It leaves the app's member in memory as it is.
     */
    public static void send(String method, String path, String memberId, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("member_id", memberId);
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + path)
                .header("Authorization", server.state.signIn(memberId)).method(method, form.build()).build()).execute().close();
    }

    /**
     * Signs a new member in on this device, as a login that reached the main screen did.
     */
    public static V2Member signIn(Context context, String nickname, int sex) {
        V2Member member = state().addMember(nickname, sex);
        Register register = new Register();
        register.user_id = member.id;
        register.token = state().signIn(member.id);
        register.nickname = nickname;
        register.sex = sex;
        register.doSave();
        CurrentMember.save(context, register);
        return member;
    }

    /**
     * Runs the main looper (where Retrofit and NIM call back) until the condition holds, for 10 s
     * at most.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
