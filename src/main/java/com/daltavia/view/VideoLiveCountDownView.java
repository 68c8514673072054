/*
 * Counts a number of seconds down on the main thread. startTimer shows the starting value and
 * posts the tick a second later. Each tick takes one off, relabels, reports the new value to the
 * callback and posts itself again while seconds remain. Both stop paths remove pending ticks and
 * apply the given visibility.
 */
package com.daltavia.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.daltavia.interfaces.TimerCallBack;

/**
 * The seconds a guest's experience card has left, counting down once a second.
 */
public class VideoLiveCountDownView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int second;
    private TimerCallBack callBack;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The value drops before it is shown, so startTimer(3) shows 3, then 2, 1 and 0 over
            // three ticks. The callback gets 0 on the last tick and no further tick follows.
            second--;
            setText("体验卡剩余" + Math.max(second, 0) + "秒");
            if (callBack != null) {
                callBack.progress(second);
            }
            if (second > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VideoLiveCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void startTimer(int second, TimerCallBack callBack) {
        this.second = second;
        this.callBack = callBack;
        setText("体验卡剩余" + second + "秒");
        setVisibility(VISIBLE);
        // Removing first keeps a restart from running two chains of ticks at once.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void stopTimerWithVisibility(int visibility) {
        handler.removeCallbacks(tick);
        setVisibility(visibility);
    }

    /**
     * After the card: the guest goes on paying roses by the minute in the room.
     */
    public void setAddTimeUsingRoses(String roomId, int visibility) {
        stopTimerWithVisibility(visibility);
    }
}
