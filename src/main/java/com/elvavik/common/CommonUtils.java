package com.elvavik.common;

import android.app.Activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.daltavia.model.NewConversation;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.NimLiveUtils;
import com.elvavik.network.MiApi;

import com.daltavia.activity.ProductRosesActivity;
import com.google.gson.Gson;
import com.elvavik.DetailWebViewActivity;
import com.daltavia.activity.ConversationActivity2;
import com.daltavia.activity.TeamDescribeActivity;
import com.daltavia.activity.MomentActivity;
import com.daltavia.activity.MemberDetailActivity;
import com.daltavia.activity.GiftGivingDetailActivity;
import com.elvavik.sobot.SobotMainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Shared helpers: the app's Gson, and the screens many places open.
 */
public class CommonUtils {
    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }

    /**
     * Opens the rose products; actionFrom tells the purchase where the member came from.
     */
    public static void gotoBuyRose(Context context, String actionFrom) {
        Intent intent = new Intent(context, ProductRosesActivity.class);
        intent.putExtra("action_from", actionFrom);
        context.startActivity(intent);
    }

    /**
     * Opens the VIP products page.
     */
    public static void gotoBuyVip(Context context, String actionFrom) {
        Intent intent = new Intent(context, DetailWebViewActivity.class);
        intent.putExtra("url", CommonDefine.MI_H5_PRODUCTS_VIPS);
        intent.putExtra("action_from", actionFrom);
        context.startActivity(intent);
    }

    public static void goCustomerService(Context context) {
        context.startActivity(new Intent(context, SobotMainActivity.class));
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html);
    }

    /**
     * The url of the picture scaled to w x h pixels.
     */
    public static String resizeUrl(String url, int w, int h) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + w + "&h=" + h;
    }

    public static String defaultAvatarUrl(boolean female) {
        return "https://avatar.example/default-avatar" + (female ? "?sex=1" : "?sex=0");
    }

    /**
     * Opens the one-to-one chat of a conversation.
     */
    public static void gotoConversation(Context context, int conversationId, String actionFrom) {
        Intent intent = new Intent();
        intent.setClass(context, ConversationActivity2.class);
        intent.putExtra("conversation_id", conversationId);
        intent.putExtra("action_from", actionFrom);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the chat with a member: the server finds the conversation of the two, or starts one.
     */
    public static void gotoConversation(final Context context, String memberId, final String actionFrom) {
        MiApi.getInstance().searchChat(memberId).enqueue(new Callback<NewConversation>() {
            @Override
            public void onResponse(Call<NewConversation> call, Response<NewConversation> response) {
                if (response.isSuccessful() && response.body() != null) {
                    gotoConversation(context, response.body().getId(), actionFrom);
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<NewConversation> call, Throwable t) {
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens a team's page.
     */
    public static void gotoTeamDescribe(Context context, int teamId) {
        Intent intent = new Intent();
        intent.setClass(context, TeamDescribeActivity.class);
        intent.putExtra("team_id", teamId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Hides the soft keyboard of an edit text.
     */
    public static void hintSoftInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * How long ago a server time ("yyyy-MM-dd HH:mm:ss") was: 刚刚, minutes or hours ago, else the date.
     */
    public static String formatTime(String time) {
        try {
            long minutes = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
            return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前" : minutes < 24 * 60 ? minutes / 60 + "小时前" : time.substring(0, 10);
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Opens one member's moments.
     */
    public static void gotoMemberMoment(Context context, String memberId) {
        Intent intent = new Intent();
        intent.setClass(context, MomentActivity.class);
        intent.putExtra("member_id", memberId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a member's profile; detailFrom names the page it is opened from.
     */
    public static void gotoMemberDetail(Context context, String targetId, String detailFrom) {
        gotoMemberDetail(context, targetId, detailFrom, null);
    }

    public static void gotoMemberDetail(Context context, String targetId, String detailFrom, String actionFrom) {
        Intent intent = new Intent();
        intent.setClass(context, MemberDetailActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("detail_from", detailFrom);
        intent.putExtra("action_from", actionFrom);
        context.startActivity(intent);
    }

    /**
     * Opens a member's profile from a team or a video room, whose gifts then go there.
     */
    public static void gotoMemberDetailWithPageId(Context context, String targetId, String detailFrom, String teamId,
                                                  String videoRoomId) {
        Intent intent = new Intent();
        intent.setClass(context, MemberDetailActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("detail_from", detailFrom);
        intent.putExtra("team_id", teamId);
        intent.putExtra("video_room_id", videoRoomId);
        context.startActivity(intent);
    }

    /**
     * Opens the 15-day gift ranking of a member.
     */
    public static void gotoGiftList(Context context, String memberId) {
        Intent intent = new Intent();
        intent.setClass(context, GiftGivingDetailActivity.class);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    /**
     * Opens a video blind-date room as a guest.
     */
    public static void gotoVideoRoom(Context context, VideoRoom videoRoom) {
        NimLiveUtils.startVideoLive(context, videoRoom, null);
    }
}
