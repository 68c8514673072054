/*
 * Fills a grid of team member cells from a list of TeamMembers and reuses recycled cell views. An
 * entry whose member is null becomes the invite cell, with a fixed add icon and the text "邀请"
 * (invite). Every other entry shows a round avatar loaded from its url, plus the nickname. The
 * team and team id setters only store their values, and getView reads neither.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.elvavik.utils.ImageDownloader;

import java.util.List;

import me.daltavia.R;

/**
 * The first members of a team on its page, a grid cell each; a cell without a member is the
 * "invite" cell.
 */
public class TeamMembersAdapter extends BaseAdapter {
    private final Context context;
    private final List<TeamMembers> list;
    private Team team;
    private int teamId;

    public TeamMembersAdapter(Context context, List<TeamMembers> list) {
        this.context = context;
        this.list = list;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps the previous entry's content, so both branches below must set the
        // avatar and the name.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.daltavia_item_team_member_cell, parent, false);
        TeamMembers bean = list.get(position);
        ImageView avatar = view.findViewById(R.id.avatar);
        TextView name = view.findViewById(R.id.nickname);
        if (bean.member == null) {
            avatar.setImageResource(R.drawable.daltavia_icon_team_add_avatar2);
            name.setText("邀请");
        } else {
            ImageDownloader.getInstance().loadCirCle(context, avatar, bean.member.avatar_url, R.drawable.mi_user_default_avatar);
            name.setText(bean.member.nickname);
        }
        return view;
    }
}
