/*
 * Builds a dark vertical menu with one notice entry. refreshView wires that entry to toggle the
 * menu and open a dialog filled with the room's notice; confirming sends the edited text through a
 * Retrofit call. The ILiveVideoUI shows loading around the request and gets the returned room on
 * success. Error replies and failures become messages through MiApi.
 */
package com.daltavia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.live.VideoRoom;
import com.elvavik.network.MiApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The presenter's menu of a video room: editing the room's notice.
 */
public class VideoMoreButtonView extends LinearLayout {
    private final TextView notice;

    public VideoMoreButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        setVisibility(GONE);
        notice = new TextView(context);
        notice.setText("修改公告");
        notice.setTextColor(0xFFFFFFFF);
        notice.setPadding(36, 24, 36, 24);
        addView(notice);
    }

    public void refreshView(final Context context, final VideoRoom videoRoom, final ILiveVideoUI ui) {
        // Calling this again replaces the listener, so the most recently passed room and ui are
        // the ones used.
        notice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibilityWithAnim();
                final EditText input = new EditText(context);
                input.setText(videoRoom.notice);
                new AlertDialog.Builder(context).setTitle("房间公告").setView(input).setNegativeButton("取消", null)
                        .setPositiveButton("确定", (dialog, which) -> putNotice(context, videoRoom, input.getText().toString(), ui)).show();
            }
        });
    }

    private void putNotice(final Context context, VideoRoom videoRoom, String text, final ILiveVideoUI ui) {
        // Loading is hidden again on both the response and the failure path, so it never outlasts
        // the call.
        ui.notifyLoadingSetVisibility(VISIBLE);
        MiApi.getInstance().putVideoRoomNotice(videoRoom.room_id, text).enqueue(new Callback<VideoRoom>() {
            @Override
            public void onResponse(Call<VideoRoom> call, Response<VideoRoom> response) {
                ui.notifyLoadingSetVisibility(GONE);
                // Only a successful reply is handed to the ui; any other reply is shown as a
                // message built from the response.
                if (response.isSuccessful()) {
                    ui.putVideoNoticeSuccess(response.body());
                } else {
                    MiApi.makeText(context, response);
                }
            }

            @Override
            public void onFailure(Call<VideoRoom> call, Throwable t) {
                ui.notifyLoadingSetVisibility(GONE);
                MiApi.makeExceptionText(context, "请求失败", t);
            }
        });
    }

    /**
     * Opens the menu if it is closed, closes it if it is open, fading.
     */
    public void setVisibilityWithAnim() {
        // Any state other than VISIBLE counts as closed, so an INVISIBLE menu opens. The 200 ms
        // fade runs from 0 to 1 when opening and from 1 to 0 when closing.
        boolean show = getVisibility() != VISIBLE;
        AlphaAnimation animation = new AlphaAnimation(show ? 0 : 1, show ? 1 : 0);
        animation.setDuration(200);
        setVisibility(show ? VISIBLE : GONE);
        startAnimation(animation);
    }
}
