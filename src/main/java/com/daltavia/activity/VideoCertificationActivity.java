/*
 * Runs the video verification screen. On create it takes a VideoAuth from the intent, then fetches
 * the member's info. That info's video_auth replaces the intent value, and only a successful
 * response calls initView, which wires the buttons and loads the player. The player shows the
 * member's own video unless the status is "refused"; otherwise it shows the sample at videoUrl.
 * Recording runs in FURenderToNV21ImageExampleActivity. The returned path is kept in videoPath,
 * survives recreation through saved state, and is previewed. Commit uploads it as the multipart
 * field "video", deletes the local file on success, and updates both buttons from the returned
 * status.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.faceunity.FURenderToNV21ImageExampleActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.daltavia.model.V2Member;
import com.daltavia.model.VideoAuth;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.VideoPlayerView;

import java.io.File;

import me.daltavia.R;
import me.daltavia.databinding.ActivityVideoCertificationBinding;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCertificationActivity extends Activity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult when launching the recorder.
     */
    private static int REQUEST_CODE_VIDEO = 310;
    private ActivityVideoCertificationBinding binding;
    private Context context;
    private CurrentMember currentMember;
    private String TAG = VideoCertificationActivity.class.getSimpleName();
    /**
     * Sample video shown when there is no own video or it was refused.
     */
    private String videoUrl = "https://media.example/public/video/video_auth.mp4";
    private VideoAuth videoAuth;
    private String videoPath;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_certification);
        context = this;
        // Initial value only; apiGetMyInfo overwrites it whenever the info response has a body.
        videoAuth = (VideoAuth) getIntent().getSerializableExtra("videoAuth");
        binding.titleBar.miNaviTitle.setText("视频认证");
        binding.titleBar.miNaviLeftImg.setOnClickListener(this);
        currentMember = CurrentMember.mine(this);
        // initView runs only inside this request's success path. Until then the record and commit
        // buttons have no listeners, and after a failed request only the back arrow responds.
        apiGetMyInfo();
        // Restores a recorded but not yet uploaded path after the activity is recreated.
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString("video_path");
        }

    }

    /**
     * 初始化页面
     */
    private void initView() {
        binding.startVideo.setOnClickListener(this);
        binding.btnCommit.setVisibility(View.VISIBLE);
        binding.btnCommit.setOnClickListener(this);
        if (videoAuth != null && videoAuth.video_url != null) {
            refreshButton(videoAuth.status);
            // Any status other than "refused", including null or unknown values, plays the
            // member's own uploaded video.
            if (!"refused".equals(videoAuth.status)) {
                binding.videoView.setUp(this, videoAuth.video_url, false, VideoPlayerView.Mode.NORMAL);
            } else {
                binding.videoView.setUp(this, videoUrl, false, VideoPlayerView.Mode.NORMAL);
            }
        } else {
            binding.videoView.setUp(this, videoUrl, false, VideoPlayerView.Mode.NORMAL);
        }
    }

    /**
     * 开始录制视频
     */
    private void goRecordVideo() {
        // Recording is refused unless external storage is mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
            return;
        }
        // The recorder launches only when both the camera and audio checks return true; otherwise
        // nothing starts from here.
        if (AppUtils.hasCameraPermission(this, null) && AppUtils.hasAudioPermission(this, null)) {
            Intent intent = new Intent(context, FURenderToNV21ImageExampleActivity.class);
            intent.putExtra("length", 10 * 1000);
            startActivityForResult(intent, REQUEST_CODE_VIDEO);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.i(TAG, "onSaveInstanceState :: videoPath = " + videoPath);
        // Only a non-empty path is saved, so onCreate restores nothing when nothing was recorded.
        if (!TextUtils.isEmpty(videoPath)) {
            outState.putString("video_path", videoPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording or missing data keeps any previously recorded videoPath.
        if (resultCode == RESULT_OK && data != null) {
            videoPath = data.getStringExtra("path");
            if (TextUtils.isEmpty(videoPath)) {
                Toast.makeText(this, "视频录制失败", Toast.LENGTH_SHORT).show();
                return;
            } else {
                Toast.makeText(this, "视频录制成功,请提交认证", Toast.LENGTH_SHORT).show();
                binding.videoView.setUp(this, videoPath, false, VideoPlayerView.Mode.NORMAL);
            }

        }
    }


    /**
     * 上传录制的视频
     */
    private void upLoadVideo(String videoPath) {

        // A null path means nothing was recorded. An empty or stale path passes this check and
        // stops silently at the existence test below.
        if (videoPath == null) {
            Toast.makeText(context, "请录制视频", Toast.LENGTH_SHORT).show();
            return;
        }
        file = new File(videoPath);
        if (file == null || !file.exists()) {
            return;
        }
        // The loading view shown here is hidden in both callbacks.
        binding.loading.show();
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part video = MultipartBody.Part.createFormData("video", file.getName(), reqFile);

        MiApi.getInstance().upLoadVideoAuth(video).enqueue(new Callback<VideoAuth>() {
            @Override
            public void onResponse(Call<VideoAuth> call, Response<VideoAuth> response) {
                binding.loading.hide();
                if (response.isSuccessful()) {
                    // The local file is deleted on any 2xx, before the body is checked. A second
                    // commit with the same videoPath therefore stops silently at the exists()
                    // check.
                    deleteFile(file);
                    if (response.body() != null) {
                        VideoAuth videoAuth = response.body();
                        Toast.makeText(context, "视频上传成功", Toast.LENGTH_SHORT).show();
                        // The server's returned status drives the buttons, for example "checking"
                        // locks both.
                        refreshButton(videoAuth.status);
                        binding.videoView.setUp(context, videoAuth.video_url, false, VideoPlayerView.Mode.NORMAL);
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<VideoAuth> call, Throwable t) {
                binding.loading.hide();
                Toast.makeText(context, "视频上传失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
                Logger.i(TAG, "onResponse: onFailure" + t.toString());
            }
        });
    }

    /**
     * 删除刚才录制的视频
     */
    private void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_video:
                goRecordVideo();
                break;
            case R.id.btn_commit:
                upLoadVideo(videoPath);
                break;
            case R.id.mi_navi_left_img:
                finish();
                break;
        }
    }


    /**
     * 刷新提交按钮的状态
     */
    private void refreshButton(String status) {
        // An empty or unrecognised status leaves the buttons as initView set them: commit visible
        // and enabled with its layout text.
        if (TextUtils.isEmpty(status)) {
            return;
        }
        // Under review, both buttons are disabled and switched to the dark background.
        if ("checking".equals(status)) {
            binding.btnCommit.setText("审核中");
            binding.btnCommit.setEnabled(false);
            binding.btnCommit.setBackgroundResource(R.drawable.daltavia_selector_dark_btn);

            binding.startVideo.setEnabled(false);
            binding.startVideo.setBackgroundResource(R.drawable.daltavia_selector_dark_btn);

        } else if ("avaliable".equals(status)) {
            binding.btnCommit.setText("完成认证");
            binding.btnCommit.setEnabled(false);

            binding.startVideo.setEnabled(false);
        } else if ("refused".equals(status)) {
            binding.btnCommit.setText("提交认证");
            binding.btnCommit.setEnabled(true);

            binding.startVideo.setEnabled(true);

        }

    }

    private void apiGetMyInfo() {
        binding.loading.show();
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A body whose video_auth is null sets videoAuth to null, so initView
                        // falls back to the sample video.
                        videoAuth = response.body().video_auth;
                    }
                    // Runs on any 2xx, even with a null body, in which case the intent-supplied
                    // videoAuth is kept.
                    initView();
                } else {
                    MiApi.makeErrorText(context, response);
                }
                binding.loading.hide();
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                binding.loading.hide();
                MiApi.makeExceptionText(context, "请求失败：", t);
            }
        });
    }

}
