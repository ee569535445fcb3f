package com.quamenia.ad;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * The unlock prompts: a short tone when a lock is about to be connected, when it is connected and
 * when it opened.
 */
public class SoundPlayer {
    private static SoundPlayer instance;
    private final ToneGenerator tones;

    private SoundPlayer(Context context) {
        tones = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
    }

    public static synchronized SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context.getApplicationContext());
        }
        return instance;
    }

    public void playReadyConnect() {
        tones.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    public void playSesameOpen() {
        tones.startTone(ToneGenerator.TONE_PROP_ACK, 200);
    }

    public void playOpen() {
        tones.startTone(ToneGenerator.TONE_PROP_BEEP2, 300);
    }
}
