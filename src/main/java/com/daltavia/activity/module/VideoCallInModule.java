/*
 * Plays an incoming video-call ringtone or an end tone, and closes the call screen after a delay.
 * startMusic picks the sound by processType and plays only between 06:00 and 22:59 local time.
 * stopMusic releases the player. endActivity schedules a one-shot task that finds the call
 * activity, then finishes it on the UI thread, stops the sound and cancels the timer.
 */
package com.daltavia.activity.module;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.elvavik.MiApplication;
import com.elvavik.notification.utils.DateUtils;
import com.daltavia.activity.LiveVideoCallActivity;
import com.daltavia.activity.LiveVideoCallActivity2;
import com.daltavia.utils.AppUtils;
import com.daltavia.utils.YDAudioManager;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.daltavia.R;

/**
 * 视频来电提示音与定时关闭
 */
public class VideoCallInModule {

    /**
     * Delay in milliseconds: 30 × 1000 = 30 seconds.
     */
    private static long END_ACTIVITY = 30 * 1000;
    private Context context;
    private MediaPlayer mediaPlayer;
    private String TAG = VideoCallInModule.class.getSimpleName();
    private Activity liveVideoCallActivity;
    private Timer timer;

    public VideoCallInModule(Context context) {
        this.context = context;
        timer = new Timer();
    }

    /**
     * 开启提示音
     */
    public void startMusic(int processType) {
        // Hour in 24-hour form; for example, hour 22 plays and hours 23 or 5 skip, so the whole
        // method does nothing at night.
        String timeStr = DateUtils.formatDate(new Date(), "HH");
        if (Integer.parseInt(timeStr) >= 6 && Integer.parseInt(timeStr) < 23) {
            if (!AppUtils.contextExist(context)) return;
            try {
                // Type 1 is a looping ring built from a resource URI; type 2 is a one-shot tone
                // that create() has already prepared.
                if (processType == 1) {
                    mediaPlayer = new MediaPlayer();
                    String path = "android.resource://" + AppUtils.getAppPackageName(context) + "/2131230725";
                    Uri uri = Uri.parse(path);
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.setLooping(true);//设置循环播放
                    // Android requires the stream type to be set before prepare, so the headset
                    // check and the stream switch must happen here, before prepare below.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                    YDAudioManager.getManager().init(context);
                    if (YDAudioManager.getManager().isHeadsetOn()) {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        YDAudioManager.getManager().changeToHeadsetMode();
                    }
                    // MediaPlayer.create 返回的播放器已准备好，只有这里需要 prepare
                    mediaPlayer.prepare();
                } else if (processType == 2) {
                    mediaPlayer = MediaPlayer.create(context, R.raw.playend);
                }
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭提示音
     */
    public void stopMusic() {
        // The null check lets this be called when nothing is playing, or more than once.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 定时关闭窗口
     */
    public void endActivity() {
        if (timer != null) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread. It uses the context itself when it is a
                    // LiveVideoCallActivity2, and otherwise asks the application for the
                    // LiveVideoCallActivity instance; if neither is found, nothing happens and the
                    // timer is left as is.
                    liveVideoCallActivity = context instanceof LiveVideoCallActivity2 ? (Activity) context
                            : ((MiApplication) context.getApplicationContext()).getActivity(LiveVideoCallActivity.class);
                    if (liveVideoCallActivity != null) {
                        // finish, stopMusic and releaseTimer run together on the UI thread, so the
                        // sound stops and the timer is released only after the screen closes.
                        liveVideoCallActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveVideoCallActivity.finish();
                                stopMusic();
                                releaseTimer();
                            }
                        });
                    }
                }
            }, END_ACTIVITY);
        }
    }

    /**
     * 取消定时
     */
    public void releaseTimer() {
        // A cancelled java.util.Timer cannot schedule again, so it is nulled; any later
        // endActivity call then does nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
