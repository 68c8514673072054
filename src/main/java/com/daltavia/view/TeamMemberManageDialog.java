/*
 * Shows the card of one team member. onCreate builds the view, and setData then fetches the member
 * with the team's id and fills in the name and avatar. The fetched member is kept in a field. A
 * button press dismisses the dialog and, once the member has arrived, maps the button to an action
 * type, counts it with pageFrom and hands the member to the callback. Because binding exists only
 * after onCreate, setData has to run after the dialog is shown.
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
import com.daltavia.model.Team;
import com.daltavia.model.V2Member;
import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.StatUtil;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaLiveDialogManageViewBinding;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The card of a team member, from her avatar in the team chat: chat, ask to be friends, @ her,
 * send her a gift. Each button goes to the callback with the member.
 */
public class TeamMemberManageDialog extends Dialog implements View.OnClickListener {
    /**
     * Its id goes with each member lookup, next to the scope string team.
     */
    private final Team team;
    private final ButtonCallBack callBack;
    private DaltaviaLiveDialogManageViewBinding binding;
    /**
     * Null until a lookup succeeds; clicks before that only close the dialog.
     */
    private V2Member member;
    private String pageFrom;

    public TeamMemberManageDialog(Context context, Team team, ButtonCallBack callBack) {
        super(context);
        this.team = team;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_live_dialog_manage_view, null, false);
        setContentView(binding.getRoot());
        binding.daltaviaDialogManageChat.setText("私聊");
        binding.daltaviaDialogManageGuard.setText("加好友");
        binding.daltaviaDialogManageAt.setText("@TA");
        binding.daltaviaDialogManageGift.setText("送礼");
        // The shared layout also holds a live button and a more menu; both stay hidden, and only
        // the four actions and close get listeners below.
        binding.daltaviaDialogManageLive.setVisibility(View.GONE);
        binding.moreManage.setVisibility(View.GONE);
        for (View view : new View[]{binding.daltaviaDialogManageChat, binding.daltaviaDialogManageGuard, binding.daltaviaDialogManageAt,
                binding.daltaviaDialogManageGift, binding.daltaviaDialogManageClose}) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Loads the member's card; extra is not used by the team chat.
     */
    public void setData(String memberId, String pageFrom, Object extra) {
        this.pageFrom = pageFrom;
        binding.progressBar.show();
        MiApi.getInstance().getMemberInfo(memberId, "team", String.valueOf(team.id)).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                binding.progressBar.hide();
                // A failed HTTP response or a null body leaves member as it was and shows the
                // error message taken from the response.
                if (response.isSuccessful() && response.body() != null) {
                    member = response.body();
                    binding.daltaviaDialogManageName.setText(member.nickname);
                    ImageDownloader.getInstance().loadCirCle(getContext(), binding.daltaviaDialogManageAvatar, member.avatar_url, R.drawable.mi_user_default_avatar);
                } else {
                    MiApi.makeText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                binding.progressBar.hide();
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (member == null) {
            return;
        }
        // Close, and any view not matched, gives null, so it only dismisses. The @ button, for
        // example, gives AT and records click_team_member_at.
        ActionType type = v == binding.daltaviaDialogManageChat ? ActionType.CHAT : v == binding.daltaviaDialogManageGuard ? ActionType.REQUEST_FRIEND
                : v == binding.daltaviaDialogManageAt ? ActionType.AT : v == binding.daltaviaDialogManageGift ? ActionType.GIVE_GIFT : null;
        if (type != null) {
            StatUtil.count(getContext(), "click_team_member_" + type.name().toLowerCase(), pageFrom);
            // The callback receives the action and the fetched member; the second and fourth
            // arguments are null and 0 here.
            callBack.onButton(type, null, member, 0);
        }
    }
}
