/*
 * Shows a dialog for picking members to invite to a video call in a room. A radio-group header
 * picks a list category whose item id doubles as the status sent to the server; loadData pages
 * that list into an XRecyclerView, and the confirm button sends the checked ids as a paid or free
 * invite. setParams must run before the dialog is shown, since onCreate builds the header and
 * first request from sex and isRoomUnvisibility, and loadData does nothing without room_id.
 * Results and invite checks go back to the owner through InviteSuccessListener.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Member;
import com.daltavia.utils.AppUtils;
import com.daltavia.view.adapter.VideoInvitesDialogAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ViewVideoInviteDialogBinding;
import me.daltavia.databinding.DaltaviaViewLoadMoreBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoInviteDialog extends AlertDialog implements View.OnClickListener {
    private final String TAG = VideoInviteDialog.class.getSimpleName();
    /**
     * page is zero-based; refreshType is 0 for the first load or a tab switch, 1 for
     * pull-to-refresh and 2 for load-more, and loadData keeps the existing list only for 2.
     */
    private int sex, page, status, refreshType;
    /**
     * requestEnd lets only one invite request be in flight at a time.
     */
    private boolean requestEnd = true, isRoomUnvisibility, isTeamVideo;
    private String room_id;
    private VideoInvitesDialogAdapter adapter;
    private ViewVideoInviteDialogBinding self;
    private List<Member> memberList;
    private CurrentMember currentMember;
    private CustomDialog customDialog;
    private InviteSuccessListener listener;
    /**
     * Holds the latest list request; a newer loadData cancels it, and callbacks from older calls
     * are ignored.
     */
    private Call<Member[]> listCall;

    public VideoInviteDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The only constructor that sets the listener; with the others it stays null and every
     * listener callback is skipped.
     */
    public VideoInviteDialog(Context context, InviteSuccessListener listener) {
        super(context);
        this.listener = listener;
    }

    public VideoInviteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Header item ids are status codes: sex 0 uses 3, 4, 5, and any other sex uses 0, 1, 2, with
     * 10 or 11 replacing the first item when isRoomUnvisibility is set. The first item is checked
     * before the change listener is attached, so the first load comes from the explicit loadData
     * at the end.
     */
    private void init() {
        //选项id同时作为请求的status
        if (!isRoomUnvisibility)
            self.header.addItem(sex == 0 ? 3 : 0, "房间内");
        else
            self.header.addItem(sex == 0 ? 10 : 11, "申请连麦");

        self.header.addItem(sex == 0 ? 4 : 1, "最近活跃");
        self.header.addItem(sex == 0 ? 5 : 2, "单身团");
        ((RadioButton) self.header.getItems().get(0)).setChecked(true);
        self.viewInviteDialogCancel.setOnClickListener(this);
        self.viewInviteDialogConfirm.setOnClickListener(this);
        self.header.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                status = checkedId;
                // The adapter's invite-type flag is true only for ids 3, 0 and 10.
                adapter.setInviteType(0, checkedId == 3 || checkedId == 0 || checkedId == 10);
                refreshType = 0;
                page = 0;
                adapter.clearStatus();
                loadData(status, page);
            }
        });
        memberList = new ArrayList<>();
        // Horizontal scrolling is locked and auto-measure is on, so the list sizes itself within
        // the dialog.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        manager.setAutoMeasureEnabled(true);
        self.recyclerView.setLayoutManager(manager);
        self.recyclerView.setPullRefreshEnabled(true);
        self.recyclerView.setLoadingMoreEnabled(true);
        self.recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0 and empties the list before loading.
                refreshType = 1;
                page = 0;
                adapter.clearStatus();
                memberList.clear();
                adapter.notifyDataSetChanged();
                loadData(status, page);
            }

            @Override
            public void onLoadMore() {
                refreshType = 2;
                // The page advances before the request; loadData's callbacks roll it back if the
                // request fails.
                page++;
                loadData(status, page);
            }
        });
        self.recyclerView.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        self.recyclerView.setRefreshProgressStyle(0);
        adapter = new VideoInvitesDialogAdapter(getContext(), memberList, true);
        self.recyclerView.setAdapter(adapter);
        // Matches the first header item's id, because checking that item did not trigger the
        // listener.
        if (!isRoomUnvisibility)
            status = sex == 0 ? 3 : 0;
        else
            status = sex == 0 ? 10 : 11;
        loadData(status, page);
        DaltaviaViewLoadMoreBinding foot = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_view_load_more, null, false);
        foot.loading.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exists only from here on, so init, getMask and the loaders all require
        // onCreate to have run.
        self = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_video_invite_dialog, null, false);
        setContentView(self.getRoot());
        AppUtils.setDialogTheme(this, 0.8, 0.8);
        // loadData returns without a request until currentMember is set.
        currentMember = CurrentMember.mine(getContext());
        init();
    }

    /*获取透明图层*/
    public View getMask() {
        return self.mask;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_invite_dialog_cancel:
                dismiss();
                break;
            case R.id.view_invite_dialog_confirm:
                List<String> checkList = adapter.getCheckList();
                if (checkList == null || checkList.size() == 0) {
                    Toast.makeText(getContext(), "请至少选择一位用户", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A sex other than 0 always sends a free invite. With sex 0, a single selection
                // outside isRoomUnvisibility mode asks whether to pay; any other selection is sent
                // as paid.
                if (sex != 0) {
                    sendInviteVideo(checkList, true);
                    StatUtil.count(getContext(), "click_invite_female_video", "page_live_video_room");
                } else {
                    if (checkList.size() == 1 && !isRoomUnvisibility)
                        showPayfreeDialog(checkList);
                    else
                        sendInviteVideo(checkList, false);
                }
                break;
        }
    }

    /**
     * Must be called before the dialog is shown, since onCreate reads these values.
     */
    public void setParams(String room_id, int sex, boolean isTeamVideo, boolean isRoomUnvisibility) {
        this.room_id = room_id;
        this.sex = sex;
        this.isTeamVideo = isTeamVideo;
        this.isRoomUnvisibility = isRoomUnvisibility;
    }

    /**
     * Returns early with no selection or no member id, and only shows a toast when the listener
     * reports this sex has already invited. On a successful HTTP response the listener is told if
     * the body is non-null and the dialog closes; an error response keeps it open with a message.
     * requestEnd is reset on every outcome, so another attempt can follow.
     */
    private void sendInviteVideo(List<String> checkList, boolean is_free_invite) {
        if (checkList == null || checkList.size() == 0 || currentMember.id == null) {
            return;
        }

        if (listener != null && listener.hasInvited(sex)) {
            Toast.makeText(getContext(), sex == 0 ? R.string.video_invite_dialog_has_invited_male : R.string.video_invite_dialog_has_invited_female, Toast.LENGTH_SHORT).show();
            return;
        }

        // A second tap while a request is pending is dropped without feedback.
        if (requestEnd) {

            if (!is_free_invite)
                StatUtil.count(getContext(), "click_invite_pay_video", "page_live_video_room");

            Log.e(TAG, "sendInviteVideo: " + checkList.toString());
            requestEnd = false;
            setLoadingViewStatus(true);
            // The current tab status is sent along with the invite.
            MiApi.getInstance().matchmakerVideoInvite(currentMember.id, checkList, is_free_invite, status).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    requestEnd = true;
                    setLoadingViewStatus(false);
                    if (response.isSuccessful()) {
                        ApiResult body = response.body();
                        if (body != null) {
                            if (listener != null)
                                listener.success(sex);
                        }
                        dismiss();
                    } else {
                        MiApi.makeText(getContext(), response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                    requestEnd = true;
                    setLoadingViewStatus(false);
                }
            });
        }
    }

    /**
     * Shows loading and clears the list unless this is a load-more. It then cancels any earlier
     * request, so only the newest call's callbacks update the view.
     */
    private void loadData(int status, int page) {
        if (room_id == null || currentMember == null) return;
        showLoading();
        if (refreshType != 2) {
            adapter.clearStatus();
            memberList.clear();
            adapter.notifyDataSetChanged();
        }
        // Captured now because refreshType may change before the response arrives.
        final boolean isLoadMore = refreshType == 2;
        if (listCall != null) listCall.cancel();
        final Call<Member[]> thisCall = MiApi.getInstance().waitVideoInvite(room_id, currentMember.id, status, page);
        listCall = thisCall;
        thisCall.enqueue(new Callback<Member[]>() {
            @Override
            public void onResponse(Call<Member[]> call, Response<Member[]> response) {
                // Responses from superseded calls are discarded.
                if (thisCall != listCall) return;
                self.recyclerView.loadMoreComplete();
                self.recyclerView.refreshComplete();
                setLoadingViewStatus(false);
                if (response.isSuccessful()) {
                    Member[] members = response.body();
                    // Appends, so a load-more extends the earlier pages; other loads emptied the
                    // list above.
                    memberList.addAll(Arrays.asList(members));
                    adapter.notifyDataSetChanged();
                    Logger.i(TAG, room_id + "   " + memberList.toString());
                    // After the empty state is updated, the whole accumulated list goes to
                    // roomMember when the status is 0 or 3, the in-room tabs.
                    setViewVisible(memberList.size());
                    //第1页（房间）的Member
                    if (listener != null && (status == 0 || status == 3))
                        listener.roomMember(sex, memberList);
                    setNoDataLayoutStatus(memberList.size() == 0, "暂无数据");
                } else {
                    // Undoes onLoadMore's page++, so the next load-more retries the same page.
                    // Example: a failed request for page 2 sets page back to 1, and the next
                    // load-more asks for 2 again.
                    if (isLoadMore) VideoInviteDialog.this.page--;
                    requestFailure("请求错误:" + MiApi.getErrorText(getContext(), response));
                }
            }

            @Override
            public void onFailure(Call<Member[]> call, Throwable t) {
                if (thisCall != listCall) return;
                if (isLoadMore) VideoInviteDialog.this.page--;
                requestFailure("请求失败:" + t.getMessage());
                self.recyclerView.loadMoreComplete();
                self.recyclerView.refreshComplete();
            }
        });
    }

    /**
     * A new confirm dialog is built only when none is showing. Positive sends a paid invite and
     * negative a free one, each after checking hasInvited again.
     */
    private void showPayfreeDialog(List<String> checkList) {
        if (customDialog == null || !customDialog.isShowing()) {
            customDialog = new CustomDialog(getContext(), null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                @Override
                public void onPositiveBtnClick(CustomDialog dialog) {
                    if (listener != null && listener.hasInvited(sex))
                        Toast.makeText(getContext(), sex == 0 ? R.string.video_invite_dialog_has_invited_male : R.string.video_invite_dialog_has_invited_female, Toast.LENGTH_SHORT).show();
                    else
                        sendInviteVideo(checkList, false);
                }

                @Override
                public void onNegativeBtnClick(CustomDialog dialog) {
                    if (listener != null && listener.hasInvited(sex))
                        Toast.makeText(getContext(), sex == 0 ? R.string.video_invite_dialog_has_invited_male : R.string.video_invite_dialog_has_invited_female, Toast.LENGTH_SHORT).show();
                    else {
                        sendInviteVideo(checkList, true);
                        StatUtil.count(getContext(), "click_invite_free_video", "page_live_video_room");
                    }
                }
            });
            customDialog.textContent.setText("邀请是否付费");
            customDialog.btnPositive.setText("付费");
            customDialog.btnNegative.setText("免费");
            customDialog.show();
        }
    }

    /**
     * The empty-state text is shown only when size is zero.
     */
    private void setViewVisible(int size) {
        if (size == 0)//没有数据
            setNoDataLayoutStatus(true, "暂无数据");
        else
            setNoDataLayoutStatus(false, "暂无数据");
    }

    /**
     * Hides loading and reuses the empty-state text view to show the error.
     */
    private void requestFailure(String errorText) {
        setLoadingViewStatus(false);
        setNoDataLayoutStatus(true, errorText);
    }

    private void showLoading() {
        setNoDataLayoutStatus(false, "暂无数据");
        setLoadingViewStatus(true);
    }

    /**
     * One text view serves both the no-data message and error messages.
     */
    private void setNoDataLayoutStatus(boolean isShow, String content) {
        self.tvViewInviteNoData.setText(content);
        self.tvViewInviteNoData.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setLoadingViewStatus(boolean isShow) {
        if (isShow)
            self.loading.show();
        else
            self.loading.hide();
    }

    /**
     * success reports a sent invite, roomMember receives the in-room list, and hasInvited lets the
     * owner block a repeat invite for the given sex.
     */
    public interface InviteSuccessListener {
        void success(int sex);

        void roomMember(int sex, List<Member> memberList);

        boolean hasInvited(int sex);
    }
}
