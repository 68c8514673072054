/*
 * Fetches a paged gift list for the member whose id arrives in the "memberId" intent extra, and
 * shows it in a pull-to-refresh RecyclerView above a header card for the entry flagged as
 * guardian. Pull-to-refresh sets page to 1 and push-to-load-more increments it. Both then call
 * apiGetReceiveGifts, which steps the page back on failure. A first-page response replaces the
 * shared list and rebuilds the guardian card, while later pages are appended. The adapter, footer
 * and refresh listeners are created on the first successful response, so the refresh gestures only
 * start working after that.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.GuradianGift;
import com.daltavia.model.Member;
import com.daltavia.model.live.Gift;
import com.daltavia.view.GuradianIntroduceDialog;
import com.daltavia.view.adapter.GiftGivingAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaActivityGiftGivingBinding;
import me.daltavia.databinding.DaltaviaViewLoadMoreBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftGivingDetailActivity extends Activity
        implements SuperSwipeRefreshLayout.OnPushLoadMoreListener, SuperSwipeRefreshLayout.OnPullRefreshListener {
    /**
     * Binding for the gift-list layout; every view in this activity is reached through it.
     */
    private DaltaviaActivityGiftGivingBinding self;
    private Context context;
    private GiftGivingAdapter adapter;
    /**
     * Backing list handed to the adapter; it is changed in place and never reassigned, so
     * notifyDataSetChanged sees every update.
     */
    private List<GuradianGift> list = new ArrayList<>();
    /**
     * 1-based page of the request in flight or last completed; onRefresh and onLoadMore set it
     * before each request, and failures roll it back.
     */
    private int page = 1;
    /**
     * Guardian entry found in the latest first page, or null when there is none.
     */
    private GuradianGift guradianGift;
    private CurrentMember currentMember;
    private String memberId;
    /**
     * Up to three gifts of the guardian for the left row; rightGift holds the next three. Both are
     * filled by refreshGuradView.
     */
    private ArrayList<Gift> leftGift;
    private ArrayList<Gift> rightGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.daltavia_activity_gift_giving);
        context = this;
        currentMember = CurrentMember.mine(context);
        memberId = getIntent().getStringExtra("memberId");
        // With a missing or empty id nothing is set up: no title bar, no request and no refresh
        // listeners, so the screen stays as inflated.
        if (!TextUtils.isEmpty(memberId)) {
            initData();
            apiGetReceiveGifts();
        }
        StatUtil.viewPage(context, "page_gift_list");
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

    private void apiGetReceiveGifts() {
        // Only the first page uses the full-screen loader; later pages show the footer spinner
        // from the refresh view instead.
        if (page == 1) self.daltaviaGivingLoading.show();
        MiApi.getInstance().getGiftList(memberId, page).enqueue(new Callback<List<GuradianGift>>() {
            @Override
            public void onResponse(Call<List<GuradianGift>> call, Response<List<GuradianGift>> response) {
                // All three indicators are stopped before checking the outcome, so none keeps
                // spinning after a success, an HTTP error or a transport failure.
                self.daltaviaGivingLoading.hide();
                self.daltaviaGivingRefreshView.setLoadMore(false);
                self.daltaviaGivingRefreshView.setRefreshing(false);
                if (response.isSuccessful()) {
                    self.daltaviaGivingRefreshView.setVisibility(View.VISIBLE);
                    self.daltaviaGivingTextFail.setVisibility(View.GONE);
                    initAdapter(response);
                } else {
                    // Undoes the increment made by onLoadMore so the next push retries the same
                    // page. For example, if page 3 fails, page becomes 2 and the next load-more
                    // asks for 3 again. Page 1 has nothing to undo.
                    if (page > 1) page--;
                    // Shows the failure text only when nothing is listed; otherwise the existing
                    // rows stay and only the error message appears.
                    showFailView();
                    MiApi.makeErrorText(context, response);
                }
            }

            @Override
            public void onFailure(Call<List<GuradianGift>> call, Throwable t) {
                self.daltaviaGivingLoading.hide();
                self.daltaviaGivingRefreshView.setLoadMore(false);
                self.daltaviaGivingRefreshView.setRefreshing(false);
                if (page > 1) page--;
                showFailView();
                MiApi.makeExceptionText(context, "请求失败：", t);
            }
        });
    }

    /**
     * Page 1 rebuilds the list and the guardian card from scratch, and later pages only append
     * rows. Either way, the adapter is created once and then only notified.
     */
    private void initAdapter(Response<List<GuradianGift>> response) {
        if (page == 1) {
            list.clear();
            // Cleared so that a guardian from an earlier refresh does not linger when the new
            // first page has none.
            guradianGift = null;
            if (response.body() != null && response.body().size() > 0) {
                for (int i = 0; i < response.body().size(); i++) {
                    GuradianGift gift = response.body().get(i);
                    // A guardian entry gets a list row, inserted at index 0, only when its gifts
                    // list is non-null and has fewer than six items. With 4 gifts it appears both
                    // at the top of the list and in the card. With 6 or more, only the card shows
                    // it. If several entries are guardians, guradianGift ends up as the last one.
                    if (gift.guardian) {
                        guradianGift = response.body().get(i);
                        if (gift.gifts != null && gift.gifts.size() < 6) {
                            list.add(0, response.body().get(i));
                        }
                    } else {
                        list.add(response.body().get(i));
                    }
                }
                // Receives null when no guardian was found, and then shows the no-guardian layout.
                refreshGuradView(guradianGift);
            } else {
                // An empty first page leaves the list cleared and the header in its no-guardian
                // state.
                self.guradianView.layoutNoGuradian.setVisibility(View.VISIBLE);
                self.guradianView.layoutGuradian.setVisibility(View.GONE);
            }
        } else {
            // Later pages are appended as received, with no guardian handling.
            list.addAll(response.body());
        }
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            self.daltaviaGivingRecyclerView.setLayoutManager(layoutManager);
            adapter = new GiftGivingAdapter(this, list, new GiftGivingAdapter.clickListener() {
                @Override
                public void onClick(Member member) {
                    StatUtil.count(context, "click_member_info", "page_gift_list");
                    CommonUtils.gotoMemberDetail(context, member.member_id, "page_gift_list");
                }
            });
            self.daltaviaGivingRecyclerView.setAdapter(adapter);
            // The footer is inflated with its spinner already running; the refresh view shows it
            // during a load-more.
            DaltaviaViewLoadMoreBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.daltavia_view_load_more, null, false);
            binding.loading.show();
            self.daltaviaGivingRefreshView.setFooterView(binding.getRoot());
            // The listeners are registered only here, so after a first-page failure the only retry
            // path is tapping the failure text.
            self.daltaviaGivingRefreshView.setOnPushLoadMoreListener(this);
            self.daltaviaGivingRefreshView.setOnPullRefreshListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showFailView() {
        // list is never null in the shown code, so in practice this checks for an empty list.
        if (list == null || list.size() <= 0) {
            self.daltaviaGivingTextFail.setVisibility(View.VISIBLE);
            self.daltaviaGivingRefreshView.setVisibility(View.GONE);
            self.daltaviaGivingTextFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A retry always restarts from the first page.
                    page = 1;
                    apiGetReceiveGifts();
                }
            });
        }
    }

    /**
     * Must run before the first request, because refreshGuradView clears and fills leftGift and
     * rightGift, which are created here.
     */
    private void initData() {
        leftGift = new ArrayList<>();
        rightGift = new ArrayList<>();
        self.daltaviaGivingLoading.hide();
        self.titleBar.root.setBackgroundColor(ContextCompat.getColor(this, R.color.mi_bg_white_color));
        self.titleBar.leftImage.setVisibility(View.VISIBLE);
        self.titleBar.title.setText("15天礼物赠送榜");
        self.titleBar.rightImage.setVisibility(View.VISIBLE);
        // Both the icon and the "说明" text are shown, but only the icon gets a click listener,
        // which opens the introduction dialog.
        self.titleBar.rightImage.setImageResource(R.drawable.daltavia_icon_guradian_gift8);
        self.titleBar.rightText.setText("说明");
        self.titleBar.rightText.setVisibility(View.VISIBLE);
        self.titleBar.rightImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                GuradianIntroduceDialog dialog = new GuradianIntroduceDialog(context);
                dialog.show();
                StatUtil.count(context, "click_guard_info", "page_gift_list");
            }
        });
        self.titleBar.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {
    }

    @Override
    public void onRefresh() {
        // A refresh resets to page 1, so initAdapter clears the list and rebuilds the guardian
        // card.
        page = 1;
        apiGetReceiveGifts();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; apiGetReceiveGifts decrements it again if
        // the request fails.
        page++;
        apiGetReceiveGifts();
    }

    @Override
    public void onPushDistance(int distance) {

    }

    @Override
    public void onPushEnable(boolean enable) {
    }

    private void refreshGuradView(GuradianGift guradianGift) {
        if (guradianGift != null && guradianGift.guardian) {
            self.guradianView.layoutNoGuradian.setVisibility(View.GONE);
            self.guradianView.layoutGuradian.setVisibility(View.VISIBLE);
            // Gift rows are rebuilt only for six or more gifts, and then the min() bounds are
            // always 3 and 6. Indices 0–2 go left, 3–5 go right, and any gifts past the sixth are
            // not shown. With fewer than six, the rows keep whatever they last showed.
            if (guradianGift.gifts != null && guradianGift.gifts.size() >= 6) {
                leftGift.clear();
                int i;
                for (i = 0; i < (guradianGift.gifts.size() > 3 ? 3 : guradianGift.gifts.size()); i++) {
                    leftGift.add(guradianGift.gifts.get(i));
                }
                if (guradianGift.gifts.size() > 3) {
                    rightGift.clear();
                    for (i = 3; i < (guradianGift.gifts.size() > 6 ? 6 : guradianGift.gifts.size()); i++) {
                        rightGift.add(guradianGift.gifts.get(i));
                    }
                }
                self.guradianView.guradianView1.addGuardGiftItem(leftGift);
                self.guradianView.guradianView2.addGuardGiftItem(rightGift);
            }
            // The label is built as "赠送" + rose_count + "支"; it is set even when member is null.
            self.guradianView.textGiftCount.setText("赠送" + guradianGift.rose_count + "支");
            if (guradianGift.member != null) {
                self.guradianView.textNickname.setText(
                        !TextUtils.isEmpty(guradianGift.member.nickname) ? guradianGift.member.nickname : "");
                ImageDownloader.getInstance()
                        .loadCirCle(context, self.guradianView.imageAvatar, guradianGift.member.avatar_url,
                                R.drawable.mi_img_avatar_default);
                // The click handler reads member from the guradianGift argument captured at this
                // call, not from the field.
                self.guradianView.imageAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatUtil.count(context, "click_member_info", "page_gift_list");
                        CommonUtils.gotoMemberDetail(context, guradianGift.member.member_id, "page_gift_list");
                    }
                });
            }
        } else {
            self.guradianView.layoutNoGuradian.setVisibility(View.VISIBLE);
            self.guradianView.layoutGuradian.setVisibility(View.GONE);
        }
    }
}
