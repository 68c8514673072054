package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONArray;

import java.util.ArrayList;

/** Stand-in for NetEase NIM's MemberChangeAttachment (stubs/): a notice naming the members it changed. */
public class MemberChangeAttachment extends NotificationAttachment {
    private final ArrayList<String> targets;

    public MemberChangeAttachment(NotificationType type, ArrayList<String> targets) {
        super(type);
        this.targets = targets;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    @Override
    public String toJson(boolean send) {
        return new JSONArray(targets).toString();
    }
}
