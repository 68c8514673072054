/*
 * Shows a member's profile card inside a live room and hands the card's buttons back to the caller
 * through a ButtonCallBack. onCreate inflates the layout, loads the signed-in member and attaches
 * this dialog as click listener. setData must run after onCreate, because it reads the binding and
 * currentMember set there. setData fetches the member over the network and passes the result to
 * setDetail to fill the views, also storing it in member. onClick forwards actions with that
 * stored member, which stays null until a fetch succeeds.
 */
package com.daltavia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.Configuration;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaLiveDialogManageViewBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDetailDialog extends AlertDialog implements View.OnClickListener {

    private DaltaviaLiveDialogManageViewBinding manageBinding;
    private Room room;
    private CurrentMember currentMember;
    /**
     * Set only from a successful getMemberInfo response, so click handlers can receive null if the
     * user taps before loading finishes or after a failed request.
     */
    private V2Member member;
    private ButtonCallBack callBack;
    /**
     * Read once at construction; when null, the friend-request label falls back to a rose count of
     * 20.
     */
    private Configuration configuration;
    /**
     * Default source tag for statistics and navigation; setData overwrites it with the caller's
     * value.
     */
    private String pageFrom = "page_live_love_room";

    public LiveDetailDialog(Context context, Room room, ButtonCallBack callBack) {
        super(context);
        this.room = room;
        this.callBack = callBack;
        configuration = PrefUtils.getConfig(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached, then handed to setContentView so the dialog
        // owns the root view.
        manageBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_live_dialog_manage_view, null, false);
        setContentView(manageBinding.getRoot());

        Window window = getWindow();
        // The window background is made transparent, so only the layout's own drawing shows around
        // the card.
        if (window != null)
            window.setBackgroundDrawableResource(android.R.color.transparent); // 设置窗口背景

        // setData compares against this member's id, so calling setData before the dialog is
        // created would fail on a null currentMember.
        currentMember = CurrentMember.mine(getContext());
        manageBinding.daltaviaDialogManageChat.setOnClickListener(LiveDetailDialog.this);
        manageBinding.daltaviaDialogManageLive.setOnClickListener(LiveDetailDialog.this);
        manageBinding.daltaviaDialogManageGift.setOnClickListener(LiveDetailDialog.this);
        manageBinding.daltaviaDialogManageAt.setOnClickListener(LiveDetailDialog.this);
        manageBinding.daltaviaDialogManageClose.setOnClickListener(LiveDetailDialog.this);
        manageBinding.daltaviaDialogManageGuard.setOnClickListener(LiveDetailDialog.this);
    }

    /**
     * An empty memberId does nothing: no request is made and the views keep their current state.
     */
    public void setData(String memberId, final Activity activity, final String pageFrom, final String actionFrom) {
        this.pageFrom = pageFrom;
        if (!TextUtils.isEmpty(memberId)) {
            // Viewing your own card hides chat, invite, divider, the bottom bar and the more
            // button, leaving only profile details.
            if (currentMember.id.equals(memberId)) {
                manageBinding.daltaviaDialogManageChat.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageLive.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageDivider.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageBottomLayout.setVisibility(View.GONE);
                manageBinding.moreManage.setVisibility(View.GONE);
            } else {
                manageBinding.moreManage.setVisibility(View.VISIBLE);
                manageBinding.moreManage.setOnClickListener(LiveDetailDialog.this);
            }
            manageBinding.progressBar.setVisibility(View.VISIBLE);
            // Outside a room the lookup uses scope "default" with no room id; inside one it uses
            // "room" and the room's id.
            MiApi.getInstance().getMemberInfo(memberId, room == null ? "default" : "room", room == null ? null : room.room_id).enqueue(new Callback<V2Member>() {
                @Override
                public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                    // When an activity is given and is no longer alive, the response is dropped
                    // before any view is touched; a null activity skips this check.
                    if (activity != null && !AppUtils.contextExist(activity)) {
                        return;
                    }
                    manageBinding.progressBar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        // Stored before setDetail so onClick and the popup menu can forward the
                        // loaded member.
                        member = response.body();
                        setDetail(response.body(), pageFrom, actionFrom);
                    } else
                        MiApi.makeText(getContext(), response);
                }

                @Override
                public void onFailure(Call<V2Member> call, Throwable t) {
                    if (activity != null && !AppUtils.contextExist(activity)) {
                        return;
                    }
                    manageBinding.progressBar.setVisibility(View.GONE);
                    MiApi.makeExceptionText(getContext(), "请求失败", t);
                }
            });
        }
    }

    /**
     * A null body, for example from an empty successful response, leaves the card unfilled.
     */
    private void setDetail(final V2Member member, final String pageFrom, final String actionFrom) {
        if (member != null) {
            // The rose count is formatted into the string resource and the result is parsed as
            // HTML for styling.
            CharSequence addFriendText = CommonUtils.fromHtml(getContext().getString(R.string.friend_request_with_rose, configuration == null ? 20 : configuration.getFriend_request_rose_count()));
            // A matchmaker viewer always gets the free-chat label, whatever the target allows.
            if (member.canSendMessage() || currentMember.isMatchmaker)
                manageBinding.daltaviaDialogManageChat.setText(R.string.daltavia_detail_free_chat);
            else
                manageBinding.daltaviaDialogManageChat.setText(addFriendText);

            if (!TextUtils.isEmpty(member.avatar_url))
                ImageDownloader.getInstance().loadCirCle(getContext(), manageBinding.daltaviaDialogManageAvatar, member.avatar_url, R.drawable.daltavia_img_avatar_bg);
            // The listener captures this member, opens their detail page, records a click
            // statistic and closes the dialog.
            manageBinding.daltaviaDialogManageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.gotoMemberDetail(getContext(), member.id, pageFrom, actionFrom);
                    StatUtil.count(getContext(), "click_member_detail", pageFrom);
                    dismiss();
                }
            });
            manageBinding.daltaviaDialogManageName.setText(TextUtils.isEmpty(member.nickname) ? "" : member.nickname);
            manageBinding.daltaviaDialogManageVip.setVisibility(member.vip ? View.VISIBLE : View.GONE);
            manageBinding.daltaviaDialogManageName.setTextColor(ContextCompat.getColor(getContext(), member.vip ? R.color.mi_text_red_color : R.color.mi_text_black_color));
            manageBinding.authLayout.setVisibility(member.is_matchmaker ? View.VISIBLE : View.GONE);
            // Sex 0 selects the male icons and backgrounds; any other value selects the female
            // ones.
            manageBinding.authIcon.setImageResource(member.sex == 0 ? R.drawable.daltavia_img_auth_male_cupid : R.drawable.daltavia_img_auth_female_cupid);
            manageBinding.daltaviaDialogManageSexLayout.setBackgroundResource(member.sex == 0 ? R.drawable.mi_shape_text_mark_age : R.drawable.mi_shape_text_pink_bg);
            manageBinding.daltaviaDialogManageSex.setImageResource(member.sex == 0 ? R.drawable.daltavia_img_live_male_icon : R.drawable.daltavia_img_live_female_icon);
            // Concatenating with an empty string passes text; an int on its own would be read as a
            // resource id by setText.
            manageBinding.daltaviaDialogManageAge.setText("" + member.age);
            // A height of 0 is treated as unset and the view is hidden.
            if (member.height == 0)
                manageBinding.daltaviaDialogManageHeight.setVisibility(View.GONE);
            else
                manageBinding.daltaviaDialogManageHeight.setText(member.height + "cm");
            if (TextUtils.isEmpty(member.location))
                manageBinding.daltaviaDialogManageProvince.setVisibility(View.GONE);
            else
                manageBinding.daltaviaDialogManageProvince.setText(member.location);
            // Examples: "5000" becomes "5K", "15000" becomes "15K", "10000" becomes "1W", and
            // "20000-30000" becomes "2W-3W", since replace changes every occurrence.
            String salary = "";
            if (member.detail != null)
                salary = member.detail.getSalary();
            // shorten thousands to K and ten-thousands to W
            if (TextUtils.isEmpty(salary))
                manageBinding.daltaviaDialogManageIncome.setVisibility(View.GONE);
            else if (salary.contains("000") && !salary.contains("0000"))
                salary = salary.replace("000", "K");
            else if (salary.contains("0000"))
                salary = salary.replace("0000", "W");
            // Runs even when the salary was empty, setting empty text on the already hidden view.
            manageBinding.daltaviaDialogManageIncome.setText(salary);
            // The monologue is shown only when it has text and its status is 0.
            if (!TextUtils.isEmpty(member.monologue) && member.monologue_status == 0) {
                manageBinding.daltaviaDialogManageXuanyanTitle.setVisibility(View.VISIBLE);
                manageBinding.daltaviaDialogManageXuanyan.setVisibility(View.VISIBLE);
                manageBinding.daltaviaDialogManageXuanyan.setText(member.monologue);
            } else {
                manageBinding.daltaviaDialogManageXuanyanTitle.setVisibility(View.GONE);
                manageBinding.daltaviaDialogManageXuanyan.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daltavia_dialog_manage_chat:
                // The && binds first, so this reads as (member loaded and can message) or viewer
                // is matchmaker; with member still null and a non-matchmaker viewer it falls
                // through to REQUEST_FRIEND with a null member. The button's current label is
                // passed along.
                if (member != null && member.canSendMessage() || currentMember.isMatchmaker) {
                    callBack.onButton(ActionType.CHAT, manageBinding.daltaviaDialogManageChat.getText(), member, 0);
                } else {
                    callBack.onButton(ActionType.REQUEST_FRIEND, manageBinding.daltaviaDialogManageChat.getText(), member, 0);
                }
                break;
            case R.id.daltavia_dialog_manage_live:
                // With no member loaded the tap does nothing here, though the dialog still closes
                // below.
                if (member != null) {
                    // When this check is true the invite is not sent and a toast is shown instead.
                    if (member.allIsCupidOrSameSex(getContext())) {
                        Toast.makeText(getContext(), R.string.daltavia_live_toast_member_detail, Toast.LENGTH_SHORT).show();
                    } else {
                        StatUtil.count(getContext(), "click_team_invite_video", pageFrom);
                        new ConversationRequestModule(getContext(), pageFrom).inviteIntoVideoLive(member, "room", null, new InviteLiveListener());
                    }
                }
                break;
            case R.id.daltavia_dialog_manage_gift:
                callBack.onButton(ActionType.GIVE_GIFT, null, member, 0);
                break;
            case R.id.daltavia_dialog_manage_at:
                callBack.onButton(ActionType.AT, null, member, 0);
                break;
            case R.id.daltavia_dialog_manage_guard:
                callBack.onButton(ActionType.GUARD, null, member, 0);
                break;
            case R.id.moreManage:
                openPopupMenu();
                break;
        }

        // Every other click, including the close button, which has no case above, dismisses the
        // dialog; the more button keeps it open so the popup can anchor to it.
        if (v.getId() != R.id.moreManage)
            dismiss();
    }

    /**
     * Drives the progress bar during the invite request.
     */
    private class InviteLiveListener implements ApiRequestCallBack<Object> {
        @Override
        public void onStart() {
            manageBinding.progressBar.show();
        }

        @Override
        public void onEnd() {
            manageBinding.progressBar.hide();
            // Checked because the click handler usually has already dismissed the dialog by the
            // time the request ends.
            if (isShowing())
                dismiss();
        }

        @Override
        public void onSuccess(Object object) {

        }

        @Override
        public void onError(String errorMessage) {

        }
    }

    /**
     * Builds a one-item menu anchored to the more button; item id 1 is the report entry.
     */
    private void openPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(getContext(), manageBinding.moreManage);
        popupMenu.getMenu().add(0, 1, 0, "举报");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 1:
                        // Forwards the member shown on the card, which can be null if loading has
                        // not finished.
                        callBack.onButton(ActionType.REPORT, null, member, 0);
                        break;
                }
                // Runs for any item, so choosing from the menu always closes the dialog; returning
                // true marks the click as handled.
                dismiss();
                return true;
            }
        });
        popupMenu.show();

    }
}
