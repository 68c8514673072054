package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for NetEase NIM's NotificationType (stubs/): the team notices the app acts on. */
public enum NotificationType {
    AddTeamManager, RemoveTeamManager
}
