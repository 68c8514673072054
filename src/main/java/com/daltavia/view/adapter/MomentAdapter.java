/*
 * Builds a feed of moments in a RecyclerView, optionally preceded by one banner row at adapter
 * position 0. The banner flag is fixed once in the constructor by comparing today's formatted date
 * with a cutoff. getItemViewType, onBindViewHolder and getItemCount all read that flag to offset
 * positions by one. Each moment row is filled in four steps: header, image grid, video and footer.
 * Taps on praise, avatar, the video call entry and the delete menu go to an optional ClickListener
 * along with the moment and its list index.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvavik.DetailWebViewActivity;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.PrefUtils;
import com.daltavia.activity.ImageViewerActivity;
import com.daltavia.model.Moment;
import com.daltavia.model.V2Member;
import com.daltavia.utils.AppUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.ItemMomentBannersBinding;
import me.daltavia.databinding.DaltaviaFragmentMomentNewBinding;

public class MomentAdapter extends RecyclerView.Adapter {

    /**
     * The banner type is returned only for position 0, and only while showBanner is true.
     */
    private final int VIEW_TYPE_BANNER = 0;
    private final int VIEW_TYPE_NORMAL = 1;
    private Context context;
    /**
     * Maps each moment_id to the grid adapter that shows that moment's images. An entry is added
     * the first time a moment with images is bound and is never removed here.
     */
    private Map<String, MyGridViewAdapter> adapterMap;
    private ClickListener listener;
    private List<Moment> list;
    /**
     * Member returned by CurrentMember.mine when the adapter is built; its isMatchmaker flag
     * decides whether the video call entry shows.
     */
    private CurrentMember currentMember;
    private boolean showBanner;

    public MomentAdapter(Context context, List<Moment> list) {
        this.list = list;
        this.context = context;
        adapterMap = new HashMap<>();
        currentMember = CurrentMember.mine(context);

        // The yyyy-MM-dd format makes a plain string comparison order dates correctly. The banner
        // shows up to and including the cutoff day and is not rechecked while this adapter lives.
        String time = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        showBanner = time.compareTo("2018-08-19") <= 0;
    }

    /**
     * Optional: every click handler checks for null, so taps do nothing until a listener is set.
     */
    public void setListener(ClickListener l) {
        listener = l;
    }

    @Override
    public int getItemViewType(int position) {

        return showBanner && position == 0 ? VIEW_TYPE_BANNER : VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_BANNER) {

            ItemMomentBannersBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.item_moment_banners, parent, false);
            holder = new BannersViewHolder(binding);
        } else {

            DaltaviaFragmentMomentNewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    R.layout.daltavia_fragment_moment_new, parent, false);
            holder = new ItemViewHolder(binding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Position 0 is the banner only when showBanner is set; otherwise every position is a
        // moment.
        if (showBanner && position == 0) {

            BannersViewHolder item = (BannersViewHolder) holder;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.binding.banner.getLayoutParams();
            // A width of -1 is MATCH_PARENT. The height scales with screen width, so a 1000 px
            // wide screen gives a banner about 498 px tall after the int cast.
            params.width = -1;
            params.height = (int) (PrefUtils.getScreenWidth(context) * 0.49861112f);
            item.binding.banner.setLayoutParams(params);

            item.binding.banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转H5详情
                    Intent intent = new Intent(context, DetailWebViewActivity.class);
                    // Opens a page bundled in the app's assets rather than a remote address.
                    intent.putExtra("url", "file:///android_asset/seven.html");
                    context.startActivity(intent);
                }
            });
        } else {
            // Moment rows shift by one when the banner takes position 0, so adapter position 3
            // maps to list index 2.
            int section = 0;
            if (showBanner) section = 1;

            final ItemViewHolder item = (ItemViewHolder) holder;
            initHeader(item, position - section);
            initImages(item, position - section);
            initVideo(item, position - section);
            initFoot(item, position - section);
        }
    }

    /**
     * The parameter named section is the list index, not the adapter position. A null moment, or
     * one with no images, hides the grid. Otherwise the cached grid adapter for this moment_id
     * gets the current image list and is attached, or a new one is created and cached.
     */
    private void initImages(final ItemViewHolder item, final int section) {

        // 九宫格图片
        if (list.get(section) == null || list.get(section).moment_images.size() == 0) {
            item.binding.griView.setVisibility(View.GONE);
        } else {
            item.binding.griView.setVisibility(View.VISIBLE);

            if (adapterMap.get(list.get(section).moment_id) != null) {
                adapterMap.get(list.get(section).moment_id).setList(list.get(section).moment_images);
                item.binding.griView.setAdapter(adapterMap.get(list.get(section).moment_id));
                adapterMap.get(list.get(section).moment_id).notifyDataSetChanged();
            } else {
                // Caching before use means later binds of the same moment take the branch above
                // and reuse this adapter.
                MyGridViewAdapter gridViewAdapter = new MyGridViewAdapter(context);
                adapterMap.put(list.get(section).moment_id, gridViewAdapter);
                item.binding.griView.setAdapter(gridViewAdapter);
                gridViewAdapter.setList(list.get(section).moment_images);
                gridViewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the video tile only when the moment has a video with a non-empty url. Appending an
     * empty string turns a null image_url into the text "null" rather than passing null to the
     * loader.
     */
    private void initVideo(final ItemViewHolder item, final int section) {

        // 有视频
        if (list.get(section).moment_video != null && !TextUtils
                .isEmpty(list.get(section).moment_video.url)) {
            item.binding.layoutVideo.setVisibility(View.VISIBLE);

            ImageDownloader.getInstance().load(context, item.binding.imageVideo,
                    list.get(section).moment_video.image_url + "", R.drawable.mi_img_avatar_default);
            item.binding.layoutVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click reads the moment through the captured index at tap time, so it
                    // uses whatever entry sits at that index when tapped.
                    Intent intent = new Intent(context, ImageViewerActivity.class);
                    intent.putExtra("video_path", list.get(section).moment_video.url);
                    intent.putExtra("video_image_bg", list.get(section).moment_video.image_url);
                    intent.putExtra("pageFrom", "page_moment");
                    context.startActivity(intent);
                }
            });
        } else {
            item.binding.layoutVideo.setVisibility(View.GONE);
        }
    }

    /**
     * The praise count is hidden when it is zero, and both its colour and the praise icon follow
     * is_like.
     */
    private void initFoot(final ItemViewHolder item, final int section) {

        // 点赞信息
        item.binding.momentFooter.textPraiseCount.setText(list.get(section).like_count + "");
        item.binding.momentFooter.textPraiseCount.setVisibility(list.get(section).like_count !=
                0 ? View.VISIBLE : View.GONE);
        if (list.get(section).is_like) {
            item.binding.momentFooter.textPraiseCount.setTextColor(ContextCompat.getColor(context, R
                    .color.daltavia_moment_praise_count));
        } else {
            item.binding.momentFooter.textPraiseCount.setTextColor(ContextCompat.getColor(context, R
                    .color.daltavia_text_gray_color));
        }
        item.binding.momentFooter.imgPraise.setImageResource(list.get(section).is_like ? R.drawable
                .daltavia_icon_moment_praise2 : R.drawable.daltavia_icon_moment_praise);
        item.binding.momentFooter.layoutPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the list index, not the adapter position; the adapter position is
                // one higher while the banner is showing.
                if (listener != null) listener.clickPraise(list.get(section), section);
            }
        });

        // 时间
        item.binding.momentFooter.textTime.setText(CommonUtils.formatTime(list
                .get(section).created_at));

        // 语音视频玩法入口
        item.binding.momentFooter.layoutStartVideo.setVisibility(list.get(section).member == null
                || !list.get(section).member.is_matchmaker || currentMember.isMatchmaker ? View.GONE : View.VISIBLE);
        // The entry above is visible only when the moment's member exists and is a matchmaker and
        // the current member is not one. The click handler is set in every case, but a hidden view
        // gets no taps.
        item.binding.momentFooter.layoutStartVideo.setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.clickStartVideo(list.get(section));
            }
        });
    }

    /**
     * Content falls back to an empty string. The avatar, more button, nickname, age, sex badge and
     * avatar click are set only when the moment has a member.
     */
    private void initHeader(final ItemViewHolder item, final int section) {

        V2Member member = list.get(section).member;
        item.binding.momentHeader.textContent.setText(!TextUtils.isEmpty(list.get(section).content)
                ? list.get(section).content : "");

        if (member != null) {

            ImageDownloader.getInstance().loadCirCle(context, item.binding.momentHeader.imgAvatar,
                    list.get(section).member.avatar_url + "", R.drawable
                            .mi_user_default_avatar);

            // The more button shows only when Moment.isMineMoment reports the moment as the
            // current user's own.
            item.binding.momentHeader.layoutMore.setVisibility(list.get(section)
                    .isMineMoment(context) ? View.VISIBLE : View.GONE);
            item.binding.momentHeader.layoutMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPopupMenu(item.binding.momentHeader.layoutMore, list.get(section), section);
                }
            });

            item.binding.momentHeader.textNickname.setText(member.nickname + "");
            // An age of 0 is shown as empty text.
            item.binding.momentHeader.textAge.setText(member.age != 0 ? member.age + "" : "");
            // A sex value of 0 picks the male icon and background; any other value picks the
            // female ones.
            if (member.sex == 0) {
                item.binding.momentHeader.imgSex.setImageResource(R.drawable
                        .daltavia_icon_moment_male_sex);
                item.binding.momentHeader.layoutSex.setBackgroundResource(R
                        .drawable.daltavia_shape_team_owner_info);
            } else {
                item.binding.momentHeader.imgSex.setImageResource(R.drawable
                        .daltavia_icon_moment_female_sex);
                item.binding.momentHeader.layoutSex.setBackgroundResource(R
                        .drawable.daltavia_shape_team_owner_info_bg);
            }

            item.binding.momentHeader.imgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.clickAvatar(list.get(section));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the banner, so an empty list still shows the banner alone.
        return showBanner ? list.size() + 1 : list.size();
    }

    /**
     * The menu is built fresh on each open, and the delete item with id 2 is added only for the
     * user's own moment. Nothing shows if the context no longer exists or the moment is null. Here
     * position is the list index passed on from initHeader.
     */
    private void openPopupMenu(View view, final Moment moment, final int position) {
        if (AppUtils.contextExist(context) && moment != null) {

            PopupMenu popupMenu = new PopupMenu(context, view);
            Menu menu = popupMenu.getMenu();
            if (moment.isMineMoment(context)) menu.add(0, 2, 0, "删除");
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {

                    // Returning true marks the click as handled for every item id.
                    switch (menuItem.getItemId()) {
                        case 1:
                            if (listener != null) listener.clickReport(moment);
                            break;
                        case 2:
                            if (listener != null) listener.clickDeleteMoment(moment.moment_id, position);
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });
            popupMenu.show();
        }
    }

    /**
     * Callbacks the host implements; every position passed through them is a list index, not an
     * adapter position.
     */
    public interface ClickListener {
        void clickStartVideo(Moment moment);

        void clickPraise(Moment moment, int position);

        void clickDeleteMoment(String id, int position);

        void clickAvatar(Moment moment);

        void clickReport(Moment moment);
    }

    /**
     * Keeps the row's binding so that binds reach its views without repeated lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        DaltaviaFragmentMomentNewBinding binding;

        public ItemViewHolder(DaltaviaFragmentMomentNewBinding itemView) {
            super(itemView.getRoot());

            binding = itemView;
        }
    }

    class BannersViewHolder extends RecyclerView.ViewHolder {

        ItemMomentBannersBinding binding;

        public BannersViewHolder(ItemMomentBannersBinding itemView) {
            super(itemView.getRoot());

            binding = itemView;
        }

    }
}
