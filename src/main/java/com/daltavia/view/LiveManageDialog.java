/*
 * Shows a room member's card from a data-bound layout, fills it from a network lookup of that
 * member, and turns each button tap into one callback call that carries the fetched member.
 * onCreate inflates the layout and wires the buttons, so the dialog must be created (shown) before
 * setData, which reads the binding. setData decides whether the take-off-stage button shows, then
 * fetches the member in the background and stores it. onClick closes the dialog on every tap and
 * forwards nothing until that fetch has succeeded.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaLiveDialogManageViewBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The presenter's or an admin's card of a room member: chat, take off the stage, gift, @, mute or
 * lift the mute, report. Each button goes to the callback with the member.
 */
public class LiveManageDialog extends Dialog implements View.OnClickListener {
    /**
     * The room supplies stage membership, the presenter's id and the room id sent with the member
     * lookup.
     */
    private final Room room;
    private final ButtonCallBack callBack;
    /**
     * Assigned in onCreate and null before it, so setData and onClick need the dialog to have been
     * created.
     */
    private DaltaviaLiveDialogManageViewBinding manageBinding;
    /**
     * Stays null until a lookup succeeds; onClick and isGagged both read it.
     */
    private V2Member member;

    public LiveManageDialog(Context context, Room room, ButtonCallBack callBack) {
        super(context);
        this.room = room;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent because setContentView attaches the root itself.
        manageBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_live_dialog_manage_view, null, false);
        setContentView(manageBinding.getRoot());
        manageBinding.daltaviaDialogManageChat.setText("私聊");
        manageBinding.daltaviaDialogManageLive.setText("下麦");
        manageBinding.daltaviaDialogManageGift.setText("送礼");
        manageBinding.daltaviaDialogManageAt.setText("@TA");
        manageBinding.moreManage.setText("举报");
        // The close button is wired here too, but onClick has no branch for it, so its tap only
        // dismisses.
        for (View view : new View[]{manageBinding.daltaviaDialogManageChat, manageBinding.daltaviaDialogManageLive, manageBinding.daltaviaDialogManageGift,
                manageBinding.daltaviaDialogManageAt, manageBinding.daltaviaDialogManageGuard, manageBinding.moreManage, manageBinding.daltaviaDialogManageClose}) {
            view.setOnClickListener(this);
        }
    }

    public void setData(String memberId) {
        // The stage button shows only for a member on the stage who is not the presenter; the
        // presenter's own id gives GONE even though the presenter is on the stage. memberId must
        // be non-null because equals is called on it.
        manageBinding.daltaviaDialogManageLive.setVisibility(room.getStageMember(memberId) != null && !memberId.equals(room.presenter.id) ? View.VISIBLE : View.GONE);
        // The spinner is hidden again in both the success and the failure callback.
        manageBinding.progressBar.show();
        MiApi.getInstance().getMemberInfo(memberId, "room", room.room_id).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                manageBinding.progressBar.hide();
                // A failed or empty response leaves member as it was before this call.
                if (response.isSuccessful() && response.body() != null) {
                    member = response.body();
                    manageBinding.daltaviaDialogManageName.setText(member.nickname);
                    // The guard button's label follows the current mute state, and onClick uses
                    // the same test to choose the callback's last argument.
                    manageBinding.daltaviaDialogManageGuard.setText(isGagged() ? "取消禁言" : "禁言");
                    ImageDownloader.getInstance().loadCirCle(getContext(), manageBinding.daltaviaDialogManageAvatar, member.avatar_url, R.drawable.daltavia_img_avatar_bg);
                } else {
                    MiApi.makeText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                manageBinding.progressBar.hide();
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    private boolean isGagged() {
        // A member with no room_role counts as not muted.
        return member.room_role != null && member.room_role.is_gag;
    }

    @Override
    public void onClick(View v) {
        // Every tap closes the card first, whatever was tapped.
        dismiss();
        // A tap before the lookup has returned only closes the card.
        if (member == null) {
            return;
        }
        if (v == manageBinding.daltaviaDialogManageChat) {
            callBack.onButton(ActionType.CHAT, null, member, 0);
        } else if (v == manageBinding.daltaviaDialogManageLive) {
            callBack.onButton(ActionType.END, null, member, 0);
        } else if (v == manageBinding.daltaviaDialogManageGift) {
            callBack.onButton(ActionType.GIVE_GIFT, null, member, 0);
        } else if (v == manageBinding.daltaviaDialogManageAt) {
            callBack.onButton(ActionType.AT, null, member, 0);
        } else if (v == manageBinding.daltaviaDialogManageGuard) {
            // 1 lifts the mute at once; 0 asks for its length.
            callBack.onButton(ActionType.BANNED, null, member, isGagged() ? 1 : 0);
        } else if (v == manageBinding.moreManage) {
            callBack.onButton(ActionType.REPORT, null, member, 0);
        }
    }
}
