package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.LocalMessage;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for NetEase NIM's MsgService (stubs/), in process: each session keeps its messages in
 * the order they were sent. A message from another account than the one logged in goes to the
 * MsgServiceObserve observers and counts as unread in its session until clearUnreadCount. A
 * message's file goes to the stand-in's file store as it is sent (FileAttachment.upload).
 */
public class MsgService {
    private final Map<String, List<IMMessage>> sessions = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();

    /** Sending needs a login; a resend is sent like any other message. */
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        int code = LocalIm.loginCode();
        if (code == LocalIm.OK) {
            String key = key(message.getSessionId(), message.getSessionType());
            if (message.getAttachment() instanceof FileAttachment) {
                ((FileAttachment) message.getAttachment()).upload();
            }
            kept(key).add(message);
            if (!LocalIm.isOwn(message)) {
                unread.merge(key, 1, Integer::sum);
                MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
                observe.received.post(Collections.singletonList(message));
                observe.recentContacts.post(Collections.singletonList(contact(message.getSessionId(), message.getSessionType())));
            }
        }
        return new InvocationFuture<>(code, null);
    }

    public synchronized void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        if (unread.remove(key(sessionId, sessionType)) != null) {
            NIMClient.getService(MsgServiceObserve.class).recentContacts
                    .post(Collections.singletonList(contact(sessionId, sessionType)));
        }
    }

    /**
     * Up to limit messages of the anchor's session sent before it, newest first unless asc. An
     * anchor that was never sent, such as an empty message, stands at its time.
     */
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                              int limit, boolean asc) {
        List<IMMessage> kept = kept(key(anchor.getSessionId(), anchor.getSessionType()));
        int end = kept.indexOf(anchor);
        if (end < 0) {
            long time = ((LocalMessage) anchor).getTime();
            end = 0;
            while (end < kept.size() && ((LocalMessage) kept.get(end)).getTime() <= time) {
                end++;
            }
        }
        List<IMMessage> page = new ArrayList<>(kept.subList(Math.max(0, end - limit), end));
        if (!asc) {
            Collections.reverse(page);
        }
        return new InvocationFuture<>(LocalIm.OK, page);
    }

    private RecentContact contact(String sessionId, SessionTypeEnum sessionType) {
        String key = key(sessionId, sessionType);
        List<IMMessage> kept = kept(key);
        String lastFrom = kept.isEmpty() ? null : kept.get(kept.size() - 1).getFromAccount();
        Integer count = unread.get(key);
        return new RecentContact(sessionId, sessionType, lastFrom, count == null ? 0 : count);
    }

    private List<IMMessage> kept(String key) {
        List<IMMessage> kept = sessions.get(key);
        if (kept == null) {
            kept = new ArrayList<>();
            sessions.put(key, kept);
        }
        return kept;
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }
}
