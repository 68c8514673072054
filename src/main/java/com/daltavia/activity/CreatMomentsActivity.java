/*
 * Screen for writing a post of text with either up to nine photos or one video, then sending it as
 * a multipart request. Media is picked in another activity started with request code 300.
 * onActivityResult decodes photos into bitmaps held in list, which the grid adapter shows, and
 * stores their URIs in fileList in the same order. A video sets isVideo and videoPath and adds one
 * thumbnail. list keeps a trailing null entry for the add tile until nine photos or a video fill
 * it. upLoadMoment builds the parts and enqueues one request whose shared callback clears
 * isLoading and, on success, deletes the sent image files and finishes after a delay.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Moment;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.VideoToImageUtils;
import com.daltavia.view.adapter.MomentPhotoAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityCreatMomentsBinding;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatMomentsActivity extends Activity {


    private final String TAG = CreatMomentsActivity.class.getSimpleName();
    private ActivityCreatMomentsBinding self;
    private InputMethodManager inputMethodManager;
    /**
     * Bitmaps shown in the grid, shared by reference with the adapter; a null entry at the end
     * stands for the add-photo tile.
     */
    private List<Bitmap> list;
    private MomentPhotoAdapter adapter;
    private Context context;
    private Handler handler;
    /**
     * URIs of the chosen images, kept index-aligned with the bitmaps in list so a delete at one
     * position removes both.
     */
    private List<Uri> fileList = new ArrayList<>();
    private String videoPath;
    private boolean isVideo;
    /**
     * Files attached by the last image upload; rebuilt by upLoadMoment and deleted after a
     * successful response.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Blocks a second request while one is in flight; both callback branches reset it.
     */
    private boolean isLoading = false;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_creat_moments);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        context = this;
        handler = new Handler();
        AppBus.getInstance().register(this);
        initView();
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new MomentPhotoAdapter(context, list);
        self.titleBar.
                setLeftImg(0)
                .setLeftMainTitleText("发布动态")
                .binding.
                rightButton.setVisibility(View.VISIBLE);
        self.titleBar.binding.rightButton.setText("发布");

        // The button and its surrounding layout both start an upload; isLoading keeps a double tap
        // from sending twice.
        self.titleBar.binding.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadMoment();
            }
        });
        self.titleBar.binding.leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        self.titleBar.binding.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadMoment();
            }
        });
        self.layoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        self.gridView.setAdapter(adapter);
        adapter.setListener(new MomentPhotoAdapter.ClickListener() {
            @Override
            public void clickDelete(int position) {
                // && binds tighter than ||, so the tile is re-added when the grid is full of nine
                // photos or holds a video. Example: nine photos, delete index 3: list grows to ten
                // with a null, then index 3 is removed, leaving eight photos plus the tile.
                if (list.size() == 9 && list.get(list.size() - 1) != null || isVideo) {
                    list.add(null);
                }
                if (isVideo){
                    isVideo=false;
                    videoPath=null;
                }
                list.remove(position);
                // For a video this list is empty, so only the thumbnail in list is removed.
                if (fileList.size() > 0) {
                    fileList.remove(position);
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void clickAddPhoto() {

                chosePhoto();
            }
        });
        // Start with only the add tile, so the grid first shows just the add button.
        list.add(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * 启动选取照片的activity
     */
    private void chosePhoto() {
        Intent intent = new Intent(this, ChosePhotoActivity.class);
        // Video is offered only when list holds nothing but the add tile, so a video is always the
        // first and only item.
        if (list.size() <= 1) {
            intent.putExtra("features", "video");
        }
        startActivityForResult(intent, 300);
    }

    private void setBitmap(Uri imguri) {

        ContentResolver contentResolver = context.getContentResolver();
        // try-with-resources closes the stream; if decodeStream returns null, addBitmap shows the
        // error toast.
        try (InputStream in = contentResolver.openInputStream(imguri)) {
            Bitmap bm = BitmapFactory.decodeStream(in);
            addBitmap(bm);
            fileList.add(imguri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "显示图片出错", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Insert before the trailing tile: [A, null] becomes [A, B, null].
            list.add(list.size() - 1, bitmap);
            // A size of ten means nine bitmaps plus the tile, so the tile is dropped; with a video
            // the tile is dropped at once, leaving only the thumbnail.
            if (list.size() == 10 || isVideo) {
                list.remove(list.size() - 1);
            }
            Logger.i(TAG, "onActivityResult:   videoPath : : " + videoPath + "   " + list.size());

            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(context, "选择照片出错，请重新选择", Toast.LENGTH_SHORT).show();
        }

    }

    private void upLoadMoment() {

        // Text that is empty after trimming is rejected, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(self.editContent.getText().toString().trim())) {
            Toast.makeText(context, "请输入动态内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isLoading)return;
        /**拼接参数**/
        ArrayList<MultipartBody.Part> tempList = new ArrayList<>();
        if (isVideo) {
            File tempFile = new File(videoPath);
            Logger.i(TAG, "upLoadMoment: "+videoPath+" file:  "+(tempFile==null));
            if (tempFile != null && tempFile.exists()) {
                // Integer division rounds down, so only files of 9 MiB or more are rejected: 8.5
                // MiB gives 8 and passes, 9,437,184 bytes gives 9 and fails. A rejected video file
                // is also deleted from disk.
                if ((tempFile.length()) != 0 && (tempFile.length() / 1024 / 1024) > 8) {
                    Toast.makeText(context, "上传文件不得超过8M", Toast.LENGTH_SHORT).show();
                    {
                        if (tempFile != null) {
                            tempFile.delete();
                        }
                    }
                    return;
                }
                RequestBody requestFile = RequestBody.create(
                        MediaType.parse("multipart/form-data"), tempFile);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("video", tempFile.getName(), requestFile);
                tempList.add(body);
            }

        } else {
            // Cleared so that only this attempt's files are deleted after success.
            files.clear();
            Logger.i(TAG, "upLoadMoment:  fileList:  " + fileList.size());
            if (fileList != null && !fileList.isEmpty()) {
                for (int i = 0; i < fileList.size(); i++) {
                    // The URI path is used as a file path; URIs whose file does not exist are
                    // skipped without notice.
                    File tempFile = new File(fileList.get(i).getPath());
                    if (tempFile != null && tempFile.exists()) {
                        RequestBody requestFile = RequestBody.create(
                                MediaType.parse("multipart/form-data"), tempFile);
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("images[image" + i + "]", tempFile.getName(), requestFile);
                        tempList.add(body);
                        files.add(tempFile);
                    }
                }
            }
        }

        self.loading.show();
        isLoading = true;
        // With no attachments, the text-only creatMoments call is used; otherwise creatMoment
        // carries the parts.
        if (tempList == null || tempList.size() == 0) {
            MiApi.getInstance().creatMoments(self.editContent.getText().toString()).enqueue(callback);
        } else {
            MiApi.getInstance().creatMoment(self.editContent.getText().toString(), tempList).enqueue(callback);
        }
    }

    private void deleteFiles(List<File> fileList) {
        if (fileList != null && fileList.size() > 0) {

            for (File file : fileList) {
                file.delete();
            }
        }
    }


    /**
     * One callback serves both request variants, and both branches hide the loading view.
     */
    private Callback<Moment> callback = new Callback<Moment>() {
        @Override
        public void onResponse(Call<Moment> call, Response<Moment> response) {
            self.loading.hide();
            if (response.isSuccessful() && response.body() != null) {
                Toast.makeText(context, "动态发布成功", Toast.LENGTH_SHORT).show();
                deleteFiles(files);

                // handler is null after onDestroy, so no delayed finish is scheduled for a
                // destroyed activity.
                if (handler != null) {
                    // After 2000 ms the screen closes and the "creatMoment" event is posted on
                    // AppBus.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            AppBus.getInstance().post("creatMoment");
                        }
                    }, 2000);
                }
                // Disabled so the post cannot be sent again during the delay before finishing.
                self.titleBar.binding.rightButton.setEnabled(false);
                self.titleBar.binding.rightLayout.setEnabled(false);
            } else {
                MiApi.makeErrorText(context, response);
            }
            isLoading=false;
        }

        @Override
        public void onFailure(Call<Moment> call, Throwable t) {
            MiApi.makeExceptionText(context, "请求失败", t);
            self.loading.hide();
            isLoading=false;
        }
    };

    private void showDialog() {

        // The dialog is built once and reused; a second call while it is showing does nothing.
        if (null != customDialog && customDialog.isShowing()) {
            return;
        }
        if (customDialog == null) {
            customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {

                }

                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    // Only the positive button leaves the screen; the negative callback is empty.
                    finish();
                }
            });

        }
        customDialog.textContent.setText(context.getString(R.string.creat_moment_exit));
        customDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
        customDialog.btnPositive.setText(context.getString(R.string.live_video_exit_dialog_negative));
        customDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation through the same dialog as the title bar's left image,
        // instead of closing straight away.
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
        // Nulled so that the success branch of onResponse skips scheduling finish.
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the picker request (300) with data are handled; a cancelled pick
        // changes nothing.
        if (resultCode == RESULT_OK && requestCode == 300 && data != null) {
            String type = data.getStringExtra("camera_type");
            if ("video_path".equals(type)) {
                videoPath = data.getStringExtra("video_path");
                if (!TextUtils.isEmpty(videoPath)) {
                    // isVideo is set before the thumbnail arrives, so addBitmap drops the add tile
                    // when it inserts the thumbnail.
                    isVideo = true;
                    adapter.setVideo(isVideo, videoPath);
                    // The thumbnail is produced asynchronously and added through the listener, so
                    // the grid updates later than this call returns.
                    VideoToImageUtils.getBitmap(videoPath, new VideoToImageUtils.AsyncTaskListener() {
                        @Override
                        public void getBitmap(Bitmap bitmap) {
                            addBitmap(bitmap);
                        }
                    });
                } else {
                    Toast.makeText(context, "获取视频失败", Toast.LENGTH_SHORT).show();
                }
                Logger.i(TAG, "onActivityResult:   videoPath : : " + videoPath);
            } else if ("image_uri".equals(type)) {
                Uri imgUri = data.getParcelableExtra("image_uri");
                Logger.i(TAG, "onActivityResult:   imguri : : " + imgUri);
                if (imgUri != null) {
                    // Choosing a photo clears video mode in both the activity and the adapter
                    // before the bitmap is added.
                    isVideo = false;
                    adapter.setVideo(isVideo, "");
                    setBitmap(imgUri);
                } else {
                    Toast.makeText(context, "获取照片失败", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
