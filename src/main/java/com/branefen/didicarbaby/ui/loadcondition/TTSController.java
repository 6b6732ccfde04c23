/*
 * Speaks navigation prompts through a speech synthesizer, as a process-wide singleton that also
 * listens to navigation events. init logs in the speech user, creates the synthesizer and applies
 * voice settings from string resources; playText creates the synthesizer lazily if init was
 * skipped. Route events and navigation text become playText calls with fixed phrases or the given
 * text. One isfinish flag gates speech: it goes false when speaking begins or stopSpeaking mutes,
 * and true on completion or startSpeaking, so text arriving while it is false is dropped, not
 * queued.
 */
package com.branefen.didicarbaby.ui.loadcondition;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechSynthesizer;
import com.iflytek.cloud.speech.SpeechUser;
import com.iflytek.cloud.speech.SynthesizerListener;

public class TTSController implements SynthesizerListener, AMapNaviListener {
    /**
     * Static singleton; the Context from the first getInstance call is kept, and later context
     * arguments are ignored.
     */
    public static TTSController ttsManager;
    /**
     * 合成对象.
     */
    private SpeechSynthesizer mSpeechSynthesizer;

    /**
     * 上下文.
     */
    private Context mContext;

    /**
     * True means playText may start a new phrase.
     */
    boolean isfinish = true;

    /**
     * Sent as the login parameter string "appid=" followed by this value.
     */
    private String appId = "YOUR_IFLYTEK_APP_ID";

    public static TTSController getInstance(Context context) {
        if (ttsManager == null) {
            ttsManager = new TTSController(context);
        }
        return ttsManager;
    }

    TTSController(Context context) {
        mContext = context;
    }

    public void init() {
        // Logs in with null user name and password and only the appid parameter; the listener
        // ignores the outcome.
        SpeechUser.getUser().login(mContext, null, null, "appid=" + appId, listener);
        //1.创建合成对象
        mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext);
        //2.合成参数设置
        initSpeechSynthesizer();
    }

    /**
     * Every callback is empty, so login success or failure is never acted on.
     */
    private SpeechListener listener = new SpeechListener() {
        @Override
        public void onEvent(int i, Bundle bundle) {

        }

        @Override
        public void onData(byte[] bytes) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {

        }
    };

    /**
     * 播放语音.
     *
     * @param text 合成文本
     */
    public void playText(String text) {

        Logger.i("ylg", "playText = " + text);

        Logger.i("ylg", "isfinish = " + isfinish);
        // Once onSpeakBegin has fired, or after stopSpeaking, new text is discarded; two prompts
        // in quick succession keep only the first.
        if (!isfinish) {
            return;
        }
        // Covers calls made without init, creating and configuring the synthesizer on first use.
        if (mSpeechSynthesizer == null) {
            mSpeechSynthesizer = SpeechSynthesizer.createSynthesizer(mContext);
            initSpeechSynthesizer();
        }
        // Passing this routes the synthesizer callbacks back here, where they flip isfinish.
        mSpeechSynthesizer.startSpeaking(text, this);
    }


    public void stopSpeaking() {
        if (mSpeechSynthesizer != null) {
            // Clears isfinish so playText stays silent until startSpeaking sets it again; with no
            // synthesizer the flag is left unchanged.
            isfinish = false;
            mSpeechSynthesizer.stopSpeaking();
        }

        Logger.i("ylg", "isfinish = " + isfinish);
    }


    public void startSpeaking() {
        isfinish = true;
    }

    /**
     * 参数设置.
     */
    private void initSpeechSynthesizer() {
        //2.1 设置发音人
        mSpeechSynthesizer.setParameter("voice_name",
                mContext.getString(R.string.preference_default_tts_role));

        //2.2 设置语速
        mSpeechSynthesizer.setParameter(
                "speed",
                ""
                        + mContext
                        .getString(R.string.preference_key_tts_speed));
        //2.3设置音量
        mSpeechSynthesizer.setParameter(
                "volume",
                ""
                        + mContext
                        .getString(R.string.preference_key_tts_volume));
        //2.4设置语调
        mSpeechSynthesizer.setParameter(
                "pitch",
                ""
                        + mContext
                        .getString(R.string.preference_key_tts_pitch));

    }

    @Override
    public void onCompleted(SpeechError error) {
        // Speech finished, so the next playText call may speak.
        isfinish = true;

    }

    @Override
    public void onSpeakBegin() {
        // Blocks overlapping phrases while this one plays.
        isfinish = false;
    }


    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onArriveDestination() {
        // Each route event maps to a fixed phrase, still subject to the isfinish gate.
        playText("到达目的地");
    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {

    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        playText("路径计算失败，请检查网络或输入参数");
    }

    @Override
    public void onCalculateRouteSuccess() {
        playText("路径计算就绪");
    }

    @Override
    public void onEndEmulatorNavi() {
        playText("导航结束");
    }

    @Override
    public void onGetNavigationText(int textType, String text) {
        // Every prompt text from the navigator goes to playText, so prompts that arrive during
        // playback are lost.
        Log.i("ylg", "arg1 == " + text);
        playText(text);
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        playText("前方路线拥堵，路线重新规划");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        playText("您已偏航");
    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void showCross(AMapNaviCross cross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo,
                             byte[] laneRecommendedInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateMultipleRoutesSuccess(int[] routeIds) {

    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {

    }

    @Override
    public void OnUpdateTrafficFacility(
            AMapNaviTrafficFacilityInfo[] trafficFacilityInfos) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo congestionInfo) {

    }

    @Override
    public void onSpeakProgress(int i, int i1, int i2) {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

    }

    public void destroy() {
        if (mSpeechSynthesizer != null) {
            // Stops current speech only; the synthesizer, the singleton reference and isfinish are
            // kept, so a later playText can reuse them.
            mSpeechSynthesizer.stopSpeaking();
        }
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

}
