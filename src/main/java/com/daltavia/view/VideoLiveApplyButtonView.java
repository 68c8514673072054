/*
 * setUp stores the room, enables the button with its label, and makes a tap call apiRequestApply,
 * which asks the server for a mic slot in that room. The callback is told when the request starts
 * and ends. On success the button turns into a disabled 已申请 and the room from the response is
 * passed on; on error a message is shown. setUp must run before apiRequestApply, which reads the
 * stored room.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.daltavia.interfaces.ApiRequestCallBack;
import com.daltavia.model.live.VideoRoom;
import com.elvavik.network.MiApi;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A member's request to go on a video room's stage; the presenter then sees her among the
 * requests and may invite her.
 */
public class VideoLiveApplyButtonView extends TextView {

    public VideoLiveApplyButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private VideoRoom videoRoom;

    public void setUp(final VideoRoom videoRoom, boolean reward, final ApiRequestCallBack<VideoRoom> callBack) {
        this.videoRoom = videoRoom;
        // Re-enables a button left disabled by an earlier request, so each setUp starts fresh.
        setEnabled(true);
        setText(reward ? "上麦领红包" : "申请上麦");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                apiRequestApply(callBack);
            }
        });
    }

    /**
     * The team video room's chat panel: the same request, without the red envelope.
     */
    public void setUp(VideoRoom videoRoom, ApiRequestCallBack<VideoRoom> callBack) {
        setUp(videoRoom, false, callBack);
    }

    public void apiRequestApply(final ApiRequestCallBack<VideoRoom> callBack) {
        callBack.onStart();
        MiApi.getInstance().applyVideoRoomMic(videoRoom.room_id).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                // onEnd comes before any result handling on both paths, so the caller can stop its
                // progress display.
                callBack.onEnd();
                if (response.isSuccessful()) {
                    setApplyed();
                    callBack.onSuccess(response.body());
                } else {
                    // A refused request leaves the button enabled, so the member can try again.
                    MiApi.makeTextWithCheckCode(getContext(), "click_apply_video_mic%page_live_video_room", getContext().getString(R.string.video_call_send_invite_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                callBack.onEnd();
                MiApi.makeExceptionText(getContext(), "请求失败", t);
            }
        });
    }

    public void setApplyed() {
        setText("已申请");
        setEnabled(false);
    }
}
