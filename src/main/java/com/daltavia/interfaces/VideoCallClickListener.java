package com.daltavia.interfaces;

/**
 * The buttons of the in-call view (VideoCallView), handled by the call screen.
 */
public interface VideoCallClickListener {
    void onClickCameraSwitch();

    void onClickBaseInfo();

    void onClickClosePage();

    void onClickReport();

    void onClickPrivateLive();

    void onClickEditInfo();

    void onClickInviteJoinTeam();

    void onClickBugRoses();
}
