package com.elvavik.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.daltavia.model.NewConversation;
import com.elvavik.network.MiApi;

import com.google.gson.Gson;
import com.elvavik.sobot.SobotMainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        Intent intent = new Intent();
        intent.setClassName(context, "com.daltavia.activity.ProductRosesActivity");
        intent.putExtra("action_from", actionFrom);
        context.startActivity(intent);
    }

    /**
     * Opens the VIP products page.
     */
    public static void gotoBuyVip(Context context, String actionFrom) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.elvavik.DetailWebViewActivity");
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
     * Opens a member's profile; actionFrom tells it where the member came from.
     */
    public static void gotoMemberDetail(Context context, String memberId, String actionFrom) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.daltavia.activity.MemberDetailActivity");
        intent.putExtra("target_id", memberId);
        intent.putExtra("action_from", actionFrom);
        context.startActivity(intent);
    }

    /**
     * Opens the one-to-one chat of a conversation.
     */
    public static void gotoConversation(Context context, int conversationId, String actionFrom) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.daltavia.activity.ConversationActivity2");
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
        intent.setClassName(context, "com.daltavia.activity.TeamDescribeActivity");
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
}
