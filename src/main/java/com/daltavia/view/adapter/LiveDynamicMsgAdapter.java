/*
 * Feeds a live room's chat feed to a ListView from a shared list of chat-room messages, capped at
 * maxCount rows. getView recycles data-bound rows and routes text messages and recognised custom
 * messages through showTextMsg, which picks the sender, role styling, text or gift layout. Sender
 * details come from the message extension or, failing that, from a user-info fetch. When a fetch
 * succeeds, a runnable is posted through the handler that calls notifyDataSetChanged. That call
 * trims the oldest messages past maxCount before redrawing, so rows re-bind with the fetched
 * details.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.elvavik.common.CommonUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.daltavia.interfaces.OnClickViewListener;
import com.daltavia.model.MemberBrand;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.utils.YDHandler;
import com.daltavia.view.CustomTextWithGuard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveDynamicMsgItemBinding;

public class LiveDynamicMsgAdapter extends BaseAdapter {
    private static final String TAG = LiveDynamicMsgAdapter.class.getSimpleName();
    private Context context;
    private List<ChatRoomMessage> msgs;
    /**
     * The most rows shown, and the size the shared list is trimmed to on every
     * notifyDataSetChanged.
     */
    private final int maxCount;
    private OnClickViewListener listener;

    public LiveDynamicMsgAdapter(Context context, YDHandler handler, List<ChatRoomMessage> msgs, int maxCount, OnClickViewListener listener) {
        this.context = context;
        this.msgs = msgs;
        this.handler = handler;
        this.maxCount = maxCount;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Caps the count; for example, 30 messages with maxCount 20 gives 20 rows, and only
        // positions 0 to 19 are bound.
        int count = msgs.size() >= maxCount ? maxCount : msgs.size();
        Logger.w(TAG, "getCount:" + count);
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the list end return an empty string rather than throwing.
        return position < msgs.size() ? msgs.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DaltaviaItemLiveDynamicMsgItemBinding itemLiveDynamicMsgItemBinding;
        // New rows store their binding in the root view's tag, so recycled rows can get it back
        // without inflating again.
        if (convertView == null) {
            itemLiveDynamicMsgItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_item_live_dynamic_msg_item, null, false);
            itemLiveDynamicMsgItemBinding.getRoot().setTag(itemLiveDynamicMsgItemBinding);
        } else {
            itemLiveDynamicMsgItemBinding = (DaltaviaItemLiveDynamicMsgItemBinding) convertView.getTag();
        }
        // The text layout is shown and the gift layout hidden on every bind, because a recycled
        // row may still be in gift mode.
        itemLiveDynamicMsgItemBinding.layoutText.setVisibility(View.VISIBLE);
        itemLiveDynamicMsgItemBinding.layoutGift.setVisibility(View.GONE);
        final ChatRoomMessage msg = (ChatRoomMessage) getItem(position);
        // Non-text messages that enterOrGiftMsg does not recognise get a blank row.
        if (msg.getMsgType() != MsgTypeEnum.text && enterOrGiftMsg(msg) == -1) {
            itemLiveDynamicMsgItemBinding.customAvatarWithRole.setAvatar(null);
            itemLiveDynamicMsgItemBinding.customAvatarWithRole.setAvatarBackground(0).setGuardIcon(0).setAdminIcon("管", View.GONE);
            itemLiveDynamicMsgItemBinding.customTextWithGuard.setNickname("").setGuardText("").setDescText("");
        } else {
            showTextMsg(itemLiveDynamicMsgItemBinding, msg, position);
        }

        return itemLiveDynamicMsgItemBinding.getRoot();
    }

    private int enterOrGiftMsg(ChatRoomMessage msg) {
        // Returns 1 for entering the room, 2 for a rose or video-room gift, 3 for setting or
        // cancelling an admin, and -1 for anything else. Any message that is not custom, or whose
        // custom payload fails to convert, also gets -1.
        int type = -1;
        if (msg.getMsgType() == MsgTypeEnum.custom) {
            CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(msg);
            if (customMsg != null) {
                Logger.e(TAG, "customMsgType:" + customMsg.msgType + "," + customMsg.content);
                if (customMsg.msgType == CustomMsgType.ENTER_CHAT_ROOM) {
                    //"进入直播间";
                    type = 1;
                } else if (customMsg.msgType == CustomMsgType.SEND_GIFT_ROSE || customMsg.msgType == CustomMsgType.VIDEO_ROOM_GIFT) {
                    //"送了礼物";
                    type = 2;
                } else if (customMsg.msgType == CustomMsgType.SET_ADMIN || customMsg.msgType == CustomMsgType.CANCEL_ADMIN) {
                    //"设置管理员";
                    type = 3;
                }
            }
        }
        return type;
    }

    private void showTextMsg(DaltaviaItemLiveDynamicMsgItemBinding itemLiveDynamicMsgItemBinding, final ChatRoomMessage msg, final int position) {
        itemLiveDynamicMsgItemBinding.layoutText.setVisibility(View.VISIBLE);
        itemLiveDynamicMsgItemBinding.customAvatarWithRole.setAvatar(null);
        // A missing remote extension becomes an empty map, so the later containsKey checks work
        // the same for every message.
        Map<String, Object> extension = msg.getRemoteExtension();
        if (extension == null) {
            extension = new HashMap<>();
        }
        // Sender details come first from the extension; otherwise getUserInfo returns what it can
        // for the account and may start a fetch that refreshes the list later.
        NimUserInfo fromUser = NimLiveUtils.getUserInfoFromExtension(extension);
        if (fromUser == null) {
            fromUser = getUserInfo(msg.getFromAccount());
        }
        if (fromUser != null) {
            // A missing avatar falls back to a default URL chosen by whether the sender is female.
            String avatarUrl = (fromUser.getAvatar() != null) ? fromUser.getAvatar() : CommonUtils.defaultAvatarUrl(fromUser.getGenderEnum() == GenderEnum.FEMALE);
            itemLiveDynamicMsgItemBinding.customAvatarWithRole.setAvatar(avatarUrl);
            String nickname = fromUser.getName();
            nickname = (nickname != null) ? nickname : "";
            boolean isAdmin = false;
            if (extension.containsKey("is_admin")) {
                // The is_admin extension value is cast straight to boolean.
                isAdmin = (boolean) extension.get("is_admin");
                Logger.i(TAG, "showTextMsg :: isAdmin = " + isAdmin);
            }
            MemberBrand brand = null;
            try {
                if (extension.containsKey("brand")) {
                    Logger.i(TAG, "showTextMsg :: contains brand = " + extension.get("brand"));
                    // The brand arrives as a JSON string; any parse or cast failure is caught and
                    // leaves brand null, so the row is styled as plain.
                    brand = gson.fromJson((String) extension.get("brand"), MemberBrand.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.i(TAG, "showTextMsg :: brand = " + (brand == null ? "brand is null" : brand.toJson(false)));
            // Only the sweetheart and guardian brand sources count as guards; any other source is
            // styled by the admin or plain branches.
            boolean isGurad = brand != null && (MemberBrand.Source.SWEETHEART == brand.source || MemberBrand.Source.GUARDIAN == brand.source);
            // The template is chosen as guardian, then admin, then normal. Guards get an empty
            // prefix instead of "nickname:\t", because their name appears as guard text instead.
            String content = context.getString(
                    isGurad ? R.string.daltavia_live_dynamic_guradian_text2 :
                            isAdmin ? R.string.daltavia_live_dynamic_admin_text2 :
                                    R.string.daltavia_live_dynamic_text2,
                    isGurad ? "" : nickname + ":\t",
                    msg.getContent());
            // Custom messages replace the text just built with a template for entering, admin
            // change or gift.
            if (enterOrGiftMsg(msg) != -1) {
                //服务器扩展消息
                Logger.i(TAG, "显示自定义消息-showTextMsg ::");

                CustomMsg customMsg = (CustomMsg) NimLiveUtils.msgToCustom(msg);

                // From here on the custom payload's isAdmin flag drives the styling below, though
                // the template above was chosen from the extension's is_admin.
                isAdmin = customMsg.isAdmin;

                if (enterOrGiftMsg(msg) == 1) {
                    // The enter text uses the payload content, or the message type's description
                    // when content is null; guards then get the guardian enter template instead.
                    content = context.getString(R.string.daltavia_live_dynamic_enter_text, customMsg.content != null ? customMsg.content : customMsg.msgType.description);
                    if (isGurad) {
                        content = context.getString(R.string.daltavia_live_dynamic_guradian_text, "进入直播间");
                    }
                } else if (enterOrGiftMsg(msg) == 3) {
                    content = context.getString(R.string.daltavia_live_set_admin_text, customMsg.content != null ? customMsg.content : customMsg.msgType.description);
                } else {
                    // A gift message with no gift object keeps the text layout and the content
                    // built earlier.
                    if (customMsg.gift != null) {
                        NimUserInfo userInfo = getUserInfo(customMsg.toAccount);
                        String toNickName = "";
                        if (userInfo != null) {
                            toNickName = userInfo.getName();
                        }
                        //送出礼物的数量
                        int giftCount = customMsg.gift.count;
                        ImageDownloader.getInstance().load(context, itemLiveDynamicMsgItemBinding.giftIcon, customMsg.gift.icon_url, R.drawable.icon_rose);
                        String giftPrefix = nickname + " 送 " + toNickName;
                        // The count shows only above one; for example, 3 gives "x3" and 1 gives an
                        // empty suffix.
                        String giftSuffix = giftCount > 1 ? "x" + giftCount : "";
                        itemLiveDynamicMsgItemBinding.giftPrefix.setText(giftPrefix);
                        itemLiveDynamicMsgItemBinding.giftSuffix.setText(giftSuffix);
                        // Gift rows swap the text layout for the gift layout; the guard and admin
                        // styling below is still applied to the hidden text views.
                        itemLiveDynamicMsgItemBinding.layoutText.setVisibility(View.GONE);
                        itemLiveDynamicMsgItemBinding.layoutGift.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Sweetheart and guardian rows show a coloured ring, a guard icon and a guard label.
            // The label is brand.name, or the brand's nickname plus a suffix when name is empty.
            // The formatted content goes in the description, and the nickname is left blank.
            if (brand != null && MemberBrand.Source.SWEETHEART == brand.source) {
                itemLiveDynamicMsgItemBinding.customAvatarWithRole.setAvatarBackground(R.drawable.daltavia_shape_purple_ring).setGuardIcon(R.drawable.daltavia_icon_sweetheart).setAdminIcon("管", View.GONE);
                itemLiveDynamicMsgItemBinding.customTextWithGuard.setNickname("").setGuardTheme(CustomTextWithGuard.Theme.SWEETHEART_THEME).setGuardText((TextUtils.isEmpty(brand.name) ? brand.nickname + "的情侣" : brand.name)).setDescText(fromHtml(content));
            } else if (brand != null && MemberBrand.Source.GUARDIAN == brand.source) {
                itemLiveDynamicMsgItemBinding.customAvatarWithRole.setAvatarBackground(R.drawable.daltavia_shape_yellow_ring).setGuardIcon(R.drawable.daltavia_icon_guard).setAdminIcon("管", View.GONE);
                itemLiveDynamicMsgItemBinding.customTextWithGuard.setNickname("").setGuardTheme(CustomTextWithGuard.Theme.GUARD_THEME).setGuardText((TextUtils.isEmpty(brand.name) ? brand.nickname + "的守护" : brand.name)).setDescText(fromHtml(content));
            } else if (isAdmin) {
                itemLiveDynamicMsgItemBinding.customAvatarWithRole.setAdminIcon("管", View.VISIBLE).setGuardIcon(0).setAvatarBackground(0);
                itemLiveDynamicMsgItemBinding.customTextWithGuard.setNickname(fromHtml(content)).setGuardText("").setDescText("");
            } else {
                itemLiveDynamicMsgItemBinding.customAvatarWithRole.setAvatarBackground(0).setGuardIcon(0).setAdminIcon("管", View.GONE);
                itemLiveDynamicMsgItemBinding.customTextWithGuard.setNickname(fromHtml(content)).setGuardText("").setDescText("");
            }
        } else {
            // Without any sender details the raw content is shown as the nickname with no role
            // styling.
            itemLiveDynamicMsgItemBinding.customAvatarWithRole.setAvatarBackground(0).setGuardIcon(0).setAdminIcon("管", View.GONE);
            itemLiveDynamicMsgItemBinding.customTextWithGuard.setNickname(msg.getContent()).setGuardText("").setDescText("");
        }
        // The listener is set on each bind so a recycled row reports the sender account of the
        // message it now shows.
        itemLiveDynamicMsgItemBinding.layoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, msg.getFromAccount());
                }
            }
        });
    }

    private CharSequence fromHtml(String content) {
        CharSequence htmlContent;
        // Android N and later take the flags overload with compact mode; older versions only have
        // the single-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlContent = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT);
        } else {
            htmlContent = Html.fromHtml(content);
        }
        return htmlContent;
    }

    private NimUserInfo getUserInfo(String account) {
        // Returns whatever fetchUserInfo returns at once, possibly null. The callback only
        // triggers a refresh when a non-empty result arrives, and failures are ignored.
        return NimLiveUtils.fetchUserInfo(account, false, new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param != null && param.size() > 0) {
                    // Hands the refresh runnable to the handler with a 1000 value rather than
                    // redrawing straight from the callback.
                    handler.postFrequencyly(showUserInfoRunnable, 1000);
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    private Gson gson = new Gson();
    private YDHandler handler;

    private Runnable showUserInfoRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs the overridden notifyDataSetChanged below, so a refresh also trims the list.
            notifyDataSetChanged();
        }
    };

    @Override
    public void notifyDataSetChanged() {
        Logger.w(TAG, "notifyDataSetChanged");
        // Removes from the front, dropping the oldest messages; for example, 25 messages with
        // maxCount 20 loses the first 5. This changes the caller's list, since it is the same
        // object.
        while (msgs.size() > maxCount) {
            msgs.remove(0);
        }
        super.notifyDataSetChanged();
    }
}
