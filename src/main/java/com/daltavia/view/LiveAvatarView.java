/*
 * Renders one seat of a live room: the avatar, a border chosen by role, the nickname or role
 * label, and either the mic state or an offline marker. The role and all sizes come from styleable
 * attributes read once in init. refreshView rebuilds the seat's state from a Room and a possibly
 * null member. When the current member is the room's presenter, the mic icon also becomes a toggle
 * that reports through the ButtonCallBack. showSpeakingEffect briefly shows a wave that hides
 * itself after 400 ms.
 */
package com.daltavia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;
import com.daltavia.interfaces.ActionType;
import com.daltavia.interfaces.ButtonCallBack;
import com.daltavia.model.V2Member;
import com.daltavia.model.live.Room;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaItemLiveAvatarLayoutBinding;

/**
 * 直播房间中，用户麦位布局
 */
public class LiveAvatarView extends LinearLayout {

    /**
     * Maps the role attribute's integer to a seat role, each with a fallback label for empty or
     * presenter seats.
     */
    private enum Role {
        PRESENTER(0, "presenter", "主持人"),
        GUEST(1, "guest", "嘉宾"),
        VIP(2, "vip", "贵宾");

        public final int intValue;
        public final String strValue;
        public final String label;

        Role(int intValue, String strValue, String label) {
            this.intValue = intValue;
            this.strValue = strValue;
            this.label = label;
        }

        /**
         * Any integer without a matching role, such as 5, falls back to VIP, which is also the
         * attribute's default of 2.
         */
        public static Role parse(int intValue) {
            for (Role role : Role.values()) {
                if (role.intValue == intValue) {
                    return role;
                }
            }
            return VIP;
        }
    }

    public DaltaviaItemLiveAvatarLayoutBinding layout;
    private Role role;
    /**
     * Bound to the main looper, so the hide runnable always touches views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable speakingRunnable = new Runnable() {
        @Override
        public void run() {
            layout.iconSpeaking.stop();
            layout.iconSpeaking.setVisibility(View.INVISIBLE);
        }
    };
    private CurrentMember me;
    private CurrentMember currentMember;
    private ButtonCallBack callBack;

    public LiveAvatarView(Context context) {
        super(context);
        init(null, 0);
    }

    public LiveAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public LiveAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Styleable values are read by raw index 0 to 7. The defaults are plain pixel values, so an
     * unset avatar size gives exactly 80 px, and fractional dimensions are truncated by the int
     * cast.
     */
    private void init(AttributeSet attrs, int defStyle) {
        layout = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.daltavia_item_live_avatar_layout, null, false);
        addView(layout.getRoot());

        me = CurrentMember.mine(getContext());

        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.LiveAvatarView, defStyle, 0);

        int roleIntValue = a.getInt(0, 2);
        role = Role.parse(roleIntValue);
        layout.txtNick.setText(role.label);

        // avatar size;
        int avatarSize = (int) a.getDimension(1, 80);
        layout.imgAvatar.getLayoutParams().width = avatarSize;
        layout.imgAvatar.getLayoutParams().height = avatarSize;
        // avatar layout size;
        int avatarLayoutSize = (int) a.getDimension(2, 82);
        layout.imgAvatarLayout.getLayoutParams().width = avatarLayoutSize;
        layout.imgAvatarLayout.getLayoutParams().height = avatarLayoutSize;
        // speaking wave size;
        int speakingSize = (int) a.getDimension(3, 100);
        layout.iconSpeaking.getLayoutParams().width = speakingSize;
        layout.iconSpeaking.getLayoutParams().height = speakingSize;
        // speaking wave color;
        int waveColor = a.getColor(7, getResources().getColor(R.color.daltavia_stroke_yellow_color));
        layout.iconSpeaking.setColor(waveColor);
        // speaking mic size;
        int micSize = (int) a.getDimension(6, 18);
        layout.imgMic.getLayoutParams().width = micSize;
        layout.imgMic.getLayoutParams().height = micSize;
        // speaking mic layout width;
        int micLayoutWidth = (int) a.getDimension(4, 20);
        layout.layoutMic.getLayoutParams().width = micLayoutWidth;
        // speaking mic layout height;
        int micLayoutHeight = (int) a.getDimension(5, 22);
        layout.layoutMic.getLayoutParams().height = micLayoutHeight;

        // Must come after the last attribute read, because the array is returned to the pool and
        // can no longer be used.
        a.recycle();

        currentMember = CurrentMember.mine(getContext());
    }

    /**
     * Each call cancels the pending hide and schedules a new one, so the wave stays up while calls
     * keep coming. For example, calls at 0 and 300 ms hide it at 700 ms.
     */
    public void showSpeakingEffect() {
        layout.iconSpeaking.setVisibility(View.VISIBLE);
        layout.iconSpeaking.start();
        handler.removeCallbacks(speakingRunnable);
        handler.postDelayed(speakingRunnable, 400);
    }

    /**
     * Every indicator is first reset to hidden or default, because one view is reused as seat
     * occupants change. The room is only consulted when member is non-null. Offline members get
     * the state text, and online members get the mic icon reflecting whether they can speak.
     */
    public void refreshView(Room room, V2Member member) {
        layout.imgAvatarLayout.setBackgroundResource(0);
        layout.imgAvatar.setImageResource(R.drawable.daltavia_img_live_avatar_bg_default);
        layout.vipIcon.setVisibility(View.GONE);
        layout.liveVip.setVisibility(View.GONE);
        layout.txtNick.setVisibility(View.INVISIBLE);
        layout.layoutMic.setVisibility(View.GONE);
        layout.imgMic.setVisibility(View.GONE);
        layout.textState.setVisibility(View.GONE);
        layout.hostLogo.setVisibility(View.GONE);
        layout.imgHostMic.setVisibility(View.GONE);
        layout.textHostState.setVisibility(View.GONE);
        if (member != null) {
            // Only a URL starting with "http" is used; anything else loads a fixed fallback, with
            // the default drawable as placeholder.
            ImageDownloader.getInstance().loadCirCle(getContext(), layout.imgAvatar,
                    (member.avatar_url != null && member.avatar_url.startsWith("http")) ? member.avatar_url : "https://avatar.example/default-avatar",
                    R.drawable.daltavia_img_live_avatar_bg_default);

            if(role == Role.PRESENTER) {
                layout.hostLogo.setVisibility(VISIBLE);
                layout.imgAvatarLayout.setBackgroundResource(R.drawable.live_avatar_border_presenter);
                layout.txtNick.setVisibility(VISIBLE);
                // The presenter seat shows live_name, and an empty or null live_name becomes an
                // empty string rather than the role label.
                layout.txtNick.setText(!TextUtils.isEmpty(member.live_name)?member.live_name:"");
                layout.liveVip.setVisibility(VISIBLE);
                if (room.isMemberOffLine(member.id)) {
                    layout.textHostState.setVisibility(VISIBLE);
                } else {
                    layout.imgHostMic.setVisibility(VISIBLE);
                    layout.imgHostMic.setImageResource(room.memberCanSpeak(member.id)
                            ? R.drawable.daltavia_icon_audio_btn_normal
                            : R.drawable.daltavia_icon_audio_btn_cancel);
                    clickMick(layout.imgHostMic, room, member.id);
                }
            } else {
                layout.txtNick.setVisibility(VISIBLE);
                layout.layoutMic.setVisibility(VISIBLE);
                if (room.isMemberOffLine(member.id)) {
                    layout.textState.setVisibility(VISIBLE);
                } else {
                    layout.imgMic.setVisibility(VISIBLE);
                    layout.imgMic.setImageResource(room.memberCanSpeak(member.id)
                            ? R.drawable.daltavia_icon_audio_btn_normal
                            : R.drawable.daltavia_icon_audio_btn_cancel);
                    clickMick(layout.imgMic, room, member.id);
                }

                if(role == Role.GUEST) {
                    layout.imgAvatarLayout.setBackgroundResource(R.drawable.live_avatar_border_guest);
                    layout.txtNick.setText(member.nickname);
                } else {
                    layout.vipIcon.setVisibility(VISIBLE);
                    layout.imgAvatarLayout.setBackgroundResource(R.drawable.daltavia_shape_circle_yellow);
                    layout.txtNick.setText(member.nickname);
                }
            }
        } else {
            layout.txtNick.setVisibility(VISIBLE);
            // An empty presenter seat shows the role label and the muted mic image.
            if(role == Role.PRESENTER) {
                layout.txtNick.setText(role.label);
                layout.imgHostMic.setVisibility(VISIBLE);
                layout.imgHostMic.setImageResource(R.drawable.daltavia_icon_audio_btn_cancel);
            } else if(role == Role.GUEST) {
                layout.txtNick.setVisibility(VISIBLE);
                layout.txtNick.setText("嘉宾");
            } else {
                layout.vipIcon.setVisibility(VISIBLE);
                layout.imgAvatarLayout.setBackgroundResource(0);
                layout.txtNick.setText("贵宾");
            }
        }
    }

    /**
     * Attaches the toggle only for the room's presenter. In any other case the method returns
     * before setting a listener, so no listener is added or cleared.
     */
    private void clickMick(View view, Room room, String member_id) {
        // 非主持人，不能控制麦位
        if (room == null || room.presenter == null || !currentMember.id.equals(room.presenter.id)) {
            return;
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Speaking state is read again at click time, so the action matches the current
                // room state. A member who can speak yields CLOSE_MICROPHONE, otherwise
                // OPEN_MICROPHONE. The callback field is also read at click time.
                if (callBack != null) {
                    callBack.onButton(
                            room.memberCanSpeak(member_id) ? ActionType.CLOSE_MICROPHONE : ActionType.OPEN_MICROPHONE,
                            null,
                            member_id,
                            0
                    );
                }
            }
        });
    }

    /**
     * Can be set before or after refreshView, since the listeners look up this field only when
     * clicked.
     */
    public void setOnClickButtonListener(ButtonCallBack callBack) {
        this.callBack = callBack;
    }
}
