/*
 * Records from the microphone into an AAC file in the cache directory while the button is held,
 * then on release either hands the file's uri to the listener or deletes it and reports why. start
 * and stop share recorder, file and startAt, and stop returns at once when recorder is null, so a
 * press that never started recording ends quietly.
 */
package com.daltavia.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.daltavia.utils.AppUtils;
import com.elvavik.utils.Logger;

import java.io.File;

/**
 * Hold to talk: pressing records a voice message, releasing sends it to the listener, sliding up
 * off the button or holding less than a second cancels it.
 */
public class AudioRecordButton extends android.support.v7.widget.AppCompatButton {
    private static final String TAG = AudioRecordButton.class.getSimpleName();
    private static final long MIN_MILLIS = 1000;
    private AudioButtonListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startAt;

    public enum Type {
        CANCEL, TOO_SHORT
    }

    public interface AudioButtonListener {
        void onSend(Uri uri);

        void onCancle(Type type);
    }

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setListener(AudioButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Without audio permission nothing records, and the later up event finds recorder
                // null.
                if (AppUtils.hasAudioPermission(getContext(), null)) {
                    start();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A negative y means the finger left the button above its top edge, which cancels:
                // y = -20 cancels, y = 10 sends.
                stop(event.getY() < 0 ? Type.CANCEL : null);
                break;
            case MotionEvent.ACTION_CANCEL:
                stop(Type.CANCEL);
                break;
        }
        // The event is always consumed, so the up and cancel events of the same gesture keep
        // coming here.
        return true;
    }

    private void start() {
        file = new File(getContext().getCacheDir(), "audio_" + System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startAt = System.currentTimeMillis();
            setText("松开 发送");
        } catch (Exception e) {
            Logger.e(TAG, "start :: " + e.getMessage());
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Ends the recording; cancel (or a too short one) deletes it, otherwise it is sent.
     */
    private void stop(Type cancel) {
        if (recorder == null) {
            return;
        }
        // stop throws when nothing was captured, as after a very quick release; the recorder is
        // still released below.
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Logger.e(TAG, "stop :: " + e.getMessage());
        }
        recorder.release();
        recorder = null;
        setText("按住 说话");
        // Only an uncancelled recording is checked for length: a release 800 ms after start
        // becomes TOO_SHORT, while a cancel keeps its own type.
        if (cancel == null && System.currentTimeMillis() - startAt < MIN_MILLIS) {
            cancel = Type.TOO_SHORT;
            Toast.makeText(getContext(), "说话时间太短", Toast.LENGTH_SHORT).show();
        }
        if (listener == null) {
            return;
        }
        if (cancel != null) {
            file.delete();
            listener.onCancle(cancel);
        } else {
            listener.onSend(Uri.fromFile(file));
        }
    }
}
