/*
 * Runs the app from its launcher screen and follows the chain of screens it opens. Each pass
 * prints the visible texts of the current screen and runs the main looper for 1.1 s. It then takes
 * the intent that screen started and builds that activity with it. The loop stops at the first
 * screen that starts nothing in that time, and that screen's decor view is drawn into a bitmap and
 * written out as a PNG.
 */
package com.elvavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavik.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

/**
 * The app's start, as the host runs it (see README): the backend stand-in on loopback, then the
 * launcher SplashActivity, following each screen it starts and printing what each shows; the last
 * one is saved as target/start-screen.png. -Dstart.member=signed-up starts as a member who has
 * signed up on this device before; otherwise as a new one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        // The constant is the receiver of equals, so an unset property (null) simply falls through
        // to the new-member start.
        if ("signed-up".equals(System.getProperty("start.member"))) {
            TestBackend.signIn(context, "小王", 0);
            // The returning-member case needs both the sign-in and this flag set to true, and both
            // happen before the splash screen is built.
            PrefUtils.putBoolean(context, "finish_base_infos", true);
            System.out.println("host: a member who signed up before (小王)");
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (true) {
            show(screen);
            Activity current = screen;
            // Only tasks due within 1100 ms of looper time run here. A screen that waits longer
            // before starting the next one ends the loop at that screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // This removes the intent from the shadow's queue. Null means the screen started
            // nothing, so the current screen is the last one.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // The next screen is built from its component's class name and receives the whole
            // intent with its extras. asSubclass throws if that class is not an Activity.
            screen = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        View root = screen.getWindow().getDecorView();
        // Uses the decor view's laid-out size. createBitmap throws if either size is zero, and
        // native graphics mode is what gives the drawing real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws. The PNG format
        // ignores the quality value of 100.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }

    /**
     * Prints one line per screen: the class name followed by its texts in tree order.
     */
    private static void show(Activity screen) {
        List<String> texts = new ArrayList<>();
        texts(screen.getWindow().getDecorView(), texts);
        System.out.println("screen: " + screen.getClass().getName() + " shows " + texts);
    }

    /**
     * Walks the view tree depth-first, adding a TextView's text before any of its children's
     * texts. A view that is not VISIBLE is skipped together with its whole subtree, and empty
     * texts are left out.
     */
    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
