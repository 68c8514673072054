/*
 * Lets the signed-in member edit profile fields and partner conditions, saving them in one
 * request. onCreate binds the views and calls initView, which at that point only sets visibility
 * and wires the back and save buttons, because member is still null. getMemberInfo then loads the
 * profile and calls initView again, which fills each BlockListView section. Field listeners record
 * edits in integerParams or stringParams, keyed by server form-field names, and reveal the save
 * button. Tag pickers call setTags instead, which uploads the choice at once. Save and the exit
 * dialog both go through apiUpdateMemberInfo.
 */
package com.elvavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.model.Detail;
import com.elvavik.model.Member;
import com.elvavik.model.Option;
import com.elvavik.model.RelationshipProposal;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatusBarUtils;
import com.elvavik.view.BlockListView;
import com.elvavik.view.BlockListView.MultipleSelectListener;
import com.elvavik.view.BlockListView.SelectListener;
import com.elvavik.view.BlockListView.TextListener;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Configuration;
import com.daltavia.model.V2Member;
import com.daltavia.view.Loading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditInfoActivity extends Activity {

    private Context context;

    private BlockListView mListCondition;
    private BlockListView mListMogolue;
    private BlockListView mListHobbies;
    private BlockListView mListBasic;
    private BlockListView mListDetail;

    private ImageButton mImageBack;
    private TextView mBtnSave;

    private Loading mLoadingLayout;

    private V2Member member;
    private Configuration configuration;
    private CurrentMember currentMember;

    /**
     * Integer fields waiting to be saved, keyed by form-field name such as "member_info[age]". A
     * later choice for the same key overwrites the earlier one, and the map is never cleared, so
     * every edit made on this screen is sent on save.
     */
    private Map<String, Integer> integerParams = new HashMap<>();
    /**
     * Text fields waiting to be saved, such as the monologue, nickname and WeChat id. They are
     * sent together with integerParams in a single update call.
     */
    private Map<String, String> stringParams = new HashMap<>();
    private TextView conditionDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_edit_info);
        StatusBarUtils.initActivityStatusBarColor(this);

        // Kept so the anonymous callbacks can pass the activity to toasts and error helpers, since
        // inside them this refers to the listener.
        context = this;
        currentMember = CurrentMember.mine(context);
        configuration = PrefUtils.getConfig(context);

        mImageBack = (ImageButton) findViewById(R.id.mi_navi_left_img);
        mBtnSave = (TextView) findViewById(R.id.btn_save);

        mLoadingLayout = (Loading) findViewById(R.id.mi_loading_data);
        // Stays hidden until a request starts; each request callback hides it again when it
        // completes.
        mLoadingLayout.hide();

        mListCondition = (BlockListView) findViewById(R.id.list_condition);
        mListMogolue = (BlockListView) findViewById(R.id.list_monologue);
        mListHobbies = (BlockListView) findViewById(R.id.list_hobbies);
        mListBasic = (BlockListView) findViewById(R.id.list_basic);
        mListDetail = (BlockListView) findViewById(R.id.list_detail);
        conditionDesc = (TextView) findViewById(R.id.condition_desc);
        // At this point member is null, so initView returns after the visibility and button setup;
        // the lists are filled on the second call from getMemberInfo.
        initView();
        getMemberInfo();
    }

    private void initView() {
        // The save button's visibility doubles as the unsaved-changes flag: it stays GONE until
        // onInfoChanged runs, and showExitDialog reads it.
        mBtnSave.setVisibility(View.GONE);
        conditionDesc.setVisibility(View.GONE);
        // The intent action picks the sections. "edit.member.relationProposal" keeps only the
        // condition list plus its description. "edit.member.basic" hides the hobby and condition
        // lists. Any other action, or none, shows every section.
        if (("edit.member.relationProposal".equals(getIntent().getAction()))) {
            mListMogolue.setVisibility(View.GONE);
            mListHobbies.setVisibility(View.GONE);
            mListBasic.setVisibility(View.GONE);
            mListDetail.setVisibility(View.GONE);
            conditionDesc.setVisibility(View.VISIBLE);
            // The label inserted into the description depends on whether the current member's sex
            // is 0.
            conditionDesc.setText(getString(R.string.edit_info_condition_desc,
                    CurrentMember.mine(this).sex == 0 ? "美女" : "帅哥"));
        } else if ("edit.member.basic".equals(getIntent().getAction())) {
            mListHobbies.setVisibility(View.GONE);
            mListCondition.setVisibility(View.GONE);
        }
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiUpdateMemberInfo();
            }
        });

        // Stops the first call from onCreate; the call from getMemberInfo passes once the profile
        // has arrived.
        if (member == null || configuration == null) {
            return;
        }

        // Null sub-objects are replaced with empty instances, so the getters below can be called
        // without null checks.
        Detail detail = member.detail != null ? member.detail : new Detail();
        RelationshipProposal relationship_proposal = member.relationship_proposal != null ? member.relationship_proposal :
                new RelationshipProposal();

        mListMogolue.getHeaderLine().setVisibility(View.GONE);
        // Text longer than 140 characters only triggers a toast and is not stored, so the last
        // accepted value of 140 or fewer characters stays in stringParams. onInfoChanged runs
        // either way, so the save button still appears.
        mListMogolue.addItem("交友心声", member.monologue, "在此输入您的交友心声（140个字以内）", new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                if (string.length() > 140) {
                    Toast.makeText(EditInfoActivity.this, "交友心声不能超过140个字", Toast.LENGTH_SHORT).show();
                } else {
                    stringParams.put("member_monologue[title]", string);
                }
                onInfoChanged();
            }
        });

        mListHobbies.getHeaderSecondTitle().setVisibility(View.VISIBLE);
        mListHobbies.getHeaderSecondTitle().setText("*让更多人匹配你");
        // Tag pickers do not write to the parameter maps; each sends its full selection through
        // setTags with its own type id (1 here, 2 for interests, 3 for charm parts).
        mListHobbies.addItem("性格", member.getTags("性格特点", "、"), "、", configuration.getCharacter(),
                new MultipleSelectListener() {
                    @Override
                    public void onChanged(List<Option> options) {
                        setTags(1, options);
                    }
                });
        mListHobbies.addItem("爱好", member.getTags("个人爱好", "、"), "、", configuration.getInterest(), new
                MultipleSelectListener() {
                    @Override
                    public void onChanged(List<Option> options) {
                        setTags(2, options);
                    }
                });

        mListBasic.addItem("昵称", member.nickname, new TextListener() {
            @Override
            public boolean onTextChanged(String ss) {
                // Matches 1 to 8 characters in the range U+4E00 to U+9FA5. For example, a
                // 9-character name or one containing Latin letters or digits fails. The returned
                // boolean reports to BlockListView whether the text was accepted.
                String regEx = "^[\u4e00-\u9fa5]{1,8}$";// 只能是汉字, 1 - 8 个字
                Pattern pattern = Pattern.compile(regEx);
                Matcher matcher = pattern.matcher(ss);

                boolean bool = false;
                if (!matcher.matches()) {
                    Toast.makeText(EditInfoActivity.this, "请输入8个字以内的中文", Toast.LENGTH_SHORT).show();
                } else {
                    stringParams.put("member_info[nickname]", ss);
                    onInfoChanged();
                    bool = true;
                }
                return bool;
            }
        });
        // The WeChat field is added only for matchmaker accounts, and its text is stored without
        // any validation.
        if (currentMember.isMatchmaker) {
            mListBasic.addItem("微信", member.wechat, new TextListener() {
                @Override
                public boolean onTextChanged(String text) {
                    stringParams.put("member[wechat]", text);
                    onInfoChanged();
                    return true;
                }
            });
        }
        // The empty-string concatenation turns the int age into display text; the saved value
        // comes from the chosen Option's value.
        mListBasic.addItem("年龄", "" + member.age, configuration.getAge(), new SelectListener() {
            @Override
            public void onChanged(Option option) {
                integerParams.put("member_info[age]", option.getValue());
                onInfoChanged();
            }
        });
        mListBasic.addItem("所在地", member.location, configuration.getProvince(), new SelectListener() {
            @Override
            public void onChanged(Option option) {
                integerParams.put("member_info[location_id]", option.getValue());
                onInfoChanged();
            }
        });
        mListBasic.addItem("学历", detail.getEducation(), configuration.getEducations(), new SelectListener() {
            @Override
            public void onChanged(Option option) {
                integerParams.put("member_detail[education]", option.getValue());
                onInfoChanged();
            }
        });
        mListBasic.addItem("婚姻状况", detail.getMarriage(), configuration.getMarriages(), new SelectListener() {
            @Override
            public void onChanged(Option option) {
                integerParams.put("member_detail[marriage]", option.getValue());
                onInfoChanged();
            }
        });
        mListBasic.addItem("身高", "" + member.height, configuration.getHeights(), new SelectListener() {
            @Override
            public void onChanged(Option option) {
                integerParams.put("member_info[height]", option.getValue());
                onInfoChanged();
            }
        });
        mListBasic.addItem("月收入", detail.getSalary(), configuration.getSalarys(), new SelectListener() {
            @Override
            public void onChanged(Option option) {
                integerParams.put("member_detail[salary]", option.getValue());
                onInfoChanged();
            }
        });
        // Profession is added only when the configuration supplies options, and it uses a
        // two-level picker.
        if (configuration.getNewProfession().size() > 0) {
            mListBasic.addTwinStageItem("职业", detail.getProfession(), configuration.getNewProfession(), new
                    SelectListener() {
                        @Override
                        public void onChanged(Option option) {
                            integerParams.put("member_detail[profession]", option.getValue());
                            onInfoChanged();
                        }
                    });
        }

        mListDetail.addItem("住房情况", detail.getLivingCondition(), configuration.getLivingConditions(), new
                SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        integerParams.put("member_detail[living_condition]", option.getValue());
                        onInfoChanged();
                    }
                });
        mListDetail.addItem("魅力部位", member.getTags("魅力部位", "、"), "、", configuration.getCharmingParts(), new
                MultipleSelectListener() {
                    @Override
                    public void onChanged(List<Option> options) {
                        setTags(3, options);
                    }
                });
        mListDetail.addItem("血型", detail.getBloodType(), configuration.getBloodTypes(), new SelectListener() {
            @Override
            public void onChanged(Option option) {
                integerParams.put("member_detail[blood_type]", option.getValue());
                onInfoChanged();
            }
        });
        mListDetail.addItem("婚后与父母同居", detail.getIsLivewithparent(), configuration.getLiveWithParent(), new
                SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        integerParams.put("member_detail[live_with_parent]", option.getValue());
                        onInfoChanged();
                    }
                });
        mListDetail.addItem("婚前同居", detail.getIsTwoPlaceLove(), configuration.getTwoPlaceLoves(), new SelectListener() {
            @Override
            public void onChanged(Option option) {
                integerParams.put("member_detail[two_place_love]", option.getValue());
                onInfoChanged();
            }
        });

        // Location conditions get an extra first option with value 0, meaning no limit. For
        // example, province options [A, B] become [0, A, B], so choosing 0 sends location_id 0.
        List<Option> options = new ArrayList<>();
        options.add(0, new Option(0, "不限"));
        options.addAll(configuration.getProvince());

        mListCondition.addItem("所在地", relationship_proposal.getLocation(), options, new SelectListener() {
            @Override
            public void onChanged(Option option) {
                integerParams.put("member_relation_proposal[location_id]", option.getValue());
                onInfoChanged();
            }
        });
        // The range picker reports both ends in one Option: the value is the lower bound, and the
        // text is parsed as the upper bound. For example, value 25 with text "30" stores start_age
        // 25 and end_age 30. Integer.valueOf throws NumberFormatException if the text is not a
        // plain integer.
        mListCondition.addItem2("年龄", relationship_proposal.getAge(), configuration.getAge(), configuration.getAge()
                , new SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        integerParams.put("member_relation_proposal[start_age]", option.getValue());
                        integerParams.put("member_relation_proposal[end_age]", Integer.valueOf(option.getText()));
                        onInfoChanged();
                    }
                });
        mListCondition.addItem2("身高", relationship_proposal.getHeight(), configuration.getHeights(), configuration
                .getHeights(), new
                SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        integerParams.put("member_relation_proposal[start_height]", option.getValue());
                        integerParams.put("member_relation_proposal[end_height]", Integer.valueOf(option.getText()));
                        onInfoChanged();
                    }
                });
        mListCondition.addItem("最低学历", relationship_proposal.getEducation(), configuration.getEducations(), new
                SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        integerParams.put("member_relation_proposal[lowest_education]", option.getValue());
                        onInfoChanged();
                    }
                });
        mListCondition.addItem("最低收入", relationship_proposal.getSalary(), configuration.getSalarys(), new
                SelectListener() {
                    @Override
                    public void onChanged(Option option) {
                        integerParams.put("member_relation_proposal[lowest_salary]", option.getValue());
                        onInfoChanged();
                    }
                });
    }

    /**
     * Only reveals the save button; calling it repeatedly has no further effect, and nothing hides
     * the button again before the activity finishes.
     */
    private void onInfoChanged() {
        mBtnSave.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the member's own profile. A successful response with a body replaces member and
     * rebuilds the lists through initView. An error response shows the server message, while a
     * successful response with an empty body changes nothing. The loading view is hidden on every
     * path.
     */
    private void getMemberInfo() {
        mLoadingLayout.show();
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        V2Member m = response.body();
                        member = m;
                        Log.e("EditInfoActivity", "onResponse: " + member.toJson(false));
                        initView();
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
                mLoadingLayout.hide();
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
                mLoadingLayout.hide();
            }
        });
    }

    /**
     * Copies the selected option values into an id array in selection order and uploads it right
     * away, using the current member's id and token. An empty selection sends a zero-length array.
     * This neither touches the parameter maps nor shows the save button.
     */
    private void setTags(int tagTypeId, List<Option> tags) {
        mLoadingLayout.show();
        CurrentMember me = CurrentMember.mine(this);
        int[] tagIds = new int[tags.size()];
        for (int i = 0; i < tags.size(); i++) {
            tagIds[i] = tags.get(i).getValue();
        }
        MiApi.getInstance().setTags(me.id, me.token, tagTypeId, tagIds).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    MiApi.makeErrorText(context, response);
                }
                mLoadingLayout.hide();
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                MiApi.makeExceptionText(context, "请求失败", t);
                mLoadingLayout.hide();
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

    /**
     * Does nothing until the profile has loaded. It sends the loaded member's id with the current
     * member's token, plus both parameter maps.
     */
    private void apiUpdateMemberInfo() {
        if (member != null) {
            mLoadingLayout.show();
            MiApi.getInstance().apiUpdateMember(member.id, currentMember.token, integerParams, stringParams)
                    .enqueue(new Callback<Member>() {
                        @Override
                        public void onResponse(Call<Member> call, Response<Member> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                                    // Returns RESULT_OK with a "base_info" extra so the caller
                                    // knows the profile changed. A successful response with a null
                                    // body skips this, and the screen stays open.
                                    setResult(RESULT_OK, new Intent().putExtra("base_info", "base_info"));
                                    finish();
                                }
                            } else {
                                MiApi.makeErrorText(context, response);
                            }
                            mLoadingLayout.hide();
                        }

                        @Override
                        public void onFailure(Call<Member> call, Throwable t) {
                            MiApi.makeExceptionText(context, "请求失败：", t);
                            mLoadingLayout.hide();
                        }
                    });
        }
    }

    /**
     * Reused while it is showing, so repeated back presses do not build a second dialog.
     */
    private CustomDialog exitDialog;

    public void showExitDialog() {
        // A hidden save button means no edit was recorded, so the activity closes without asking.
        if (mBtnSave.getVisibility() == View.GONE) {
            finish();
        } else {
            if (exitDialog == null || !exitDialog.isShowing()) {
                exitDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new
                        CustomDialog.CustomDialogCallback() {

                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {
                        finish();
                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        // Saves through the same path as the save button; the activity closes only
                        // when that request returns a body.
                        apiUpdateMemberInfo();
                    }
                });
                exitDialog.textContent.setText("是否保存当前修改");
                exitDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
                exitDialog.btnPositive.setText(R.string.live_video_exit_dialog_negative);
            }
        }
    }

    /**
     * Back presses go through the same unsaved-changes check as the navigation back button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }
}
