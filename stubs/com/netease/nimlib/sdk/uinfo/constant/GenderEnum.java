package com.netease.nimlib.sdk.uinfo.constant;

/** Stand-in for NetEase NIM's GenderEnum (stubs/): the gender the app checks for. */
public enum GenderEnum {
    MALE, FEMALE
}
