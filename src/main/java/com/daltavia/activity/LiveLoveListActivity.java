/*
 * Shows a paged, pull-to-refresh list of either voice live rooms or video rooms, chosen by the
 * "liveType" intent extra. "live" uses a single-column list backed by list, and "video" uses a
 * two-column grid backed by videoRoomList. The page counter is shared by every path: onResume and
 * pull-to-refresh reset it to 1, load-more increments it, and a failed request steps it back. A
 * page-1 response replaces the list contents, while later pages append. When liveType is neither
 * value, no adapter is set and apiGetData requests nothing.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.view.adapter.LiveListAdapter;
import com.daltavia.view.adapter.MoreVideoRoomAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityLiveLoveBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveLoveListActivity extends Activity {

    private ActivityLiveLoveBinding self;
    private Context context;
    /**
     * One-based number of the page most recently requested; the callbacks read it to decide
     * between replacing and appending.
     */
    private int page = 1;

    /**
     * The same list instance is handed to LiveListAdapter, so adding to it and then calling
     * notifyDataSetChanged updates the screen.
     */
    private List<Room> list = new ArrayList<>();
    private ArrayList<VideoRoom> videoRoomList = new ArrayList<>();
    private String liveType;
    private LiveListAdapter liveListAdapter;
    private MoreVideoRoomAdapter videoRoomAdapter;
    private CurrentMember currentMember;
    private String name;
    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_live_love);
        context = this;
        currentMember = CurrentMember.mine(context);
        liveType = getIntent().getStringExtra("liveType");
        name = getIntent().getStringExtra("name");
        // typeId defaults to 0 when the extra is absent; it is only used by the video request.
        typeId = getIntent().getIntExtra("typeId", 0);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every return to the foreground.
        page = 1;
        apiGetData();
    }

    private void initView() {
        self.titleBar.itemLayout.setBackgroundColor(ContextCompat
                .getColor(LiveLoveListActivity.this,
                        R.color.mi_bg_white_color));
        self.titleBar.miNaviLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        liveListAdapter = new LiveListAdapter(context, list);
        // Both adapters and both layout managers are created regardless of type; only the pair
        // matching liveType is attached.
        videoRoomAdapter = new MoreVideoRoomAdapter(LiveLoveListActivity.this, videoRoomList);

        if ("live".equals(liveType)) {
            self.recyclerView.setLayoutManager(layoutManager);
            self.recyclerView.setAdapter(liveListAdapter);
        } else if ("video".equals(liveType)) {
            self.recyclerView.setLayoutManager(manager);
            self.recyclerView.setAdapter(videoRoomAdapter);
        }

        self.recyclerView.setPullRefreshEnabled(true);
        self.recyclerView.setLoadingMoreEnabled(true);
        self.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                apiGetData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; if that request fails, the callback
                // rolls it back, e.g. 1 becomes 2 and then returns to 1.
                page += 1;
                apiGetData();
            }
        });
        self.recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        self.recyclerView.setRefreshProgressStyle(0);
    }

    //用于语音直播列表获取网络数据
    public void apiGetRooms() {
        // With no current member nothing is requested.
        if (currentMember != null) {
            MiApi.getInstance().getRooms(currentMember.id, page).enqueue(new Callback<List<Room>>() {
                @Override
                public void onResponse(Call<List<Room>> call, Response<List<Room>> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Clearing happens only when the first page arrives, so the old rows
                            // stay visible while a refresh is loading.
                            if (page == 1) list.clear();
                            list.addAll(response.body());
                        }
                        // The adapter is notified even when the body is null.
                        liveListAdapter.notifyDataSetChanged();
                    } else {
                        MiApi.makeErrorText(context, response);
                        // Rolls back a failed load-more, e.g. a failed page 3 returns the counter
                        // to 2 so the next load-more asks for 3 again; page 1 never goes below 1.
                        if (page > 1) page--;
                    }
                    // Both the header and footer indicators are stopped, because the callback does
                    // not know whether a refresh or a load-more started it.
                    setRefreshed();
                }

                @Override
                public void onFailure(Call<List<Room>> call, Throwable t) {
                    MiApi.makeExceptionText(context, "请求失败:", t);
                    if (page > 1) page--;
                    setRefreshed();
                }
            });
        }
    }

    /**
     * Dispatches by liveType; the same page counter is shared by both request methods.
     */
    private void apiGetData() {
        if ("live".equals(liveType)) {
            apiGetRooms();
        } else if ("video".equals(liveType)) {
            apiGetVideoRooms();
        }
    }

    private void setRefreshed() {
        self.recyclerView.loadMoreComplete();
        self.recyclerView.refreshComplete();
    }

    //视频直播列表获取网络数据
    public void apiGetVideoRooms() {
        if (currentMember != null) {
            MiApi.getInstance().getVideoRoomList(currentMember.id, typeId, page).enqueue(new Callback<List<VideoRoom>>() {
                @Override
                public void onResponse(Call<List<VideoRoom>> call, Response<List<VideoRoom>> response) {
                    // Unlike the voice-room callback, a success status with a null body is handled
                    // as an error here, with a message and a page rollback.
                    if (response.isSuccessful() && response.body() != null) {
                        if (page == 1) videoRoomList.clear();
                        videoRoomList.addAll(response.body());
                        videoRoomAdapter.notifyDataSetChanged();
                    } else {
                        MiApi.makeErrorText(context, response);
                        if (page > 1) page--;
                    }
                    setRefreshed();
                }

                @Override
                public void onFailure(Call<List<VideoRoom>> call, Throwable t) {
                    MiApi.makeExceptionText(context, "请求失败；", t);
                    if (page > 1) page--;
                    setRefreshed();
                }
            });
        }
    }

    /**
     * A "live" list gets a fixed title, and a "video" list uses the "name" extra or falls back to
     * a default. Any other type leaves the title empty.
     */
    private void setTitle() {
        String title = "";
        if ("live".equals(liveType)) {
            title = "语音直播";
        } else if ("video".equals(liveType)) {
            if (!TextUtils.isEmpty(name)) {
                title = name;
            } else {
                title = "视频相亲";
            }
        }
        self.titleBar.miNaviTitle.setText(title);
    }
}
