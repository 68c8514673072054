/*
 * Runs a screen that either creates a team or edits an existing one, chosen by the "team_edit"
 * boolean extra, with the team to edit passed as the serializable "team" extra. Setup pre-fills
 * the fields from that team, builds the region picker and hides the keyboard. The avatar comes
 * back from SendPhotoActivity under request code 300 and is kept in imgUri. On commit, a create or
 * update request is sent through MiApi with name, description, locationId, cityId and teamStatus.
 * These fields are written by the pickers and read by the requests; success deletes the local
 * image file and closes the screen.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.model.Option;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.BlockListView;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Team;
import com.daltavia.model.region.City;
import com.daltavia.model.region.Province;
import com.daltavia.utils.RegionsTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamCreateBinding;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamCreateActivity extends Activity implements View.OnClickListener {
    private static final String        TAG          = TeamCreateActivity.class.getSimpleName();
    private ActivityTeamCreateBinding  self;
    private Context                    context;
    /**
     * Decides on commit whether apiUpdateTeamInfo or apiCreatTeam runs.
     */
    private boolean                    isTeamEdit;
    private CurrentMember              currentMember;
    /**
     * Set only in onActivityResult and null until an image is returned; create requires it, while
     * update attaches an avatar only when it is set.
     */
    private Uri                        imgUri;
    /**
     * Built from imgUri's path when a request is prepared, and read again in the callbacks so the
     * file can be deleted after success.
     */
    private File                       imgFile;
    private Team                       team;
    /**
     * Both ids start at 0 and are sent unchanged if neither the region picker nor refreshView's
     * province match assigns them.
     */
    private int                        locationId;
    private int                        cityId;
    /**
     * Holds "visible" or "invisible", written only by setTeamStatus and sent with both create and
     * update.
     */
    private String                     teamStatus   = "visible";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_team_create);
        // The extras are read before initView because refreshView and initProvince both read team.
        isTeamEdit = getIntent().getBooleanExtra("team_edit", false);
        team = (Team) getIntent().getSerializableExtra("team");
        // Called before initView because initProvince and refreshView query Province for region
        // data.
        RegionsTool.Companion.copyDBfromRaw(this);
        initView();
        StatUtil.viewPage(this, "page_team_creat");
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
        // context must be assigned before refreshView, which passes it to ImageDownloader and the
        // Province queries.
        context = this;
        currentMember = CurrentMember.mine(context);
        self.imgPrivate.setOnClickListener(this);
        self.imgPublic.setOnClickListener(this);
        self.titleBar.setLeftImg(0).setLeftMainTitleText("填写群资料");
        self.titleBar.binding.leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        self.btnCommit.setOnClickListener(this);
        self.imgAddTeamAvatar.setOnClickListener(this);
        refreshView();
        initProvince();
        hideSoftInput();
    }

    private void initProvince() {
        self.listLocation.setAtional(true);
        // The picker starts at "全国" for a new team or at the team's location city when editing;
        // its options must be City objects, because the listener casts them.
        self.listLocation.addTwinStageItem(
                "地区",
                team == null ? "全国" : team.getLocationCity(),
                Province.Companion.citiesMap(this),
                new BlockListView.SelectListener() {
            @Override
            public void onChanged(Option option) {
                City city = (City) option;
                // The province id comes from the chosen city's own province, so both ids always
                // stay consistent with the last pick.
                locationId = city.getProvince().getValue();
                cityId = city.getValue();
            }
        });
        self.listLocation.setLeftImgVisible(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                if (isTeamEdit) {
                    apiUpdateTeamInfo();
                } else {
                    apiCreatTeam();
                }
                // Counted on every commit tap, including taps that fail validation.
                StatUtil.count(context, "click_team_creat", "page_team_creat");
                break;
            case R.id.img_add_team_avatar:
                uploadPhoto();
                break;
            case R.id.img_public:
                setTeamStatus(true);
                break;
            case R.id.img_private:
                setTeamStatus(false);
                break;
            default:
                break;
        }
    }

    private void apiCreatTeam() {
        if (currentMember == null) return;
        if (imgUri == null || imgUri.getPath() == null || self.editTeamName.getText().toString().trim().length() == 0
                || self.editTeamDesc.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请填写完整资料!!!", Toast.LENGTH_SHORT).show();
        } else {
            imgFile = new File(imgUri.getPath());
            // The uri is treated as a plain file path, so a uri whose path is not an existing
            // local file ends in the "照片路径不存在" toast instead of a request.
            if (imgFile != null && imgFile.exists()) {
                self.loading.show();
                // The whole file is streamed as the multipart part named "avatar_url".
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
                MultipartBody.Part body = MultipartBody.Part.createFormData("avatar_url", imgFile.getName(), requestFile);
                MiApi.getInstance().apiCreatTeam(currentMember.id, self.editTeamName.getText().toString(), self.editTeamDesc.getText().toString(), body, locationId, cityId, teamStatus).enqueue(new Callback<Team>() {
                    @Override
                    public void onResponse(Call<Team> call, Response<Team> response) {
                        self.loading.hide();
                        if (response.isSuccessful()) {
                            // The picked image file is removed only after the server accepts the
                            // team.
                            deleteFile(imgFile);
                            finish();
                        } else {
                            MiApi.makeErrorText(context, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Team> call, Throwable t) {
                        self.loading.hide();
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                });
            } else {
                Toast.makeText(context, "照片路径不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void uploadPhoto() {
        Intent intent = new Intent(this, SendPhotoActivity.class);
        intent.putExtra("title", "选择图片");
        intent.putExtra("id_card", 95);
        intent.setAction("action.send.image.msg");
        // Request code 300 is the value onActivityResult checks for.
        startActivityForResult(intent, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other code or a cancelled pick are ignored and leave imgUri unchanged.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getParcelableExtra("uri");
                // Assigned before the null check, so a result without a "uri" clears any earlier
                // pick, and create will then refuse to submit.
                imgUri = uri;
                if (uri != null) {
                    getResultData(uri);
                } else {
                    Toast.makeText(this, "获取图片失败，请选择重新拍照或选择其他图片", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "获取图片文件出错", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getResultData(Uri uri) {
        Bitmap b;
        // try-with-resources closes the stream even when decoding fails.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            b = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; the preview then stays
            // unchanged although imgUri is already set.
            if (b != null) {
                self.imgTeamAvatar.setImageBitmap(b);
                // Switching the add icon signals that an avatar is present.
                self.imgAddTeamAvatar.setImageResource(R.drawable.daltavia_icon_team_add_avatar2);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(TeamCreateActivity.this, "显示图片出错", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void refreshView() {
        if (team != null) {
            // Concatenating with "" passes a String even when avatar_url is null.
            ImageDownloader.getInstance().load(
                    context, self.imgTeamAvatar, team.avatar_url + "", R.drawable.mi_user_default_avatar);
            self.imgAddTeamAvatar.setImageResource(R.drawable.daltavia_icon_team_add_avatar2);
            if (!TextUtils.isEmpty(team.name)) {
                self.editTeamName.setText(team.name);
                self.editTeamName.setSelection(team.name.length());
            }
            if (!TextUtils.isEmpty(team.desc)) {
                self.editTeamDesc.setText(team.desc);
            }
            // Any status other than exactly "visible", including null, shows the team as private.
            if ("visible".equals(team.status)) {
                setTeamStatus(true);
            } else {
                setTeamStatus(false);
            }
            List<Province> provinces = Province.Companion.queryAll(context);
            if (!TextUtils.isEmpty(team.location)) {
                for (Province province : provinces) {
                    // Matches in either direction, so a location "广东" matches a province text
                    // "广东省" and vice versa; the first matching province wins because of the break.
                    if (province.getText().contains(team.location) || team.location.contains(province.getText())) {
                        locationId =  province.getValue();
                        if (!TextUtils.isEmpty(team.city)) {
                            City city = Province.Companion.queryCity(context, province, team.city);
                            // When the city lookup finds nothing, cityId keeps its previous value,
                            // 0 if never set.
                            cityId = city != null ? city.getValue() : cityId;
                        }
                        break;
                    }
                }
            }
        }
    }

    private void deleteFile(File file) {
        if (file != null && file.exists()) {
            // The result of delete is not checked, so a failed deletion passes silently.
            file.delete();
        }
    }

    private void apiUpdateTeamInfo() {
        if (currentMember == null || team == null) return;
        MultipartBody.Part body = null;
        // The avatar is optional when editing; without a picked image, body stays null and the
        // update goes through updateTeamInfo2 with no image part.
        if (imgUri != null && imgUri.getPath() != null) {
            imgFile = new File(imgUri.getPath());
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
            body = MultipartBody.Part.createFormData("avatar_url", imgFile.getName(), requestFile);
        }
        // Unlike create, the name and description are trimmed before they are sent.
        if (self.editTeamName.getText().toString().trim().length() == 0 || self.editTeamDesc.getText().toString().trim().length() == 0) {
            Toast.makeText(context, "请填写完整群资料", Toast.LENGTH_SHORT).show();
            return;
        }
        self.loading.show();
        String teamName = self.editTeamName.getText().toString().trim();
        String teamDesc = self.editTeamDesc.getText().toString().trim();
        if (body != null) {
            MiApi.getInstance().updateTeamInfo(String.valueOf(team.id), currentMember.id, teamName, teamDesc, locationId, cityId, teamStatus, body).enqueue(new Callback<Team>() {
                @Override
                public void onResponse(Call<Team> call, Response<Team> response) {
                    self.loading.hide();
                    if (response.isSuccessful()) {
                        // imgFile can be null here if no image was picked, which deleteFile
                        // tolerates.
                        deleteFile(imgFile);
                        // A successful response with an empty body hides the loading view but
                        // keeps the screen open.
                        if (response.body() != null) {
                            Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        self.loading.hide();
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<Team> call, Throwable t) {
                    self.loading.hide();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        } else {
            MiApi.getInstance().updateTeamInfo2(String.valueOf(team.id),
                    currentMember.id,
                    teamName,
                    teamDesc,
                    locationId,
                    cityId,
                    teamStatus).enqueue(new Callback<Team>() {
                @Override
                public void onResponse(Call<Team> call, Response<Team> response) {
                    self.loading.hide();
                    if (response.isSuccessful()) {
                        // In this branch imgFile is only non-null if an earlier attempt set it, so
                        // this deletes that earlier file or does nothing.
                        deleteFile(imgFile);
                        if (response.body() != null) {
                            Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<Team> call, Throwable t) {
                    self.loading.hide();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    private void hideSoftInput() {
        // The window token of the decor view is what hideSoftInputFromWindow needs to close the
        // keyboard.
        View v = getWindow().peekDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Clearing focus on both fields keeps either one from taking focus again and reopening
        // input on start.
        self.editTeamDesc.clearFocus();
        self.editTeamName.clearFocus();
    }

    private void setTeamStatus(boolean visible) {
        // The two images act as a radio pair: the selected one gets daltavia_icon_team_status and
        // the other gets daltavia_icon_team_status2.
        self.imgPublic.setImageResource(visible ? R.drawable.daltavia_icon_team_status : R.drawable.daltavia_icon_team_status2);
        self.imgPrivate.setImageResource(visible ? R.drawable.daltavia_icon_team_status2 : R.drawable.daltavia_icon_team_status);
        teamStatus = visible ? "visible" : "invisible";
    }
}
