// Stand-in for Xiaomi's ad SDK (served by no registry): loads at once, shows no real ad and
// closes it at once; a loaded ad shows once, then needs loading again.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdLoadSuccess();
    }

    public interface InterstitialAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int errcode, String errMsg);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void loadAd(String adId, InterstitialAdLoadListener listener) {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoadSuccess();
        });
    }

    public void show(InterstitialAdInteractionListener listener) {
        handler.post(() -> {
            if (loaded) {
                loaded = false;
                listener.onAdShow();
                listener.onAdClosed();
            } else {
                listener.onRenderFail(-1, "interstitial not loaded");
            }
        });
    }
}
