/*
 * A call prompt view with reject, accept and cancel buttons. `init` inflates the bound layout and
 * caches the hosting activity, current member, configuration and a `VideoCallInModule`. It then
 * wires the three buttons. One of the two `setUp` overloads must run before the buttons do
 * anything useful. The first stores the invite id, action, page and request module and fills the
 * description text. The second stores a click listener that, once set, takes over all button
 * handling, and switches between the receive and cancel button groups. Accepting goes through
 * `startVideo`, which sends the request with this view as the callback, so `onSuccess` decides
 * whether to open the live video or show a dialog.
 */
package com.daltavia.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvavik.model.CurrentMember;
import com.elvavik.notification.utils.TextUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.PrefUtils;
import com.elvavik.utils.StatUtil;
import com.daltavia.activity.module.VideoCallInModule;
import com.daltavia.activity.module.VideoLiveRequestModule;
import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.interfaces.OnVideoViewClickListener;
import com.daltavia.interfaces.VideoCallMode;
import com.daltavia.model.Configuration;
import com.daltavia.model.live.LiveMember;
import com.daltavia.model.live.VideoCall;
import com.daltavia.model.live.VideoRoom;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.NimLiveUtils;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaVideoCallInBinding;

public class VideoCallInView extends LinearLayout implements ApiRequestCallBack<VideoRoom> {

    private final String TAG = VideoCallInView.class.getSimpleName();
    private Activity activity;
    /**
     * Public binding, so callers can reach the inflated child views directly.
     */
    public DaltaviaVideoCallInBinding layout;
    private CurrentMember currentMember;
    private Configuration configuration;
    /**
     * Kept as a string and only parsed with `Integer.parseInt` when a request is sent, so it must
     * hold a decimal integer by then.
     */
    private String videoInvitedId;
    private VideoLiveRequestModule module;
    private VideoCallInModule videoCallInModule;
    private OnVideoViewClickListener clickListener;
    private String action;
    private String page;
    /**
     * Passed through unchanged as the first argument of every `acceptVideoInvite` call.
     */
    private boolean newInvite;

    public VideoCallInView(Context context) {
        super(context);
        init(context);
    }

    public VideoCallInView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCallInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        // The inflated layout is attached to this `LinearLayout` (`attachToRoot` true), so the
        // bound views become direct children.
        layout = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_video_call_in, this, true);
        // The view must be created with an Activity context, or this cast throws
        // `ClassCastException`.
        activity = (Activity) getContext();
        currentMember = CurrentMember.mine(getContext());
        videoCallInModule = new VideoCallInModule(getContext());
        configuration = PrefUtils.getConfig(getContext());

        layout.daltaviaVideoReject.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener from the second `setUp` replaces the whole default path: no stat, no
                // server call and no activity finish.
                if (clickListener != null) {
                    stopEffect();
                    clickListener.onClick(v);
                    return;
                }
                // Uses the page given to the first `setUp`, or the default page name when none was
                // given.
                StatUtil.count(getContext(), "click_reject_video_invite", !TextUtils.isEmpty(page) ? page
                        : "page_live_video_call");

                // The reject request sends 0 with no callback, so its result is never looked at.
                // It is skipped when no module is set, the context is gone or the id is empty.
                if (module != null && AppUtils.contextExist(getContext()) && !android.text.TextUtils.isEmpty(videoInvitedId)) {
                    module.acceptVideoInvite(newInvite, Integer.parseInt(videoInvitedId), 0, null);
                }
                if (activity != null) {
                    // Effects are stopped before finishing so the wave animations and music do not
                    // outlive the screen.
                    stopEffect();
                    activity.finish();
                }
                if (videoCallInModule != null) {
                    // `stopEffect` has already stopped the music; this then starts it again with
                    // 2.
                    videoCallInModule.stopMusic();
                    videoCallInModule.startMusic(2);
                }
            }
        });

        layout.daltaviaVideoAccept.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same delegation rule as reject: with a listener set, only the effects stop and
                // the listener runs.
                if (clickListener != null) {
                    stopEffect();
                    clickListener.onClick(v);
                    return;
                }
                StatUtil.count(getContext(), "click_accept_video_invite",
                        !TextUtils.isEmpty(page) ? page : "page_live_video_call");
                if (videoCallInModule != null) {
                    videoCallInModule.stopMusic();
                }
                // For the `video_group_call` action, or when no module is set, the empty-id toast
                // is skipped; `startVideo` still sends nothing without a module and an id.
                if (module != null && !"video_group_call".equals(action)) {
                    Logger.i(TAG, "daltaviaVideoAccept :: onClick: inviteId = " + videoInvitedId);
                    if (TextUtils.isEmpty(videoInvitedId)) {
                        Toast.makeText(getContext(), "系统错误：邀请id为空", Toast.LENGTH_SHORT).show();
                    } else {
                        startVideo();
                    }
                } else {
                    startVideo();
                }
            }
        });
        // Cancel always stops the effects, even when no listener is set to react to the click.
        layout.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopEffect();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * @param fromPage           统计字段
     * @param female_invite_male 是否女嘉宾邀请男嘉宾
     * @param roomUnvisible      是否是私密房间 true：私密
     * @param cupid              邀请人，为空时不处理
     * @param videoInvitedId     必
     */
    public void setUp(String fromPage,
                      boolean newInvite,
                      boolean female_invite_male,
                      boolean roomUnvisible,
                      LiveMember cupid,
                      String videoInvitedId,
                      String action,
                      VideoLiveRequestModule videoLiveRequestModule) {

        // An early return leaves every field and the current text unchanged and starts no effects.
        if (cupid == null || android.text.TextUtils.isEmpty(videoInvitedId)) {
            return;
        }
        this.videoInvitedId = videoInvitedId;
        this.action = action;
        module = videoLiveRequestModule;
        this.newInvite = newInvite;
        page = fromPage;

        // 被邀请人展示邀请人信息
        // UI 处理，邀请人昵称为空，昵称判断性别
        String inviteName;
        // An empty nickname falls back to one of two fixed labels chosen by the inviter's sex.
        if (!TextUtils.isEmpty(cupid.nickname)) {
            inviteName = cupid.nickname;
        } else {
            inviteName = cupid.sex == 0 ? "月老" : "红娘";
        }
        // Private-room text goes through `Html.fromHtml` because those string resources hold
        // markup. When `female_invite_male` is true the inviter-name slot is left blank.
        if (roomUnvisible) {
            if (currentMember != null && currentMember.sex == 0) {
                // Only a current member with sex 0 sees the configured private-room rose text; a
                // null configuration gives an empty string there.
                layout.daltaviaVideoBottomContent.setText(Html.fromHtml(getContext().getString(R.string.live_video_invite_private_call_desc,
                        female_invite_male ? "" : inviteName,
                        configuration == null ? "" : configuration.getPrivate_video_room_rose_desc())));
            } else {
                layout.daltaviaVideoBottomContent.setText(Html.fromHtml(getContext()
                        .getString(R.string.live_video_invite_female_private_call_desc,
                                female_invite_male ? "" : inviteName)));
            }
            // Colour is set only in the private branch; the public branch keeps the layout's
            // default colour.
            layout.daltaviaVideoBottomContent.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        } else {
            if (currentMember != null && currentMember.sex == 0) {
                // `"" +` turns the rose count from the configuration into a string for the format
                // argument.
                layout.daltaviaVideoBottomContent.setText(getContext().getString(R.string.live_video_invite_call_desc,
                        female_invite_male ? "女嘉宾" : inviteName,
                        configuration == null ? "" : "" + configuration.getVideoNeedRose()));
            } else {
                layout.daltaviaVideoBottomContent.setText(getContext().getString(R.string.live_video_invite_call_female_desc, inviteName));
            }
        }
        startEffect();
    }

    /**
     * The first mode argument picks which buttons show. The second gates the relation text,
     * together with a non-null call and receiver.
     */
    public void setUp(VideoCallMode videoCallMode,
                      OnVideoViewClickListener clickListener,
                      VideoCall videoCall,
                      VideoCallMode callMode) {

        this.clickListener = clickListener;

        // Cleared first so text from an earlier setup does not stay when the relation branch below
        // is skipped.
        layout.daltaviaVideoBottomContent.setText("");
        // 目前只有收到邀请才需要这些数据
        if (videoCall != null && videoCall.receiver != null && VideoCallMode.RECEIVE_CALL == callMode) {
            Logger.i(TAG, "setUp :: relation = " + videoCall.relation);
            if (!TextUtils.isEmpty(videoCall.relation)) {
                // For a paid call the relation is written into the spend view, and that view is
                // set to `GONE`.
                if (!videoCall.free) {
                    layout.daltaviaVideoSpend.setText("用户关系: " + videoCall.relation);
                    layout.daltaviaVideoSpend.setTextColor(getResources().getColor(R.color.mi_msg_white));
                    layout.daltaviaVideoSpend.setVisibility(GONE);
                } else if (!CurrentMember.mine(getContext()).isMatchmaker) {  // 免费的月老后台不展示
                    layout.daltaviaVideoBottomContent.setText(videoCall.relation);
                    layout.daltaviaVideoBottomContent.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
                    // The dimension is read in pixels, so `COMPLEX_UNIT_PX` applies it without
                    // scaling it again.
                    int fifteenPaddingSize = getResources().getDimensionPixelSize(R.dimen.text_size_13);
                    layout.daltaviaVideoBottomContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, fifteenPaddingSize);
                    layout.daltaviaVideoBottomContent.setBackgroundResource(R.drawable.daltavia_shape_translucent_radius);
                    int padding = getResources().getDimensionPixelSize(R.dimen.padding_small);
                    layout.daltaviaVideoBottomContent
                            .setPadding(padding, padding, padding, padding);
                }
            }
        }
        // Only `RECEIVE_CALL` shows refuse and accept. Any other mode, including null, shows only
        // the cancel group.
        if (VideoCallMode.RECEIVE_CALL == videoCallMode) {
            layout.cancelInviteLayout.setVisibility(GONE);
            layout.refuseLayout.setVisibility(VISIBLE);
            layout.acceptLayout.setVisibility(VISIBLE);
            layout.rejectText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
            layout.acceptText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
        } else {
            layout.refuseLayout.setVisibility(GONE);
            layout.acceptLayout.setVisibility(GONE);
            layout.cancelInviteLayout.setVisibility(VISIBLE);
            layout.cancelText.setTextColor(ContextCompat.getColor(getContext(), R.color.mi_text_white_color));
        }
        startEffect();
    }

    private void startEffect() {
        // All three wave views run at speed 600, including those whose layout is hidden.
        layout.rejectWaveView.setSpeed(600);
        layout.rejectWaveView.start();
        layout.acceptWaveView.setSpeed(600);
        layout.acceptWaveView.start();
        layout.cancelWaveView.setSpeed(600);
        layout.cancelWaveView.start();

        // Starts the module's music with 1 and calls `endActivity`; `stopEffect` reverses both
        // through `stopMusic` and `releaseTimer`.
        if (videoCallInModule != null) {
            videoCallInModule.startMusic(1);
            videoCallInModule.endActivity();
        }
    }

    /**
     * Public so owners can silence the prompt outside the button paths; every button path calls
     * it.
     */
    public void stopEffect() {
        layout.rejectWaveView.stop();
        layout.acceptWaveView.stop();
        layout.cancelWaveView.stop();
        if (videoCallInModule != null) {
            videoCallInModule.stopMusic();
            videoCallInModule.releaseTimer();
        }
    }

    private void startVideo() {
        // Any running live session is stopped before the permission check, even if the request is
        // then not sent.
        NimLiveUtils.stopLive(getContext());
        // Without video permission no accept request is made, and the activity stays open.
        if (AppUtils.hasVideoPermission(activity, null)) {
            if (module != null && !android.text.TextUtils.isEmpty(videoInvitedId)) {
                // Sends 1 with this view as callback, so the server's answer arrives in
                // `onSuccess`.
                module.acceptVideoInvite(newInvite, Integer.parseInt(videoInvitedId), 1, this);
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onSuccess(VideoRoom videoRoom) {
        if (videoRoom.invited_info != null) {
            if ("success".equals(videoRoom.invited_info.status)) {
                NimLiveUtils.startVideoLive(getContext(), videoRoom, null);
                finishActivity();
            } else if ("has_rose_accept".equals(videoRoom.invited_info.status)) {
                // For a private room the toast replaces entering the live video, but the activity
                // is still finished.
                if (videoRoom.unvisible) {
                    Toast.makeText(getContext(), getContext().getString(R.string.daltavia_private_video_applymic_desc), Toast.LENGTH_SHORT).show();
                } else {
                    NimLiveUtils.startVideoLive(getContext(), videoRoom, null);
                }
                finishActivity();
            } else if ("no_rose_accept".equals(videoRoom.invited_info.status) && module != null) {
                module.showNoRoseDialog(videoRoom, page);
            }
        }
    }

    /**
     * Request errors lead to no change in this view.
     */
    @Override
    public void onError(String error) {

    }

    private void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}
