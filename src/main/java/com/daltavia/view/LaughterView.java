/*
 * Hidden until setSource gives it a presenter flag, an RtcEngine and a non-empty sound path. A tap
 * starts mixing the file into the engine's audio and marks playing; stopLaughter stops the mixing
 * only when a tap started it, then clears the flag.
 */
package com.daltavia.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import io.agora.rtc.RtcEngine;

/**
 * The presenter's laughter button: it mixes the laughter sound into the room's voice.
 */
public class LaughterView extends TextView {
    private RtcEngine engine;
    private String path;
    private boolean playing;

    public LaughterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("笑声");
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (engine != null) {
                    playing = true;
                    // Arguments per Agora's API: loopback false lets the remote side hear it,
                    // replace false keeps the microphone in the mix, and a cycle of 1 plays the
                    // file once.
                    engine.startAudioMixing(path, false, false, 1);
                }
            }
        });
    }

    public void setSource(boolean isPresenter, RtcEngine engine, String path) {
        this.engine = engine;
        this.path = path;
        // Can be called again at any time; a non-presenter, a null engine or an empty path hides
        // the button.
        setVisibility(isPresenter && engine != null && !TextUtils.isEmpty(path) ? VISIBLE : GONE);
    }

    public void stopLaughter() {
        if (playing && engine != null) {
            engine.stopAudioMixing();
        }
        playing = false;
    }
}
