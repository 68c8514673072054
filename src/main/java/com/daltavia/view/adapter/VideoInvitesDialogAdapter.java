/*
 * Feeds a RecyclerView with one row per Member for an invite dialog. Each row shows the nickname,
 * an "age | height | location | salary" info line, the call count, online, like and rose icons,
 * and a circular avatar. Selection state lives in checkMap, keyed by adapter position, and entries
 * are added only by each row's checkbox listener. Tapping anywhere on the row toggles that
 * checkbox. In single-select mode (inRoomType true or multiSelect false), a change on a different
 * row's box unchecks the previous box through beforeCheckBox and clears the map first.
 * getCheckList turns checked positions back into member ids, and clearStatus resets the selection.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.daltavia.model.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.ItemViewVideoInviteBinding;

/**
 * 视频邀请列表数据
 */
public class VideoInvitesDialogAdapter extends RecyclerView.Adapter {
    /**
     * Log tag used by getCheckList.
     */
    private final String TAG = VideoInvitesDialogAdapter.class.getSimpleName();
    private Context context;
    private List<Member> list;
    /**
     * Box whose listener fired last. In single-select mode this is the box that gets unchecked
     * when another row's box changes. It is null until the first change and after clearStatus.
     */
    private CheckBox beforeCheckBox;
    /**
     * Defaults to true, which forces single-select whatever multiSelect says. Together with sex ==
     * 0, it also gates both rose icons.
     */
    private boolean inRoomType = true;
    /**
     * The rose icons are shown only while this is 0.
     */
    private int sex = 0;
    private boolean multiSelect;
    /**
     * Position to checked flag. Unchecks are stored as false rather than removed, so readers must
     * test the value, not just the key.
     */
    private Map<Integer, Boolean> checkMap = new HashMap<>();

    public VideoInvitesDialogAdapter(Context context, List<Member> list, boolean multiSelect) {
        this.context = context;
        this.list = list;
        this.multiSelect = multiSelect;
    }

    /**
     * Does not notify the adapter, so the new values only affect rows bound after this call.
     */
    public void setInviteType(int sex, boolean inRoomType) {
        this.sex = sex;
        this.inRoomType = inRoomType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewVideoInviteBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_view_video_invite, parent,
                false);
        ViewHolder holder = new ViewHolder(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The list is the reference passed to the constructor, so changes to it show up at the
        // next bind.
        Member member = list.get(position);
        initView(viewHolder, member, position);
    }

    /**
     * Ids equal positions, so an item's id changes when rows shift.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the binding's views once per holder so initView can fill them on every bind without
     * looking them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_item_view_invite_avater;
        ImageView iv_item_view_invite_like;
        CheckBox cb_item_view_invite_select;
        TextView tv_item_view_invite_nickname;
        TextView baseInfoText;
        TextView tv_item_view_invite_call_count;
        ImageView iv_online;
        LinearLayout layout_videoinvite_dialog;
        ImageView imgPraise;
        LinearLayout layoutAuth;
        ImageView imageRose;
        ImageView imageBuyRose;
        ImageView newMemberImg;

        public ViewHolder(ItemViewVideoInviteBinding binding) {
            super(binding.getRoot());
            iv_online = binding.imgOnline;
            baseInfoText = binding.baseInfoText;
            iv_item_view_invite_avater = binding.ivItemViewInviteAvater;// 头像
            iv_item_view_invite_like = binding.ivItemViewInviteLike;// 心
            tv_item_view_invite_nickname = binding.tvItemViewInviteNickname;// 昵称
            cb_item_view_invite_select = binding.cbItemViewInviteSelect;// 勾选
            layout_videoinvite_dialog = binding.layoutVideoinviteDialog;// 布局
            tv_item_view_invite_call_count = binding.tvItemViewInviteCallCount;// 被call次数
            imgPraise = binding.ivItemViewInvitePraise;
            layoutAuth = binding.layoutAuth;
            imageRose = binding.imageEnoughRose;
            imageBuyRose = binding.imageHaveBuyRose;
            newMemberImg = binding.newMemberImg;
        }
    }

    /**
     * Sets every view both ways (text, VISIBLE or GONE, checked or not) because holders are
     * recycled; any view left unset would keep the previous member's state.
     */
    private void initView(final ViewHolder holder, final Member member, final int index) {
        // 昵称
        String nickname = member.nickname;
        holder.tv_item_view_invite_nickname.setText(TextUtils.isEmpty(nickname) ? "" : nickname);

        // Example: age 25, height 170, location "X", empty salary gives "25岁 | 170cm | X". Each
        // later part carries its own " | " prefix and is dropped when its value is zero or empty.
        String exceptAge = member.age == 0 ? "" : member.age + "岁";
        String exceptHeight = member.height == 0 ? "" : " | "
                + member.height + "cm";
        String exceptLocation = TextUtils.isEmpty(member.location) ? ""
                : " | " + member.location;
        String exceptSalary = TextUtils.isEmpty(member.salary) ? "" : " | "
                + member.salary;

        holder.baseInfoText.setText(exceptAge.concat(exceptHeight)
                .concat(exceptLocation).concat(exceptSalary));
        // 被call次数
        holder.tv_item_view_invite_call_count.setText("被呼" + member.invite_count + "次");
        // 在线
        holder.iv_online.setVisibility(member.online == 1 ? View.VISIBLE
                : View.GONE);
        // The mutual case must be tested first, since either single-side branch would also match
        // it.
        if (member.male_like && member.female_like) {//互相点赞
            holder.imgPraise.setVisibility(View.VISIBLE);
            holder.imgPraise.setImageResource(R.drawable.daltavia_icon_praise_three);
        } else if (member.male_like) {//男方
            holder.imgPraise.setVisibility(View.VISIBLE);
            holder.imgPraise.setImageResource(R.drawable.daltavia_icon_praise_one);
        } else if (member.female_like) {//女方
            holder.imgPraise.setVisibility(View.VISIBLE);
            holder.imgPraise.setImageResource(R.drawable.daltavia_icon_praise_two);
        } else {
            holder.imgPraise.setVisibility(View.GONE);
        }
        if (member.requests) {
            holder.iv_item_view_invite_like.setVisibility(View.VISIBLE);
            holder.iv_item_view_invite_like.setImageResource(R.drawable.daltavia_icon_videoinvite_like);
        } else {
            holder.iv_item_view_invite_like.setVisibility(View.GONE);
        }
        // The rose and purchase icons need their member flag plus sex == 0 and inRoomType; the
        // new-member card icon needs only has_card.
        holder.imageRose.setVisibility((member.has_rose && sex == 0
                && inRoomType) ? View.VISIBLE : View.GONE);
        holder.newMemberImg.setVisibility(member.has_card ? View.VISIBLE : View.GONE);
        holder.imageBuyRose.setVisibility((member.has_purchase && sex == 0
                && inRoomType) ? View.VISIBLE : View.GONE);

        // 点击整行切换勾选状态
        holder.layout_videoinvite_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box fires its OnCheckedChangeListener, so a row tap goes through
                // the same selection logic as a direct tap on the box.
                holder.cb_item_view_invite_select.setChecked(!holder.cb_item_view_invite_select.isChecked());
            }
        });

        // The avatar loads only with a non-null context, using the bundled background drawable as
        // its placeholder.
        if (context != null) {
            ImageDownloader.getInstance().loadCirCle(context, holder.iv_item_view_invite_avater, "" + member.avatar_url, R.drawable.daltavia_img_avatar_bg);
        }

        // checkbox 勾选逻辑
        holder.cb_item_view_invite_select
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Example in single-select: checking row 0 gives {0:true} with
                        // beforeCheckBox on box 0. Checking row 2 then unchecks box 0, whose own
                        // listener stores 0:false. Next the map is cleared, 2:true is stored, and
                        // beforeCheckBox moves to box 2, leaving {2:true}.
                        if (inRoomType || !multiSelect) {
                            if (beforeCheckBox != null
                                    && holder.cb_item_view_invite_select != beforeCheckBox) {
                                beforeCheckBox.setChecked(false);
                                // Clearing after the uncheck removes the old position's entry,
                                // which the nested listener call has just re-added as false.
                                checkMap.clear();
                            }
                        }
                        // Runs in both modes. In multi-select, positions only accumulate here
                        // until clearStatus.
                        checkMap.put(index, isChecked);
                        beforeCheckBox = holder.cb_item_view_invite_select;
                    }
                });

        // Restores this position's saved state on a recycled holder; positions never touched show
        // as unchecked.
        if (checkMap.containsKey(index)) {
            holder.cb_item_view_invite_select.setChecked(checkMap.get(index));
        } else {
            holder.cb_item_view_invite_select.setChecked(false);
        }
        //认证成功没有红色认证提示
        holder.layoutAuth.setVisibility(member.auth_success ? View.GONE : View.VISIBLE);
    }

    /*
     * 获取已勾选成员的 id
     */
    public List<String> getCheckList() {
        // Walks a HashMap, so the ids come out in no set order, not in row order.
        List<String> checkList = new ArrayList<String>();
        for (Integer key : checkMap.keySet()) {
            Logger.i(TAG, "getCheckList :: key = " + key + ", checked = " + String.valueOf(checkMap.get(key)));
            if (checkMap.get(key)) {
                int index = key;
                Logger.i(TAG, "getCheckList :: index = " + index);
                // Skips saved positions that no longer fit the current list, such as after the
                // list has shrunk.
                if (list.size() > index) {
                    checkList.add(list.get(index).member_id);
                }
            }
        }
        Logger.i(TAG, "getCheckList :: checkList size = " + checkList.size());
        return checkList;
    }

    /**
     * Does not refresh visible rows, so on-screen boxes keep their look until they are bound
     * again.
     */
    public void clearStatus() {
        checkMap.clear();
        beforeCheckBox = null;
    }
}
