package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for NetEase NIM's TeamService (stubs/): keeps, for the logged-in account, how each
 * team's messages notify. This stand-in shows no notices itself.
 */
public class TeamService {
    private final Map<String, TeamMessageNotifyTypeEnum> notifyTypes = new HashMap<>();

    public synchronized InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        int code = LocalIm.loginCode();
        if (code == LocalIm.OK) {
            notifyTypes.put(teamId, notifyType);
        }
        return new InvocationFuture<>(code, null);
    }
}
