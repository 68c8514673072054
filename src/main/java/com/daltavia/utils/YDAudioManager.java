/*
 * Keeps one shared AudioManager behind a lazily built singleton. init must run first: until then
 * every other call does nothing and isHeadsetOn reports false.
 */
package com.daltavia.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes call audio to the speaker or to a plugged headset.
 */
public class YDAudioManager {
    private static YDAudioManager manager;
    private AudioManager audioManager;

    public static synchronized YDAudioManager getManager() {
        if (manager == null) {
            manager = new YDAudioManager();
        }
        return manager;
    }

    public void init(Context context) {
        // The application context is kept, so the long-lived singleton holds no activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isHeadsetOn() {
        return audioManager != null && audioManager.isWiredHeadsetOn();
    }

    public void changeToSpeakerMode() {
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    public void changeToHeadsetMode() {
        if (audioManager != null) {
            // Only the speakerphone is turned off; the audio mode is left as it is.
            audioManager.setSpeakerphoneOn(false);
        }
    }
}
