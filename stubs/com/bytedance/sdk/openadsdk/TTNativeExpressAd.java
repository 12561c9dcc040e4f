// Stand-in for the ad SDK's express ad: renders a plain blank view of the slot's express size (dp),
// and an interstitial shows that view in a dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        float density = context.getResources().getDisplayMetrics().density;
        view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.expressWidth * density), (int) (slot.expressHeight * density)));
    }

    public interface ExpressAdInteractionListener {
        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onAdClicked(View view, int type);

        void onRenderFail(View view, String msg, int code);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setSlideIntervalTime(int intervalTime) {
    }

    public void render() {
        // Rendering always succeeds here and reports the slot's requested size; the real SDK
        // renders the ad's content and can call onRenderFail.
        TTAdSdk.post(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
    }

    public void showInteractionExpressAd(Activity activity) {
        Log.i(TTAdSdk.TAG, "show interstitial " + slot.codeId);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view, view.getLayoutParams());
        dialog.show();
    }
}
