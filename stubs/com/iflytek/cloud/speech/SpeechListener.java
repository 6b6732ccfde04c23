// Stand-in for iFlytek's com.iflytek.cloud.speech.SpeechListener.
package com.iflytek.cloud.speech;

import android.os.Bundle;

public interface SpeechListener {

    void onEvent(int eventType, Bundle params);

    void onData(byte[] data);

    void onCompleted(SpeechError error);
}
