package com.netease.nimlib.sdk.team.constant;

/** Stand-in for NetEase NIM's TeamMessageNotifyTypeEnum (stubs/): whether a team's messages notify. */
public enum TeamMessageNotifyTypeEnum {
    All, Mute
}
