/*
 * Shows a title bar, a block of reward instruction rows and a pull-to-refresh, paged list of
 * per-day live duration records, each split into a day and a night section. On start it fetches
 * the instructions first, and only after that call returns, whether it succeeded or failed,
 * fetches page 1 of the records. Pull-to-refresh reloads page 1 and push-to-load requests the page
 * held in currPage. The activity owns the record list and the page counter, and the inner adapter
 * reads that same list to bind each row. When no records and no instruction rows exist, the list
 * area is swapped for an error or empty text.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.LiveDurationsDetail;
import com.daltavia.model.VideoRewardInstructions;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.WalletsUtils;
import com.daltavia.view.LiveDurationDetailView;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityVideoLiveRewardDetailBinding;
import me.daltavia.databinding.DaltaviaItemLiveDurationsDetailBinding;
import me.daltavia.databinding.DaltaviaViewLoadMoreBinding;
import me.daltavia.databinding.DaltaviaViewVideoRewardInstructionsBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoLiveRewardDetailActivity extends Activity implements View.OnClickListener, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {
    private ActivityVideoLiveRewardDetailBinding self;
    private LiveDurationsDetailAdapter adpter;
    private Context context;
    /**
     * Shared with the adapter, which binds rows from it by index, so it must only change on the
     * main thread followed by notifyDataSetChanged.
     */
    private List<LiveDurationsDetail> liveDurationsDetail = new ArrayList<>();
    /**
     * Next page to request: starts at 1 and goes up by one after each non-empty page, so after the
     * first load it holds 2 for the next push-to-load.
     */
    private int currPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.self = DataBindingUtil.setContentView(this, R.layout.activity_video_live_reward_detail);
        this.context = this;
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initView() {
        self.titleBar.itemLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mi_bg_white_color));
        self.titleBar.miNaviTitle.setText("视频奖励明细");
        self.titleBar.miNaviLeftImg.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        self.recyclerView.setLayoutManager(manager);
        adpter = new LiveDurationsDetailAdapter();
        self.recyclerView.setAdapter(adpter);

        // Starts the load chain; the spinner shown inside it is hidden only when the duration
        // request ends.
        apiGetRewardInstructions();
        // The footer spinner is shown up front; the refresh layout displays it only while a
        // load-more is running.
        DaltaviaViewLoadMoreBinding foot = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_load_more, null, false);
        foot.loading.show();
        self.refreshLayout.setFooterView(foot.getRoot());
        self.refreshLayout.setOnPullRefreshListener(this);
        self.refreshLayout.setOnPushLoadMoreListener(this);
    }

    private void apiGetRewardInstructions() {
        self.loading.show();

        MiApi.getInstance().getRewardInstructions().enqueue(new Callback<List<VideoRewardInstructions>>() {
            @Override
            public void onResponse(Call<List<VideoRewardInstructions>> call, Response<List<VideoRewardInstructions>> response) {
                // Skips all UI work if the activity is gone when the callback arrives.
                if (AppUtils.contextExist(context)) {
                    if (response.isSuccessful()) {
                        List<VideoRewardInstructions> instructionsList = response.body();
                        // An empty or missing body adds no instruction rows, leaving
                        // instructionsLayout with no children, which showEmptyDataText checks.
                        if (instructionsList != null && instructionsList.size() > 0) {
                            initInstructionsLayout(instructionsList);
                        }
                    }
                    // Page 1 of the records is requested whatever the outcome of the instructions
                    // call, so the list always gets a first load.
                    apiGetLiveDurations(1);
                }
            }

            @Override
            public void onFailure(Call<List<VideoRewardInstructions>> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    apiGetLiveDurations(1);
                }
            }
        });
    }

    /**
     * Inflates one row per instruction with no parent and appends it; repeated calls add further
     * rows, since existing children are not removed.
     */
    private void initInstructionsLayout(List<VideoRewardInstructions> instructionsList) {
        for (VideoRewardInstructions i : instructionsList) {
            DaltaviaViewVideoRewardInstructionsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.daltavia_view_video_reward_instructions, null, false);
            binding.durationRangeText.setText(TextUtils.isEmpty(i.duration_range) ? "" : i.duration_range);
            binding.descText.setText(TextUtils.isEmpty(i.desc) ? "" : i.desc);
            self.instructionsLayout.addView(binding.getRoot());
        }
    }

    private void apiGetLiveDurations(final int page) {
        MiApi.getInstance().getLiveDurations(page).enqueue(new Callback<List<LiveDurationsDetail>>() {
            @Override
            public void onResponse(Call<List<LiveDurationsDetail>> call, Response<List<LiveDurationsDetail>> response) {
                if (AppUtils.contextExist(context)) {
                    // Both the pull and push indicators are stopped on every outcome, so a failed
                    // request does not leave a spinner running.
                    endRefresh();
                    self.loading.hide();
                    if (response.isSuccessful()) {
                        List<LiveDurationsDetail> list = response.body();
                        if (list != null && list.size() > 0) {
                            // Only a page-1 reply replaces the list; later pages append to it.
                            if (page == 1) {
                                liveDurationsDetail.clear();
                            }
                            // The counter moves only on a non-empty reply, so an empty or failed
                            // load-more retries the same page next time.
                            ++currPage;
                            liveDurationsDetail.addAll(list);
                            adpter.notifyDataSetChanged();
                        } else {
                            // An empty page also lands here; the message shows only if nothing is
                            // on screen yet (see showEmptyDataText).
                            showEmptyDataText("暂无数据");
                        }
                    } else {
                        showEmptyDataText(MiApi.getErrorText(context, response));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<LiveDurationsDetail>> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    endRefresh();
                    self.loading.hide();
                    showEmptyDataText("请求失败: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Fills one row from the record at position, rendering the day and night sections with the
     * same logic.
     */
    private void setLiveDurationsDetailItem(LiveDurationsDetailItem holder, int position) {
        LiveDurationsDetail detail = liveDurationsDetail.get(position);
        if (detail != null) {
            holder.date.setText(TextUtils.isEmpty(detail.date) ? "" : detail.date);
            // Left cell of the day section: its duration range plus live seconds formatted by
            // WalletsUtils.toTimeStr.
            holder.dayDurationRangeView.setTextAndTheme(LiveDurationDetailView.ViewType.DURATION_RANGE, detail.day_duration.duration_range, "视频直播", WalletsUtils.toTimeStr(detail.day_duration.live_seconds));
            // The remaining value is divided by 60 and rounded up, e.g. 61 gives ceil(1.017) = 2
            // and 120 gives 2; live_remain takes precedence over connected_remain, and if neither
            // is above zero the text is empty.
            String s = detail.day_duration.live_remain > 0 ? getString(R.string.video_reward_live_remain_text, "" + (int) Math.ceil(detail.day_duration.live_remain / 60.0)) :
                       detail.day_duration.connected_remain > 0 ? getString(R.string.video_reward_connected_remain_text, "" + (int) Math.ceil(detail.day_duration.connected_remain / 60.0)) : "";
            // When reward is true the cell uses the REWARD theme and a fixed text, and the
            // remaining-time string computed above is not shown.
            holder.dayLiveRemain.setTextAndTheme(detail.day_duration.reward ? LiveDurationDetailView.ViewType.REWARD : LiveDurationDetailView.ViewType.LIVE_REMAIN, detail.day_duration.reward ? "奖励已到账户" : s,
                                                "女嘉宾连麦时长", WalletsUtils.toTimeStr(detail.day_duration.female_connected_seconds));
            // The night section repeats the day logic with night_duration values.
            holder.nightDurationRangeView.setTextAndTheme(LiveDurationDetailView.ViewType.DURATION_RANGE, detail.night_duration.duration_range, "视频直播", WalletsUtils.toTimeStr(detail.night_duration.live_seconds));
            String s1 = detail.night_duration.live_remain > 0 ? getString(R.string.video_reward_live_remain_text, "" + (int) Math.ceil(detail.night_duration.live_remain / 60.0)) :
                        detail.night_duration.connected_remain > 0 ? getString(R.string.video_reward_connected_remain_text, "" + (int) Math.ceil(detail.night_duration.connected_remain / 60.0)) : "";
            holder.nightLiveRemain.setTextAndTheme(detail.night_duration.reward ? LiveDurationDetailView.ViewType.REWARD : LiveDurationDetailView.ViewType.LIVE_REMAIN, detail.night_duration.reward ? "奖励已到账户" : s1,
                                                  "女嘉宾连麦时长", WalletsUtils.toTimeStr(detail.night_duration.female_connected_seconds));
        }
    }

    private void showEmptyDataText(String text) {
        // Applies only when the page is fully empty; once records or instruction rows exist, later
        // errors are silently ignored and the list stays visible.
        if (liveDurationsDetail.size() == 0 && self.instructionsLayout.getChildCount() == 0) {
            self.refreshLayout.setVisibility(View.GONE);
            self.emptyDataText.setText(text);
            self.emptyDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mi_navi_left_img:
                finish();
                break;
        }
    }

    /**
     * Stops both refresh directions regardless of which one started the request.
     */
    private void endRefresh() {
        self.refreshLayout.setLoadMore(false);
        self.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Resets the counter so the reply to page 1 clears the list and sets the counter back to
        // 2.
        currPage = 1;
        apiGetLiveDurations(currPage);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    @Override
    public void onLoadMore() {
        // Requests whatever page the last successful reply left in currPage.
        apiGetLiveDurations(currPage);
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }

    /**
     * Caches the bound views of one row so onBindViewHolder avoids repeated lookups.
     */
    private class LiveDurationsDetailItem extends RecyclerView.ViewHolder {
        public TextView date;
        public LiveDurationDetailView dayDurationRangeView;
        public LiveDurationDetailView dayLiveRemain;
        public LiveDurationDetailView nightDurationRangeView;
        public LiveDurationDetailView nightLiveRemain;

        public LiveDurationsDetailItem(DaltaviaItemLiveDurationsDetailBinding binding) {
            super(binding.getRoot());
            date = binding.date;
            dayDurationRangeView = binding.dayDurationRangeView;
            dayLiveRemain = binding.dayLiveRemain;
            nightDurationRangeView = binding.nightDurationRangeView;
            nightLiveRemain = binding.nightLiveRemain;
        }
    }

    /**
     * Row count and contents come straight from the activity's liveDurationsDetail list.
     */
    private class LiveDurationsDetailAdapter extends RecyclerView.Adapter<LiveDurationsDetailItem> {

        @Override
        public LiveDurationsDetailItem onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent without attaching it, so the RecyclerView's layout
            // params apply.
            DaltaviaItemLiveDurationsDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_durations_detail, parent, false);
            LiveDurationsDetailItem item = new LiveDurationsDetailItem(binding);
            return item;
        }

        @Override
        public void onBindViewHolder(LiveDurationsDetailItem holder, int position) {
            setLiveDurationsDetailItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return liveDurationsDetail.size();
        }
    }
}
