/*
 * Lists the current member's teams, fetched when the dialog is constructed, and invites the target
 * member into the team tapped. Two parallel lists are kept: teams holds the Team objects and the
 * adapter holds their names in the same order, so a tapped row's position picks its Team. A
 * successful invite shows a toast and closes the dialog; an error is reported through MiApi and
 * leaves the dialog open for another try.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.daltavia.model.Team;
import com.daltavia.model.TeamRequest;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The presenter's teams, to invite a guest into one of them: a tap on a team sends the invite.
 */
public class MyTeamDialog extends Dialog {
    private final String targetId;
    private final CurrentMember me;
    /**
     * Kept in step with the adapter, so one position indexes both.
     */
    private final List<Team> teams = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public MyTeamDialog(Context context, String targetId) {
        super(context);
        this.targetId = targetId;
        me = CurrentMember.mine(context);
        setTitle("邀请TA加入我的团");
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // Rows exist only after the teams arrive, so a tap always finds a matching Team.
        listView.setOnItemClickListener((parent, view, position, id) -> invite(teams.get(position)));
        setContentView(listView);
        // The request is sent from the constructor, so the list may be filled before or after the
        // dialog is shown.
        MiApi.getInstance().getMyTeams(me.id).enqueue(new Callback<List<Team>>() {
            @Override
            public void onResponse(Call<List<Team>> call, Response<List<Team>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only this request fills teams, so it is empty until now, and looping over
                    // all of it keeps the names aligned with the teams.
                    teams.addAll(response.body());
                    for (Team team : teams) {
                        adapter.add(team.name);
                    }
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<List<Team>> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    private void invite(Team team) {
        // The team id is sent as a string, with the current member as inviter and the target as
        // invitee.
        MiApi.getInstance().inviteFriend(String.valueOf(team.id), me.id, targetId).enqueue(new Callback<TeamRequest>() {
            @Override
            public void onResponse(Call<TeamRequest> call, Response<TeamRequest> response) {
                // Success is judged by the HTTP status alone; the returned body is not read.
                if (response.isSuccessful()) {
                    Toast.makeText(getContext(), "邀请成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<TeamRequest> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }
}
