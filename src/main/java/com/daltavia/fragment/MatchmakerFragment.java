/*
 * Shows a three-column grid of cupids loaded page by page for the current member, with
 * pull-to-refresh and load-more. onCreateView inflates the layout and sends the first request only
 * once; initView wires the adapter and the gesture listeners, which set `page` and call
 * apiGetMatchmakerList. Responses go to loadData, which replaces the items on page 1 and appends
 * on later pages, while failures roll `page` back so the same page is asked for again. `list` is
 * shared with the adapter, and `page` and `showLoading` are shared between the listeners and the
 * request code.
 */
package com.daltavia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.CupidActivity;
import com.daltavia.model.Cupid;
import com.daltavia.view.Loading;
import com.daltavia.view.adapter.CupidListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchmakerFragment extends DaltaviaBaseFragment {


    /**
     * Cached root view; keeping it lets a recreated view hierarchy reuse the inflated layout and
     * loaded items without sending another first request.
     */
    private View view;
    private Context context;
    private LinearLayout layoutBaby;
    private Loading loading;
    private XRecyclerView recyclerView;
    private CupidListAdapter cupidListAdapter;
    private List<Cupid> list;
    /**
     * One-based page number, raised before a load-more request is sent and lowered again if it
     * fails. For example, a failed request for page 3 sets it back to 2, so the next load-more
     * asks for page 3 again.
     */
    public int page = 1;
    /**
     * Show loading when loading data.
     */
    private boolean showLoading = true;
    private TextView txtNoData;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.daltavia_fragment_cupids, null);
            initView(view);
            apiGetMatchmakerList();
        }

        // Records a page view on every call, including when the cached view is returned.
        StatUtil.viewPage(context, "page_cupid_list");

        return view;
    }


    @Override
    public View getView() {
        return view;
    }


    private void initView(View view) {
        context = getActivity();
        layoutBaby = (LinearLayout) view.findViewById(R.id.cupids_layout);
        txtNoData = (TextView) view.findViewById(R.id.cupid_noData);
        loading = (Loading) view.findViewById(com.tjmlkj.tcfjy.R.id.progressBar);
        recyclerView = (XRecyclerView) view.findViewById(com.tjmlkj.tcfjy.R.id.recyclerView);
        // The adapter holds this same list, so it must be changed in place and followed by
        // notifyDataSetChanged, never replaced.
        list = new ArrayList<>();
        cupidListAdapter = new CupidListAdapter(list, context);
        cupidListAdapter.setListener(new CupidListAdapter.ClickListener() {
            @Override
            public void clickAvatar(Cupid cupid) {
                StatUtil.count(context, "click_cupid_avatar", "page_cupid_list");
                CupidActivity.showDetailPage(getActivity(), cupid.cupid_id, null);
            }

        });
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Gestures turn off the full loading view because the recycler's own header or
                // footer already shows progress; only refreshData turns it back on.
                showLoading = false;
                page = 1;
                apiGetMatchmakerList();
            }


            @Override
            public void onLoadMore() {
                showLoading = false;
                page++;
                apiGetMatchmakerList();
            }
        });

        recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);// 显示时间
        recyclerView.setRefreshProgressStyle(0); // 设置下拉刷新的样式
        recyclerView.setAdapter(cupidListAdapter);


    }

    /**
     * 获取媒婆列表信息
     */
    private void apiGetMatchmakerList() {
        // Without a current member nothing is requested and no view state changes.
        if (currentMember != null) {
            showLoading(showLoading);
            MiApi.getInstance().getMatchMakerList(currentMember.id, page).enqueue(new Callback<List<Cupid>>() {
                @Override
                public void onResponse(Call<List<Cupid>> call, Response<List<Cupid>> response) {
                    loadData(response);
                }


                @Override
                public void onFailure(Call<List<Cupid>> call, Throwable t) {
                    // A failed request keeps the items already shown; the empty text appears only
                    // when there are none.
                    txtNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                    showLoading(false);
                    Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                    if (page > 1) page--;
                    setRefreshed();
                }
            });
        }
    }


    /**
     * Starts over at page 1 with the full loading view shown, unlike a pull-to-refresh.
     */
    public void refreshData() {
        showLoading = true;
        page = 1;
        apiGetMatchmakerList();
    }


    /**
     * 数据刷新完成
     */
    private void setRefreshed() {
        // Both indicators are stopped whichever gesture started the request, so either one
        // finishes.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }


    private void showLoading(boolean show) {
        if (show) {
            loading.show();
        } else {
            loading.hide();
        }
    }


    /**
     * load data
     *
     * @param response response
     */
    private void loadData(Response<List<Cupid>> response) {
        showLoading(false);
        if (response.isSuccessful()) {
            // On page 1 the old items are cleared and the adapter notified at once, so a refresh
            // replaces the grid rather than appending to it.
            if (page == 1) {
                list.clear();
                cupidListAdapter.notifyDataSetChanged();
            }
            // A successful response with no body leaves the items and the empty-text state
            // unchanged.
            if (response.body() != null) {
                list.addAll(response.body());
                cupidListAdapter.notifyDataSetChanged();
                txtNoData.setVisibility((list.size() == 0) ? View.VISIBLE : View.GONE);
                layoutBaby.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
            }

        } else {
            // On an error response the current items stay, and the empty text shows only without them.
            MiApi.makeText(context, response);
            txtNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            // Undo the load-more increment so the failed page is requested again next time.
            if (page > 1) page--;
        }
        setRefreshed();
    }
}
