/*
 * Flattens a list of team sections into one scrolling list. Each non-empty section adds a title
 * row followed by its teams, and an empty section adds nothing. locate maps a flat position back
 * to a section and team index, and both getItemViewType and onBindViewHolder rely on it. Title
 * rows name the section by whether it holds the member's own teams. Team rows fill a data-binding
 * layout, show an unread badge for own teams, and open either the team chat or the team's page,
 * counting the tap for statistics.
 */
package com.daltavia.view.adapter;

import com.daltavia.activity.TeamConversationActivity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.model.Team;
import com.daltavia.model.TeamType;
import com.elvavik.common.CommonUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;

import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamBinding;

/**
 * The teams tab: each section (the member's teams, then the recommended ones) under its title. A
 * team of the member opens its chat, with its unread count from unreadMap (by IM id); another
 * opens its page.
 */
public class TeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TITLE = 0;
    private static final int TEAM = 1;
    private final Context context;
    private final List<TeamType> teamTypes;
    /**
     * Keyed by team tid, with counts held as strings.
     */
    private final Map<String, String> unreadMap;

    public TeamAdapter(Context context, List<TeamType> teamTypes, Map<String, String> unreadMap) {
        this.context = context;
        this.teamTypes = teamTypes;
        this.unreadMap = unreadMap;
    }

    /**
     * The section of position, and the team's index in it (-1 for the section's title).
     */
    private int[] locate(int position) {
        // Example with sections of 2, 0 and 3 teams: position 4 skips the 3 rows of the first
        // section and none of the empty second, landing as team 0 of the third. Position 3 lands
        // as that section's title.
        for (int i = 0; i < teamTypes.size(); i++) {
            int size = teamTypes.get(i).teamList.size();
            if (size > 0 && position <= size) {
                return new int[]{i, position - 1};
            }
            position -= size > 0 ? size + 1 : 0;
        }
        // Reached only for positions past the end or when every section is empty, and read as the
        // first section's title.
        return new int[]{0, -1};
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (TeamType type : teamTypes) {
            // Sizes 2, 0 and 3 give 3 + 0 + 4 = 7 rows.
            count += type.teamList.isEmpty() ? 0 : type.teamList.size() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TITLE : TEAM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TITLE) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for the
            // title row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_team_title, parent, false)) {
            };
        }
        return new TeamViewHolder(DaltaviaItemTeamBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        final TeamType type = teamTypes.get(at[0]);
        if (at[1] < 0) {
            ((TextView) holder.itemView).setText(type.isMyTeam ? "我的群组" : "推荐群组");
            return;
        }
        final Team team = type.teamList.get(at[1]);
        DaltaviaItemTeamBinding binding = ((TeamViewHolder) holder).binding;
        ImageDownloader.getInstance().loadCirCle(context, binding.imgTeamAvatar, team.avatar_url, R.drawable.mi_user_default_avatar);
        binding.textTeamName.setText(team.name);
        binding.textTeamDesc.setText(team.desc);
        binding.textTeamLocation.setText(team.getLocationCity());
        binding.textTeamCount.setText(team.total_count + "人");
        binding.textTeamOwnerInfo.setText(team.member != null ? "群主：" + team.member.nickname : "");
        // "owner" shows 群主 and "manager" shows 管理员; any other role leaves the label empty.
        binding.textTeamRole.setText("owner".equals(team.role) ? "群主" : "manager".equals(team.role) ? "管理员" : "");
        // Recommended teams get no badge. An own team missing from the map, or with "0", hides the
        // badge too.
        String unread = type.isMyTeam ? unreadMap.get(team.tid) : null;
        boolean hasUnread = unread != null && !"0".equals(unread);
        binding.textItemUnread.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        binding.textItemUnread.setText(unread);
        binding.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type and team are captured per bind, so a recycled row opens the team it now
                // shows.
                if (type.isMyTeam) {
                    Intent intent = new Intent(context, TeamConversationActivity.class);
                    intent.putExtra("team", team);
                    context.startActivity(intent);
                    StatUtil.count(context, "click_my_team", "page_team");
                } else {
                    CommonUtils.gotoTeamDescribe(context, team.id);
                    StatUtil.count(context, "click_recommend_team", "page_team");
                }
            }
        });
    }

    public static class TeamViewHolder extends RecyclerView.ViewHolder {
        public final DaltaviaItemTeamBinding binding;

        public TeamViewHolder(DaltaviaItemTeamBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
