/*
 * Shows the first entry of a member list as a card and removes it once the server accepts a like
 * or a pass, so the next entry becomes the card. The list is filled by setMembers, by getMember
 * with a single member, or by getRecommends, which asks the server with membersFrom and also
 * reports the list to RecommendsResponseCallBack. showTopCard draws from the list both when the
 * view is created and whenever the list changes, so the list may be set before or after the view
 * exists.
 */
package com.daltavia.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavik.network.MiApi;
import com.elvavik.utils.ImageDownloader;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Member;

import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaFragmentFemaleHomeCardBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A stack of member cards, the top one shown, to like or pass. The members come from the server
 * by membersFrom (0 the recommended, 1 those who like her) or, for 2, the one given to getMember.
 */
public class FemaleHomeCardFragment extends Fragment implements View.OnClickListener {
    /**
     * Null until onCreateView; showTopCard checks it, so a list set earlier is drawn when the view
     * appears.
     */
    public DaltaviaFragmentFemaleHomeCardBinding layout;
    private int membersFrom;
    /**
     * Index 0 is the card shown. setMembers keeps the given list object itself, so removals here
     * change that same list.
     */
    private List<Member> members = new ArrayList<>();
    private ClickCardInterface clickCardInterface;
    private RecommendsResponseCallBack recommendsResponseCallBack;

    public interface ClickCardInterface {
        void onClick(View view);
    }

    public interface RecommendsResponseCallBack {
        void responseFinish(int mode, List<Member> members);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_female_home_card, container, false);
        layout.miBtnLike.setOnClickListener(this);
        layout.miBtnUnlike.setOnClickListener(this);
        showTopCard();
        return layout.getRoot();
    }

    public void setMembersFrom(int membersFrom) {
        this.membersFrom = membersFrom;
    }

    public void setClickCardInterface(ClickCardInterface clickCardInterface) {
        this.clickCardInterface = clickCardInterface;
    }

    public void setRecommendsResponseCallBack(RecommendsResponseCallBack recommendsResponseCallBack) {
        this.recommendsResponseCallBack = recommendsResponseCallBack;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
        showTopCard();
    }

    public void getMember(Member member) {
        List<Member> one = new ArrayList<>();
        one.add(member);
        setMembers(one);
    }

    public void getRecommends() {
        MiApi.getInstance().getRecommends(membersFrom).enqueue(new Callback<List<Member>>() {
            @Override
            public void onResponse(Call<List<Member>> call, Response<List<Member>> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    setMembers(response.body());
                    if (recommendsResponseCallBack != null) {
                        // The mode passed is 0 whatever membersFrom was.
                        recommendsResponseCallBack.responseFinish(0, response.body());
                    }
                } else {
                    MiApi.makeErrorText(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<List<Member>> call, Throwable t) {
                MiApi.makeExceptionText(getActivity(), "请求失败", t);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (!members.isEmpty()) {
            // true for the like button and false for the pass button; the card only moves on once
            // the server answers.
            apiLike(members.get(0), view == layout.miBtnLike);
        }
        // The listener hears about each press, even with no card or before the server replies.
        if (clickCardInterface != null) {
            clickCardInterface.onClick(view);
        }
    }

    private void apiLike(final Member member, boolean like) {
        MiApi.getInstance().likeMember(member.member_id, like).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // Removed by object, not by position, so a reply for a card that is no longer
                    // first still removes that member; a member absent from the current list
                    // leaves the list unchanged before the redraw.
                    members.remove(member);
                    showTopCard();
                } else {
                    MiApi.makeErrorText(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                MiApi.makeExceptionText(getActivity(), "请求失败", t);
            }
        });
    }

    private void showTopCard() {
        // Before onCreateView there is no view to draw, and onCreateView calls this again.
        if (layout == null) return;
        boolean empty = members.isEmpty();
        layout.txtEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        int cardVisibility = empty ? View.GONE : View.VISIBLE;
        layout.imgAvatar.setVisibility(cardVisibility);
        layout.txtNick.setVisibility(cardVisibility);
        layout.txtInfo.setVisibility(cardVisibility);
        layout.miBtnLike.setVisibility(cardVisibility);
        layout.miBtnUnlike.setVisibility(cardVisibility);
        if (!empty) {
            Member member = members.get(0);
            ImageDownloader.getInstance().load(getActivity(), layout.imgAvatar, member.avatar_url, R.drawable.mi_user_default_avatar);
            layout.txtNick.setText(member.nickname);
            // For example, age 26 and height 165 give "26岁 | 165cm | " followed by the location.
            layout.txtInfo.setText(member.age + "岁 | " + member.height + "cm | " + member.location);
        }
    }
}
