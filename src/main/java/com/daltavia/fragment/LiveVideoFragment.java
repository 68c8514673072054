/*
 * Shows video rooms grouped into VideoRoomHome sections in a RecyclerView. apiGetVideoRooms loads
 * the whole section list on first view creation and on refreshData, keeping only sections that
 * have rooms. Pull-up load-more calls apiGetSquareVideoRoom, which fetches a page of rooms and
 * appends the unseen ones to the section whose id is 0. page counts those load-more pages. Both
 * requests do nothing until initView has set currentMember, and both work on videoRoomHomes, which
 * backs the adapter.
 */
package com.daltavia.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.XRefreshView;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.VideoRoomHome;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.adapter.LiveVideosListAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentLiveVideoBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveVideoFragment extends DaltaviaBaseFragment {
    private final String TAG = LiveVideoFragment.class.getSimpleName();

    private Context context;
    private DaltaviaFragmentLiveVideoBinding binding;
    private CurrentMember currentMember;
    private LiveVideosListAdapter liveVideosAdapter;
    /**
     * Created once in initView and passed to the adapter. After that it is only cleared, refilled
     * or extended in place, never reassigned.
     */
    private ArrayList<VideoRoomHome> videoRoomHomes;
    /**
     * Next load-more page for apiGetSquareVideoRoom. refreshData resets it to 1, and each
     * successful merge advances it.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, adapter setup and the first section request run once per fragment instance.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_live_video, container, false);
            initView();
            apiGetVideoRooms();
        }
        StatUtil.viewPage(context, "page_live_video");
        return binding.getRoot();
    }

    private void initView() {
        // Must be set before either request, because both skip their work while it is null.
        currentMember = CurrentMember.mine(context);
        videoRoomHomes = new ArrayList<>();
        liveVideosAdapter = new LiveVideosListAdapter(videoRoomHomes, context);
        binding.recyclerView.setAdapter(liveVideosAdapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Pull-down refresh is disabled. Load-more pages through rooms rather than reloading
        // sections.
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
                apiGetSquareVideoRoom();
            }

            @Override
            public void onRelease(float direction) {
            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });
    }

    public void refreshData() {
        // Resets load-more paging and reloads the sections; the section request itself takes no
        // page.
        page = 1;
        apiGetVideoRooms();
    }

    public void apiGetVideoRooms() {
        if (currentMember != null) {
            binding.progressBar.show();
            MiApi.getInstance().getVideoRooms(currentMember.id).enqueue(new Callback<List<VideoRoomHome>>() {
                @Override
                public void onResponse(Call<List<VideoRoomHome>> call, Response<List<VideoRoomHome>> response) {
                    binding.progressBar.hide();
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Cleared only once a non-null body arrives, so a failed request keeps
                            // the sections already shown. Example: sections holding 3, 0 and null
                            // rooms keep only the first.
                            videoRoomHomes.clear();
                            for (int i = 0; i < response.body().size(); i++) {
                                if (response.body().get(i).videoRooms != null && response.body().get(i).videoRooms.size() > 0) {
                                    videoRoomHomes.add(response.body().get(i));
                                }
                            }
                            liveVideosAdapter.notifyDataSetChanged();
                        }
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<List<VideoRoomHome>> call, Throwable t) {
                    binding.progressBar.hide();
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    public DaltaviaFragmentLiveVideoBinding getBinding() {
        return binding;
    }

    public void apiGetSquareVideoRoom() {
        if (currentMember != null) {
            MiApi.getInstance().getVideoRoomList(currentMember.id, 0, page).enqueue(new Callback<List<VideoRoom>>() {
                @Override
                public void onResponse(Call<List<VideoRoom>> call, Response<List<VideoRoom>> response) {
                    // Stops the load-more footer before any early return, so it ends even when
                    // nothing is merged.
                    setRefreshed();
                    if (response.isSuccessful()) {
                        // An empty reply, or no sections loaded yet, merges nothing and does not
                        // advance page. The next pull asks for the same page.
                        if (response.body() == null || response.body().size() == 0 || videoRoomHomes.size() == 0) {
                            return;
                        }
                        List<VideoRoom> tempList = response.body();
                        // Rooms already in a section are removed from tempList as the loop passes
                        // it, and what remains is appended to each section with id 0. Matching
                        // uses VideoRoom.equals. Example: sections [5: R1] and [0: R2] with reply
                        // [R1,R2,R3] turn the id-0 section into [R2,R3].
                        for (int i = 0; i < videoRoomHomes.size(); i++) {
                            if (tempList.size() > 0) {
                                tempList.removeAll(videoRoomHomes.get(i).videoRooms);
                            }
                            if (videoRoomHomes.get(i).VideoRoomHomeId == 0) {
                                videoRoomHomes.get(i).videoRooms.addAll(tempList);
                            }
                        }
                        liveVideosAdapter.notifyDataSetChanged();
                        // Advances after any non-empty merge, even when every fetched room was a
                        // duplicate.
                        page++;
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<List<VideoRoom>> call, Throwable t) {
                    // Shows the error and stops load-more. page is unchanged, so the next pull
                    // repeats the request.
                    MiApi.makeExceptionText(context, "请求失败；", t);
                    setRefreshed();
                }
            });
        }
    }

    /**
     * Called from both outcomes of apiGetSquareVideoRoom, the only request started by load-more.
     */
    private void setRefreshed() {
        binding.xrefreshView.stopLoadMore();
    }
}
