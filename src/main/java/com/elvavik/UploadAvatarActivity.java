/*
 * Lets the member pick an image from any content provider, copies it into the app cache, shows a
 * round preview, and uploads it as a multipart part on commit. The copied file in avatarFile is
 * the only state carried from the pick to the upload, and commit without it only shows a toast. A
 * successful response stores a success flag, saves any returned avatar url into the stored member,
 * and finishes the screen. When the intent came from registration, it opens the tags screen first.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.TagsInfosActivity;
import com.daltavia.model.ApiResult;
import com.daltavia.view.Loading;
import com.daltavia.view.NaviBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import me.daltavia.R;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picks a picture and uploads it as the member's avatar. In sign-up ("upload_avatar_from" is
 * "register") it leads on to the tags step; from anywhere else it closes after the upload.
 */
public class UploadAvatarActivity extends Activity {
    /**
     * The request code that onActivityResult matches to recognise the image pick.
     */
    private static final int REQUEST_PICK = 100;
    private ImageView avatar;
    private Loading loading;
    /**
     * Null until a pick has been copied, and a failed copy resets it to null.
     */
    private File avatarFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_upload_avatar);
        // An optional "title" extra replaces the default title "上传头像" (upload avatar).
        String title = getIntent().getStringExtra("title");
        ((NaviBar) findViewById(R.id.titleBar)).title.setText(title != null ? title : "上传头像");
        avatar = (ImageView) findViewById(R.id.image_avatar);
        loading = (Loading) findViewById(R.id.loading);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        StatUtil.viewPage(this, "page_upload_avatar");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a uri changes nothing, so an earlier choice stays.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        avatarFile = copyToCache(data.getData());
        if (avatarFile != null) {
            ImageDownloader.getInstance().loadCirCle(this, avatar, avatarFile.getAbsolutePath(), R.drawable.daltavia_logo);
        }
    }

    private File copyToCache(Uri uri) {
        // The same cache file name is used every time, so a new pick overwrites the last copy.
        File file = new File(getCacheDir(), "avatar.jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies through an 8192-byte buffer until read returns no more bytes.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            // Any failure, such as a provider that cannot open the uri, is reported by a toast and
            // yields null.
            Toast.makeText(this, "读取图片失败", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private void upload() {
        if (avatarFile == null) {
            Toast.makeText(this, "请先选择一张照片", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), avatarFile);
        // The picture goes in the form field "avatar", with the file name "avatar.jpg".
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", avatarFile.getName(), body);
        // Both callbacks hide the loading view, so it does not stay up after the call ends.
        loading.show();
        MiApi.getInstance().uploadAvatar(part).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                loading.hide();
                if (response.isSuccessful()) {
                    PrefUtils.putBoolean(UploadAvatarActivity.this, "up_avatar_success", true);
                    CurrentMember currentMember = CurrentMember.mine(UploadAvatarActivity.this);
                    // The stored member's avatar changes only when the response carries a url, so
                    // otherwise the old one remains.
                    if (response.body() != null && response.body().avatar_url != null) {
                        currentMember.avatar_url = response.body().avatar_url;
                        CurrentMember.saveMemberToPref(UploadAvatarActivity.this, currentMember);
                    }
                    // Only the "register" value of "upload_avatar_from" leads on to the tags step,
                    // and the screen closes either way.
                    if ("register".equals(getIntent().getStringExtra("upload_avatar_from"))) {
                        startActivity(new Intent(UploadAvatarActivity.this, TagsInfosActivity.class));
                    }
                    finish();
                } else {
                    // An unsuccessful status keeps the screen open with the picked file, so commit
                    // can be tapped again.
                    MiApi.makeErrorText(UploadAvatarActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                loading.hide();
                MiApi.makeExceptionText(UploadAvatarActivity.this, "上传失败", t);
            }
        });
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
}
