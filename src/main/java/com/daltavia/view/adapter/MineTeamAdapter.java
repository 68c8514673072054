/*
 * Shows a list of teams in a RecyclerView, one data-bound row per entry. onCreateViewHolder
 * inflates the row layout and wraps its binding in an ItemViewHolder. onBindViewHolder hands the
 * team at that position to init, which fills in the avatar, name, description and role badge, and
 * makes a tap open the team detail screen with the team's id. The constructor stores the caller's
 * list reference as is, so the caller changes that list and notifies the adapter for rows to
 * update.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.utils.ImageDownloader;
import com.daltavia.activity.TeamDescribeActivity;
import com.daltavia.model.NewTeam;
import com.daltavia.model.TeamMembers;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemTeamBinding;

public class MineTeamAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NewTeam> list;

    public MineTeamAdapter(Context context, List<NewTeam> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemTeamBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.daltavia_item_team, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder item = (ItemViewHolder) holder;
        final NewTeam team = list.get(position);
        init(item, team);
    }

    /**
     * Views are set on both branches because holders are recycled. A null entry hides the row and
     * drops the old click listener, so a reused row neither shows nor opens the previous team.
     */
    private void init(ItemViewHolder item, final NewTeam team) {

        if (team != null) {
            item.binding.layoutItem.setVisibility(View.VISIBLE);

            ImageDownloader.getInstance().loadCirCle(context, item.binding.imgTeamAvatar, team.avatar_url,
                    R.drawable.mi_user_default_avatar);
            // A null or empty name or description becomes an empty string, which clears text left
            // over from the row's previous bind.
            item.binding.textTeamName.setText(!TextUtils.isEmpty(team.name) ? team.name : "");
            item.binding.textTeamDesc.setText(!TextUtils.isEmpty(team.desc) ? team.desc : "");

            item.binding.layoutTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The team captured here is the one bound to this row, and the detail screen
                    // receives its id under the key team_id.
                    Intent intent = new Intent(context, TeamDescribeActivity.class);
                    intent.putExtra("team_id", team.team_id);
                    context.startActivity(intent);
                }
            });

            // 未读数
            item.binding.textItemUnread.setVisibility(View.GONE);

            // The unread count, owner info, location and member count are hidden for every row
            // here; only the role badge can show.
            item.binding.textTeamOwnerInfo.setVisibility(View.GONE);
            item.binding.textTeamLocation.setVisibility(View.GONE);
            item.binding.textTeamCount.setVisibility(View.GONE);
            item.binding.textTeamRole.setVisibility(View.VISIBLE);

            // Calling equals on the enum value keeps a null role from throwing. Any role other
            // than owner or manager, null included, hides the badge.
            if (TeamMembers.Role.OWNER.getValue().equals(team.role)) {
                item.binding.textTeamRole.setText("群主");

                item.binding.textTeamRole.setBackgroundResource(R.drawable.daltavia_shape_team_owner_info_bg4);
            } else if (TeamMembers.Role.MANAGER.getValue().equals(team.role)) {
                item.binding.textTeamRole.setText("管理员");

                item.binding.textTeamRole.setBackgroundResource(R.drawable.daltavia_shape_team_owner_info_bg5);
            } else {
                item.binding.textTeamRole.setVisibility(View.GONE);
            }
        } else {
            item.binding.layoutItem.setVisibility(View.GONE);
            item.binding.layoutTeam.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        DaltaviaItemTeamBinding binding;


        public ItemViewHolder(DaltaviaItemTeamBinding itemView) {
            super(itemView.getRoot());

            binding = itemView;
        }
    }

}
