package com.daltavia.interfaces;

import android.content.Context;
import android.widget.Button;

import com.daltavia.model.V2Member;

/**
 * The profile screen as MemberDetailManager drives it: each part is redrawn from the member that
 * getMemberInfo brings, and the buttons report a friend request or a like.
 */
public interface IMemberDetailUI {

    void ontifyMemberChanged(V2Member member);

    void notifyTitleBar(V2Member member);

    void notifyViewPager(V2Member member);

    void notifyBaseInfo(V2Member member);

    void notifySendGiftList(V2Member member);

    void notifyVideoLiveRecord(V2Member member);

    void notifyTags(V2Member member);

    void notifyMonologue(V2Member member);

    void notifySituation(V2Member member);

    void notifyConditions(V2Member member);

    void notifyPhoneWechatAuth(V2Member member);

    void notifyJoinedTeam(V2Member member);

    void notifyReceivedGift(V2Member member);

    void notifyReportView();

    void notifyButtonView(V2Member member);

    void notifyChatButtonChanged(Button button);

    void notifyPursueButtonChanged();

    void notifyLiveStatus(V2Member member);

    void notifyMoment(V2Member member);

    void notifyLoading(int visibility);

    void notifyEmptyDataView(boolean isEmpty);

    void apiDataStat(Context context, String actionName);
}
