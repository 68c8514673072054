/*
 * Lists tag options as check boxes. They come from the configuration cached in preferences or,
 * when that has no character list, from a server fetch that is then cached. checkBoxes and options
 * are filled in step, so index i in one matches index i in the other. commit relies on that to
 * turn checked boxes into tag values. A successful save marks the step done and opens the main
 * screen.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvavik.model.CurrentMember;
import com.elvavik.model.Option;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Configuration;
import com.daltavia.view.Loading;
import com.daltavia.view.NaviBar;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-up's last step: the member picks her character tags (tag type 1) from the server's
 * configuration, sent through setTags; then the main screen.
 */
public class TagsInfosActivity extends Activity {
    private LinearLayout tagsLayout;
    private Loading loading;
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * This list is parallel to checkBoxes: same length and order, filled together by showOptions.
     */
    private final List<Option> options = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daltavia_activity_tags_infos);
        ((NaviBar) findViewById(R.id.titleBar)).title.setText("性格标签");
        tagsLayout = (LinearLayout) findViewById(R.id.layout_tags);
        loading = (Loading) findViewById(R.id.loading);
        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        Configuration configuration = PrefUtils.getConfig(this);
        // A cached configuration without a character list counts as missing and triggers a fetch.
        if (configuration != null && configuration.getCharacter() != null) {
            showOptions(configuration.getCharacter());
        } else {
            loadConfiguration();
        }
        StatUtil.viewPage(this, "page_tags_infos");
    }

    private void loadConfiguration() {
        loading.show();
        MiApi.getInstance().getConfigurations().enqueue(new Callback<Configuration>() {
            @Override
            public void onResponse(Call<Configuration> call, Response<Configuration> response) {
                loading.hide();
                if (response.isSuccessful() && response.body() != null) {
                    // The whole reply is stored as JSON under the configuration key before its
                    // options are shown.
                    PrefUtils.putString(TagsInfosActivity.this, "configuration", new Gson().toJson(response.body()));
                    showOptions(response.body().getCharacter());
                } else {
                    MiApi.makeErrorText(TagsInfosActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<Configuration> call, Throwable t) {
                loading.hide();
                MiApi.makeExceptionText(TagsInfosActivity.this, "请求失败", t);
            }
        });
    }

    private void showOptions(List<Option> list) {
        // A null list adds nothing, leaving only the commit button, and commit then refuses with
        // the at-least-one message.
        if (list == null) {
            return;
        }
        // Boxes are appended and never cleared; each call adds to both lists.
        for (Option option : list) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(option.getText());
            tagsLayout.addView(checkBox);
            checkBoxes.add(checkBox);
            options.add(option);
        }
    }

    private void commit() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                // Each checked box takes the value of the option at the same index. E.g. boxes 0
                // and 2 checked give the values of options 0 and 2, in that order.
                ids.add(options.get(i).getValue());
            }
        }
        if (ids.isEmpty()) {
            Toast.makeText(this, "请至少选择一个标签", Toast.LENGTH_SHORT).show();
            return;
        }
        // The values are copied into an int array for setTags, and the order follows the boxes on
        // screen.
        int[] tagIds = new int[ids.size()];
        for (int i = 0; i < tagIds.length; i++) {
            tagIds[i] = ids.get(i);
        }
        CurrentMember me = CurrentMember.mine(this);
        loading.show();
        // Sent with tag type 1 and the member's id and token. The reply has no body, so only its
        // status is checked.
        MiApi.getInstance().setTags(me.id, me.token, 1, tagIds).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                loading.hide();
                if (response.isSuccessful()) {
                    // Marks the last sign-up step done under finish_tags_infos, the key the phone
                    // login screen also sets for returning members.
                    PrefUtils.putBoolean(TagsInfosActivity.this, "finish_tags_infos", true);
                    startActivity(new Intent(TagsInfosActivity.this, MainActivity.class));
                    finish();
                } else {
                    MiApi.makeErrorText(TagsInfosActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                loading.hide();
                MiApi.makeExceptionText(TagsInfosActivity.this, "请求失败", t);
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
