/*
 * Shows an incoming video-live invitation screen from a VideoInviteCall in the launching Intent,
 * with window flags that let it appear over a locked or sleeping device. onCreate ends the screen
 * when the extra is missing, the action is not one of the two known ones, or a stored flag keyed
 * by the call's timestamp shows it was already handled. Otherwise it stores that flag and calls
 * initView, which fills either the private card or the public presenter and guest panels and
 * configures videoCallLayout with the call's cupid and id. When permission request 200 is granted,
 * the invite is accepted, and MyCallBack opens the live room, shows a toast or shows a dialog
 * depending on the reply status.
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
import com.daltavia.model.VideoInviteCall;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.ActivityLiveVideoCallBinding;
import me.daltavia.databinding.DaltaviaViewVideoAudienceBinding;
import me.daltavia.databinding.DaltaviaViewVideoPresenterBinding;

/**
 * 视频直播邀请页面
 */
public class LiveVideoCallActivity2 extends Activity {

    /**
     * Set in onCreate only after the extra is found; MyCallBack needs it to start the live room
     * and show toasts.
     */
    private Context context;
    /**
     * Picked from videoInviteCalll.unvisible before initView, and reused by setUp and
     * showNoRoseDialog.
     */
    private String page;
    private String TAG = LiveVideoCallActivity2.class.getSimpleName();
    /**
     * Created first in onCreate, so finish and onDestroy can reach videoCallLayout even on an
     * early exit.
     */
    private ActivityLiveVideoCallBinding self;
    private String action;                              // 语聊组件协议
    /**
     * Carries everything this screen reads: cupid, female or male, the invite id, timestamp and
     * the private flag.
     */
    private VideoInviteCall videoInviteCalll;           // 视频邀请信息
    private VideoLiveRequestModule module;              // 红娘来电Module
    private CurrentMember me;             // 当前成员身份


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_live_video_call);
        // These flags let the invitation show above the lock screen and turn the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);


        // 获取视频邀请信息
        // Action
        // VideoInviteCall
        action = getIntent().getAction();
        // A missing extra gives null, which the next check turns into an immediate finish.
        videoInviteCalll = (VideoInviteCall) getIntent().getSerializableExtra("videoInviteCall");
        if (videoInviteCalll == null) {
            finish();
            return;
        } else {
            context = this;
            // 初始化module
            module = new VideoLiveRequestModule(this);
            // 获取个人成员信息
            me = CurrentMember.mine(this);

            // Repeats are keyed by timestamp: with timestamp 1000 the key is "video_invited_1000",
            // and a second launch finding true finishes. A timestamp of 0 never blocks, because
            // the zero test short-circuits before the lookup.
            if ("video_invite".equals(action)) {
                if (videoInviteCalll.isTimeout()            // 单聊已过期，不处理
                        || videoInviteCalll.timestamp != 0L && PrefUtils.getBoolean(this, "video_invited_" + videoInviteCalll.timestamp)) {
                    finish();
                    return;
                } else {
                    // Storing the flag before building views makes any later launch for the same
                    // timestamp exit at once.
                    PrefUtils.putBoolean(this, "video_invited_" + videoInviteCalll.timestamp, true);
                }
            } else if ("video_group_call".equals(action)) {
                // Group calls skip the timeout check. Only the stored mark stops a repeat, and a
                // timestamp of 0 skips the check.
                if (videoInviteCalll.timestamp != 0L && PrefUtils.getBoolean(this, "video_invited_" + videoInviteCalll.timestamp)) { // 群聊已经执行步入直播间，但是还没有关闭的情况
                    finish();
                    return;
                } else {
                    PrefUtils.putBoolean(this, "video_invited_" + videoInviteCalll.timestamp, true);
                }
            } else {
                // Unknown or null actions close the screen without showing anything.
                finish();
                return;
            }

            page = videoInviteCalll.unvisible ? "page_private_live_video_call" : "page_live_video_call";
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
        if (videoInviteCalll.unvisible) {
            // Private room: only the private card is shown, with the cupid's avatar also used as
            // the background image.
            self.presenterView.setVisibility(View.INVISIBLE);
            self.layoutAudience.setVisibility(View.INVISIBLE);
            self.layoutPrivateVideo.setVisibility(View.VISIBLE);
            // 红娘信息
            ImageDownloader.getInstance().load(this, self.imageBg, videoInviteCalll.cupid.avatar_url, R.drawable.mi_img_avatar_default);
            ImageDownloader.getInstance().load(this, self.matchmakerAvatar, videoInviteCalll.cupid.avatar_url, R.drawable.mi_img_avatar_default);
            self.matchmakerNickname.setText(!TextUtils.isEmpty(videoInviteCalll.cupid.nickname) ? videoInviteCalll.cupid.nickname : "");
            // For example, age 30 and location "Beijing" give "30岁 | Beijing".
            self.matchmakerBaseinfo.setText(videoInviteCalll.cupid.age + "岁 | " + videoInviteCalll.cupid.location);

            // 直播成员信息（被邀请者）
            if (videoInviteCalll.female != null) {
                ImageDownloader.getInstance().load(this, self.memberAvatar, videoInviteCalll.female.avatar_url, R.drawable.mi_img_avatar_default);
                self.memberNickname.setText(!TextUtils.isEmpty(videoInviteCalll.female.nickname) ? videoInviteCalll.female.nickname : "");
                self.memberBaseinfo.setText(videoInviteCalll.female.age + "岁 | " + videoInviteCalll.female.location);
            } else if (videoInviteCalll.male != null) {
                ImageDownloader.getInstance().load(this, self.memberAvatar, videoInviteCalll.male.avatar_url, R.drawable.mi_img_avatar_default);
                self.memberNickname.setText(!TextUtils.isEmpty(videoInviteCalll.male.nickname) ? videoInviteCalll.male.nickname : "");
                self.memberBaseinfo.setText(videoInviteCalll.male.age + "岁 | " + videoInviteCalll.male.location);
            } else {
                self.layoutMember.setVisibility(View.GONE);
            }
        } else {
            // 主持相关
            DaltaviaViewVideoPresenterBinding presentView = self.presenterView.binding;
            // Public room: the presenter panel keeps just the cupid's avatar and nickname on a
            // light gray page.
            presentView.liveVideoTitle.setVisibility(View.GONE);
            presentView.joinTeamButton.setVisibility(View.GONE);
            presentView.avatarImg.setVisibility(View.VISIBLE);
            // 红娘信息
            ImageDownloader.getInstance().load(this, presentView.avatarImg, videoInviteCalll.cupid.avatar_url, R.drawable.mi_img_avatar_default);
            presentView.matchmakerNickname.setText(videoInviteCalll.cupid.nickname);
            presentView.matchmakerNickname.setVisibility(View.VISIBLE);

            self.layout.setBackgroundColor(ContextCompat.getColor(this, R.color.daltavia_bg_light_gray_color));

            // 嘉宾View
            DaltaviaViewVideoAudienceBinding femaleView = (DaltaviaViewVideoAudienceBinding) self.femaleView.binding;
            DaltaviaViewVideoAudienceBinding maleView = (DaltaviaViewVideoAudienceBinding) self.maleView.binding;
            // Both guest panels get backgrounds, but only the female one is filled with member
            // data.
            femaleView.bgImg.setBackgroundResource(R.drawable.daltavia_img_video_live_female_bg);
            maleView.bgImg.setBackgroundResource(R.drawable.daltavia_img_video_live_male_bg);

            if (videoInviteCalll.female != null) {

                LiveMember female = videoInviteCalll.female;

                // 设置被邀请嘉宾（女）
                femaleView.audienceInfoLayout.setVisibility(View.VISIBLE);
                femaleView.avatarImg.setVisibility(View.VISIBLE);
                ImageDownloader.getInstance().load(this, femaleView.avatarImg, female.avatar_url, R.drawable.mi_img_avatar_default);
                femaleView.bottomLayout.setVisibility(View.VISIBLE);
                int padding = getResources().getDimensionPixelSize(R.dimen.padding_width_10dp);
                femaleView.bottomInfoLayout.setPadding(padding, 0, padding, 0);
                femaleView.micLayout.setVisibility(View.GONE);
                femaleView.circleAvatar.setVisibility(View.GONE);
                // 设置底部信息
                femaleView.bottomNickname.setText(female.nickname + "");
                int age = female.age;
                int height = female.height;
                String location = female.location;
                // Only nonzero or non-empty parts are joined: age 22, height 165 and an empty
                // location give "22岁 | 165cm".
                femaleView.bottomBaseInfo.setText((age != 0 ? (age + "岁") : "") + (height != 0 ? (" | " + height + "cm") : "")
                        + (!TextUtils.isEmpty(location) ? (" | " + location) : ""));
            }
        }

        // The call's id goes straight to setUp, with true as the second argument.
        self.videoCallLayout.setUp(page, true, videoInviteCalll.female_invite_male,
                videoInviteCalll.unvisible, videoInviteCalll.cupid, videoInviteCalll.id, action, module);
    }

    @Override
    public void finish() {
        // Reached from each early exit in onCreate and from MyCallBack; the zero transition
        // removes the exit animation.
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
        // Stopping the effect here covers destruction that does not come through finish.
        if (self != null) {
            self.videoCallLayout.stopEffect();
        }
        super.onDestroy();
    }

    // 请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        Logger.i("AppUtils", "onRequestPermissionsResult :: requestCode = " + requestCode);
        // Only code 200 is handled. One denied result is enough to count as a denial, and so does
        // an empty grantResults.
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
                // On denial, the permission prompt from AppUtils closes this screen when clicked.
                AppUtils.setVideoPermission(this, new OnVideoViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                // The invite id comes straight from the call; if it is empty, the accept request
                // is not sent.
                String videoInviteId = videoInviteCalll.id;
                if (module != null && !android.text.TextUtils.isEmpty(videoInviteId)) {
                    // Integer.parseInt requires a decimal int string; the outcome is handled by
                    // MyCallBack.
                    module.acceptVideoInvite(true, Integer.parseInt(videoInviteId), 1, new MyCallBack());
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * onStart, onEnd and onError are empty, so only a successful reply changes the screen.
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
            // The parameter hides the field of the same name, so the server's room is used.
            // "success" opens it and finishes. "has_rose_accept" toasts for a private room or
            // opens a public one, then finishes. "no_rose_accept" shows the dialog and stays. A
            // null invited_info or an unknown status is ignored.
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
