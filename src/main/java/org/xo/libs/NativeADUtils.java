/*
 * Drives Pangle ads for the Cocos game: banners, interstitials, a fullscreen video and a reward
 * video, with results reported to JavaScript through callNativeFunction. initAD(Activity) must
 * store the activity first. initADUtils then, on the UI thread, sets the slot IDs, measures the
 * screen width, starts the SDK and adds a bottom banner container. The reward and fullscreen
 * videos are preloaded after SDK success and reloaded after a show or close. Shared static ad
 * objects and loaded flags tell the show methods whether a video is ready. Banners and
 * interstitials are loaded fresh on each show request and appear only once rendering succeeds.
 */
package org.xo.libs;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tf.xqq.R;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeADUtils {
    private static final int AD_TIME_OUT = 5000;
    private static String GDTvideoId = "";
    private static String PACKAGE_ID = "PACKAGE_ID";
    /**
     * Set by initAD(Activity). Every other method posts to its UI thread or hands it to the SDK,
     * so it must be set first.
     */
    static Activity activity;
    private static String appId = "";
    private static String bannerId = "";
    /**
     * Added once to the activity in initAD(). Banner callbacks replace its single child and switch
     * its visibility.
     */
    private static FrameLayout bannerViewContainer;
    private static String fullscreenVideoId = "";
    private static String interstitialId = "";
    private static FrameLayout mSplashContainer;
    /**
     * Set when a fullscreen video loads and cleared when it closes. showFullscreenVideo shows it
     * only while it is non-null.
     */
    private static TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Holds the latest interstitial so its render callback can show it.
     */
    private static TTNativeExpressAd mttInteractionAd;
    /**
     * Last reward video delivered by the loader. ShowRewardVideoRunnable shows it and then clears
     * it.
     */
    static TTRewardVideoAd mttRewardVideoAd;
    static boolean fullscreenVideoIsLoaded;
    /**
     * Set by the SDK's cached callback and cleared on show or close. A reward video is shown only
     * when mttRewardVideoAd is set and this flag is true.
     */
    static boolean rewardVideoIsLoaded;
    /**
     * Screen width in dp from initAD(). It sizes the banner and interstitial express views.
     */
    private static int screenWidth;
    /**
     * Last value passed to showBannerAD. It is read again when a banner finishes rendering, which
     * can happen after the flag has changed.
     */
    static boolean showBannerFlag;
    private static String splashVideoId = "";
    private static String videoId = "";

    /**
     * Must run before initADUtils and any show call, because they all use activity.
     */
    public static void initAD(Activity _activity) {
        activity = _activity;
    }

    /**
     * Runs setup on the UI thread because initAD() adds a view to the activity. The banner ID
     * passed here is empty, so showBannerAD only records its flag.
     */
    public static void initADUtils() {
        Log.e("TAGG", "initalNativeADUtils");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeADUtils.initPosID("YOUR_PANGLE_APP_ID", "YOUR_SPLASH_CODE_ID", "", "", "YOUR_FULLSCREEN_CODE_ID", "YOUR_REWARD_VIDEO_CODE_ID", "");
                NativeADUtils.initAD();
                Log.e("TAGG", "ad success");
            }
        });
    }

    /**
     * Stores the IDs the loaders read. The fullscreen ID comes before the reward video ID in the
     * parameter order.
     */
    private static void initPosID(String _appId, String _splashVideoId, String _bannerId, String _interstitialId, String _fullscreenVideoId, String _videoId, String _GDTvideoId) {
        appId = _appId;
        splashVideoId = _splashVideoId;
        bannerId = _bannerId;
        interstitialId = _interstitialId;
        videoId = _videoId;
        fullscreenVideoId = _fullscreenVideoId;
        GDTvideoId = _GDTvideoId;
    }

    /**
     * Must run on the UI thread, since it adds a view to the activity.
     */
    private static void initAD() {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Converts pixels to dp. For example, a 1080 px wide screen at density 3.0 gives 360.
        screenWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        Log.e("TAGG", "ad success2");
        // With asyncInit this returns before the SDK is ready. The first reward video and the first
        // fullscreen video are requested only from the success callback. A failure is only logged,
        // so no video is requested after it.
        TTAdSdk.init(activity, new TTAdConfig.Builder().appId(appId).useTextureView(false).appName(activity.getString(R.string.app_name)).titleBarTheme(1).allowShowNotify(true).debug(false).directDownloadNetworkType(4).supportMultiProcess(false).asyncInit(true).build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                Log.e("TAGG", "success");
                NativeADUtils.loadVideoAD();
                NativeADUtils.loadFullscreenAD();
            }

            @Override
            public void fail(int code, String msg) {
                Log.e("TAGG", msg);
            }
        });
        // Each loader creates its own TTAdNative from the activity, so the object made here is not
        // stored.
        TTAdSdk.getAdManager().createAdNative(activity);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);
        // Pins banners to the bottom centre.
        FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerViewContainer = new FrameLayout(activity);
        // addContentView adds the container on top of the existing content, so a banner overlays
        // the game view instead of resizing it.
        activity.addContentView(bannerViewContainer, bannerLayoutParams);
    }

    /**
     * Requests up to three banners and uses only the first. The express size keeps a 640:100
     * ratio: a 360 dp wide screen asks for 360 by 56, since 36000 / 640 truncates to 56.
     */
    private static void loadBanner() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(bannerId).setSupportDeepLink(true).setExpressViewAcceptedSize(screenWidth, (screenWidth * 100) / 640).setImageAcceptedSize(640, 100).setAdCount(3).build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result leaves any banner already shown untouched.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                // Sets the SDK's slide interval to 30000 ms, which is 30 seconds.
                mTTAd.setSlideIntervalTime(30000);
                NativeADUtils.bindAdListener(mTTAd);
                // The view is attached only in onRenderSuccess, not here.
                mTTAd.render();
            }

            @Override
            public void onError(int code, String message) {
                // A failed load removes any banner already on screen.
                NativeADUtils.bannerViewContainer.removeAllViews();
            }
        });
    }

    /**
     * Display happens in the render callback. bindDislike then lets the user's dislike choice
     * remove the banner.
     */
    private static void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clears any earlier banner so only one is shown, then applies the latest show
                // flag.
                NativeADUtils.bannerViewContainer.removeAllViews();
                NativeADUtils.bannerViewContainer.addView(view);
                if (NativeADUtils.showBannerFlag) {
                    NativeADUtils.bannerViewContainer.setVisibility(View.VISIBLE);
                } else {
                    NativeADUtils.bannerViewContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }
        });
        bindDislike(ad);
    }

    /**
     * Choosing a dislike reason empties the container but leaves its visibility unchanged.
     */
    private static void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                NativeADUtils.bannerViewContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * The flag is stored even when no banner ID is set, and an empty ID skips all view work. Both
     * branches run on the UI thread because they touch views. Showing loads a fresh banner on
     * every call; hiding clears the container and sets it GONE.
     */
    public static void showBannerAD(boolean showFlag) {
        showBannerFlag = showFlag;
        if (!"".equalsIgnoreCase(bannerId)) {
            if (showFlag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeADUtils.loadBanner();
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeADUtils.bannerViewContainer.removeAllViews();
                        NativeADUtils.bannerViewContainer.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Does the same as showInterstitialAD: it loads and shows the stored interstitial ID on the UI
     * thread.
     */
    public static void showNoCooldownInterstitialAD() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeADUtils.showLocalInterstitialAD(NativeADUtils.interstitialId);
            }
        });
    }

    public static void showInterstitialAD() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeADUtils.showLocalInterstitialAD(NativeADUtils.interstitialId);
            }
        });
    }

    /**
     * Nothing is cached between calls. Each call loads a new interstitial, which appears once it
     * renders.
     */
    public static void showLocalInterstitialAD(String _interstitialId) {
        loadInteractionAd(_interstitialId);
    }

    private static void loadInteractionAd(String _interstitialId) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The express view is 1.5 times as tall as it is wide. At 360 dp wide this asks for 360 by
        // 540, the same 2:3 ratio as the 600 by 900 image size.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(_interstitialId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(screenWidth, 1.5f * screenWidth).setImageAcceptedSize(600, 900).build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // Load failures are ignored: nothing is shown and nothing retries.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Kept in a static field so the render callback can reach it.
                NativeADUtils.mttInteractionAd = ads.get(0);
                NativeADUtils.bindInteractAdListener(NativeADUtils.mttInteractionAd);
                NativeADUtils.mttInteractionAd.render();
            }
        });
    }

    private static void bindInteractAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Shows the ad as soon as it renders, so every successfully rendered interstitial
                // is displayed.
                NativeADUtils.mttInteractionAd.showInteractionExpressAd(NativeADUtils.activity);
            }

            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }
        });
    }

    /**
     * Preloads one reward video. It runs after SDK init success, after each show and after each
     * close. The ad object arrives in onRewardVideoAdLoad, but rewardVideoIsLoaded becomes true
     * only in onRewardVideoCached, so a show request between the two reports that no video is
     * ready.
     */
    static void loadVideoAD() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(videoId).setSupportDeepLink(true).setAdCount(2).setImageAcceptedSize(1080, 1920).setExpressViewAcceptedSize(1080.0f, 1920.0f).setRewardName("REWARD_VIDEO").setRewardAmount(1).setUserID("REWARD_VIDEO").setOrientation(1).setMediaExtra("media_extra").build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e("TAGG", "onRewardVideoAdLoad");
                NativeADUtils.mttRewardVideoAd = ad;
                NativeADUtils.mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Clears the ready state so a closed ad cannot be replayed, then requests
                        // the next video.
                        NativeADUtils.mttRewardVideoAd = null;
                        NativeADUtils.rewardVideoIsLoaded = false;
                        NativeADUtils.loadVideoAD();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only a verified reward reaches the script callback. An unverified close
                        // gives the player nothing.
                        if (rewardVerify) {
                            NativeADUtils.videoHasPlayed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
            }

            // The no-argument cached callback is the one that marks the video ready. The overload
            // that takes an ad does nothing here.
            @Override
            public void onRewardVideoCached() {
                NativeADUtils.rewardVideoIsLoaded = true;
            }
        });
    }

    public static void showVideoAD() {
        // ShowRewardVideoRunnable checks readiness on the UI thread and either shows the video or
        // reports to the script that none is ready.
        activity.runOnUiThread(new ShowRewardVideoRunnable());
    }

    private static void videoHasPlayed() {
        // Runs the script-side reward callback on the GL thread.
        callNativeFunction("cc.xo.adUtils.showVideoCallBack()");
    }

    /**
     * Runs after SDK init success and again after each close. When no ad loads, mttFullVideoAd
     * stays null.
     */
    private static void loadFullscreenAD() {
        if (fullscreenVideoId != "") {
            TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
            // Asks for a landscape 1920 by 1080 size, unlike the portrait reward video.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(fullscreenVideoId).setSupportDeepLink(true).setImageAcceptedSize(1920, 1080).setExpressViewAcceptedSize(1920.0f, 1080.0f).setOrientation(2).build();
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    NativeADUtils.mttFullVideoAd = ad;
                    NativeADUtils.mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            // The ad is cleared and the next one requested before the script hears
                            // of the close. The script callback fires on every close, whether or
                            // not the video finished.
                            NativeADUtils.mttFullVideoAd = null;
                            NativeADUtils.fullscreenVideoIsLoaded = false;
                            NativeADUtils.loadFullscreenAD();
                            NativeADUtils.callNativeFunction("cc.xo.adUtils.showFullscreenVideoCallBack()");
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                }

                @Override
                public void onFullScreenVideoCached() {
                    // Marks the video as fully cached. showFullscreenVideo checks only the ad
                    // object, not this flag.
                    NativeADUtils.fullscreenVideoIsLoaded = true;
                }
            });
        }
    }

    public static void showFullscreenVideo() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the video as soon as the ad object exists, even before caching finishes.
                // With no ad loaded, nothing happens and no script callback is sent.
                if (NativeADUtils.mttFullVideoAd != null) {
                    NativeADUtils.mttFullVideoAd.showFullScreenVideoAd(NativeADUtils.activity);
                }
            }
        });
    }

    /**
     * Posts the script string to the Cocos GL thread for evalString. The callers run on the UI
     * thread or in SDK callbacks.
     */
    static void callNativeFunction(final String func) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(func);
            }
        });
    }
}
