/*
 * Runs the cupid application form. The user records a short video through the system camera
 * (asking for the front camera), sees a thumbnail of it, enters a WeChat ID and submits both in
 * one multipart upload. videoPath is the state shared along the way: goRecordVideo sets it,
 * onSaveInstanceState and onCreate carry it across recreation, onActivityResult reads it for the
 * thumbnail and upLoadVideo sends the file it names. A Cupid record, from the intent or from the
 * upload response, drives refreshView. refreshView sets the button and hint by status, reloads the
 * thumbnail from video_url and fills the WeChat field.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Cupid;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.LogUploader;
import com.daltavia.view.CircleImageView;

import java.io.File;
import java.util.HashMap;

import me.daltavia.R;
import me.daltavia.databinding.ActivityEditCupidInfoBinding;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 恋爱专员申请页
 */
public class EditCupidInfoActivity extends Activity implements View.OnClickListener {

    private ImageButton mBtnBack;
    private RelativeLayout nav;
    private TextView mTextTitle, txtRight;
    private CircleImageView imgVideo;
    private TextView txtAgreement;
    private Button btnCommit;
    private TextView txtContent;
    private TextView txtChecking;

    private CurrentMember currentMember;
    private Context context;
    private Cupid cupid;
    /**
     * File chosen for the current upload. The upload callback deletes whatever this field holds
     * when the server accepts it.
     */
    private File file;
    private ActivityEditCupidInfoBinding binding;
    private String videoPath;
    private String TAG = EditCupidInfoActivity.class.getSimpleName();
    /**
     * Request code shared by startActivityForResult in goRecordVideo and the check in
     * onActivityResult.
     */
    private static int REQUEST_CODE_VIDEO = 308;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_cupid_info);
        // May be null when no record is passed. refreshView then leaves the form at its layout
        // defaults.
        cupid = (Cupid) getIntent().getSerializableExtra("cupid");
        // initView must run first. It sets context and the view fields that the listener wiring
        // and the page statistic below use.
        initView();
        inintListener();
        StatUtil.viewPage(context, "page_cupid_edit_info");
        // Restores the recording path saved before recreation, so a result that arrives from the
        // camera still finds its file.
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString("video_path");
        }
    }

    private void inintListener() {
        imgVideo.setOnClickListener(this);
        txtAgreement.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        context = this;
        currentMember = CurrentMember.mine(this);
        nav = (RelativeLayout) findViewById(R.id.navi);
        nav.setBackgroundColor(ContextCompat.getColor(context, R.color.mi_bg_white_color));
        txtRight = (TextView) findViewById(R.id.daltavia_navi_right_text);
        txtRight.setVisibility(View.GONE);
        mBtnBack = (ImageButton) findViewById(R.id.daltavia_navi_left_img);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTextTitle = (TextView) findViewById(R.id.daltavia_navi_title);
        mTextTitle.setText("填写申请资料");
        btnCommit = binding.btnCommit;
        imgVideo = binding.imgUploadVideoPhotos;
        txtAgreement = binding.txtAgreement;
        txtContent = binding.txtContent;
        txtChecking = binding.tvChecking;
        refreshView();
    }

    private void refreshView() {
        // Each part is optional. A null status keeps the button as it is, a non-null video_url
        // loads a thumbnail from the server copy off the main thread, and a missing WeChat ID
        // clears the field.
        if (cupid != null) {
            if (cupid.status != null)
                refreshButton(cupid.status);
            if (cupid.video_url != null) {
                new ThumbnailAsyncTask().execute(cupid.video_url);
            }
            binding.editWechat.setText(!TextUtils.isEmpty(cupid.wechat) ? cupid.wechat : "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_UploadVideo_photos:
                //拍视频
                goRecordVideo();
                StatUtil.count(context, "click_uopload_video", "page_cupid_edit_info");
                break;
            case R.id.btn_commit:
                //提交申请
                //上传视频
                upLoadVideo(videoPath);
                StatUtil.count(context, "click_commit_edit_info", "page_cupid_edit_info");
                break;
            case R.id.txt_agreement:
                //恋爱公约
                Intent intent = new Intent(context, CupidAgreementActivity.class);
                startActivity(intent);
                StatUtil.count(context, "click_video_agreement", "page_cupid_edit_info");
                break;
        }
    }

    private void goRecordVideo() {
        // Recording needs mounted external storage because the output file lives there. Otherwise
        // a toast explains this and nothing starts.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // 如果存储和相机的运行时权限均已开启，则进行下一步的相机启动
        if (AppUtils.checkStoragePermission(this) && AppUtils.hasCameraPermission(this, null)) {
            try {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Quality 1 asks for high quality. The duration limit is 15 seconds and the size
                // limit is 1024 × 1024 × 8 = 8 388 608 bytes.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024L * 1024 * 8);
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                // A timestamp name gives each recording its own file under the video folder. The
                // file is created empty up front, and the camera writes into it through
                // EXTRA_OUTPUT.
                videoPath = LogUploader.getInstance().getSDDataPath() + "video/" + System.currentTimeMillis() + ".mp4";
                File file = new File(videoPath);
                if (file.exists()) {
                    file.delete();
                }
                file.getParentFile().mkdirs();
                file.createNewFile();
                Uri urifile = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, urifile);
                intent.putExtra("android.intent.extras.CAMERA_FACING_FRONT", 1);
                startActivityForResult(intent, REQUEST_CODE_VIDEO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.i(TAG, "onSaveInstanceState :: videoPath = " + videoPath);
        // Only a non-empty path is saved, so onCreate restores null when nothing was recorded.
        if (!android.text.TextUtils.isEmpty(videoPath)) {
            outState.putString("video_path", videoPath);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording or another request code is ignored. Success only checks that a
        // path is set, then builds a thumbnail of the local file.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_VIDEO) {
                if (com.elvavik.notification.utils.TextUtils.isEmpty(videoPath)) {
                    Toast.makeText(this, "视频录制失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "视频录制成功", Toast.LENGTH_SHORT).show();
                    new ThumbnailAsyncTask().execute(videoPath);
                }
            }
        }
    }

    private void upLoadVideo(String videoPath) {
        Log.e(TAG, "upLoadVideo: upLoadVideo" + (videoPath == null));
        // Needs a recording path and a non-blank WeChat ID. A path whose file does not exist or is empty
        // returns with no toast and no request.
        if (videoPath != null && !android.text.TextUtils.isEmpty(binding.editWechat.getText().toString().trim())) {
            file = new File(videoPath);
            if (file != null && file.exists() && file.length() > 0) {
                // The loading view stays up until one of the two callbacks hides it.
                binding.loading.show();
                // The file goes into a form part named video under its own file name. The trimmed
                // WeChat ID is passed alongside it.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("video", file.getName(), requestFile);
                MiApi.getInstance().upLoadVideo(body, binding.editWechat.getText().toString().trim()).enqueue(new Callback<Cupid>() {
                    @Override
                    public void onResponse(Call<Cupid> call, Response<Cupid> response) {
                        binding.loading.hide();
                        // On success the local recording is deleted, the returned Cupid replaces
                        // the current one and refreshView updates the button to the new status.
                        // Other responses are reported through MiApi.makeErrorText.
                        if (response.isSuccessful() && response.body() != null) {
                            deleteFile(file);
                            if (response.body() != null && response.body() != null) {
                                cupid = response.body();
                                refreshView();
                                Toast.makeText(context, "视频上传成功", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            MiApi.makeErrorText(context, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Cupid> call, Throwable t) {
                        // Network or parsing failures show the throwable's message and leave the
                        // local file in place, so the user can submit again.
                        binding.loading.hide();
                        Toast.makeText(context, "视频上传失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        Logger.i(TAG, "onResponse: onFailure" + t.toString());
                    }
                });
            }
        } else {
            Toast.makeText(context, "请填写完整的申请资料", Toast.LENGTH_SHORT).show();
        }


    }

    private void refreshButton(String status) {
        // checking locks both the button and the video picker during review. pass and refused
        // unlock them and show the matching hint. Any other status changes nothing.
        if ("checking".equals(status)) {
            btnCommit.setText("审核中");
            btnCommit.setEnabled(false);
            btnCommit.setBackgroundResource(R.drawable.daltavia_selector_dark_btn);
            imgVideo.setEnabled(false);
            txtContent.setVisibility(View.GONE);
        } else if ("pass".equals(status)) {
            btnCommit.setText("完成认证");
            btnCommit.setEnabled(true);
            imgVideo.setEnabled(true);
            if (cupid.wechatNo != null && !"".equals(cupid.wechatNo)) {

            }
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(getString(R.string.upload_video_ok, cupid.wechatNo));

        } else if ("refused".equals(status)) {
            imgVideo.setEnabled(true);
            btnCommit.setText("提交申请");
            btnCommit.setEnabled(true);
            txtContent.setVisibility(View.VISIBLE);
            txtContent.setText(getString(R.string.upload_video_refuse));
        }

    }

    private void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Builds a thumbnail off the main thread from a local path or an http URL. It scales the frame
     * to at most 512 px on the longer side and puts it in the video button.
     */
    private class ThumbnailAsyncTask extends AsyncTask<String, String, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                // Strings starting with http use the URL form of setDataSource with an empty
                // header map. Anything else is treated as a file path.
                if(params[0].startsWith("http")) {
                    mmr.setDataSource(params[0], new HashMap<String, String>());
                } else {
                    mmr.setDataSource(params[0]);
                }

                // 截取视频开头的一帧作为缩略图
                bitmap = mmr.getFrameAtTime(1000);
            } catch (IllegalArgumentException ex) {
                // Assume this is a corrupt video file

            } catch (RuntimeException ex) {
                // Assume this is a corrupt video file.
            } finally {
                try {
                    mmr.release();
                } catch (Exception ex) {
                    // Ignore failures while cleaning up.
                }
            }

            // Any extraction error above leaves bitmap null. The task then returns null and the
            // button image is left unchanged.
            if (bitmap == null) return null;

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int scaleSize = 512;
            // If the size is smaller than the target size, don't needs scaling.
            // Otherwise, scale the bitmap so that its longer edge is the target size.
            int maxSide = Math.max(w, h);
            if (maxSide > scaleSize) {
                // For 1920×1080, scale = 512 / 1920 ≈ 0.267, giving 512×288. A 480×360 frame is
                // returned unscaled.
                float scale = scaleSize / (float) maxSide;
                w = Math.round(w * scale);
                h = Math.round(h * scale);
                bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap aBitmap) {
            super.onPostExecute(aBitmap);
            Logger.w(TAG, "onPostExecute:" + aBitmap);
            if (aBitmap != null) imgVideo.setImageBitmap(aBitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
