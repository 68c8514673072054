/*
 * The constructor inflates the card, hides its remark area and makes the commit button close the
 * dialog. getMemberInfo shows the loading view, asks MiApi for the member with the "video_room"
 * argument, and on a successful reply with a body fills two lists in showMember: her own profile
 * and what she wants in a partner. Any failed reply or network error hides the loading view and
 * shows the error through MiApi instead.
 */
package com.daltavia.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.daltavia.model.V2Member;
import com.elvavik.model.Detail;
import com.elvavik.model.RelationshipProposal;
import com.elvavik.network.MiApi;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemGuestInfoBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The presenter's card of a guest on the stage: her profile and what she looks for in a partner,
 * so the presenter can introduce her.
 */
public class GuestInfoDialog extends Dialog {
    private final DaltaviaItemGuestInfoBinding binding;

    public GuestInfoDialog(Context context) {
        super(context);
        // Inflated with no parent, so the view gets its place only from setContentView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_guest_info, null, false);
        setContentView(binding.getRoot());
        binding.layoutRemark.setVisibility(View.GONE);
        binding.btnCommit.setOnClickListener(v -> dismiss());
    }

    public void getMemberInfo(String memberId) {
        // Every reply path hides the loading view again, on success and on failure.
        binding.loading.show();
        MiApi.getInstance().getMemberInfo(memberId, "video_room", null).enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                binding.loading.hide();
                // A successful reply with an empty body is handled like an error.
                if (response.isSuccessful() && response.body() != null) {
                    showMember(response.body());
                } else {
                    MiApi.makeErrorText(getContext(), response);
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
                binding.loading.hide();
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    private void showMember(V2Member member) {
        // A missing detail becomes an empty Detail, so its three rows are still added, with
        // whatever the empty object's getters return.
        Detail detail = member.detail != null ? member.detail : new Detail();
        binding.baseInfoList.addItem("昵称", member.nickname);
        // Age and height are joined with their units as they come, e.g. 28 gives "28岁" and 165
        // gives "165cm".
        binding.baseInfoList.addItem("年龄", member.age + "岁");
        binding.baseInfoList.addItem("身高", member.height + "cm");
        binding.baseInfoList.addItem("所在地", member.location);
        binding.baseInfoList.addItem("学历", detail.getEducation());
        binding.baseInfoList.addItem("婚姻状况", detail.getMarriage());
        binding.baseInfoList.addItem("月收入", detail.getSalary());
        // A missing proposal likewise becomes an empty one, so all five partner rows are still
        // added.
        RelationshipProposal proposal = member.relationship_proposal != null ? member.relationship_proposal : new RelationshipProposal();
        binding.friendsList.addItem("所在地", proposal.getLocation());
        binding.friendsList.addItem("年龄", proposal.getAge());
        binding.friendsList.addItem("身高", proposal.getHeight());
        binding.friendsList.addItem("最低学历", proposal.getEducation());
        binding.friendsList.addItem("最低收入", proposal.getSalary());
    }
}
