/*
 * Shows a paged list of share invites fetched from getInvitedHistory, in a RecyclerView inside a
 * pull-to-refresh layout. apiGetsharedHistory appends each non-empty page to sharedHistoryList,
 * clearing the list first for page 1, and advances currPage, which onRefresh resets to 1 and
 * onLoadMore reads. SharedHistoryAdapter reads the same list, and setSharedHistoryItem binds one
 * entry per row. Both API callbacks stop the refresh indicators, and if the list is still empty
 * after an error or an empty result, the list layout is replaced by a message.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.ShareInvite;
import com.daltavia.model.live.LiveMember;
import com.daltavia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivitySharedHistoryBinding;
import me.daltavia.databinding.DaltaviaItemSharedHistoryBinding;
import me.daltavia.databinding.DaltaviaViewLoadMoreBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分享历史界面
 */
public class SharedHistoryActivity extends Activity implements View.OnClickListener,
        SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener {

    private Context context;
    /**
     * Data binding for the screen layout; every view on the screen is reached through it.
     */
    private ActivitySharedHistoryBinding self;
    private SharedHistoryAdapter adpter;

    /**
     * 分享历史列表
     */
    private List<ShareInvite> sharedHistoryList = new ArrayList<>();

    /**
     * 当前页数
     */
    private int currPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_shared_history);
        context = this;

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
        // Paints the title bar white, sets the title and routes the back image to onClick.
        self.titleBar.itemLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mi_bg_white_color));
        self.titleBar.miNaviTitle.setText("分享历史");
        self.titleBar.miNaviLeftImg.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        self.sharedHistoryRecyclerView.setLayoutManager(manager);
        adpter = new SharedHistoryAdapter();
        self.sharedHistoryRecyclerView.setAdapter(adpter);

        // The first page is requested directly, with the full-screen loader shown until its
        // callback hides it.
        self.loading.show();
        apiGetsharedHistory(1);

        // The footer holds a spinner that is always animating; the refresh layout shows it only
        // while loading more.
        DaltaviaViewLoadMoreBinding foot = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_load_more, null, false);
        foot.loading.show();
        self.sharedHistoryRefreshLayout.setFooterView(foot.getRoot());
        self.sharedHistoryRefreshLayout.setOnPullRefreshListener(this);
        self.sharedHistoryRefreshLayout.setOnPushLoadMoreListener(this);
    }

    /**
     * Has no data of its own: the row count and content come straight from sharedHistoryList.
     */
    private class SharedHistoryAdapter extends RecyclerView.Adapter<SharedHistoryItem> {

        @Override
        public SharedHistoryItem onCreateViewHolder(ViewGroup parent, int viewType) {
            DaltaviaItemSharedHistoryBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_shared_history, parent, false);
            SharedHistoryItem item = new SharedHistoryItem(dataBinding);
            return item;
        }

        @Override
        public void onBindViewHolder(SharedHistoryItem holder, int position) {
            setSharedHistoryItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return sharedHistoryList.size();
        }
    }

    /**
     * Copies the bound child views into fields so binding a row does not go back to the binding
     * object.
     */
    private class SharedHistoryItem extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nickname;
        public TextView date;
        public ImageView gotRewardIcon;
        public TextView gotRewardText;

        public SharedHistoryItem(DaltaviaItemSharedHistoryBinding binding) {
            super(binding.getRoot());
            this.avatar = binding.avatar;
            this.nickname = binding.nickname;
            this.date = binding.date;
            this.gotRewardIcon = binding.gotRewardIcon;
            this.gotRewardText = binding.gotRewardText;
        }
    }

    /**
     * Each field is reset when its value is missing, so a recycled row never keeps text or an
     * avatar from an earlier invite.
     */
    private void setSharedHistoryItem(SharedHistoryItem historyItem, int pos) {
        ShareInvite shareInvite = sharedHistoryList.get(pos);
        // A null entry leaves the row's views as they were.
        if (shareInvite != null) { 
            LiveMember member = shareInvite.member;
            if (member != null) {
                historyItem.nickname.setText(member.nickname);
                ImageDownloader.getInstance().loadCirCle(context, historyItem.avatar, member.avatar_url, R.drawable.daltavia_img_avatar_bg);
            } else {
                historyItem.nickname.setText("");
                historyItem.avatar.setImageResource(R.drawable.daltavia_img_avatar_bg);
            }
            if (!TextUtils.isEmpty(shareInvite.created_at)) {
                // Keeps the first ten characters of created_at, so a non-empty value must hold at
                // least ten characters.
                historyItem.date.setText(shareInvite.created_at.substring(0, 10));
            } else {
                historyItem.date.setText("");
            }
            if (!TextUtils.isEmpty(shareInvite.desc)) {
            	historyItem.gotRewardText.setText(shareInvite.desc);
            } else {
            	historyItem.gotRewardText.setText("");
            }
            // A rewarded invite shows the reward icon and green text; otherwise the icon is
            // removed and the text is gray.
            historyItem.gotRewardIcon.setVisibility(shareInvite.rewarded ? View.VISIBLE : View.GONE);
            historyItem.gotRewardText.setTextColor(ContextCompat.getColor(context,
                    shareInvite.rewarded ? R.color.mi_text_green_color2 : R.color.mi_text_gray_color));
        }
    }

    /**
     * 查询分享历史
     */
    private void apiGetsharedHistory(final int page) {
        // The page number is final so the callback can tell whether this was a first-page load.
        MiApi.getInstance().getInvitedHistory(page).enqueue(new Callback<List<ShareInvite>>() {
            @Override
            public void onResponse(Call<List<ShareInvite>> call, Response<List<ShareInvite>> response) {
                // Skips all view updates if the activity context is no longer live when the
                // response arrives.
                if (AppUtils.contextExist(context)) {
                    endRefresh();
                    self.loading.hide();
                    if (response.isSuccessful()) {
                        List<ShareInvite> shareInviteList = response.body();
                        // An empty or missing page leaves the list and currPage as they were; the
                        // empty message shows only if nothing was loaded before.
                        if (shareInviteList != null && shareInviteList.size() > 0) {
                            // Clearing only once page 1 has come back keeps the old rows on screen
                            // while a refresh is in flight.
                            if (page == 1) {
                                sharedHistoryList.clear();
                            }
                            // Trace: the first load of page 1 sets currPage to 2, so the next
                            // load-more asks for page 2 and then sets 3; a refresh sets it back to
                            // 1 first.
                            currPage++;
                            sharedHistoryList.addAll(shareInviteList);

                            adpter.notifyDataSetChanged();
                        } else {
                            showEmptyDataText("暂无数据");
                        }
                    } else {
                        // An error status is shown as the message built by MiApi, again only when
                        // the list is empty.
                        showEmptyDataText(MiApi.getErrorText(context, response));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ShareInvite>> call, Throwable t) {
                if (AppUtils.contextExist(context)) {
                    endRefresh();
                    self.loading.hide();
                    showEmptyDataText("请求失败: " + t.getMessage());
                }
            }
        });
    }

    /**
     * Hides the whole refresh layout, so once the message shows, pull-to-refresh is no longer
     * reachable on this screen.
     */
    private void showEmptyDataText(String text) {
        if (sharedHistoryList.size() == 0) {
            self.sharedHistoryRefreshLayout.setVisibility(View.GONE);
            self.emptyDataText.setText(text);
            self.emptyDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the title bar's back image is registered with this listener, so other ids fall
            // through.
            case R.id.mi_navi_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Stops both the pull and the push indicators, whichever one started the request.
     */
    private void endRefresh() {
        self.sharedHistoryRefreshLayout.setLoadMore(false);
        self.sharedHistoryRefreshLayout.setRefreshing(false);
    }

    /**
     * Pulling down always reloads from the first page.
     */
    @Override
    public void onRefresh() {
        currPage = 1;
        apiGetsharedHistory(currPage);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    /**
     * Asks for the page after the last one that returned data.
     */
    @Override
    public void onLoadMore() {
        apiGetsharedHistory(currPage);
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {

    }
}
