/*
 * Runs a dialog that lists a live room's mic-link requests and lets the current member apply for
 * the mic or withdraw, with each request sent to the backend through MiApi. The dialog must be
 * shown before setApplyMembers is called, because the layout binding only exists after onCreate.
 * setApplyMembers then builds the adapter over the shared applyList and loads it with
 * apiGetApplyList. Each later result, from a list fetch, an apply or cancel response, or a
 * presenter accepting an entry, edits that list in place and refreshes the adapter. The
 * "apply_mic" preference and the button text are kept in step, so both show whether the member is
 * currently queued.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.PrefUtils;
import com.daltavia.activity.LiveActivity;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.interfaces.LiveOnItemClickListener;
import com.daltavia.model.Configuration;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.MicRequests;
import com.daltavia.model.live.Room;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.view.adapter.DialogRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaLiveDialogListViewBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通用样式列表弹窗，可实现 申请连麦队列，选择用户列表，可多选用户列表
 */
public class LiveApplyListDialog extends AlertDialog
        implements View.OnClickListener,
        SuperSwipeRefreshLayout.OnPullRefreshListener {

    /**
     * Selects which controls init wires up; only LIST_APPLY and LIST_RADIO are configured, so
     * LIST_MULTI_SELECT leaves the inflated layout untouched.
     */
    public enum DialogType {
        LIST_APPLY,
        LIST_RADIO,
        LIST_MULTI_SELECT
    }

    /**
     * Host activity, given in setApplyMembers; it receives the request count and plays the rose
     * broadcast.
     */
    private LiveActivity activity;
    private Room room;
    private CurrentMember currentMember;
    // 对于列表显示样式控件管理，统一使用布局类名（同 tag 布局文件名），而后再是控件名
    private DaltaviaLiveDialogListViewBinding listBinding;
    private DialogRecyclerAdapter adapter;
    private DialogType type;
    private Configuration configuration;
    /**
     * The adapter holds this same list instance through setMembers, so it is always cleared,
     * filled, added to or removed from in place and never replaced.
     */
    private List<MicRequests> applyList = new ArrayList<>();
    private ButtonCallBack callBack;
    /**
     * Both flags start true and drop to false while a PUT or POST is in flight, so repeated taps
     * before a reply are ignored; each callback sets its flag back.
     */
    private boolean putFinish = true;
    private boolean requestFinish = true;

    /**
     * Only stores arguments. The binding does not exist yet, so no view may be touched until
     * onCreate has run.
     */
    public LiveApplyListDialog(Context context, DialogType type, ButtonCallBack callBack, Room room) {
        super(context);
        this.type = type;
        this.room = room;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then set as the content view; the transparent window background
        // lets the layout's own shape show.
        listBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.daltavia_live_dialog_list_view, null, false);
        setContentView(listBinding.getRoot());
        Window window = getWindow();
        if (window != null)
            window.setBackgroundDrawableResource(android.R.color.transparent);

        currentMember = CurrentMember.mine(getContext());
        configuration = PrefUtils.getConfig(getContext());
        // init needs listBinding, so it has to run after the inflation above.
        init();
    }

    /**
     * A null type leaves every control at its layout default, with no close or button listeners
     * attached.
     */
    private void init() {
        if (type == null) {
            return;
        }
        switch (type) {
            case LIST_APPLY:
                // The apply variant keeps the action button visible and routes it and the close
                // control to onClick.
                listBinding.daltaviaDialogListButtonDivider.setVisibility(View.VISIBLE);
                listBinding.daltaviaDialogListButton.setVisibility(View.VISIBLE);
                listBinding.daltaviaDialogListClose.setOnClickListener(this);
                listBinding.daltaviaDialogListButton.setOnClickListener(this);
                listBinding.daltaviaDailogListLoading.hide();
                listBinding.daltaviaDialogListRefreshLayout.setOnPullRefreshListener(this);
                break;
            case LIST_RADIO:
                // The radio variant hides the button and the empty text and forces the list
                // visible, with only close wired.
                listBinding.daltaviaDialogListButtonDivider.setVisibility(View.GONE);
                listBinding.daltaviaDialogListButton.setVisibility(View.GONE);
                listBinding.daltaviaDialogListEmpty.setVisibility(View.GONE);
                listBinding.daltaviaDialogListRefreshLayout.setVisibility(View.VISIBLE);
                listBinding.daltaviaDialogListClose.setOnClickListener(this);
                listBinding.daltaviaDailogListLoading.hide();
                listBinding.daltaviaDialogListRefreshLayout.setOnPullRefreshListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Close dismisses the dialog. The action button sends an apply request, and the backend's
        // status reply decides whether that means applying or cancelling.
        switch (v.getId()) {
            case R.id.daltavia_dialog_list_close:
                dismiss();
                break;
            case R.id.daltavia_dialog_list_button:
                apiPostApplyMic();
                break;
            default:
                break;
        }
    }

    /**
     * Call after show(). The title, manager, adapter and initial fetch all write into the binding
     * created in onCreate.
     */
    public void setApplyMembers(LiveActivity activity, String title, DialogRecyclerAdapter.OperateAction action) {
        this.activity = activity;
        listBinding.daltaviaDialogListTitle.setText(title);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        listBinding.daltaviaDialogListRecycler.setLayoutManager(manager);
        adapter = new DialogRecyclerAdapter(getContext(), action, null, new LiveOnItemClickListener<MicRequests>() {
            @Override
            public void clickItem(ActionType type, MicRequests data) {
                // Only PRESENT item actions reach the server; any other action type from the
                // adapter is dropped here.
                if (type == ActionType.PRESENT)
                    apiPutApplyMic(type, data);
            }
        });
        listBinding.daltaviaDialogListRecycler.setAdapter(adapter);
        adapter.setMembers(applyList);
        // Uses the stored flag for the first button text until the fetch below replaces it with
        // the server's list.
        boolean requestMic = PrefUtils.getBoolean(getContext(), "apply_mic", false);
        // The rose wording is used only when sex is 0 and a nonzero rose count is configured. For
        // example, a count of 5 is formatted into daltavia_dialog_manage_mic as "5".
        listBinding.daltaviaDialogListButton.setText(requestMic ? "取消申请" : (currentMember.sex == 0 && configuration != null && configuration.getRoomRequestRose() != 0 ? getContext().getString(R.string.daltavia_dialog_manage_mic, "" + configuration.getRoomRequestRose()) : "申请连麦"));
        // Starts the network load at once; the button text set above can be overwritten when the
        // response arrives.
        apiGetApplyList();
        // A member already live in the room has no use for an apply button, so both it and its
        // divider are hidden.
        if (room != null && room.getLivingMemberById(currentMember.id) != null) {
            listBinding.daltaviaDialogListButtonDivider.setVisibility(View.GONE);
            listBinding.daltaviaDialogListButton.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the one selected request id as a single-element list. Nothing is sent if micRequests
     * is null or a previous PUT is still pending.
     */
    private void apiPutApplyMic(ActionType type, MicRequests micRequests) {
        if (micRequests != null && putFinish) {
            putFinish = false;
            List<String> requests_ids = new ArrayList<>();
            requests_ids.add(micRequests.requests_id);
            MiApi.getInstance().putApplyMic(room.room_id, currentMember.id, requests_ids).enqueue(new Callback<Room>() {
                @Override
                public void onResponse(Call<Room> call, Response<Room> response) {
                    putFinish = true;
                    if (response.isSuccessful()) {
                        if (callBack != null) {
                            // The count passed is the list size minus one, giving the size after
                            // this entry is taken. For example, 3 queued requests report 2.
                            callBack.onButton(type, response.body(), micRequests, applyList.size() - 1);
                        }
                        dismiss();
                    } else {
                        MiApi.makeText(getContext(), response);
                    }
                }

                @Override
                public void onFailure(Call<Room> call, Throwable t) {
                    putFinish = true;
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                }
            });
        }
    }

    /**
     * Shows the spinner before the request, and both callbacks hide it. A transport failure shows
     * the throwable's message in the empty view.
     */
    private void apiGetApplyList() {
        listBinding.daltaviaDailogListLoading.show();
        MiApi.getInstance().getApplyList(room.room_id).enqueue(new Callback<List<MicRequests>>() {
            @Override
            public void onResponse(Call<List<MicRequests>> call, Response<List<MicRequests>> response) {
                listBinding.daltaviaDailogListLoading.hide();
                doApplyListResult(response);
            }

            @Override
            public void onFailure(Call<List<MicRequests>> call, Throwable t) {
                listBinding.daltaviaDailogListLoading.hide();
                initEmptyLayout("请求失败\n" + t.getMessage());
            }
        });
    }

    /**
     * On success the list is replaced with the server copy and the activity's badge count is
     * updated. The button and flag are then recomputed from whether the current member appears in
     * it, and a non-success response shows the server's error text in the empty view.
     */
    private void doApplyListResult(Response<List<MicRequests>> response) {
        if (response.isSuccessful()) {
            applyList.clear();
            applyList.addAll(response.body());
            adapter.notifyDataSetChanged();
            if (activity != null) {
                // The activity gets both a raw count and a CustomMsg carrying the same count as
                // text. For example, 4 requests produce "4".
                activity.applyMicAmount = applyList.size();
                activity.refreshMicApply(new CustomMsg("" + applyList.size()));
            }
            if (applyList.size() > 0) {
                // 连麦申请列表获取在线状态做特殊处理
                if (room.presenter != null && currentMember.id.equals(room.presenter.id)) {
                    getOnlineState();
                }
                // Resets to the apply wording and clears the flag first, so the loop below only
                // has to handle the case where the member is found.
                listBinding.daltaviaDialogListButton.setText(currentMember.sex == 0 && configuration != null && configuration.getRoomRequestRose() != 0 ? getContext().getString(R.string.daltavia_dialog_manage_mic, "" + configuration.getRoomRequestRose()) : "申请连麦");
                PrefUtils.putBoolean(getContext(), "apply_mic", false);
                for (MicRequests micRequests : applyList) {
                    // If the current member is not in a non-empty list, the "apply_mic" flag and
                    // the button text stay reset to the apply state.
                    if (currentMember.id.equals(micRequests.member.member_id)) {
                        listBinding.daltaviaDialogListButton.setText("取消申请");
                        PrefUtils.putBoolean(getContext(), "apply_mic", true);
                        break;
                    }
                }
            } else {
                initEmptyLayout("暂无观众申请连麦");
                listBinding.daltaviaDialogListButton.setText(currentMember.sex == 0 && configuration != null && configuration.getRoomRequestRose() != 0 ? getContext().getString(R.string.daltavia_dialog_manage_mic, "" + configuration.getRoomRequestRose()) : "申请连麦");
                PrefUtils.putBoolean(getContext(), "apply_mic", false);
            }
        } else {
            initEmptyLayout(MiApi.getErrorResMsg(response).error);
        }
    }

    /**
     * Hides the list and shows the given message in its place. The list is made visible again only
     * in doApplyMicResult.
     */
    private void initEmptyLayout(String emptyText) {
        listBinding.daltaviaDialogListRefreshLayout.setVisibility(View.GONE);
        listBinding.daltaviaDialogListEmpty.setVisibility(View.VISIBLE);
        listBinding.daltaviaDialogListEmpty.setText(emptyText);
    }

    /**
     * Looks up every listed member id in the room's chat room, then marks each entry 1 if its
     * account was returned and 3 otherwise. For example, ids A, B and C with only B returned
     * become 3, 1 and 3.
     */
    private void getOnlineState() {
        List<String> member_ids = new ArrayList<>();
        for (MicRequests micRequests : applyList)
            member_ids.add(micRequests.member.member_id);
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(room.chat_room_id, member_ids).setCallback(new RequestCallback<List<ChatRoomMember>>() {
            @Override
            public void onSuccess(List<ChatRoomMember> members) {
                for (MicRequests micRequests : applyList) {
                    // 3：不在聊天室
                    micRequests.member.online = 3;
                    if (members != null && members.size() > 0) {
                        for (ChatRoomMember member : members) {
                            if (member.getAccount().equals(micRequests.member.member_id)) {
                                // 申请麦列表中的人员只要显示在聊天室列表中，认为都已进入聊天室
                                micRequests.member.online = 1;
                                break;
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * The same endpoint handles both apply and cancel. Repeated taps are ignored until the current
     * request finishes.
     */
    private void apiPostApplyMic() {
        if (requestFinish) {
            requestFinish = false;
            listBinding.daltaviaDailogListLoading.show();
            MiApi.getInstance().postApplyMic(room.room_id, currentMember.id).enqueue(new Callback<MicRequests>() {
                @Override
                public void onResponse(Call<MicRequests> call, Response<MicRequests> response) {
                    requestFinish = true;
                    listBinding.daltaviaDailogListLoading.hide();
                    doApplyMicResult(response);
                }

                @Override
                public void onFailure(Call<MicRequests> call, Throwable t) {
                    requestFinish = true;
                    listBinding.daltaviaDailogListLoading.hide();
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                }
            });
        }
    }

    /**
     * The reply's status decides the new flag. "checking" sets it and "cancel" clears it.
     * "approval" only shows a toast and returns, leaving the flag, button and list unchanged. Any
     * other status, or an empty body, keeps the stored value.
     */
    private void doApplyMicResult(Response<MicRequests> response) {
        if (response.isSuccessful()) {
            boolean preferences = PrefUtils.getBoolean(getContext(), "apply_mic", false);
            if (response.body() != null) {
                if ("checking".equals(response.body().status)) {
                    // The rose effect and dismiss happen before the flag, text and list are
                    // updated below, so those updates still run on the dismissed dialog.
                    showRosesEffect();
                    preferences = true;
                    dismiss();
                } else if ("cancel".equals(response.body().status)) {
                    preferences = false;
                } else if ("approval".equals(response.body().status)) {
                    Toast.makeText(getContext(), "您可能正在相亲场上", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            PrefUtils.putBoolean(getContext(), "apply_mic", preferences);
            listBinding.daltaviaDialogListButton.setText(preferences ? "取消申请" : (currentMember.sex == 0 && configuration != null && configuration.getRoomRequestRose() != 0 ? getContext().getString(R.string.daltavia_dialog_manage_mic, "" + configuration.getRoomRequestRose()) : "申请连麦"));
            Toast.makeText(getContext(), preferences ? "申请连麦成功, 等待连线" : "已取消申请", Toast.LENGTH_SHORT).show();
            // A cancel removes the first entry with the member's id. An apply appends the returned
            // request, so the list matches the server without a refetch.
            if (!preferences) {
                if (applyList != null && applyList.size() > 0) {
                    for (int index = 0; index < applyList.size(); index++) {
                        if (currentMember.id.equals(applyList.get(index).member.member_id)) {
                            applyList.remove(index);
                            break;
                        }
                    }
                }
            } else {
                if (response.body() != null) {
                    applyList.add(response.body());
                }
            }
            // Switches between the empty message and the list based on the size after the edit
            // above.
            if (applyList == null || applyList.size() == 0) {
                initEmptyLayout("暂无观众申请连麦");
            } else {
                listBinding.daltaviaDialogListRefreshLayout.setVisibility(View.VISIBLE);
                listBinding.daltaviaDialogListEmpty.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            if (callBack != null) {
                // The count passed is the size after the edit. For example, cancelling from a
                // 2-entry list that included the member reports 1.
                callBack.onButton(ActionType.APPLY_MIC, null, response.body() != null ? response.body().member : null, applyList != null ? applyList.size() : 0);
            }
        } else {
            // Reports an unsuccessful response through MiApi with a fixed check code and the
            // no-roses string.
            MiApi.makeTextWithCheckCode(getContext(), "click_apply_live_mic%page_live_love_room", getContext().getString(R.string.video_call_send_invite_no_roses), response);
        }
    }

    /**
     * Only members with sex 0 send roses. The receiver is the current blind guest for "1" if there
     * is one, otherwise the presenter, and it stays null if neither exists. The count comes from
     * the room configuration and is 0 when there is none.
     */
    private void showRosesEffect() {
        if (currentMember.sex == 0) {
            V2Member member = room.getCurrentBlindGuest("1");
            String receiverId = null;
            if (member != null) {
                receiverId = member.id;
            }
            if (receiverId == null && room.presenter != null) {
                receiverId = room.presenter.id;
            }
            Gift giftData = new Gift();
            giftData.name = "玫瑰花";
            giftData.price = 1;
            giftData.count = configuration != null ? configuration.getRoomRequestRose() : 0;
            activity.showRosesEffect(activity.broadCastSendGift(giftData, receiverId));
        }
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh only ends the spinner straight away; the list is not fetched again.
        listBinding.daltaviaDialogListRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPullDistance(int distance) {

    }

    @Override
    public void onPullEnable(boolean enable) {

    }


}
