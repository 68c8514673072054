/*
 * Robolectric tests for the moments feed: posting, praising and deleting moments, picking gallery
 * media, viewing images, and video certification, run against the test backend. setup starts the
 * backend, signs in one member, mounts external storage and grants the camera, audio and storage
 * permissions. feed opens the main screen on its moments tab and waits for the first load, and
 * item reads a view from the first row on screen. pickFromGallery drives the chain from a post's
 * first grid cell through the photo chooser and the gallery, then passes the result back to the
 * post screen.
 */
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
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltavia.activity.ChosePhotoActivity;
import com.daltavia.activity.CupidActivity;
import com.daltavia.activity.CreatMomentsActivity;
import com.daltavia.activity.ImageViewerActivity;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.MomentActivity;
import com.daltavia.model.Moment;
import com.daltavia.model.Permission;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.view.CustomDialog;
import com.daltavia.activity.VideoCertificationActivity;
import com.daltavia.model.V2Member;
import com.faceunity.FURenderToNV21ImageExampleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import backend.TestBackend;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import me.daltavia.R;

@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    private Application app;
    private V2Member me;

    @Before
    public void signIn() {
        // The backend is started before signing in; signIn relies on it.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        me = TestBackend.signIn(app, "小美", 1);
        // Every test runs with external storage mounted and these three permissions already
        // granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void feedShowsPostedMomentsThatPraiseAndDeleteChange() throws Exception {
        // The moment is created directly through the API, and its moment_id is used later to find
        // the backend record.
        Moment posted = MiApi.getInstance().creatMoments("第一条动态").execute().body();
        MainActivity main = feed();
        assertEquals("第一条动态", ((TextView) item(main, R.id.text_content)).getText().toString());
        item(main, R.id.layout_praise).performClick();
        // The praise count must read "1" after one tap.
        TestBackend.until(() -> "1".contentEquals(((TextView) item(main, R.id.text_praise_count)).getText()));
        item(main, R.id.layout_more).performClick();
        // The first entry in the more menu, confirmed in the dialog, deletes the moment.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        ((ListView) menu.getContentView()).performItemClick(null, 0, 0);
        ((CustomDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        // The moment counts as gone when the list has no first row left or that row shows other
        // content.
        TestBackend.until(() -> item(main, R.id.text_content) == null
                || !"第一条动态".contentEquals(((TextView) item(main, R.id.text_content)).getText()));
        // Deleting keeps the backend record and sets its status to "hide".
        assertEquals("hide", TestBackend.state().moments.get(posted.moment_id).status);
    }

    @Test
    public void aMatchmakersAvatarInTheFeedOpensHerPage() throws Exception {
        V2Member cupid = TestBackend.state().addMember("月老", 0);
        // The member is flagged as a matchmaker before posting, so the feed shows a matchmaker's
        // moment.
        cupid.is_matchmaker = true;
        TestBackend.send("POST", "v1/moments", cupid.id, "content", "红娘的动态");
        MainActivity main = feed();
        item(main, R.id.img_avatar).performClick();
        // The activity started by the avatar tap is built from its own intent, and the test waits
        // for the page to load her nickname.
        CupidActivity page = Robolectric.buildActivity(CupidActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestBackend.until(() -> "月老".contentEquals(((TextView) page.findViewById(R.id.txt_nick)).getText()));
    }

    /**
     * The main screen on its moments tab, once the feed has loaded.
     */
    private static MainActivity feed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.layout_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Picks the tab whose text is 动态. Every child of layout_tabs is cast to TextView, so a
            // child of another type throws here.
            if ("动态".contentEquals(((TextView) tabs.getChildAt(i)).getText())) tabs.getChildAt(i).performClick();
        }
        // Loading is done when either the first row has content or the no-data view is shown, so
        // an empty feed also returns.
        TestBackend.until(() -> item(main, R.id.text_content) != null || main.findViewById(R.id.text_no_data).isShown());
        return main;
    }

    private static View item(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Reads the first attached child, not adapter position 0. It returns null when the list is
        // missing or has no rows; findViewById may also give null.
        return list == null || list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(id);
    }

    @Test
    public void uncertifiedMemberIsSentToCertificationToPost() {
        // An empty Permission replaces the member's permissions, so posting from their moment page
        // leads to video certification.
        CurrentMember.mine(app).permission = new Permission();
        // gotoMemberMoment starts the page from the application, so the test builds it from the
        // intent queued on the application.
        CommonUtils.gotoMemberMoment(app, me.id);
        Activity page = Robolectric.buildActivity(MomentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        page.findViewById(R.id.rightImg).performClick();
        assertEquals(VideoCertificationActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void postsAMomentWithAPhotoChosenFromTheGallery() throws Exception {
        MainActivity main = feed();
        main.findViewById(R.id.img_creat_team).performClick();
        Activity post = Robolectric.buildActivity(CreatMomentsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) post.findViewById(R.id.edit_content)).setText("今天天气好");
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The intent that opened the gallery wraps another intent two levels deep in EXTRA_INTENT,
        // and the innermost one carries the allowed MIME types.
        Intent outer = pickFromGallery(post, new Intent().setDataAndType(Uri.fromFile(photo), "image/jpeg")).getParcelableExtra(Intent.EXTRA_INTENT);
        Intent gallery = outer.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(Arrays.asList(gallery.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)).contains("image/*"));
        GridView grid = post.findViewById(R.id.gridView);
        // Two cells: the picked photo plus the cell that opens the chooser. A refused video leaves
        // only the one cell.
        assertEquals(2, grid.getAdapter().getCount());
        View send = post.findViewById(R.id.rightButton);
        send.performClick();
        // Waits for the send button to become disabled after the tap.
        TestBackend.until(() -> !send.isEnabled());
        // Runs the main-looper tasks due within the next two seconds before the feed is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestBackend.until(() -> item(main, R.id.text_content) != null && "今天天气好".contentEquals(((TextView) item(main, R.id.text_content)).getText()));
        // The new moment's image grid in the feed shows one image.
        assertEquals(1, ((ViewGroup) item(main, R.id.griView)).getChildCount());
        assertTrue(post.isFinishing());
    }

    // A video whose content Uri gives no file, as a cloud provider's may, is refused with a toast.
    @Test
    public void aVideoFromTheGalleryThatGivesNoFileIsRefused() {
        MainActivity main = feed();
        main.findViewById(R.id.img_creat_team).performClick();
        Activity post = Robolectric.buildActivity(CreatMomentsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Uri video = Uri.parse("content://cloud.example/video/7");
        // A content Uri whose stream throws on the first read, like a video that has not been
        // downloaded.
        shadowOf(app.getContentResolver()).registerInputStream(video, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("not downloaded");
            }
        });
        pickFromGallery(post, new Intent().setDataAndType(video, "video/mp4"));
        assertEquals("获取视频失败", ShadowToast.getTextOfLatestToast());
        // The grid keeps only its chooser cell, since nothing was added.
        assertEquals(1, ((GridView) post.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    // Opens the chooser from the post's first cell and its gallery, answers the gallery with picked
    // and hands the chooser's result to the post; returns the intent that opened the gallery.
    private static Intent pickFromGallery(Activity post, Intent picked) {
        GridView grid = post.findViewById(R.id.gridView);
        // The first cell is created by the adapter without being attached, and its photo view is
        // clicked to start the chooser.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_photo).performClick();
        Intent choose = shadowOf(post).getNextStartedActivity();
        Activity chooser = Robolectric.buildActivity(ChosePhotoActivity.class, choose).setup().get();
        // The chooser's local button opens the gallery.
        chooser.findViewById(R.id.daltavia_btn_choose_local).performClick();
        Intent gallery = shadowOf(chooser).getNextStartedActivity();
        shadowOf(chooser).receiveResult(gallery, Activity.RESULT_OK, picked);
        // The chooser's result code and intent are passed to the post screen as the answer to the
        // intent that started the chooser.
        shadowOf(post).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return gallery;
    }

    @Test
    public void imageViewerPagesTheMomentImagesFromTheTappedOne() throws Exception {
        // One 1-byte JPEG body is shared by both parts, posted under the fields images[image0] and
        // images[image1].
        RequestBody jpg = RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1});
        MiApi.getInstance().creatMoment("两张照片", Arrays.asList(MultipartBody.Part.createFormData("images[image0]", "a.jpg", jpg),
                MultipartBody.Part.createFormData("images[image1]", "b.jpg", jpg))).execute();
        MainActivity main = feed();
        ((ViewGroup) item(main, R.id.griView)).getChildAt(1).performClick();
        Activity viewer = Robolectric.buildActivity(ImageViewerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.layout_mark).getVisibility());
        // Tapping the first photo view found in the pager closes the viewer.
        pager.findViewById(R.id.img_photo).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void certificationRecordsAndUploadsTheVideo() throws Exception {
        Activity screen = Robolectric.buildActivity(VideoCertificationActivity.class).setup().get();
        Button commit = screen.findViewById(R.id.btn_commit);
        View record = screen.findViewById(R.id.start_video);
        // The record view only gets its click listener after the screen has finished setting up,
        // so the test waits for it.
        TestBackend.until(record::hasOnClickListeners);
        record.performClick();
        Intent recorder = shadowOf(screen).getNextStartedActivity();
        assertEquals(FURenderToNV21ImageExampleActivity.class.getName(), recorder.getComponent().getClassName());
        Activity recording = Robolectric.buildActivity(FURenderToNV21ImageExampleActivity.class, recorder).setup().get();
        // The recorder's result is passed back to the certification screen, and its "path" extra
        // names the recorded video file.
        shadowOf(screen).receiveResult(recorder, shadowOf(recording).getResultCode(), shadowOf(recording).getResultIntent());
        File video = new File(shadowOf(recording).getResultIntent().getStringExtra("path"));
        commit.performClick();
        // After upload the button reads 審核中 and the member's video_auth status is "checking". The
        // button is disabled and the local video file has been removed.
        TestBackend.until(() -> "审核中".contentEquals(commit.getText()));
        assertEquals("checking", me.video_auth.status);
        assertTrue(!commit.isEnabled() && !video.exists());
    }
}
