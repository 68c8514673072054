/*
 * Lists live rooms page by page in a RecyclerView, with pull-up load-more and an empty-state
 * layout that has a retry button. page holds the next page to ask for. refreshData and the bus
 * live start/end events reset it to 1, while load-more and retry ask for the current page.
 * apiGetRooms merges each reply into list, which the adapter shows, and then updateView toggles
 * the empty state and ends the load-more animation. The fragment is registered on AppBus from
 * attach to detach, and its delayed reloads are dropped on destroy.
 */
package com.daltavia.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.squareup.otto.Subscribe;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.live.Room;
import com.daltavia.utils.AppBus;
import com.daltavia.view.adapter.LiveListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentLiveLoveBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveLoveFragment extends Fragment implements View.OnClickListener {

    private final String TAG = LiveLoveFragment.class.getSimpleName();
    /**
     * The activity, captured in onCreate and used for the adapter, stats and member lookup.
     */
    private Context context;
    private DaltaviaFragmentLiveLoveBinding binding;

    private List<Room> list = new ArrayList<>();
    private LiveListAdapter liveListAdapter;
    private CurrentMember currentMember;
    private Handler handler = new Handler();
    /**
     * Next page to request, starting at 1. It advances only when a non-empty page is appended.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-read on every onCreateView, so later requests use the member current at that time.
        currentMember = CurrentMember.mine(context);

        // Inflation, listener setup and the first request happen once. The binding is kept across
        // view recreation.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_live_love, container, false);

            initView();
            initListener();
            apiGetRooms();
        }
        StatUtil.viewPage(context, "page_live_love");
        return binding.getRoot();
    }

    public void refreshData() {
        // With page at 1, the reply takes the requestPage == 1 branch and clears the list before
        // adding.
        page = 1;
        apiGetRooms();
    }

    @Override
    public void onAttach(Context context) {
        // Registered before super.onAttach and unregistered in onDetach, so the subscriber
        // receives events for the whole attached lifetime.
        AppBus.getInstance().register(this);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        AppBus.getInstance().unregister(this);
        super.onDetach();
    }

    @Subscribe
    public void onLiveEnd(String liveEnd) {
        // Both the start and the end of a live stream reload from page 1 after 500 ms. Any other
        // string on the bus is ignored.
        if ("liveEnd".equals(liveEnd) || "liveStart".equals(liveEnd)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;
                    apiGetRooms();
                }
            }, 500);
        }
    }

    public DaltaviaFragmentLiveLoveBinding getSelf() {
        return binding;
    }

    private void initView() {
        liveListAdapter = new LiveListAdapter(context, list);
        binding.recyclerView.setAdapter(liveListAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Pull-down refresh is off. Only pull-up load-more triggers requests, and those use the
        // current page.
        binding.xrefreshView.setPullRefreshEnable(false);
        binding.xrefreshView.setPullLoadEnable(true);
        binding.xrefreshView.setMoveHeadWhenDisablePullRefresh(false);
        binding.xrefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onRefresh(boolean isPullDown) {
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                apiGetRooms();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });

        // Only updateView hides the progress bar, and only once list is non-empty.
        setProgressBarStatus(true);
    }

    private void initListener() {
        binding.btnRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.tjmlkj.tcfjy.R.id.btn_refresh:
                // Hides the empty layout and requests the current page again. updateView shows the
                // layout again if the list is still empty.
                binding.emptyDataLayout.setVisibility(View.GONE);
                apiGetRooms();
                break;
        }
    }

    private void apiGetRooms() {
        // The page at send time, so the reply can be compared with page, which a refresh may have
        // reset to 1 in the meantime.
        final int requestPage = page;
        MiApi.getInstance().getRooms(currentMember.id, requestPage).enqueue(new Callback<List<Room>>() {
            @Override
            public void onResponse(Call<List<Room>> call, Response<List<Room>> response) {
                // A reply for a page other than the current one is ignored. An empty page 1 clears
                // the list; otherwise an empty, failed or null-body response leaves list and page
                // untouched, so the same page is requested next time.
                if (requestPage == page && response.isSuccessful() && response.body() != null) {
                    if (requestPage == 1) {
                        list.clear();
                    }

                    // Example: page 3 returning 10 rooms appends them and makes page 4. An empty
                    // page 3 leaves page at 3.
                    if (response.body().size() > 0) {
                        list.addAll(response.body());
                        page++;
                    }
                    liveListAdapter.notifyDataSetChanged();
                }

                // Runs for ignored or failed replies too, so the load-more footer is stopped on
                // every reply.
                updateView();
            }

            @Override
            public void onFailure(Call<List<Room>> call, Throwable t) {
                updateView();
            }
        });
    }

    private void setProgressBarStatus(boolean isShow) {
        if (isShow) {
            binding.progressBar.show();
        } else {
            binding.progressBar.hide();
        }
    }

    @Override
    public void onDestroy() {
        // Drops any pending 500 ms reload posted by onLiveEnd.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void updateView() {
        // An empty list shows the empty layout and hides the recycler. Otherwise the progress bar
        // is hidden and the recycler shown.
        if (list.size() == 0) {
            binding.emptyDataLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            setProgressBarStatus(false);
            binding.emptyDataLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }

        binding.xrefreshView.stopLoadMore();
    }
}
