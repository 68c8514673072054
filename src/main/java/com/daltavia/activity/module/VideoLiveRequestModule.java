/*
 * Wraps the video live room's server calls and turns their results into callbacks, toasts and
 * dialogs. The calls cover leaving a room, toggling a guest's microphone, hanging up, sending a
 * gift, accepting invites, reading the member profile and charging roses. Each request is queued
 * asynchronously through MiApi; most methods call onStart before the request and onEnd before
 * onSuccess or an error toast. Shared state is the member and configuration read in the
 * constructor, a one-shot charge timer set by consumeRoseNotice and cleared by stopTimer once the
 * charge request returns, a flag that blocks overlapping gift sends, and a flag that limits the
 * experience-card prompt to one per instance.
 */
package com.daltavia.activity.module;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.elvavik.common.CommonUtils;
import com.elvavik.model.CurrentMember;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.DateUtils;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.elvavik.view.CustomDialog;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Configuration;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.YDHandler;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoLiveRequestModule {
    private final String TAG = VideoLiveRequestModule.class.getSimpleName();

    public YDHandler handler = new YDHandler(Looper.getMainLooper());

    /**
     * One-shot timer created by consumeRoseNotice; stopTimer cancels it and nulls the field, so a
     * later notice can create a fresh one.
     */
    private Timer timer;
    /**
     * Set as soon as showExperienceCardDialog passes its checks, so any later call on this
     * instance returns early, even if the profile fetch never succeeds.
     */
    private boolean isShowed;
    private CustomDialog experienceCardDialog;

    private CurrentMember currentMember;

    private Configuration configuration;

    private Context context;

    /**
     * The member and configuration read here are used by every request below; changes made after
     * construction are not seen by this instance.
     */
    public VideoLiveRequestModule(Context context) {
        this.context = context;
        currentMember = CurrentMember.mine(context);
        configuration = PrefUtils.getConfig(context);
    }

    /**
     * 调用接口退出房间
     */
    public void apiExitVideoRoom(VideoRoom videoRoom, final ApiRequestCallBack callBack) {
        // A null room makes this a no-op; a failed request is only logged and the callback is
        // never told.
        if (videoRoom != null) {
            MiApi.getInstance().postExitVideoRoom(videoRoom.room_id, currentMember.id).enqueue(new Callback<VideoRoom>() {
                @Override
                public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                    if (response.isSuccessful() && response.body() != null && callBack != null) {
                        callBack.onSuccess(response.body());
                    }
                }

                @Override
                public void onFailure(Call<VideoRoom> call, Throwable t) {
                    Logger.i(TAG, "apiExitVideoRoom :: onFailure :: t = " + t.getMessage());
                }
            });
        }
    }

    /**
     * 开启或关闭麦克风
     */
    public void apiOpenOrOffMic(VideoRoom videoRoom, String target_id, final ApiRequestCallBack callBack) {
        // Only the room owner may toggle a microphone: the current member id must equal the room
        // member's id and the target id must be non-empty, otherwise nothing is sent and no
        // callback fires.
        if (videoRoom != null && videoRoom.member != null && currentMember.id.equals(videoRoom.member.member_id) && !TextUtils.isEmpty(target_id)) {
            if (callBack != null) {
                callBack.onStart();
            }
            // Flips the target's current state: a target who can speak now gets 0, one who cannot
            // gets 1.
            int mic_state = videoRoom.memberCanSpeak(target_id) ? 0 : 1;
            MiApi.getInstance().postOpenOrOffMic(videoRoom.room_id, currentMember.id, target_id, mic_state).enqueue(new Callback<VideoRoom>() {
                @Override
                public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                    // onEnd runs on every outcome before onSuccess or the error toast, so anything
                    // started in onStart is always closed once the request returns.
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null && callBack != null) {
                            callBack.onSuccess(response.body());
                        }
                    } else {
                        MiApi.makeText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<VideoRoom> call, Throwable t) {
                    if (callBack != null) {
                        callBack.onEnd();
                    }

                    MiApi.makeExceptionText(context, "请求失败", t);
                }
            });
        }
    }

    /**
     * 请求挂断视频接口
     */
    public void apiHangUpVideo(VideoRoom videoRoom, String target_id, final int type, final ApiRequestCallBack callBack) {
        // Type 1 is allowed only for the room owner; any other type passes this check for any
        // member. For example a guest calling with type 0 gets through, while the same guest with
        // type 1 sends nothing.
        if (videoRoom != null && videoRoom.member != null && !TextUtils.isEmpty(target_id) && (type != 1 || currentMember.id.equals(videoRoom.member.member_id))) {
            if (callBack != null) {
                callBack.onStart();
            }
            // The request always carries the room owner's member id, not the caller's.
            MiApi.getInstance().postHangUpMic(videoRoom.room_id, videoRoom.member.member_id, target_id).enqueue(new Callback<VideoRoom>() {
                @Override
                public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null && callBack != null) {
                            callBack.onSuccess(response.body());
                        }
                    } else {
                        // Server errors and network failures are shown only for type 1; other
                        // types end silently after onEnd.
                        if (type == 1) {
                            MiApi.makeText(context, response);
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoRoom> call, Throwable t) {
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                    if (type == 1) {
                        MiApi.makeExceptionText(context, "请求失败", t);
                    }
                }
            });
        }
    }

    /**
     * True while no gift request is in flight; smashEggsOrSendSingleRose clears it before sending
     * and both response paths set it back.
     */
    private boolean smashEggsRequestEnd = true;

    /**
     * 扔鸡蛋或者赠送单支玫瑰
     */
    public void smashEggsOrSendSingleRose(String roomId, final Gift gift, String targetId, final ApiRequestCallBack callBack) {
        if (!TextUtils.isEmpty(roomId) && gift != null && !TextUtils.isEmpty(targetId)) {
            // A non-against gift (a rose) cannot target yourself and shows a toast instead; an
            // against gift (an egg) may target any id.
            if (!gift.against && currentMember.id.equals(targetId)) {
                Toast.makeText(context, R.string.live_error_rose_cannot_send_me, Toast.LENGTH_SHORT).show();
                return;
            }
            // Repeated taps while a request is pending are dropped without onStart, so only one
            // gift request is ever in flight.
            if (!smashEggsRequestEnd) {
                return;
            }
            smashEggsRequestEnd = false;
            if (callBack != null) {
                callBack.onStart();
            }
            // Always sends a quantity of one.
            MiApi.getInstance().VideoRoomPostGifts(roomId, currentMember.id, targetId, gift.gift_id, 1L).enqueue(new Callback<ApiResult>() {
                @Override
                public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                    // Reset before the context check, so the next send is not blocked even when
                    // the screen is gone and the rest of the handling is skipped.
                    smashEggsRequestEnd = true;
                    if (!AppUtils.contextExist(context))
                        return;
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                    if (response.isSuccessful()) {
                        if (gift.against) {
                            StatUtil.count(context, "click_smash_bad_eggs_success", "page_live_video_room");
                        } else {
                            StatUtil.count(context, "click_send_single_rose_success", "page_live_video_room");
                        }
                        if (callBack != null) {
                            callBack.onSuccess(gift);
                        }
                    } else {
                        // The stat name and page are joined with "%", e.g.
                        // "click_smash_eggs_no_roses%page_live_video_room", and passed to MiApi's
                        // buy-roses dialog.
                        String name = gift.against ? "click_smash_eggs_no_roses" : "click_send_single_rose";
                        MiApi.makeTextWithBuyRosesDialog(context, context.getString(R.string.buy_roses_dialog_content), name + "%page_live_video_room", response);
                    }
                }

                @Override
                public void onFailure(Call<ApiResult> call, Throwable t) {
                    smashEggsRequestEnd = true;
                    if (!AppUtils.contextExist(context))
                        return;
                    if (callBack != null) {
                        callBack.onEnd();
                    }
                    MiApi.makeExceptionText(context, gift.against ? "请求失败" : "赠送失败", t);
                }
            });
        }
    }

    /**
     * The callback runs only for a successful response with a body while the context still exists;
     * failures are ignored, so callers may never hear back.
     */
    public void apiGetMyInfo(final GetMyInfoCallBack callBack) {
        MiApi.getInstance().getMyInfo().enqueue(new Callback<V2Member>() {
            @Override
            public void onResponse(Call<V2Member> call, Response<V2Member> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                final V2Member myInfoResponse = response.body();
                if (response.isSuccessful() && myInfoResponse != null) {
                    if (callBack != null) {
                        callBack.onSuccess(myInfoResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call<V2Member> call, Throwable t) {
            }
        });
    }

    /**
     * With type 1, server errors and failures are shown to the user; other types fail silently.
     * isFreeInvite only chooses which success toast is shown, and onSuccess receives null.
     */
    public void consumeRoseVideo(String room_id, final int type, final boolean isFreeInvite, final ApiRequestCallBack callBack) {
        MiApi.getInstance().consumeRoseVideo(room_id, currentMember.id, type).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (response.isSuccessful()) {
                    int showHint;
                    if (isFreeInvite) {
                        showHint = R.string.live_video_consume_free_roses_text;
                        Toast.makeText(context, context.getString(showHint), Toast.LENGTH_LONG).show();
                        Logger.writeLog(TAG, "消耗玫瑰请求成功 :::: 免费邀请");
                    } else {
                        showHint = R.string.live_video_consume_roses_text;
                        // The toast includes the rose amount from the configuration's video price.
                        Toast.makeText(context, context.getString(showHint, configuration.getVideoNeedRose()), Toast.LENGTH_LONG).show();
                        Logger.writeLog(TAG, "消耗玫瑰请求成功 :::: 付费邀请");
                    }
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                } else {
                    if (type == 1) {
                        MiApi.makeTextWithCheckCode(context, "click_add_time_using_roses%page_live_video_room", context.getString(R.string.video_call_send_invite_no_roses), response);
                    }
                }
                // Runs after any response, success or not, so the scheduled charge is cancelled
                // and the field cleared.
                stopTimer();
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (type == 1) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                }
                stopTimer();
            }
        });
    }

    /**
     * 消费玫瑰接口 密聊类型
     */
    private void privateVideoComsumeGift(String room_id) {
        // Charge for hidden (private) rooms: no type or callback, and the toast uses the
        // configuration's private video rose amount.
        MiApi.getInstance().privateConsumeRoseVideo(room_id).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (!AppUtils.contextExist(context)) {
                    return;
                }
                if (response.isSuccessful()) {
                    int showHint = R.string.live_video_consume_roses_text;
                    Toast.makeText(context, context.getString(showHint, configuration.getPrivateVideoRose()), Toast.LENGTH_LONG).show();
                    Logger.writeLog(TAG, "消耗玫瑰请求成功 :::: 付费邀请");
                }
                stopTimer();
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                // The timer is stopped on failure only while the context still exists.
                if (AppUtils.contextExist(context)) {
                    MiApi.makeExceptionText(context, "请求失败", t);
                    stopTimer();
                }
            }
        });
    }

    public void consumeRoseNotice(boolean isMePresenter, final VideoRoom videoRoom, final boolean isFreeInvite) {
        // Only members with sex 0 who are not the presenter are charged; everyone else returns
        // before a timer is created.
        if (isMePresenter || currentMember.sex != 0) {
            return;
        }
        // The delay is getVideoToastTime seconds converted to milliseconds; for example a value of
        // 30 schedules the charge after 30000 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer thread, so the request and its toasts are posted to
                // the UI thread; this needs the context to be an Activity, otherwise nothing
                // happens.
                if (AppUtils.contextExist(context) && videoRoom != null && context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A hidden room uses the private charge; otherwise consumeRoseVideo
                            // runs with type 0 and no callback, so its failures are not shown.
                            if (!videoRoom.unvisible) {
                                consumeRoseVideo(videoRoom.room_id, 0, isFreeInvite, null);
                            } else {
                                privateVideoComsumeGift(videoRoom.room_id);
                            }
                        }
                    });
                }
            }
        }, 1000 * configuration.getVideoToastTime());
    }

    /**
     * A no-op when no timer is set, so it can be called from several response paths.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void showExperienceCardDialog(boolean isMePresenter) {
        // 当前是女嘉宾、没有展示过、有上下文、不是主持人、今日展示次数未超限，则展示
        if (currentMember == null || currentMember.sex != 0 || isShowed || context == null || isMePresenter) {
            return;
        }
        // The stored count is read only after DateUtils.cleanExperienceCount has run on it.
        DateUtils.cleanExperienceCount(context);
        final int count = PrefUtils.getInt(context, "experience_card_count", 0);
        // The limit is the configured count minus one, or 2 without a configuration. With a
        // configured count of 3 the prompt passes for stored counts 0, 1 and 2, so three times.
        int maxCount = configuration != null ? configuration.getShowCardCount() - 1 : 2;
        if (count > maxCount) {
            return;
        }
        // 更新时间
        PrefUtils.putString(context, "experience_card_date", DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
        isShowed = true;
        apiGetMyInfo(new GetMyInfoCallBack() {
            @Override
            public void onSuccess(V2Member myInfoResponse) {
                // The stored count rises only when the profile has a video card; the card count is
                // then formatted into the HTML dialog text.
                if (myInfoResponse.getVideoCard() != null) {
                    PrefUtils.putInt(context, "experience_card_count", count + 1);
                    experienceCardDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                        @Override
                        public void onNegativeBtnClick(CustomDialog dialog) {

                        }

                        @Override
                        public void onPositiveBtnClick(CustomDialog dialog) {

                        }
                    });
                    String text = context.getString(R.string.live_video_dialog_experience_card);
                    experienceCardDialog.textContent.setText(Html.fromHtml(String.format(text, myInfoResponse.getVideoCard().count + "")));
                    experienceCardDialog.btnNegative.setVisibility(View.GONE);
                    experienceCardDialog.btnPositive.setText(R.string.live_video_exit_dialog_negative);
                }
            }
        });
    }

    /**
     * 接受或拒绝连接请求
     */
    public void acceptVideoInvite(boolean newInvite, int inviteId, int accept, final ApiRequestCallBack<VideoRoom> callBack) {
        // newInvite only selects which endpoint is called; both branches handle the response in
        // the same way.
        if (!newInvite) {
            MiApi.getInstance().acceptOrRejectVideoInvite(inviteId, accept).enqueue(new Callback<VideoRoom>() {
                @Override
                public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && callBack != null) {
                            callBack.onSuccess(response.body());
                        }
                    } else {
                        // Non-success responses go to makeErrorText, and the callback is not
                        // called.
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<VideoRoom> call, Throwable t) {
                    MiApi.makeExceptionText(context, "请求失败:", t);
                }
            });
        } else {
            MiApi.getInstance().newAcceptOrRejectVideoInvite(inviteId, accept).enqueue(new Callback<VideoRoom>() {
                @Override
                public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null && callBack != null) {
                            callBack.onSuccess(response.body());
                        }
                    } else {
                        MiApi.makeErrorText(context, response);
                    }
                }

                @Override
                public void onFailure(Call<VideoRoom> call, Throwable t) {
                    MiApi.makeExceptionText(context, "请求失败:", t);
                }
            });
        }
    }


    /**
     * 展示没有玫瑰的对话框
     */
    public void showNoRoseDialog(final VideoRoom videoRoom, final String fromPage) {
        // Checked before the profile request; the dialog is built only when that request succeeds.
        if (!AppUtils.contextExist(context)) {
            return;
        }
        apiGetMyInfo(new GetMyInfoCallBack() {
            @Override
            public void onSuccess(V2Member myInfoResponse) {
                //没有玫瑰弹框提示,可以点击按钮去买
                CustomDialog buyRosesDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {
                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        // The purchase source is the stat name plus "%" and fromPage, or
                        // page_live_video_call when fromPage is empty.
                        CommonUtils.gotoBuyRose(context, "click_accept_invite_no_roses" + "%" + (!TextUtils.isEmpty(fromPage) ? fromPage : "page_live_video_call"));
                        StatUtil.count(context, "click_accept_invite_no_roses", fromPage);
                    }
                });
                String content = context.getString(R.string.buy_roses_dialog_content);
                // Without a configuration the generic buy-roses text is used. With one, hidden
                // rooms use the configured description and other rooms show the video rose price
                // followed by 支玫瑰.
                if (configuration != null) {
                    String desc;
                    if (videoRoom != null && videoRoom.unvisible) {
                        desc = configuration.getPrivate_video_room_rose_desc();
                    } else {
                        desc = configuration.getVideoNeedRose() + "支玫瑰";
                    }
                    // The balance comes from the fresh profile, falling back to the member read in
                    // the constructor.
                    content = context.getString(R.string.video_buy_roses_dialog_content_with_amount,
                            desc,
                            myInfoResponse != null ? myInfoResponse.rose_count + "" : currentMember.rose_count + "");
                }
                buyRosesDialog.textContent.setText(Html.fromHtml(content));
                buyRosesDialog.btnNegative.setText(R.string.buy_roses_dialog_negative);
                buyRosesDialog.btnPositive.setText(R.string.buy_roses_dialog_positive);
            }
        });
    }

    /**
     * Used by apiGetMyInfo, which calls it only for a successful response with a non-null profile.
     */
    public interface GetMyInfoCallBack {
        void onSuccess(V2Member myInfoResponse);
    }
}
