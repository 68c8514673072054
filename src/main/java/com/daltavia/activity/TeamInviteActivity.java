/*
 * Shows a paged list of friends who can be invited to the team given by the "team_id" extra, and
 * sends an invite when a row's invite button is tapped. Refresh, load-more and the sex radio group
 * all set the shared page and sex fields, then call apiGetConversations. That method snapshots
 * both fields and drops any response whose snapshot no longer matches them. Failed loads roll page
 * back, so the next load-more asks for the same page again. The sex filter is only visible to
 * matchmakers; everyone else queries with the default sex value of 1.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.TeamRequest;
import com.daltavia.model.V2Member;
import com.daltavia.view.adapter.FriendsAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityTeamInviteBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamInviteActivity extends Activity {
    private Context                     context;
    private CurrentMember currentMember;
    /**
     * Read in onCreate; it is 0 when the intent carries no "team_id" extra.
     */
    private int                         teamId;
    /**
     * 1-based page of the latest request; raised before a load-more request and lowered again if
     * that request fails.
     */
    private int                         page       = 1;
    private FriendsAdapter              adapter;
    private List<V2Member>              memberList = new ArrayList<>();
    /**
     * Filter sent with each request: 1 while the female button is checked, 0 for any other button,
     * and 1 until the group first changes.
     */
    private int                         sex        = 1;
    private ActivityTeamInviteBinding self;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_team_invite);

        context = this;
        currentMember = CurrentMember.mine(context);
        teamId = getIntent().getIntExtra("team_id", 0);

        initView();
        StatUtil.viewPage(this, "page_team_invite");
    }

    private void initView() {
        // Non-matchmakers never see the group, so their sex value stays at 1.
        self.rg.setVisibility(currentMember.isMatchmaker ? View.VISIBLE : View.GONE);
        self.leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new FriendsAdapter(context, memberList, true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        self.recyclerView.setLayoutManager(layoutManager);
        self.recyclerView.setPullRefreshEnabled(true);
        self.recyclerView.setLoadingMoreEnabled(true);
        self.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                apiGetConversations();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; apiGetConversations lowers it again on failure, so if
                // page 3 fails, page goes back to 2 and the next load-more asks for 3 again.
                page++;
                apiGetConversations();
            }
        });
        self.recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        self.recyclerView.setRefreshProgressStyle(0);
        self.recyclerView.setAdapter(adapter);
        adapter.setListener(new FriendsAdapter.clickInviteListener() {
            @Override
            public void clickInvite(V2Member member) {
                apiInviteFriends(member);
                StatUtil.count(context, "click_invite_friends", "page_team_invite");
            }

            @Override
            public void clickItem(V2Member member) {
            }
        });
        self.rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                page = 1;
                sex = checkedId == R.id.rb_female ? 1 : 0;
                apiGetConversations();
                // The list is cleared after the request is enqueued; the Retrofit callback runs
                // later on the main thread, so old rows vanish at once and the page-1 reply
                // refills the list.
                memberList.clear();
                adapter.notifyDataSetChanged();
            }
        });

        apiGetConversations();
    }

    private void apiGetConversations() {
        if (currentMember != null) {
            // Snapshot of the filter state this request was made for; the callbacks compare it
            // with the fields to spot replies overtaken by a newer refresh, load-more or filter
            // change.
            final int requestPage = page;
            final int requestSex = sex;
            MiApi.getInstance().getTeamInviteFriends(String.valueOf(teamId), currentMember.id, sex, page).enqueue(new Callback<List<V2Member>>() {
                @Override
                public void onResponse(Call<List<V2Member>> call, Response<List<V2Member>> response) {
                    // Indicators are stopped before the staleness check, so even a discarded reply
                    // ends the spinner.
                    self.recyclerView.loadMoreComplete();
                    self.recyclerView.refreshComplete();
                    // Example: load-more sends page 2 with sex 1, then the user picks the other
                    // button, which sets page 1 and sex 0; the late page-2 reply fails this check
                    // and is ignored.
                    if (requestPage != page || requestSex != sex) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Page 1 replaces the list; later pages append to it.
                            if (requestPage == 1) {
                                memberList.clear();
                            }
                            memberList.addAll(response.body());
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Undoes the load-more increment; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<List<V2Member>> call, Throwable t) {
                    self.recyclerView.loadMoreComplete();
                    self.recyclerView.refreshComplete();
                    // Rolls back only when the failed request is still the current one; otherwise
                    // a newer request's page would be lowered.
                    if (requestPage == page && requestSex == sex && page > 1) {
                        page--;
                    }
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    private void apiInviteFriends(final V2Member targetMember) {
        if (currentMember != null) {
            self.loading.show();
            MiApi.getInstance().inviteFriend(String.valueOf(teamId), currentMember.id, targetMember.id).enqueue(new Callback<TeamRequest>() {
                @Override
                public void onResponse(Call<TeamRequest> call, Response<TeamRequest> response) {
                    self.loading.hide();
                    // Also ends any list loading indicator that is still running.
                    self.recyclerView.loadMoreComplete();
                    self.recyclerView.refreshComplete();
                    if (response.isSuccessful()) {
                        TeamRequest teamRequest = response.body();
                        // A success toast appears only when the returned status is "waitting"; any
                        // other status gives no feedback.
                        if (teamRequest != null && "waitting".equals(teamRequest.status)) {
                            Toast.makeText(context, "邀请成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<TeamRequest> call, Throwable t) {
                    self.loading.hide();
                    self.recyclerView.loadMoreComplete();
                    self.recyclerView.refreshComplete();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟方法统计数据
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
