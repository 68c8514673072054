/*
 * Checks the three fields in order and shows only the first problem it finds. It then sends sex
 * and age as integer params and the nickname as a string param, all keyed member_info[...]. On
 * success it copies the values into the locally stored member, marks the step done in preferences
 * and moves on. The loading view covers the request.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.elvavik.UploadAvatarActivity;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.Member;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.view.Loading;
import com.daltavia.view.NaviBar;

import java.util.HashMap;
import java.util.Map;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up step one: nickname, sex and age, sent through apiUpdateMember. A woman goes on to
 * upload her avatar, a man to the main screen.
 */
public class NewBaseInfosActivity extends Activity {
    private EditText editNickname;
    private EditText editAge;
    private RadioGroup sexGroup;
    private Loading loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_new_base_infos);
        ((NaviBar) findViewById(R.id.titleBar)).title.setText("基本资料");
        editNickname = (EditText) findViewById(R.id.edit_nickname);
        editAge = (EditText) findViewById(R.id.edit_age);
        sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
        loading = (Loading) findViewById(R.id.loading);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        StatUtil.viewPage(this, "page_base_infos");
    }

    private void commit() {
        final String nickname = editNickname.getText().toString().trim();
        final String age = editAge.getText().toString().trim();
        // The trimmed nickname must be 1 to 8 characters long.
        if (TextUtils.isEmpty(nickname) || nickname.length() > 8) {
            Toast.makeText(this, "昵称为1到8个字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sexGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty age or one under 18 is refused: e.g. 17 stops here and 18 passes.
        if (TextUtils.isEmpty(age) || Integer.parseInt(age) < 18) {
            Toast.makeText(this, "年龄须满18岁", Toast.LENGTH_SHORT).show();
            return;
        }
        // Female maps to 1 and any other checked button to 0. The same value later picks the next
        // screen.
        final int sex = sexGroup.getCheckedRadioButtonId() == R.id.rb_female ? 1 : 0;
        Map<String, Integer> integerParams = new HashMap<>();
        integerParams.put("member_info[sex]", sex);
        integerParams.put("member_info[age]", Integer.parseInt(age));
        Map<String, String> stringParams = new HashMap<>();
        stringParams.put("member_info[nickname]", nickname);
        // The member is read before the call and captured by the callback, which updates this same
        // object before saving it.
        final CurrentMember currentMember = CurrentMember.mine(this);
        loading.show();
        MiApi.getInstance().apiUpdateMember(currentMember.id, currentMember.token, integerParams, stringParams)
                .enqueue(new Callback<Member>() {
                    @Override
                    public void onResponse(Call<Member> call, Response<Member> response) {
                        loading.hide();
                        if (response.isSuccessful()) {
                            // The returned Member is not read; the local copy is updated from the
                            // values that were sent.
                            currentMember.nickname = nickname;
                            currentMember.sex = sex;
                            currentMember.age = Integer.parseInt(age);
                            CurrentMember.saveMemberToPref(NewBaseInfosActivity.this, currentMember);
                            // Marks the step done under finish_base_infos, the same key the phone
                            // login screen sets for returning members.
                            PrefUtils.putBoolean(NewBaseInfosActivity.this, "finish_base_infos", true);
                            Intent intent = new Intent();
                            // A member with sex 1 goes to the avatar upload, with extras naming
                            // this app and the registration flow. Otherwise the next screen is the
                            // main screen. This screen closes either way.
                            if (sex == 1) {
                                intent.setClass(NewBaseInfosActivity.this, UploadAvatarActivity.class);
                                intent.putExtra("app_type", "daltavia");
                                intent.putExtra("upload_avatar_from", "register");
                            } else {
                                intent.setClass(NewBaseInfosActivity.this, MainActivity.class);
                            }
                            startActivity(intent);
                            finish();
                        } else {
                            // A non-2xx reply shows the server error and keeps the form open for
                            // correction.
                            MiApi.makeErrorText(NewBaseInfosActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<Member> call, Throwable t) {
                        loading.hide();
                        MiApi.makeExceptionText(NewBaseInfosActivity.this, "请求失败", t);
                    }
                });
    }

    /**
     * Page time for analytics: the onResume and onPause calls are paired.
     */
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
