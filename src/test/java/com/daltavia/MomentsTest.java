package com.daltavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.daltavia.activity.ChosePhotoActivity;
import com.daltavia.activity.CreatMomentsActivity;
import com.daltavia.activity.ImageViewerActivity;
import com.daltavia.model.Moment;
import com.daltavia.activity.VideoCertificationActivity;
import com.daltavia.model.V2Member;
import com.faceunity.FURenderToNV21ImageExampleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import backend.TestBackend;
import me.daltavia.R;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    private Application app;
    private V2Member me;

    @Before
    public void signIn() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        me = TestBackend.signIn(app, "小美", 1);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void postsAMomentWithAPhotoChosenFromTheGallery() throws Exception {
        Activity post = Robolectric.buildActivity(CreatMomentsActivity.class).setup().get();
        ((EditText) post.findViewById(R.id.edit_content)).setText("今天天气好");
        GridView grid = post.findViewById(R.id.gridView);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_photo).performClick();
        Intent choose = shadowOf(post).getNextStartedActivity();
        Activity chooser = Robolectric.buildActivity(ChosePhotoActivity.class, choose).setup().get();
        chooser.findViewById(R.id.daltavia_btn_choose_local).performClick();
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setDataAndType(Uri.fromFile(photo), "image/jpeg"));
        shadowOf(post).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(2, grid.getAdapter().getCount());
        post.findViewById(R.id.rightButton).performClick();
        TestBackend.until(() -> !TestBackend.state().moments.isEmpty());
        Moment moment = TestBackend.state().moments.values().iterator().next();
        assertEquals("今天天气好", moment.content);
        assertEquals(1, moment.moment_images.size());
    }

    @Test
    public void imageViewerPagesTheMomentImagesFromTheTappedOne() {
        Intent intent = new Intent(app, ImageViewerActivity.class)
                .putStringArrayListExtra("imgList", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg")))
                .putExtra("position", 1);
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.layout_mark).getVisibility());
        pager.findViewById(R.id.img_photo).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void certificationRecordsAndUploadsTheVideo() throws Exception {
        Activity screen = Robolectric.buildActivity(VideoCertificationActivity.class).setup().get();
        Button commit = screen.findViewById(R.id.btn_commit);
        TestBackend.until(() -> commit.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.start_video).performClick();
        Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(FURenderToNV21ImageExampleActivity.class.getName(), record.getComponent().getClassName());
        File video = File.createTempFile("auth", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        shadowOf(screen).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("path", video.getPath()));
        commit.performClick();
        TestBackend.until(() -> "审核中".contentEquals(commit.getText()));
        assertEquals("checking", me.video_auth.status);
        assertTrue(!commit.isEnabled() && !video.exists());
    }
}
