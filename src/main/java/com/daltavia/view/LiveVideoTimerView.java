/*
 * Inflates the video room's timer bar and counts elapsed whole seconds on the main thread, shown
 * as minutes and seconds. startTimer resets the count and starts a tick that reposts itself every
 * second; stopTimer cancels it and clears the text. refreshView hides the apply-for-mic area for
 * the presenter or a member already in the room.
 */
package com.daltavia.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.daltavia.model.live.VideoRoom;
import com.elvavik.model.CurrentMember;

import java.util.Locale;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewVideoTimerBinding;

/**
 * The video room's timer while the date runs, the hang-up button, the guest's request for the
 * mic and her roses left.
 */
public class LiveVideoTimerView extends LinearLayout {
    public DaltaviaViewVideoTimerBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Seconds since the last startTimer; only the tick increases it.
     */
    private int seconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            // Minutes are not folded into hours, so 3725 seconds shows as "62:05". Locale.ROOT
            // keeps the digits ASCII.
            binding.timeText.setText(String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60));
            // The tick reposts itself, so it runs until removeCallbacks cancels it.
            handler.postDelayed(this, 1000);
        }
    };

    public LiveVideoTimerView(Context context) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.daltavia_view_video_timer, this, true);
    }

    public void refreshView(VideoRoom videoRoom, boolean isMePresenter) {
        // videoRoom must be non-null here, because inVideoRoom is called on it directly.
        binding.applyLiveLayout.setVisibility(isMePresenter || videoRoom.inVideoRoom(CurrentMember.mine(getContext()).id) != null ? GONE : VISIBLE);
        binding.hangUpLayout.setVisibility(VISIBLE);
    }

    public void startTimer() {
        // Removing first keeps repeated starts from running two tick chains that would count
        // double.
        handler.removeCallbacks(tick);
        seconds = 0;
        // The first tick comes after one second, so the first text shown is 00:01.
        handler.postDelayed(tick, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
        binding.timeText.setText("");
    }
}
