/*
 * Shows a group's detail page. On each resume it fetches the team with the intent's team id and
 * the current member's id, and refreshData fills the header, the edit icon, a bottom action button
 * and a grid of at most five member cells. The btnCommitType field links that button to
 * apiJoinTeam or to showDialog, whose confirm path runs releaseTeam or leaveTeam; both end in
 * setLeaveTeamResult. The team field is shared by the fetch, the edit and member-list clicks and
 * the mute callbacks. It stays null until the first successful response, so those paths check it
 * before use.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Configuration;
import com.daltavia.model.Team;
import com.daltavia.model.TeamJoin;
import com.daltavia.model.TeamLeave;
import com.daltavia.model.TeamMembers;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.adapter.TeamMembersAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamDescribeBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 群详情界面
 */
public class TeamDescribeActivity extends Activity implements View.OnClickListener {

    /**
     * Tag for the Logger calls in MuteRequestCallback.
     */
    private static final String TAG = TeamDescribeActivity.class.getSimpleName();

    /**
     * Data-binding object for activity_team_describe; every view in this screen is reached through
     * it.
     */
    private ActivityTeamDescribeBinding self;
    private TeamMembersAdapter adapter;
    /**
     * Backing list for the member grid. refreshData clears and refills this same instance and then
     * notifies the adapter built with it, rather than assigning a new list.
     */
    private List<TeamMembers> list = new ArrayList<>();


    /**
     * Team id from the "team_id" extra, 0 when the extra is absent; every server call sends it as
     * a string.
     */
    private int teamId;
    /**
     * Latest team body from getTeamInfo or releaseTeam; null until the first successful response.
     */
    private Team team;
    private CurrentMember currentMember;
    /**
     * Meaning of the bottom button: 1 join, 2 dissolve (owner), 3 leave. Its initial 0 makes a
     * click do nothing. The button listener and the dialog read it at click time, so a later
     * refreshData changes what a click does.
     */
    private int btnCommitType;
    private Context context;
    private CustomDialog customDialog;
    /**
     * Read from preferences; supplies the join price shown to users with sex 0, with 11 used when
     * it is null.
     */
    private Configuration configuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        self = DataBindingUtil.setContentView(this, R.layout.activity_team_describe);

        // Read before initView and before onResume's fetch, which both rely on teamId.
        teamId = getIntent().getIntExtra("team_id", 0);

        initView();

        StatUtil.viewPage(TeamDescribeActivity.this, "page_team_detail");
    }

    /**
     * 初始化控件
     */
    private void initView() {
        context = this;

        // Loaded once here and not refreshed on resume.
        configuration = PrefUtils.getConfig(this);

        // May be null; every server call in this class is then skipped, with no loading indicator
        // and no message.
        currentMember = CurrentMember.mine(context);

        // Built with the list field, so the grid shows whatever refreshData puts into that list.
        adapter = new TeamMembersAdapter(context, list);

        self.imgEdit.setOnClickListener(this);
        self.imgBack.setOnClickListener(this);

        self.griView.setAdapter(adapter);
        self.moreLayout.setOnClickListener(this);

        self.griView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the user is a member, the last cell is the empty TeamMembers placeholder
                // added in refreshData, so that cell opens the invite page. For non-members the
                // last cell is a real member, and tapping it does nothing.
                if (team != null && team.is_team_member && position == list.size() - 1) {
                    Intent intent = new Intent(context, TeamInviteActivity.class);
                    intent.putExtra("team_id", teamId);
                    context.startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here rather than in onCreate reloads the page after returning from the edit,
        // member or invite screens.
        apiGetTeamInfo();

        MobclickAgent.onResume(this);
    }

    /**
     * 申请加入群
     */
    private void apiJoinTeam() {
        // With no current member nothing happens: no request and no loading indicator.
        if (currentMember != null) {
            self.loading.show();
            MiApi.getInstance()
                    .requestJoinTeam(String.valueOf(teamId), currentMember.id)
                    .enqueue(new Callback<TeamJoin>() {
                        @Override
                        public void onResponse(Call<TeamJoin> call, Response<TeamJoin> response) {
                            self.loading.hide();
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    TeamJoin teamJoin = response.body();
                                    // Only a team_request with status "agree" opens the group
                                    // conversation. A missing team_request or any other status
                                    // shows the failure toast, and a null body shows nothing.
                                    if ((teamJoin.team_request != null) && "agree".equals(teamJoin.team_request.status)) {
                                        Intent intent = new Intent(context, TeamConversationActivity.class);
                                        intent.putExtra("team", teamJoin.team);
                                        context.startActivity(intent);
                                        // Stores refresh_team=true before finishing, the same flag
                                        // setLeaveTeamResult sets.
                                        PrefUtils.putBoolean(context, "refresh_team", true);
                                        finish();
                                    } else {
                                        Toast.makeText(context, "加入群失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else
                                MiApi.makeTextWithCheckCode(context, "click_join_team%page_team_detail", context.getString(R.string.video_call_send_invite_no_roses), response);
                        }

                        @Override
                        public void onFailure(Call<TeamJoin> call, Throwable t) {
                            self.loading.hide();
                            MiApi.makeExceptionText(context, "请求失败", t);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        Intent memberIntent;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            // The intent is built even when team is null, but it is started only when team is set;
            // the click is counted either way.
            case R.id.img_edit:
                Intent intent = new Intent(context, TeamCreateActivity.class);
                intent.putExtra("team_edit", true);
                intent.putExtra("team", team);
                if (team != null) {
                    startActivity(intent);
                }
                StatUtil.count(context, "click_edit_team_info", "page_team_detail");
                break;
            case R.id.moreLayout:
                // Before the first fetch succeeds, team is null and the click only records the
                // stat.
                if (team != null) {
                    memberIntent = new Intent(context, TeamMemberActivity.class);
                    memberIntent.putExtra("team", team);
                    startActivity(memberIntent);
                }
                StatUtil.count(context, "click_see_all_team_member", "page_team_detail");
                break;
        }
    }

    /**
     * 获取群信息接口
     */
    private void apiGetTeamInfo() {
        if (currentMember != null) {
            self.loading.show();
            MiApi.getInstance()
                    .getTeamInfo(String.valueOf(teamId), currentMember.id)
                    .enqueue(new Callback<Team>() {
                        @Override
                        public void onResponse(Call<Team> call, Response<Team> response) {
                            self.loading.hide();
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // The field and tempTeam are the same body object; the field
                                    // is set first, so the click handlers and adapter see the new
                                    // team before refreshData redraws.
                                    team = response.body();
                                    adapter.setTeam(team);
                                    Team tempTeam = response.body();
                                    refreshData(tempTeam);
                                }
                            } else
                                MiApi.makeErrorText(context, response);
                        }

                        @Override
                        public void onFailure(Call<Team> call, Throwable t) {
                            self.loading.hide();
                            MiApi.makeExceptionText(context, "请求失败", t);
                        }
                    });
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData(Team team) {
        if (team != null) {
            // Concatenation with "" turns tid into text for any of its types.
            self.textTeamId.setText(team.tid + "");
            self.btnCommit.setVisibility(View.VISIBLE);
            boolean isMeInTeam = false;

            self.textTeamName.setText(!TextUtils.isEmpty(team.name) ? team.name : "");
            // The edit icon is visible only for the OWNER or MANAGER role values; any other role,
            // including null, hides it.
            if (TeamMembers.Role.OWNER.getValue().equals(team.role) ||
                    TeamMembers.Role.MANAGER.getValue().equals(team.role)) {
                self.imgEdit.setVisibility(View.VISIBLE);
            } else {
                self.imgEdit.setVisibility(View.GONE);
            }
            // The text_edit label copies imgEdit's visibility, so this line must stay after the
            // branch above that sets it.
            self.getRoot().findViewById(R.id.text_edit).setVisibility(self.imgEdit.getVisibility());
            adapter.setTeamId(team.id);
            self.textTeamDesc.setText(!TextUtils.isEmpty(team.desc) ? team.desc : "");

            ImageDownloader.getInstance().load(context, self.imgTeamBg, team.avatar_url, R.drawable.mi_img_me_top_bg);

            // A zero female count hides the label. Its text is still set, so the inner conditional
            // always yields female_count.
            self.textTeamFemaleNum.setVisibility(team.female_count != 0 ? View.VISIBLE : View.GONE);
            self.textTeamFemaleNum.setText("女性人数(" + (team.female_count != 0 ? team.female_count : 0) + ")");
            if (!team.is_team_member) {
                // For non-members with sex 0, the formatted join string uses the configured rose
                // count (or 11). Everyone else, and a null currentMember, gets the plain join
                // text.
                self.btnCommit.setText(currentMember != null && currentMember.sex == 0 ? context.getString(R.string.team_join_male_desc, (configuration != null ? configuration.getJoinTeamRose() : 11)) + "" : "加入群聊");
                self.btnCommit.setBackgroundResource(R.drawable.daltavia_selector_bottom_btn);
                self.btnCommit.setTextColor(getResources().getColor(R.color.daltavia_text_black_color));
                btnCommitType = 1;
            } else {
                // Members split by role: the owner gets dissolve (type 2), anyone else gets leave
                // (type 3). Both styles differ from the join style.
                if (TeamMembers.Role.OWNER.getValue().equals(team.role)) {
                    self.btnCommit.setText("解散该群");
                    btnCommitType = 2;
                } else {
                    self.btnCommit.setText("退出群聊");
                    btnCommitType = 3;
                }
                self.btnCommit.setBackgroundResource(R.drawable.daltavia_selector_bottom_btn2);
                self.btnCommit.setTextColor(getResources().getColor(R.color.mi_msg_white));
                isMeInTeam = true;
                // Hides the message-reminder switch for members; non-members leave it as the
                // layout sets it.
                setSwitchItemView();
            }
            // A new listener replaces the old one on every refresh; it reads btnCommitType when
            // clicked, not when it is attached.
            self.btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (btnCommitType == 1) {
                        StatUtil.count(context, "click_join_team", "page_team_detail");
                        apiJoinTeam();
                    } else if (btnCommitType == 2) {
                        StatUtil.count(context, "click_release_team", "page_team_detail");
                        showDialog();
                    } else if (btnCommitType == 3) {
                        StatUtil.count(context, "click_leave_team", "page_team_detail");
                        showDialog();
                    }
                }
            });
            //是否有群成员
            if (team.teams_members != null && team.teams_members.size() > 0) {
                //群人数显示 5 个
                int memberCounts = 5;
                // Members see one fewer real member so the last grid cell can hold the invite
                // placeholder. For example, a member in a 10-person team sees 4 members plus the
                // placeholder; a non-member in a 3-person team sees 3 cells.
                if (team.is_team_member) {
                    //加上 +
                    memberCounts = 4;
                }
                // Only reached when the response has at least one member; with a null or empty
                // member list the grid keeps its previous cells.
                list.clear();
                for (int i = 0; i < (team.teams_members.size() >= memberCounts ? memberCounts : team.teams_members.size()); i++) {
                    list.add(team.teams_members.get(i));
                }
                // isMeInTeam is true only in the member branch above, so the empty TeamMembers
                // cell that onItemClick treats as the invite button is added only for members.
                if (isMeInTeam) {
                    list.add(new TeamMembers());
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 隐藏群消息提醒开关
     */
    private void setSwitchItemView() {
        self.switchItemView.setVisibility(View.GONE);
    }

    /**
     * check true sets the team to Mute and false to All through the NIM TeamService. uploadServer
     * travels with the callback to decide whether the server is told afterwards.
     */
    private void toggleTeamMessage(boolean check, boolean uploadServer) {
        if (check) {
            NIMClient.getService(TeamService.class)
                    .muteTeam(team.tid, TeamMessageNotifyTypeEnum.Mute)
                    .setCallback(new MuteRequestCallback(check, uploadServer));
        } else {
            NIMClient.getService(TeamService.class)
                    .muteTeam(team.tid, TeamMessageNotifyTypeEnum.All)
                    .setCallback(new MuteRequestCallback(check, uploadServer));
        }
    }

    /**
     * Handles the NIM mute result. When uploadServer is set it mirrors the choice to the app
     * server and undoes both the NIM setting and the switch if that upload fails.
     */
    private class MuteRequestCallback implements RequestCallback<Void> {

        private boolean mute;

        private boolean uploadServer;

        public MuteRequestCallback(boolean mute, boolean uploadServer) {
            this.mute = mute;
            this.uploadServer = uploadServer;
        }

        @Override
        public void onSuccess(Void param) {
            // Rollbacks call toggleTeamMessage with uploadServer false, so a rollback never
            // uploads again and cannot start another rollback.
            if (uploadServer) {
                MiApi.getInstance()
                        .uploadMuteToServer(team.id + "", mute)
                        .enqueue(new Callback<TeamMembers>() {
                            @Override
                            public void onResponse(Call<TeamMembers> call, Response<TeamMembers> response) {
                                // Skips the rollback and UI work when AppUtils reports the context
                                // gone.
                                if (AppUtils.contextExist(context)) {
                                    if (response.isSuccessful()) {
                                        Logger.i(TAG, "MuteRequestCallback :: uploadMuteToServer :: onResponse :: success");
                                    } else {
                                        Logger.i(TAG, "MuteRequestCallback :: uploadMuteToServer :: onResponse :: fail");
                                        // Reverts the NIM setting to the opposite of mute and
                                        // unchecks/checks the switch to match, e.g. a failed mute
                                        // upload sets All and unchecks the switch.
                                        toggleTeamMessage(!mute, false);
                                        self.switchItemView.setSwitchButtonChecked(mute ? false : true);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<TeamMembers> call, Throwable t) {
                                if (AppUtils.contextExist(context)) {
                                    Logger.i(TAG, "MuteRequestCallback :: uploadMuteToServer :: onFailure :: error message = " + t.getMessage());
                                    toggleTeamMessage(!mute, false);
                                    self.switchItemView.setSwitchButtonChecked(mute ? false : true);
                                }

                            }
                        });

            }
        }

        @Override
        public void onFailed(int code) {
            // The NIM error code is turned into text by NimLiveUtils for the toast.
            Toast.makeText(context,
                    "设置失败，" + NimLiveUtils.getErrorMessage(code),
                    Toast.LENGTH_SHORT).show();
            // The switch is reset only for user-started changes; a rollback that fails only shows
            // the toast.
            if (uploadServer) {
                self.switchItemView.setSwitchButtonChecked(mute ? false : true);
            }
        }

        @Override
        public void onException(Throwable exception) {
            // A null exception skips the toast but still resets the switch when uploadServer is
            // set.
            if (exception != null) {
                Toast.makeText(context,
                        "设置失败，" + exception.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
            if (uploadServer) {
                self.switchItemView.setSwitchButtonChecked(mute ? false : true);
            }
        }
    }

    /**
     * 展示 dialog
     */
    private void showDialog() {
        // Confirming runs releaseTeam for type 2 and leaveTeam for any other value; cancel only
        // records a stat.
        customDialog = new CustomDialog(this,
                null,
                CustomDialog.DialogType.CONFIRM_NO_TITLE,
                new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(CustomDialog d) {
                        StatUtil.count(context, "click_cancel", "page_team_detail");
                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog d) {
                        if (btnCommitType == 2) {
                            releaseTeam();
                        } else {
                            leaveTeam();
                        }
                        StatUtil.count(context, "click_confirm", "page_team_detail");
                    }
                });
        // The body text depends on the same btnCommitType the confirm handler reads, so both stay
        // consistent for types 2 and 3.
        if (btnCommitType == 3) {
            customDialog.textContent.setText(context.getString(R.string.team_leave_desc));
        } else if (btnCommitType == 2) {
            customDialog.textContent.setText(context.getString(R.string.team_dissolution_desc));
        }
        customDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
        customDialog.btnPositive.setText(R.string.live_video_exit_dialog_negative);
    }

    /**
     * 退出群
     */
    private void leaveTeam() {

        // Returns silently if the member or the team has not loaded, with no loading indicator
        // shown.
        if (currentMember == null || team == null) {
            return;
        }

        self.loading.show();

        MiApi.getInstance()
                .leaveTeam(String.valueOf(teamId), currentMember.id)
                .enqueue(new Callback<TeamLeave>() {
                    @Override
                    public void onResponse(Call<TeamLeave> call, Response<TeamLeave> response) {
                        self.loading.hide();
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Only a body with status "leave" counts as success. Any other
                                // status just hides the loading indicator and stays on the page.
                                if ("leave".equals(response.body().status)) {
                                    Toast.makeText(context, "退群成功", Toast.LENGTH_SHORT).show();
                                    setLeaveTeamResult();
                                }
                            }
                        } else
                            MiApi.makeErrorText(context, response);
                    }

                    @Override
                    public void onFailure(Call<TeamLeave> call, Throwable t) {
                        self.loading.hide();
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                });
    }

    /**
     * Returns result code 302 with team_leave=true to the caller, sets the refresh_team preference
     * flag and closes the page; both leaving and dissolving end here.
     */
    private void setLeaveTeamResult() {
        Intent intent = new Intent();
        intent.putExtra("team_leave", true);
        this.setResult(302, intent);
        PrefUtils.putBoolean(context, "refresh_team", true);
        finish();
    }

    /**
     * 解散群
     */
    private void releaseTeam() {

        if (currentMember == null || team == null) {
            return;
        }

        self.loading.show();

        MiApi.getInstance()
                .releaseTeam(String.valueOf(teamId), currentMember.id)
                .enqueue(new Callback<Team>() {
                    @Override
                    public void onResponse(Call<Team> call, Response<Team> response) {
                        self.loading.hide();
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The response body replaces the team field and the adapter's team
                                // before the status check, so they change even when the status is
                                // not "dismiss".
                                team = response.body();
                                adapter.setTeam(team);
                                // Only status "dismiss" is treated as a completed dissolve.
                                if ("dismiss".equals(team.status)) {
                                    Toast.makeText(context, "解散群成功", Toast.LENGTH_SHORT).show();
                                    setLeaveTeamResult();
                                }
                            }
                        } else
                            MiApi.makeErrorText(context, response);
                    }

                    @Override
                    public void onFailure(Call<Team> call, Throwable t) {
                        self.loading.hide();
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call in onResume.
        MobclickAgent.onPause(this);
    }
}
