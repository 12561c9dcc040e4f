/*
 * Runs the app under Robolectric and calls NativeADUtils and AnalyticsUtils as the game script
 * would, one labelled call at a time. Log output goes to standard output, so the stub SDK's and JS
 * bridge's log lines appear under the label of the call that caused them. Each call drains the
 * main looper before the next one starts, so callbacks posted by one step finish first. Nothing is
 * asserted; the printed log is the only result.
 */
package com.tf.xqq;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.xo.libs.AnalyticsUtils;
import org.xo.libs.NativeADUtils;

// Starts the game and plays the script's part: each script-facing call once, in a game's order,
// printing the log. Not in the normal test run; start it with: mvn -q test -Dtest=StartExample
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // Set before the activity is built, so log lines written during onCreate are printed too.
        ShadowLog.stream = System.out;
        // setup() runs onCreate, which hands this activity to NativeADUtils and AnalyticsUtils;
        // the later calls depend on that stored activity.
        Robolectric.buildActivity(AppActivity.class).setup();
        // The SDK start-up and the video loads it starts are posted to the main looper; the idle
        // in call() runs them, so showVideoAD below finds a loaded video.
        call("initADUtils()", NativeADUtils::initADUtils);
        call("initalAnalyticsUtils()", AnalyticsUtils::initalAnalyticsUtils);
        call("startLevel(\"1\")", () -> AnalyticsUtils.startLevel("1"));
        // With the shipped empty banner id this only records the flag, as NativeADUtilsTest shows;
        // no banner request is logged.
        call("showBannerAD(true)", () -> NativeADUtils.showBannerAD(true));
        call("showVideoAD()", NativeADUtils::showVideoAD);
        call("GetAdsReward(\"video\")", () -> AnalyticsUtils.GetAdsReward("video"));
        call("Drwas(\"draw\")", () -> AnalyticsUtils.Drwas("draw"));
        call("DrawsByDiamond(\"diamondDraw\")", () -> AnalyticsUtils.DrawsByDiamond("diamondDraw"));
        call("UpgradeMercenaries(\"mercenary\")", () -> AnalyticsUtils.UpgradeMercenaries("mercenary"));
        call("UpgradeEquipments(\"equipment\")", () -> AnalyticsUtils.UpgradeEquipments("equipment"));
        call("DungeonTimes(\"dungeon\")", () -> AnalyticsUtils.DungeonTimes("dungeon"));
        call("showInterstitialAD()", NativeADUtils::showInterstitialAD);
        call("showNoCooldownInterstitialAD()", NativeADUtils::showNoCooldownInterstitialAD);
        call("showLocalInterstitialAD(\"LOCAL_INTERSTITIAL\")", () -> NativeADUtils.showLocalInterstitialAD("LOCAL_INTERSTITIAL"));
        call("showFullscreenVideo()", NativeADUtils::showFullscreenVideo);
        call("Purchases(\"shop\")", () -> AnalyticsUtils.Purchases("shop"));
        call("Rebirth(\"rebirth\")", () -> AnalyticsUtils.Rebirth("rebirth"));
        call("GameOver(\"gameOver\", \"win\", \"CN\", 12, 3)", () -> AnalyticsUtils.GameOver("gameOver", "win", "CN", 12, 3));
        call("showBannerAD(false)", () -> NativeADUtils.showBannerAD(false));
    }

    /**
     * Prints the label, runs the call, then idles the main looper, which also runs tasks posted by
     * the tasks it runs, such as a reload started from a close callback.
     */
    private static void call(String name, Runnable call) {
        System.out.println("script calls " + name);
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
