package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

/** Stand-in for NetEase NIM's NimUserInfo (stubs/): a member's name card. */
public interface NimUserInfo {
    String getAccount();

    String getName();

    String getAvatar();

    GenderEnum getGenderEnum();
}
