// Stand-in for Xiaomi's ad SDK (served by no registry): loads at once, plays no real video;
// an ad plays once, then needs loading again.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The adId is ignored and every load succeeds; showAd fires present, start, complete and dismissed
 * in one main-thread task, and never fires click, pause or picture-end.
 */
public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdLoadFailed(int errorCode, String errorMsg);

        void onAdLoadSuccess();
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String errorMsg);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onPicAdEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardVideoAd(Context context) {
    }

    public void loadAd(String adId, RewardVideoLoadListener listener) {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoadSuccess();
        });
    }

    public void showAd(RewardVideoInteractionListener listener) {
        handler.post(() -> {
            if (!loaded) {
                listener.onAdFailed("reward video not loaded");
                return;
            }
            loaded = false;
            listener.onAdPresent();
            listener.onVideoStart();
            listener.onVideoComplete();
            listener.onAdDismissed();
        });
    }
}
