/*
 * Binds a list of received gifts into RecyclerView rows, one row per gift record. Each row shows
 * the sender's avatar, nickname, sex and matchmaker icons, the gifts and the rose count.
 * onCreateViewHolder inflates the data-bound row layout and wraps it in GiftGivingListItem, which
 * caches the views. onBindViewHolder fills them through init. A row tap passes the sender to the
 * clickListener supplied at construction.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.GuradianGift;
import com.daltavia.model.Member;
import com.daltavia.view.GuardianGiftView;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemGiftGivingBinding;

public class GiftGivingAdapter extends RecyclerView.Adapter<GiftGivingAdapter.GiftGivingListItem> {
    private Context context;
    private List<GuradianGift> list;
    private final CurrentMember currentMember;
    /**
     * Receives the sender when a row with a member is tapped; it may be null, and taps then do
     * nothing.
     */
    private clickListener listener;

    public GiftGivingAdapter(Context context, List<GuradianGift> list, clickListener listener) {
        this.context = context;
        this.list = list;
        currentMember = CurrentMember.mine(context);
        this.listener = listener;
    }

    @Override
    public GiftGivingListItem onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because the RecyclerView attaches the view
        // itself.
        DaltaviaItemGiftGivingBinding itemLiveViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_gift_giving, parent, false);
        GiftGivingListItem yidiuiListItem = new GiftGivingListItem(itemLiveViewBinding);
        return yidiuiListItem;
    }

    @Override
    public void onBindViewHolder(GiftGivingListItem holder, int position) {
        init(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return (list == null) ? 0 : list.size();
    }

    private void init(GiftGivingListItem holder, int position) {
        // A guard so a list emptied after the count was read does not cause an out-of-range get.
        if (list == null || list.size() == 0) {
            return;
        }
        final GuradianGift receivedGift = list.get(position);
        // Only gifts with a sender show the sender's details, because the avatar, icons and row
        // click all read from the member; a row without a sender is reset.
        if (receivedGift.member != null) {
            ImageDownloader.getInstance().loadCirCle(context, holder.yImgAvatar, receivedGift.member.avatar_url, R.drawable.mi_user_default_avatar);
            holder.yTextNickname.setText(receivedGift.member.nickname);
            // Sex 0 selects the male icon; any other value selects the female icon.
            holder.yImgSex.setImageResource((receivedGift.member.sex == 0) ? R.drawable.daltavia_img_sex_male_icon : R.drawable.daltavia_img_sex_female_icon);
            // Matchmakers and baby cupids hide the sex icon, so only ordinary members show it.
            holder.yImgSex.setVisibility((receivedGift.member.is_matchmaker || receivedGift.member.is_baby_cupid) ? View.GONE : View.VISIBLE);
            holder.yImgMatchmaker.setVisibility(receivedGift.member.is_matchmaker ? View.VISIBLE : View.GONE);
            // The matchmaker image also follows sex: 0 gives the male matchmaker icon and any
            // other value gives the alternate icon.
            holder.yImgMatchmaker.setImageResource((receivedGift.member.sex == 0) ? R.drawable.daltavia_icon_male_matchmaker : R.drawable.guanrenzheng);
            // A new listener is set on each bind because holders are recycled, and the captured
            // receivedGift must match the row's current position.
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(receivedGift.member);
                    }
                }
            });
            // The gifts are passed to the gift view in both branches, so the gift list renders
            // even without a sender.
            holder.giftView.addNormalGiftItem(receivedGift.gifts);
            // The rose count; for example, 12 is shown as "12支".
            holder.yTextRoseCount.setText(receivedGift.rose_count + "支");
        } else {
            // Passing a null URL makes the avatar fall back to the default image, clearing any
            // picture left from a recycled row.
            ImageDownloader.getInstance().loadCirCle(context, holder.yImgAvatar, null, R.drawable.mi_user_default_avatar);
            holder.yTextNickname.setText("");
            holder.yImgSex.setVisibility(View.GONE);
            holder.yImgMatchmaker.setVisibility(View.GONE);
            // The listener is cleared so a recycled row cannot still open the previous sender's
            // profile.
            holder.layoutItem.setOnClickListener(null);
            holder.giftView.addNormalGiftItem(receivedGift.gifts);
            holder.yTextRoseCount.setText(receivedGift.rose_count + "支");
        }
    }

    /**
     * 赠送列表点击事件
     */
    public interface clickListener {
        /**
         * Called with the gift's sender, which is never null here because only rows with a member
         * get a listener.
         */
        void onClick(Member member);
    }

    /**
     * 礼物赠送列表ListItem
     */
    class GiftGivingListItem extends RecyclerView.ViewHolder {
        ImageView yImgAvatar; //赠送人头像
        ImageView yImgMatchmaker;//赠送人是否是红娘的icon
        TextView yTextNickname; //赠送人昵称
        ImageView yImgSex;      //赠送人性别icon
        TextView yTextRoseCount;    //赠送玫瑰数
        RelativeLayout layoutItem;
        GuardianGiftView giftView;

        /**
         * Copies each view reference out of the binding once, so binding a row does no view
         * lookups.
         */
        public GiftGivingListItem(DaltaviaItemGiftGivingBinding binding) {
            super(binding.getRoot());
            yImgAvatar = binding.daltaviaItemGivingAvatar;
            yImgMatchmaker = binding.daltaviaItemGivingMatchmakerIcon;
            yTextNickname = binding.daltaviaItemGivingNickname;
            yImgSex = binding.daltaviaItemGivingSex;
            // The rose-count text is taken from the binding's daltaviaItemGivingDate view.
            yTextRoseCount = binding.daltaviaItemGivingDate;
            layoutItem = binding.layoutItem;
            giftView = binding.giftView;
        }
    }
}
