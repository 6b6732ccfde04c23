// Stand-in for iFlytek's com.iflytek.cloud.speech.SpeechSynthesizer.
package com.iflytek.cloud.speech;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * Speaks through Android's TextToSpeech. speed, pitch and volume take iFlytek's 0-100 scale (50 is
 * normal); voice_name is left to the system voice. Listener calls arrive on the main thread.
 */
public class SpeechSynthesizer {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int STARTING = 1;

    private final TextToSpeech tts;
    private int initStatus = STARTING;
    private float volume = 1f;
    private String pendingText;
    private SynthesizerListener listener;

    private SpeechSynthesizer(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                initStatus = status;
                if (pendingText != null) {
                    String text = pendingText;
                    pendingText = null;
                    speak(text);
                }
            }
        });
        // onBufferProgress, onSpeakProgress, onSpeakPaused and onSpeakResumed are never called in
        // this stub, unlike iFlytek, which reports synthesis and playback progress while it
        // speaks.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSpeakBegin();
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                complete(null);
            }

            @Override
            public void onError(String utteranceId) {
                complete(new SpeechError(20001, "speech failed"));
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context) {
        return new SpeechSynthesizer(context);
    }

    public boolean setParameter(String key, String value) {
        float scale;
        try {
            scale = Integer.parseInt(value) / 50f;
        } catch (NumberFormatException e) {
            return "voice_name".equals(key);
        }
        if ("speed".equals(key)) {
            tts.setSpeechRate(scale);
        } else if ("pitch".equals(key)) {
            tts.setPitch(scale);
        } else if ("volume".equals(key)) {
            volume = Math.min(1f, scale / 2f);
        } else {
            return "voice_name".equals(key);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener synthesizerListener) {
        this.listener = synthesizerListener;
        if (initStatus == STARTING) {
            // TextToSpeech has not finished starting; the text is spoken once it has.
            pendingText = text;
            return 0;
        }
        return speak(text);
    }

    public void stopSpeaking() {
        pendingText = null;
        tts.stop();
    }

    private int speak(String text) {
        if (initStatus != TextToSpeech.SUCCESS) {
            complete(new SpeechError(20999, "no text-to-speech engine"));
            return 20999;
        }
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "tts");
        return 0;
    }

    private void complete(final SpeechError error) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(error);
            }
        });
    }

    private void post(final Runnable runnable) {
        if (listener != null) {
            MAIN.post(runnable);
        }
    }
}
