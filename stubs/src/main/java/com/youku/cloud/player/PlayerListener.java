/* Stand-in for PlayerListener of the Youku cloud player SDK (not served): playback events; every method does nothing by default. */
package com.youku.cloud.player;

import com.youku.cloud.module.CustomInfo;
import com.youku.cloud.module.PlayerErrorInfo;
import com.youku.cloud.module.VideoInfo;

public class PlayerListener {

    public void onVideoInfoGetted(boolean result, VideoInfo video) {
    }

    public void onCustomInfoGetted(CustomInfo customInfo) {
    }

    public void onAdBegin(int index) {
    }

    public void onAdCountUpdate(int seconds) {
    }

    public void onAdEnd(int index) {
    }

    public void onLoading() {
    }

    public void onLoaded() {
    }

    public void onPrepared() {
    }

    public void onStartRenderVideo() {
    }

    public void onRealVideoStart() {
    }

    public void onBufferingUpdate(int percent) {
    }

    public void OnCurrentPositionChanged(int currentPosition) {
    }

    public void onSeekComplete() {
    }

    public void onVideoSizeChanged(int width, int height) {
    }

    public void onVideoDefinitionChanged() {
    }

    public void onNetSpeedChanged(int kbs) {
    }

    public void onVideoNeedPassword(int error) {
    }

    public void needPay(String code) {
    }

    public void onTimeout() {
    }

    public void onComplete() {
    }

    public void onError(int code, PlayerErrorInfo info) {
    }
}
