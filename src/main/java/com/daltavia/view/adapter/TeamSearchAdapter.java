/*
 * Shows the teams found by a search using TeamAdapter's row binding and view holder, and reports a
 * tapped team to an optional listener. Each row gets a round avatar, the name, the description,
 * the city and the member count. The unread badge of that shared row is always hidden.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavia.model.Team;
import com.elvavik.utils.ImageDownloader;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamBinding;

/**
 * The teams a search found; a tap hands the team to the listener.
 */
public class TeamSearchAdapter extends RecyclerView.Adapter<TeamAdapter.TeamViewHolder> {
    private final Context context;
    private final List<Team> teams;
    /**
     * Optional, and without it taps do nothing.
     */
    private clickListener listener;

    public interface clickListener {
        void click(Team team);
    }

    public TeamSearchAdapter(Context context, List<Team> teams) {
        this.context = context;
        this.teams = teams;
    }

    public void setListener(clickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return teams.size();
    }

    @Override
    public TeamAdapter.TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses TeamAdapter's holder, so a change to that holder or its binding affects both
        // lists.
        return new TeamAdapter.TeamViewHolder(DaltaviaItemTeamBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(TeamAdapter.TeamViewHolder holder, int position) {
        final Team team = teams.get(position);
        ImageDownloader.getInstance().loadCirCle(context, holder.binding.imgTeamAvatar, team.avatar_url, R.drawable.mi_user_default_avatar);
        holder.binding.textTeamName.setText(team.name);
        holder.binding.textTeamDesc.setText(team.desc);
        holder.binding.textTeamLocation.setText(team.getLocationCity());
        // A total_count of 12 shows "12人" (12 people).
        holder.binding.textTeamCount.setText(team.total_count + "人");
        holder.binding.textItemUnread.setVisibility(View.GONE);
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked on each tap, so one set after binding still receives
                // taps.
                if (listener != null) {
                    listener.click(team);
                }
            }
        });
    }
}
