/*
 * Clicks each settings row in turn and checks which screen that row starts. It then adds a newer
 * app version to the backend and waits for the update dialog to show that version's notes. rows
 * and screens are parallel arrays: the row at index i must start the screen at the same index.
 */
package com.daltavia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.elvavik.AgreementActivity;
import com.elvavik.GuideActivity;
import com.elvavik.network.MiApi;
import com.elvavik.view.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.TestBackend;
import me.daltavia.R;

/**
 * The settings rows open their screens; the update check shows the server's newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void rowsOpenTheirScreensAndANewVersionIsOffered() {
        TestBackend.start();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // MiApi's instance is cleared with the settings screen as context after the screen is
        // built and before signing in.
        MiApi.clearInstance(settings);
        TestBackend.signIn(settings, "他", 1);
        int[] rows = {R.id.close_video_item, R.id.black_list, R.id.guide_item, R.id.txt_agreement};
        String[] screens = {UndisturbVideoActivity.class.getName(), BlackListActivity.class.getName(),
                GuideActivity.class.getName(), AgreementActivity.class.getName()};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // getNextStartedActivity also removes the intent it returns, so each row's check sees
            // only the screen that row started.
            assertEquals(screens[i], shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        TestBackend.state().addAppVersion("99.0", "修复了若干问题", "https://example.invalid/app.apk");
        settings.findViewById(R.id.update_item).performClick();
        // The update dialog is a CustomDialog whose content text must hold the notes given with
        // version 99.0.
        TestBackend.until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && "修复了若干问题".equals(((CustomDialog) ShadowDialog.getLatestDialog()).textContent.getText().toString()));
    }
}
