/*
 * Shows live rooms in a RecyclerView, one data-bound LiveListItem per Room. init gives each row a
 * rotating background and a viewer count chosen by live status. It fills in the title, host and
 * guest details, wires a tap to enter the room, and starts or stops the living animation. The last
 * holder bound is kept in newHolder.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.LiveListItem;

import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveViewBinding;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListItem> {

    private Context context;
    private List<Room> list;
    /**
     * Updated on every bind, so it holds whichever holder was bound most recently, not the one at
     * the top or bottom.
     */
    private LiveListItem newHolder; // 最新的ViewHolder
    /**
     * Backgrounds rotate by position in this order; for example, position 5 takes index 1, the
     * bg_4 drawable.
     */
    private int[] bgs = { R.drawable.daltavia_img_live_item_bg_1, R.drawable.daltavia_img_live_item_bg_4,
            R.drawable.daltavia_img_live_item_bg_2, R.drawable.daltavia_img_live_item_bg_3 };

    public LiveListAdapter(Context context, List<Room> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public LiveListItem onCreateViewHolder(ViewGroup parent, int viewType) {
        DaltaviaItemLiveViewBinding itemLiveViewBinding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_view, parent, false);
        LiveListItem viewHolder = new LiveListItem(itemLiveViewBinding);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LiveListItem holder, int position) {
        init(holder, position);
        // Recorded after init, so the stored holder is already filled with its room.
        newHolder = holder;
    }

    @Override
    public int getItemCount() {
        return (list == null) ? 0 : list.size();
    }

    private void init(final LiveListItem holder, final int position) {
        if (list == null || list.size() == 0) {
            // list为空
            return;
        }
        Room item = list.get(position);
        // The modulo keeps the index within 0 to 3 for the four backgrounds.
        int bgIndex = position % this.bgs.length;
        if (bgIndex >= this.bgs.length) {
            bgIndex = 0;
        }
        holder.layoutItem.setBackgroundResource(bgs[bgIndex]);

        // A zero online count hides the number. While the status is "直播中" the larger of active and
        // online counts is shown; for example, active 120 and online 80 show "120人".
        if (item.online_num == 0) {
            holder.textNumber.setVisibility(View.GONE);
        } else {
            holder.textNumber.setVisibility(View.VISIBLE);
            if ("直播中".equals(item.status)) {
                int num = (item.active_num > item.online_num) ? item.active_num : item.online_num;
                holder.textNumber.setText(num + "人");
            } else {
                holder.textNumber.setText(item.online_num + "人");
            }
        }

        holder.textTheme.setText(item.name);
        holder.textState.setText(item.status);
        // The state dot, the placeholder description and the living animation all follow
        // is_processing, not the status text.
        holder.stateIcon.setBackgroundResource(item.is_processing ? R.drawable.daltavia_shape_online_1 : R.drawable.daltavia_shape_online_3);
        //非直播时间占位文案
        holder.textDesc.setVisibility(item.is_processing ? View.GONE : View.VISIBLE);
        holder.textDesc.setText(item.is_processing ? "" : item.desc);
        //主播信息
        String hostName = !TextUtils.isEmpty(item.presenter.live_name) ? item.presenter.live_name : "";
        holder.textHost.setText(context.getString(R.string.daltavia_love_live_item_host_name, hostName));
        // 连线嘉宾信息
        V2Member guest = item.getCurrentBlindGuest("1");
        if (guest != null) {
            holder.textGuest.setVisibility(View.VISIBLE);
            ImageDownloader.getInstance().loadCirCle(holder.imageAvatar, guest.avatar_url, R.drawable.mi_user_default_avatar);
            holder.textGuest.setText(context.getString(R.string.daltavia_love_live_item_guest_name, guest.nickname));
        } else {
            // INVISIBLE rather than GONE keeps the guest line's space, so rows with and without a
            // guest keep the same layout.
            holder.textGuest.setVisibility(View.INVISIBLE);
            ImageDownloader.getInstance().loadCirCle(holder.imageAvatar, item.presenter.avatar_url, R.drawable.mi_user_default_avatar);
        }
        // 跳入直播间
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            // The click looks up the room by the position captured when the row was bound, then
            // records a click_into_room count for the page_live_love page.
            @Override
            public void onClick(View view) {
                // 跳入直播间
                NimLiveUtils.startLive(context, list.get(position), null);
                StatUtil.count(context, "click_into_room", "page_live_love");
            }
        });
        // Reads the colour at index 7 of the LiveAvatarView styleable with no attribute set, so
        // the translucent colour is the fallback. The typed array is recycled right after reading.
        TypedArray attrsTypedArray = context.obtainStyledAttributes(null, R.styleable.LiveAvatarView, 0, 0);
        int shape2Color = attrsTypedArray.getColor(7, ContextCompat.getColor(context, R.color.daltavia_bg_translucent_color3));
        attrsTypedArray.recycle();
        holder.iconLiving.setColor(shape2Color);
        // Recycled rows need an explicit stop and hide, or an animation started for a live room
        // would keep running on a row that is not live.
        if (item.is_processing) {
            //直播中
            showSpeakingEffect(holder);
        } else {
            //非直播中
            holder.iconLiving.stop();
            holder.iconLiving.setVisibility(View.INVISIBLE);
        }
    }

    private void showSpeakingEffect(LiveListItem holder) {
        holder.iconLiving.setVisibility(View.VISIBLE);
        // The speed is set before start so the animation runs at 800 from its first frame.
        holder.iconLiving.setSpeed(800);
        holder.iconLiving.start();
    }
}
