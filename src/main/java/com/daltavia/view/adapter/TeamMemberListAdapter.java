/*
 * Binds each TeamMembers entry of a team into a data-bound row, with a header above the first row
 * only. The viewer's rights come from team.role and each row's badge from the entry's own role,
 * and both are compared against TeamMembers.Role values. One click listener serves both the row
 * and the manage button, so the listener tells them apart by the view it receives.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.model.Team;
import com.daltavia.model.TeamMembers;
import com.daltavia.model.V2Member;

import java.util.List;

import me.daltavia.databinding.DaltaviaItemTeamMemberListBinding;

/**
 * The members of a team: avatar with the role's mark, nickname, age and place. The owner and the
 * managers get a manage button on every member but the owner; taps on it and on a row go to the
 * listener.
 */
public class TeamMemberListAdapter extends RecyclerView.Adapter<TeamMemberListAdapter.ItemViewHolder> {
    private final Context context;
    private final Team team;
    private final List<TeamMembers> list;
    private final OnItemClickListener<TeamMembers> listener;

    public interface OnItemClickListener<T> {
        void onClick(View v, int position, T bean);
    }

    public TeamMemberListAdapter(Context context, Team team, List<TeamMembers> list, OnItemClickListener<TeamMembers> listener) {
        this.context = context;
        this.team = team;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(DaltaviaItemTeamMemberListBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final TeamMembers bean = list.get(position);
        DaltaviaItemTeamMemberListBinding binding = holder.binding;
        V2Member member = bean.member;
        // Only position 0 shows the "群成员" (group members) header, so the list reads as one titled
        // section.
        binding.headLayout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        binding.titleText.setText("群成员");
        // The badge reads "群主" (owner) for the owner and "管理" (manager) for any other role, and it
        // is hidden only for COMMON members.
        binding.avatar.setAvatar(member != null ? member.avatar_url : null)
                .setAdminIcon(TeamMembers.Role.OWNER.getValue().equals(bean.role) ? "群主" : "管理", TeamMembers.Role.COMMON.getValue().equals(bean.role) ? View.GONE : View.VISIBLE);
        binding.nickname.setNickname(member != null ? member.nickname : "");
        // With age 25, location "杭州" and a muted member this gives "25岁 | 杭州 | 禁言中". A null
        // location drops its part, and a null member gives an empty line.
        binding.baseInfoText.setText(member == null ? "" : member.age + "岁" + (member.location != null ? " | " + member.location : "") + (bean.gag ? " | 禁言中" : ""));
        boolean manager = TeamMembers.Role.OWNER.getValue().equals(team.role) || TeamMembers.Role.MANAGER.getValue().equals(team.role);
        // The button shows only when the team role is owner or manager and this row's member is
        // not the owner.
        binding.manageButton.setVisibility(manager && !TeamMembers.Role.OWNER.getValue().equals(bean.role) ? View.VISIBLE : View.GONE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must not be null, and position is the one captured at bind time.
                listener.onClick(v, position, bean);
            }
        };
        binding.manageButton.setOnClickListener(click);
        binding.itemLayout.setOnClickListener(click);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final DaltaviaItemTeamMemberListBinding binding;

        ItemViewHolder(DaltaviaItemTeamMemberListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
