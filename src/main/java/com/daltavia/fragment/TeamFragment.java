package com.daltavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.elvavik.MiApplication;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.daltavia.activity.MainActivity;
import com.daltavia.activity.TeamSearchActivity;
import com.daltavia.model.Team;
import com.daltavia.model.TeamType;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.adapter.TeamAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentTeamBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamFragment extends DaltaviaBaseFragment {

    private final String TAG = TeamFragment.class.getSimpleName();

    private DaltaviaFragmentTeamBinding binding;

    private TeamAdapter teamAdapter;
    private TeamType teamType, teamType2;
    private List<TeamType> teamList = new ArrayList<>();
    private CurrentMember currentMember;
    private Context context;
    private int page = 1;

    private Map<String, String> unreadMap = new HashMap<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        currentMember = CurrentMember.mine(context);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            // 绑定布局
            binding = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_team, container, false);

            initView();
            apiGetMyTeams();
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {

        binding.layoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TeamSearchActivity.class);
                startActivity(intent);
            }
        });

        teamAdapter = new TeamAdapter(context, teamList, unreadMap);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setAdapter(teamAdapter);

        //创建下拉刷新
        binding.xrefreshView.setPullRefreshEnable(true);
        binding.xrefreshView.setPullLoadEnable(true);
        binding.xrefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {

            @Override
            public void onRefresh() {//下拉
                page = 1;
                apiGetMyTeams();
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {//上拉
                page = page + 1;
                apiGetRecommendTeams();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });


        teamType = new TeamType();
        teamType.isMyTeam = true;
        teamList.add(teamType);
        teamType2 = new TeamType();
        teamList.add(teamType2);
    }

    private void apiGetMyTeams() {

        if (currentMember != null) {

            Call<List<Team>> getTeams = MiApi.getInstance().getMyTeams(currentMember.id);
            getTeams.enqueue(new Callback<List<Team>>() {
                @Override
                public void onResponse(Call<List<Team>> call, Response<List<Team>> response) {

                    if (response.isSuccessful()) {

                        List<Team> teams = response.body();
                        if (teams != null) {

                            teamType.teamList.clear();
                            teamType.teamList.addAll(teams);
                            teamAdapter.notifyDataSetChanged();

                            refreshTabTeamUnread();
                        }
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                    apiGetRecommendTeams();
                }

                @Override
                public void onFailure(Call<List<Team>> call, Throwable t) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                    apiGetRecommendTeams();
                }
            });
        }
    }

    private void refreshTabTeamUnread() {
        if (teamType.teamList.size() == 0) {
            unreadMap.clear();
            NimLiveUtils.clearTeamsUnread(context);
        } else {
            unreadMap.putAll(NimLiveUtils.getTeamsUnreadCount(context));
        }
        teamAdapter.notifyDataSetChanged();
        MainActivity mainActivity = ((MiApplication) context.getApplicationContext()).getActivity(MainActivity.class);
        if (mainActivity != null) {
            mainActivity.refreshTabTeamUnread(teamType.teamList);
        }
    }

    private void apiGetRecommendTeams() {

        if (currentMember != null) {

            Call<List<Team>> getTeams = MiApi.getInstance().getTeamRecommend(currentMember.id, page);
            getTeams.enqueue(new Callback<List<Team>>() {
                @Override
                public void onResponse(Call<List<Team>> call, Response<List<Team>> response) {
                    binding.xrefreshView.stopLoadMore();
                    binding.xrefreshView.stopRefresh();
                    if (response.isSuccessful()) {

                        if (response.body() != null) {
                            if (page == 1) teamType2.teamList.clear();
                            teamType2.teamList.addAll(response.body());

                            teamAdapter.notifyDataSetChanged();
                        }
                        if (teamType.teamList.size() + teamType2.teamList.size() == 0) {
                            Toast.makeText(context, "暂无数据，请刷新重试", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<List<Team>> call, Throwable t) {
                    binding.xrefreshView.stopLoadMore();
                    binding.xrefreshView.stopRefresh();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    public void refreshTeamUnreadCount(String tid, int unreadCount) {
        unreadMap.put(tid, "" + unreadCount);
        teamAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public View getSelf() {
        return binding != null ? binding.getRoot() : null;
    }

    public void refreshData() {
        page = 1;
        apiGetMyTeams();
    }
}
