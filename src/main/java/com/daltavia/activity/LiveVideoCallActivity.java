/*
 * Shows an incoming video-live invitation screen from a VideoRoomMsg in the launching Intent, with
 * window flags that let it appear over a locked or sleeping device. onCreate finishes at once when
 * the message is missing, the action is not "video_invite" or "video_group_call", or a stored
 * preference shows this invitation was already handled. Otherwise it records that preference,
 * picks a statistics page name and calls initView, which fills either the private-room card or the
 * public presenter and guest panels and then configures videoCallLayout. When permission request
 * 200 is granted, the invite is accepted through VideoLiveRequestModule, and MyCallBack decides
 * from the reply status whether to open the live room.
 */
package com.daltavia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.ImageDownloader;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.model.live.custom.VideoRoomMsg;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityLiveVideoCallBinding;
import me.daltavia.databinding.DaltaviaViewVideoAudienceBinding;
import me.daltavia.databinding.DaltaviaViewVideoPresenterBinding;

/**
 * 视频直播邀请页面
 */
public class LiveVideoCallActivity extends Activity {

    /**
     * Set in onCreate only after the message check passes; MyCallBack uses it to start the live
     * room and to show toasts.
     */
    private Context context;
    /**
     * Either "page_private_live_video_call" or "page_live_video_call", chosen from
     * videoRoom.unvisible; it is also passed to videoCallLayout.setUp and showNoRoseDialog.
     */
    private String page;
    private String TAG = LiveVideoCallActivity.class.getSimpleName();
    /**
     * Assigned before any early finish in onCreate, so finish and onDestroy reach videoCallLayout
     * through it.
     */
    private ActivityLiveVideoCallBinding self;
    private VideoRoom videoRoom;            // 视频直播房间信息（包含视频邀请信息）
    private String action;                  // 语聊组件协议
    private VideoRoomMsg videoRoomMsg;      // IM自定义消息
    private VideoLiveRequestModule module;  // 红娘来电Module
    private CurrentMember me;               // 当前成员身份
    /**
     * Keeps its default false when the message has no videoInviteMsg; it is handed to
     * videoCallLayout.setUp.
     */
    private boolean female_invite_male;
    /**
     * Stays null when videoInviteMsg is absent; onRequestPermissionsResult derives the id again
     * instead of reading this field.
     */
    private String videoInviteId;


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_live_video_call);
        // Show-when-locked, dismiss-keyguard and turn-screen-on let the invitation appear without
        // the user unlocking or waking the device first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        // 获取视频邀请信息
        // Action
        // VideoRoomMsg
        action = getIntent().getAction();
        // A missing or differently named extra yields null here, which ends the screen in the next
        // check.
        videoRoomMsg = (VideoRoomMsg) getIntent().getSerializableExtra("videoRoomMsg");
        if (videoRoomMsg == null) {
            finish();
            return;
        } else {
            context = this;
            // 获取视频邀请信息
            videoRoom = videoRoomMsg.videoRoom;
            // 初始化module
            module = new VideoLiveRequestModule(this);
            // 获取个人成员信息
            me = CurrentMember.mine(this);
            Log.e(TAG, "onCreate: " + this + "," + (videoRoom == null) + "  " + videoRoomMsg.uniq_id);
            // The repeat guard keys a boolean preference by uniq_id: with uniq_id 42 the key is
            // "video_invited_42", so a second launch for the same invite finds true and finishes.
            // The uniq_id check runs first, so an id of 0 never blocks, although the key
            // "video_invited_0" is still written below.
            if ("video_invite".equals(action)) {
                if (videoRoomMsg.videoInviteMsg.isTimeout()            // 单聊已过期，不处理
                        || videoRoomMsg.uniq_id != 0L && PrefUtils.getBoolean(this, "video_invited_" + videoRoomMsg.uniq_id)) {
                    finish();
                    return;
                } else {
                    // The mark is stored before the views are built, so any later launch for the
                    // same id is turned away even if this screen is still open.
                    PrefUtils.putBoolean(this, "video_invited_" + videoRoomMsg.uniq_id, true);
                }
            } else if ("video_group_call".equals(action)) {
                // Group calls have no timeout check. Only the stored mark stops a repeat, and a
                // uniq_id of 0 skips the check.
                if (videoRoomMsg.uniq_id != 0L && PrefUtils.getBoolean(this, "video_invited_" + videoRoomMsg.uniq_id)) { // 群聊已经执行步入直播间，但是还没有关闭的情况
                    finish();
                    return;
                } else {
                    PrefUtils.putBoolean(this, "video_invited_" + videoRoomMsg.uniq_id, true);
                }
            } else {
                // Any other action, including a null one, closes the screen without showing
                // anything.
                finish();
                return;
            }

            // page must be set before initView, which passes it on to videoCallLayout.setUp.
            page = videoRoom.unvisible ? "page_private_live_video_call" : "page_live_video_call";
            initView();
            StatUtil.viewPage(this, page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // 是否是隐身直播间
        if (videoRoom.unvisible) {
            // Private room: the presenter and audience panels are hidden, and one card shows the
            // matchmaker and the invited member.
            self.presenterView.setVisibility(View.INVISIBLE);
            self.layoutAudience.setVisibility(View.INVISIBLE);
            self.layoutPrivateVideo.setVisibility(View.VISIBLE);
            // 红娘信息
            ImageDownloader.getInstance().load(this, self.imageBg, videoRoom.member.avatar_url, R.drawable.mi_img_avatar_default);
            ImageDownloader.getInstance().load(this, self.matchmakerAvatar, videoRoom.member.avatar_url, R.drawable.mi_img_avatar_default);
            self.matchmakerNickname.setText(!TextUtils.isEmpty(videoRoom.member.nickname) ? videoRoom.member.nickname : "");
            // For example, age 25 and location "Shanghai" give "25岁 | Shanghai".
            self.matchmakerBaseinfo.setText(videoRoom.member.age + "岁 | " + videoRoom.member.location);
            // A sex value of 1 selects the guanrenzheng badge; every other value gets the male
            // matchmaker badge.
            self.imageMatchmakerAuth.setImageResource(videoRoom.member.sex == 1 ? R.drawable.guanrenzheng :
                    R.drawable.daltavia_icon_male_matchmaker);

            // 直播成员信息（被邀请者）
            if (videoRoom.invite_female != null) {
                ImageDownloader.getInstance().load(this, self.memberAvatar, videoRoom.invite_female.member.avatar_url, R.drawable.mi_img_avatar_default);
                self.memberNickname.setText(!TextUtils.isEmpty(videoRoom.invite_female.member.nickname) ? videoRoom.invite_female.member.nickname : "");
                self.memberBaseinfo.setText(videoRoom.invite_female.member.age + "岁 | " + videoRoom.invite_female.member.location);
            } else if (videoRoom.invite_male != null) {
                ImageDownloader.getInstance().load(this, self.memberAvatar, videoRoom.invite_male.member.avatar_url, R.drawable.mi_img_avatar_default);
                self.memberNickname.setText(!TextUtils.isEmpty(videoRoom.invite_male.member.nickname) ? videoRoom.invite_male.member.nickname : "");
                self.memberBaseinfo.setText(videoRoom.invite_male.member.age + "岁 | " + videoRoom.invite_male.member.location);
            } else {
                self.layoutMember.setVisibility(View.GONE);
            }
        } else {
            // 主持相关
            DaltaviaViewVideoPresenterBinding presentView = self.presenterView.binding;
            // Public room: the title and join button are hidden, leaving the presenter panel with
            // just the matchmaker's avatar and nickname.
            presentView.liveVideoTitle.setVisibility(View.GONE);
            presentView.joinTeamButton.setVisibility(View.GONE);
            presentView.avatarImg.setVisibility(View.VISIBLE);
            // 红娘信息
            ImageDownloader.getInstance().load(this, presentView.avatarImg, videoRoom.member.avatar_url, R.drawable.mi_img_avatar_default);
            presentView.matchmakerNickname.setText(videoRoom.member.nickname);
            presentView.matchmakerNickname.setVisibility(View.VISIBLE);

            self.layout.setBackgroundColor(ContextCompat.getColor(this, R.color.daltavia_bg_light_gray_color));

            // 嘉宾View
            DaltaviaViewVideoAudienceBinding femaleView = (DaltaviaViewVideoAudienceBinding) self.femaleView.binding;
            DaltaviaViewVideoAudienceBinding maleView = (DaltaviaViewVideoAudienceBinding) self.maleView.binding;
            // Both guest panels get a background, but only the female panel is filled below; the
            // male panel keeps just its background.
            femaleView.bgImg.setBackgroundResource(R.drawable.daltavia_img_video_live_female_bg);
            maleView.bgImg.setBackgroundResource(R.drawable.daltavia_img_video_live_male_bg);

            if (videoRoom.invite_female != null) {

                LiveMember female = videoRoom.invite_female.member;

                // 设置被邀请嘉宾（女）
                femaleView.audienceInfoLayout.setVisibility(View.VISIBLE);
                femaleView.avatarImg.setVisibility(View.VISIBLE);
                ImageDownloader.getInstance().load(this, femaleView.avatarImg, female.avatar_url, R.drawable.mi_img_avatar_default);
                femaleView.bottomLayout.setVisibility(View.VISIBLE);
                int padding = getResources().getDimensionPixelSize(R.dimen.padding_width_10dp);
                femaleView.bottomInfoLayout.setPadding(padding, 0, padding, 0);
                femaleView.circleAvatar.setVisibility(View.GONE);
                // 隐藏麦克风
                femaleView.micLayout.setVisibility(View.GONE);
                // 设置底部信息
                femaleView.bottomNickname.setText(female.nickname);
                // Each part is added only when set: age 25, height 0 and location "Shanghai" give
                // "25岁 | Shanghai", while age 0, height 170 and an empty location give " | 170cm".
                int age = female.age;
                int height = female.height;
                String location = female.location;
                femaleView.bottomBaseInfo.setText((age != 0 ? (age + "岁") : "") + (height != 0 ? (" | " + height + "cm") : "")
                        + (!TextUtils.isEmpty(location) ? (" | " + location) : ""));
            }
        }

        // The reply's free-invite flag is copied onto the room before the call layout is
        // configured.
        if (videoRoomMsg.videoInviteMsg != null) {
            videoRoom.isFreeInvite = videoRoomMsg.videoInviteMsg.is_free_invite;
        }

        // Both values feed videoCallLayout.setUp below, together with false as its second
        // argument; without videoInviteMsg they stay false and null.
        if (videoRoomMsg.videoInviteMsg != null) {
            female_invite_male = videoRoomMsg.videoInviteMsg.female_invite_male;
            // The id is computed for the current member's id, so me must already be loaded in
            // onCreate.
            videoInviteId = videoRoomMsg.videoInviteMsg.getVideoInviteId(me.id);
        }

        // 视频语聊组件
        self.videoCallLayout.setUp(page, false, female_invite_male, videoRoom.unvisible,
                videoRoom.member, videoInviteId, action, module);
    }

    @Override
    public void finish() {
        // Called from every early exit in onCreate as well as from the callbacks; stopEffect is
        // skipped if the binding was never created, and the zero transition removes the exit
        // animation.
        super.finish();
        if (self != null) {
            self.videoCallLayout.stopEffect();
        }
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The effect is also stopped here because the activity can be destroyed without passing
        // through finish.
        if (self != null) {
            self.videoCallLayout.stopEffect();
        }
        super.onDestroy();
    }

    // 请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        Logger.i("AppUtils", "onRequestPermissionsResult :: requestCode = " + requestCode);
        // Only request code 200 is handled here. Any single denied result counts as a denial, and
        // so does an empty grantResults.
        if (requestCode == 200) {
            boolean hasDeniedPermission = grantResults.length == 0;
            for (int result : grantResults) {
                Logger.i("AppUtils", "onRequestPermissionsResult :: result = " + result);

                if (result != PackageManager.PERMISSION_GRANTED) {
                    hasDeniedPermission = true;
                }
            }

            Logger.i("AppUtils", "onRequestPermissionsResult :: hasDeniedPermission = " + hasDeniedPermission);
            if (hasDeniedPermission) {
                // On any denial, AppUtils.setVideoPermission is shown, and a click on it closes
                // this screen.
                AppUtils.setVideoPermission(this, new OnVideoViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                // The id is derived again from the message; it is "" when videoInviteMsg is null,
                // and an empty id skips the accept request.
                String videoInviteId = videoRoomMsg.videoInviteMsg == null ? "" : videoRoomMsg.videoInviteMsg.getVideoInviteId(me.id);
                if (module != null && !android.text.TextUtils.isEmpty(videoInviteId)) {
                    // Integer.parseInt needs a decimal string within int range; the reply is
                    // handled by MyCallBack.
                    module.acceptVideoInvite(false, Integer.parseInt(videoInviteId), 1, new MyCallBack());
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Only onSuccess acts; onStart, onEnd and onError are empty, so a failed request leaves the
     * screen open.
     */
    public class MyCallBack implements ApiRequestCallBack<VideoRoom> {

        @Override
        public void onStart() {

        }

        @Override
        public void onEnd() {

        }

        @Override
        public void onSuccess(VideoRoom videoRoom) {
            // The parameter shadows the videoRoom field, so the server's room is used here.
            // "success" opens the room and finishes. "has_rose_accept" shows a toast for a private
            // room or opens a public one, then finishes. "no_rose_accept" shows the module's
            // dialog and keeps the screen. A null invited_info or any other status does nothing.
            if (videoRoom.invited_info != null) {
                if ("success".equals(videoRoom.invited_info.status)) {
                    NimLiveUtils.startVideoLive(context, videoRoom, null);
                    finish();
                } else if ("has_rose_accept".equals(videoRoom.invited_info.status)) {
                    if (videoRoom.unvisible) {
                        Toast.makeText(context, context.getString(R.string.daltavia_private_video_applymic_desc),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        NimLiveUtils.startVideoLive(context, videoRoom, null);
                    }
                    finish();
                } else if ("no_rose_accept".equals(videoRoom.invited_info.status)) {
                    if (module != null) {
                        module.showNoRoseDialog(videoRoom, page);
                    }
                }
            }
        }

        @Override
        public void onError(String error) {

        }
    }
}
