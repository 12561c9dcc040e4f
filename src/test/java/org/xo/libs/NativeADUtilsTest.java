/*
 * Tests NativeADUtils against the stub ad SDK under Robolectric. Before each test the activity is
 * built, initADUtils is run and the main looper is drained, so the SDK is started and a reward
 * video is loaded, and then the log is cleared. Results are read back from the log. The stub SDK
 * writes its actions under the TTAdSdk tag and the stub bridge logs each script line, so events()
 * gives one ordered list of SDK actions and script callbacks. Private static fields are set by
 * reflection to reach cases that the shipped values never produce, such as a non-empty banner id.
 */
package org.xo.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tf.xqq.AppActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

// 1080 x 1920 px at density 3: the screen is 360 dp wide.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class NativeADUtilsTest {
    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        NativeADUtils.initADUtils();
        // SDK start-up and the video loads are posted to the main looper, so they only run here.
        idle();
        // Removes the start-up lines, so events() holds only what the test itself caused.
        ShadowLog.clear();
    }

    @Test
    public void initADUtilsStartsTheSdkAndRequestsBothVideos() {
        NativeADUtils.initADUtils();
        idle();
        // A second init gives exactly these three lines again: start-up, then one load for each
        // video kind.
        assertEquals(List.of("init YOUR_PANGLE_APP_ID xqq", "load reward video YOUR_REWARD_VIDEO_CODE_ID",
                "load fullscreen video YOUR_FULLSCREEN_CODE_ID"), events());
        assertTrue(NativeADUtils.rewardVideoIsLoaded);
        // The banner container already exists after start-up, anchored bottom-centre, even though
        // no banner has been shown.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container().getLayoutParams()).gravity);
    }

    @Test
    public void showVideoADPlaysTheCachedVideoThenRewardsAndRequestsTheNext() {
        NativeADUtils.showVideoAD();
        idle();
        // The stub posts show, complete, a verified reward and close, in that order. The expected
        // list has one reload before the script callback and one after it; the verified-reward
        // test below shows that the later one comes from onAdClose.
        assertEquals(List.of("play reward video YOUR_REWARD_VIDEO_CODE_ID", "load reward video YOUR_REWARD_VIDEO_CODE_ID",
                "cc.xo.adUtils.showVideoCallBack()", "load reward video YOUR_REWARD_VIDEO_CODE_ID"), events());
        // True again, because the last reload's cached callback ran during the idle.
        assertTrue(NativeADUtils.rewardVideoIsLoaded);
    }

    @Test
    public void showFullscreenVideoPlaysTheLoadedVideoThenRequestsTheNextAndCallsBack() {
        NativeADUtils.showFullscreenVideo();
        idle();
        assertEquals(List.of("play fullscreen video", "load fullscreen video YOUR_FULLSCREEN_CODE_ID",
                "cc.xo.adUtils.showFullscreenVideoCallBack()"), events());
    }

    @Test
    public void showBannerADShowsARenderedBannerOfTheScreenWidthAndHideEmptiesIt() throws Exception {
        // A non-empty id is needed; with the empty shipped id no banner is requested (see the test
        // below).
        setField("bannerId", "BANNER");
        NativeADUtils.showBannerAD(true);
        idle();
        assertEquals(1, container().getChildCount());
        assertEquals(View.VISIBLE, container().getVisibility());
        ViewGroup.LayoutParams size = container().getChildAt(0).getLayoutParams();
        // 1080 px is 360 dp times density 3. The stub sizes its view as the slot's dp size times
        // density, so 168 px means a slot height of about 56 dp (168 / 3).
        assertEquals(1080, size.width);
        assertEquals(168, size.height);
        NativeADUtils.showBannerAD(false);
        // Checked without idling, because hiding takes effect at once.
        assertEquals(0, container().getChildCount());
        assertEquals(View.GONE, container().getVisibility());
    }

    @Test
    public void eachInterstitialCallShowsAFreshInterstitialOfTheScreenWidth() {
        NativeADUtils.showInterstitialAD();
        idle();
        NativeADUtils.showNoCooldownInterstitialAD();
        idle();
        NativeADUtils.showLocalInterstitialAD("LOCAL");
        idle();
        // The first two calls log an empty code id, hence the trailing space; only
        // showLocalInterstitialAD passes its id on. Each call loads before it shows, so nothing is
        // reused between the three calls.
        assertEquals(List.of("load interstitial ", "show interstitial ", "load interstitial ", "show interstitial ",
                "load interstitial LOCAL", "show interstitial LOCAL"), events());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup.LayoutParams size = content.getChildAt(0).getLayoutParams();
        // Width 1080 px is the full 360 dp; 1620 px is 540 dp at density 3, one and a half times
        // the width.
        assertEquals(1080, size.width);
        assertEquals(1620, size.height);
    }

    @Test
    public void withNoCachedVideoTheScriptIsToldAndNothingIsShown() {
        NativeADUtils.mttRewardVideoAd = null;
        NativeADUtils.showVideoAD();
        TTRewardVideoAd loadedNotCached = mock(TTRewardVideoAd.class);
        NativeADUtils.mttRewardVideoAd = loadedNotCached;
        // An ad object with the loaded flag false also counts as no video, so showVideoAD checks
        // both the object and the flag.
        NativeADUtils.rewardVideoIsLoaded = false;
        NativeADUtils.showVideoAD();
        assertEquals(List.of("cc.xo.adUtils.noVideoToShow()", "cc.xo.adUtils.noVideoToShow()"), events());
        verify(loadedNotCached, never()).showRewardVideoAd(any(), any(), any());
    }

    @Test
    public void onlyAVerifiedRewardCallsBackAndACloseRequestsTheNext() {
        TTAdManager manager = mock(TTAdManager.class);
        TTAdNative loader = mock(TTAdNative.class);
        TTRewardVideoAd ad = mock(TTRewardVideoAd.class);
        when(manager.createAdNative(any())).thenReturn(loader);
        // The SDK is mocked here, so the test fires each listener callback itself instead of the
        // stub's fixed sequence; try-with-resources closes the static mock.
        try (MockedStatic<TTAdSdk> sdk = mockStatic(TTAdSdk.class)) {
            sdk.when(TTAdSdk::getAdManager).thenReturn(manager);
            NativeADUtils.loadVideoAD();
            ArgumentCaptor<TTAdNative.RewardVideoAdListener> load = ArgumentCaptor.forClass(TTAdNative.RewardVideoAdListener.class);
            verify(loader).loadRewardVideoAd(any(), load.capture());
            load.getValue().onRewardVideoAdLoad(ad);
            ArgumentCaptor<TTRewardVideoAd.RewardAdInteractionListener> play = ArgumentCaptor.forClass(TTRewardVideoAd.RewardAdInteractionListener.class);
            verify(ad).setRewardAdInteractionListener(play.capture());
            play.getValue().onSkippedVideo();
            play.getValue().onRewardVerify(false, 1, "REWARD_VIDEO", 0, "");
            // Neither a skip nor an unverified reward reaches the script.
            assertEquals(List.of(), events());
            play.getValue().onRewardVerify(true, 1, "REWARD_VIDEO", 0, "");
            assertEquals(List.of("cc.xo.adUtils.showVideoCallBack()"), events());
            play.getValue().onAdClose();
            // Two loads in all: the one from loadVideoAD and the one that onAdClose starts.
            verify(loader, times(2)).loadRewardVideoAd(any(), any());
        }
    }

    @Test
    public void aFullscreenShowWithNoneLoadedDoesNothing() throws Exception {
        setField("mttFullVideoAd", null);
        NativeADUtils.showFullscreenVideo();
        idle();
        // With no fullscreen ad, not even the script callback is sent.
        assertEquals(List.of(), events());
    }

    @Test
    public void withTheShippedEmptyBannerIdOnlyTheFlagIsKept() {
        NativeADUtils.showBannerAD(true);
        idle();
        assertTrue(NativeADUtils.showBannerFlag);
        assertEquals(List.of(), events());
        // The flag records that the banner should be visible; with the empty id no request is made
        // and nothing is added.
        assertEquals(0, container().getChildCount());
    }

    @Test
    public void aBannerRenderedAfterAHideStaysHidden() throws Exception {
        setField("bannerId", "BANNER");
        NativeADUtils.showBannerAD(true);
        NativeADUtils.showBannerAD(false);
        // The hide runs before the posted load and render. The view is still added when they
        // arrive, but the container stays GONE, so a late render does not reveal a hidden banner.
        idle();
        assertNotNull(container().getChildAt(0));
        assertEquals(View.GONE, container().getVisibility());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setField(String name, Object value) throws Exception {
        java.lang.reflect.Field field = NativeADUtils.class.getDeclaredField(name);
        field.setAccessible(true);
        // The fields are static, so the target object is null; setAccessible is needed because
        // they are private.
        field.set(null, value);
    }

    // What the ad SDK did and what the script got, in order.
    private static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Keeps only these two tags, so other framework log lines cannot shift the expected
            // order.
            if (item.tag.equals("TTAdSdk") || item.tag.equals("Cocos2dxJavascriptJavaBridge")) {
                events.add(item.msg);
            }
        }
        return events;
    }

    private FrameLayout container() {
        // Relies on the banner container being the first child of the content view.
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
