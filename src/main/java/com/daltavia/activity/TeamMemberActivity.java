/*
 * Lists the members of the team passed as a serialized "team" extra and lets the viewer manage
 * each one through a popup menu. Members load page by page through getTeamMembers, driven only by
 * the load-more gesture. The page field holds the next page to fetch and moves forward only after
 * a successful response. Menu choices call setRole, removeTeam or gagFromTeam. A role change
 * reloads the list from page 1, while removal and gag results patch the row at the tapped
 * position, and only if it still holds the same member. Every callback returns early once
 * AppUtils.contextExist reports the context gone, so a closed screen's views are left alone.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.ReportModule;
import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.GagDialog;
import com.daltavia.view.adapter.TeamMemberListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamMemberBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamMemberActivity extends Activity {
    /**
     * Tag for the Logger call in openPopupMenu.
     */
    private final String          TAG             = TeamMemberActivity.class.getSimpleName();
    private       Context         context;
    private ActivityTeamMemberBinding self;
    private CurrentMember currentMember;
    private Team                  team;
    /**
     * True when the current member's id equals the id of the team's member; only then can managers
     * be set or unset.
     */
    private boolean               isOwner;
    private TeamMemberListAdapter adapter;
    private List<TeamMembers> teamMemberList = new ArrayList<>();
    /**
     * Next page to request, starting at 1; setRole resets it to 1 to force a full reload.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_team_member);

        team = (Team) getIntent().getSerializableExtra("team");
        // Without a team nothing else can be set up, so the screen closes at once and the other
        // fields stay unset.
        if (team == null) {
            finish();
        } else {
            context = this;
            currentMember = CurrentMember.mine(this);
            isOwner = team.member != null && currentMember.id.equals(team.member.id);
            initView();
            StatUtil.viewPage(this, "page_team_members");
        }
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
        initTitle();
        initRecyclerView();

        self.titleBar.binding.leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This loading view is hidden by either callback of the first request.
        self.loading.show();
        getTeamMembers(page);
    }

    /**
     * 标题
     */
    private void initTitle() {
        // The count comes from the team passed in and is not updated by later loads or removals.
        self.titleBar
                .setLeftImg(0)
                .setLeftMainTitleText("成员列表")
                .setLeftMainTitleSecondText("(" + team.total_count + "人)");
    }

    /**
     * 列表
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        self.recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        adapter = new TeamMemberListAdapter(
                this,
                team,
                teamMemberList,
                new TeamMemberListAdapter.OnItemClickListener<TeamMembers>() {
                    @Override
                    public void onClick(View v, int position, TeamMembers bean) {
                        onClickView(v, position, bean);
                    }
                }
        );
        self.recyclerView.setAdapter(adapter);

        // Pulling down is disabled, so the list only grows through load-more; onRefresh just stops
        // any refresh state.
        self.xRefreshView.setPullRefreshEnable(false);
        self.xRefreshView.setMoveHeadWhenDisablePullRefresh(false);
        self.xRefreshView.setPullLoadEnable(true);
        self.xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                self.xRefreshView.stopRefresh();
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            /** 加载更多 */
            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for the next page; page only advances in the success callback.
                getTeamMembers(page);
            }

            /** 释放刷新 */
            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    /**
     * 获取队伍成员
     */
    private void getTeamMembers(final int requestPage) {
        MiApi.getInstance().getTeamMembers("" + team.id, requestPage).enqueue(new retrofit2.Callback<List<TeamMembers>>() {
            @Override
            public void onResponse(Call<List<TeamMembers>> call, Response<List<TeamMembers>> response) {
                if(!AppUtils.contextExist(context)) return;
                self.loading.hide();
                self.xRefreshView.stopLoadMore();
                if(response.isSuccessful()) {
                    // Page 1 replaces the list, which is how setRole's reload drops the old rows.
                    if(requestPage == 1) {
                        teamMemberList.clear();
                    }
                    teamMemberList.addAll(response.body());
                    adapter.notifyDataSetChanged();
                    // Advanced only on success, so a failed load-more retries the same page: after
                    // pages 1 and 2 load, page stays 3 until page 3 succeeds.
                    page++;
                } else {
                    // With nothing shown yet, the whole list is swapped for an error text; once
                    // rows exist, a toast is used instead so they stay visible.
                    if(teamMemberList.size() == 0) {
                        setEmptyDataView("请求失败: " + MiApi.getErrorText(context, response));
                    } else {
                        MiApi.makeText(context, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<TeamMembers>> call, Throwable t) {
                if(!AppUtils.contextExist(context)) return;
                self.loading.hide();
                self.xRefreshView.stopLoadMore();
                if(teamMemberList.size() == 0) {
                    setEmptyDataView("请求失败: " + t.getMessage());
                } else {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            }
        });
    }

    /**
     * 获取失败时，用以替换 RecycleView 内容的布局
     * @param text 描述请求失败的详细原因
     */
    private void setEmptyDataView(String text) {
        // Nothing in this class makes the list container visible again once it is hidden here.
        self.xRefreshView.setVisibility(View.GONE);
        self.emptyData.setText(text);
        self.emptyData.setVisibility(View.VISIBLE);
    }

    private void onClickView(View v, final int position, final TeamMembers bean) {
        switch (v.getId()) {
            //管理 点击
            case R.id.manageButton:
                openPopupMenu(v, position, bean);
                StatUtil.count(context, "click_team_manager_members", "page_team_members");
                break;

            //好友资料页 点击
            case R.id.itemLayout:
                // Viewers outside the team only get a hint and cannot open member profiles.
                if(!team.is_team_member) {
                    Toast.makeText(this, R.string.team_member_list_look, Toast.LENGTH_SHORT).show();
                    return;
                }
                CommonUtils.gotoMemberDetailWithPageId(this, bean.member.id, "page_team_members", team.id + "", null);
                break;

            default:
                break;
        }
    }

    /**
     * 管理菜单：设置/取消管理、移除、移除并举报、禁言/取消禁言
     */
    private void openPopupMenu(View v, final int position, final TeamMembers bean) {
        // role is the role to switch to, the opposite of the current one: a manager gets COMMON
        // (shown as cancel manager), anyone else gets MANAGER (shown as set manager).
        final String role;
        if(TeamMembers.Role.MANAGER.getValue().equals(bean.role)) {
            role = TeamMembers.Role.COMMON.getValue();
        } else {
            role = TeamMembers.Role.MANAGER.getValue();
        }

        Logger.i(TAG, "openPopupMenu :: role = " + role);
        PopupMenu popupMenu = new PopupMenu(this, v);
        Menu menu = popupMenu.getMenu();
        // Only the owner gets item 1, so other viewers are offered just remove, remove-and-report
        // and gag.
        if(isOwner) {
            if(TeamMembers.Role.COMMON.getValue().equals(role)) {
                menu.add(Menu.NONE, 1, Menu.NONE, "取消管理");
            } else {
                menu.add(Menu.NONE, 1, Menu.NONE, "设置管理");
            }
        }
        menu.add(Menu.NONE, 2, Menu.NONE, "移除");
        menu.add(Menu.NONE, 3, Menu.NONE, "移除并举报");
        if(bean.gag) {
            menu.add(Menu.NONE, 4, Menu.NONE, "取消禁言");
        } else {
            menu.add(Menu.NONE, 4, Menu.NONE, "禁言");
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Item ids 1 to 4 match the ids given to menu.add above.
                switch (item.getItemId()) {
                    case 1:  //管理 操作
                        setRole(bean.member.id, role);
                        // The statistics event is picked from the member's role before the change,
                        // since bean is not updated here.
                        if(TeamMembers.Role.MANAGER.getValue().equals(bean.role)) {
                            StatUtil.count(context, "click_team_cancel_manager", "page_team_members");
                        } else {
                            StatUtil.count(context, "click_team_set_manager", "page_team_members");
                        }
                        break;

                    case 2:  //移除
                        removeTeam(bean.member.id, position);
                        StatUtil.count(context, "click_team_remove", "page_team_members");
                        break;

                    case 3:  //移除并举报
                        // The report dialog opens right after the removal request is sent, without
                        // waiting for its result.
                        removeTeam(bean.member.id, position);
                        (new ReportModule(context)).showReportDialog(bean.member.id, null, 2, null);
                        StatUtil.count(context, "click_team_remove_and_report", "page_team_members");
                        break;

                    case 4:  //禁言
                        // Lifting a gag is sent at once with a duration of 0; a new gag first asks
                        // GagDialog for the minutes and then sends them with gag set to true.
                        if(bean.gag) {
                            //取消禁言
                            gagFromTeam(bean.member.id, !bean.gag, position, 0);
                            StatUtil.count(context, "click_team_cancel_gag", "page_team_members");
                        } else {
                            new GagDialog(context, new GagDialog.ClickGagCallBack() {
                                @Override
                                public void clickGag(int minute) {
                                    gagFromTeam(bean.member.id, !bean.gag, position, minute);
                                }
                            }).show();
                            StatUtil.count(context, "click_team_gag", "page_team_members");
                        }
                        break;

                    default:
                        break;
                }

                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * 设置管理
     */
    private void setRole(String targetId, String role) {
        MiApi.getInstance().setManager("" + team.id, currentMember.id, targetId, role).enqueue(new retrofit2.Callback<TeamMembers>() {
            @Override
            public void onResponse(Call<TeamMembers> call, Response<TeamMembers> response) {
                if(!AppUtils.contextExist(context)) return;
                if(response.isSuccessful()) {
                    // The role is not patched locally; the list is refetched from page 1, which
                    // replaces it and resets paging.
                    page = 1;
                    getTeamMembers(page);
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<TeamMembers> call, Throwable t) {
                if(!AppUtils.contextExist(context)) return;
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 管理员移出队伍
     */
    private void removeTeam(String targetId, final int position) {
        MiApi.getInstance().removeTeam("" + team.id, currentMember.id, targetId).enqueue(new retrofit2.Callback<TeamMembers>() {
            @Override
            public void onResponse(Call<TeamMembers> call, Response<TeamMembers> response) {
                if(!AppUtils.contextExist(context)) return;
                if(response.isSuccessful()) {
                    // The list may have changed since the menu opened, so the row is removed only
                    // if position is still in range and holds the member the server returned.
                    if(teamMemberList.size() > position) {
                        TeamMembers teamMember = teamMemberList.get(position);
                        TeamMembers newTeamMembers = response.body();
                        if(teamMember != null && teamMember.member.id.equals(newTeamMembers.member.id)) {
                            teamMemberList.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<TeamMembers> call, Throwable t) {
                if(!AppUtils.contextExist(context)) return;
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * 管理员禁言/取消禁言
     */
    private void gagFromTeam(String targetId, final boolean gag, final int position, int minute) {
        MiApi.getInstance().gagFromTeam("" + team.id, currentMember.id, targetId, gag, minute).enqueue(new Callback<TeamMembers>() {
            @Override
            public void onResponse(Call<TeamMembers> call, Response<TeamMembers> response) {
                if(!AppUtils.contextExist(context)) return;
                if(response.isSuccessful()) {
                    // The toast appears as soon as the call succeeds, even if the row check below
                    // then fails.
                    Toast.makeText(context, gag ? "禁言成功" : "取消禁言成功", Toast.LENGTH_SHORT).show();
                    if(teamMemberList.size() > position) {
                        TeamMembers teamMember = teamMemberList.get(position);
                        TeamMembers newTeamMembers = response.body();
                        if(teamMember != null && teamMember.member.id.equals(newTeamMembers.member.id)) {
                            // Only the gag flag is copied from the response; the row's other
                            // fields stay as loaded.
                            teamMemberList.get(position).gag = newTeamMembers.gag;
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<TeamMembers> call, Throwable t) {
                if(!AppUtils.contextExist(context)) return;
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

}
