/*
 * Runs on the UI thread from NativeADUtils.showVideoAD, reading and resetting that class's shared
 * reward video state.
 */
package org.xo.libs;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConstant;

// Shows the cached reward video, or tells the script side that none is ready.
final class ShowRewardVideoRunnable implements Runnable {
    @Override
    public void run() {
        // The two checks below only log. The decision is made once, at the combined check.
        if (NativeADUtils.mttRewardVideoAd == null) {
            Log.e("TAGG", "null == mttRewardVideoAd");
        }
        if (!NativeADUtils.rewardVideoIsLoaded) {
            Log.e("TAGG", "!rewardVideoIsLoaded");
        }
        if (NativeADUtils.mttRewardVideoAd == null || !NativeADUtils.rewardVideoIsLoaded) {
            NativeADUtils.callNativeFunction("cc.xo.adUtils.noVideoToShow()");
            // Returns early unless an ad object exists but caching has not finished, so only that
            // case gets the extra log.
            if (NativeADUtils.mttRewardVideoAd == null || NativeADUtils.rewardVideoIsLoaded) {
                return;
            }
            Log.e("TAGG", "穿山甲广告还没有缓存到本地");
            return;
        }
        Log.e("TAGG", "不空");
        // Clears the state right after showing and starts loading the next video. Until that video
        // is cached, a second show request reports that none is ready.
        NativeADUtils.mttRewardVideoAd.showRewardVideoAd(NativeADUtils.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        NativeADUtils.mttRewardVideoAd = null;
        NativeADUtils.rewardVideoIsLoaded = false;
        NativeADUtils.loadVideoAD();
        Log.e("TAGG", "已经展示了激励视频");
    }
}
