// Stand-in for Xiaomi's ad SDK (served by no registry): loads at once, shows a plain placeholder.
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * The adId is ignored and every load succeeds on the next main-looper turn; showAd fetches no ad
 * content and adds a 50dp orange View to the container, replacing its earlier view.
 */
public class BannerAd {
    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int errCode, String errMsg);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private boolean loaded;
    private View view;

    public BannerAd(Context context) {
        this.context = context;
    }

    public void loadAd(String adId, BannerLoadListener listener) {
        handler.post(() -> {
            loaded = true;
            listener.onBannerAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container, BannerInteractionListener listener) {
        handler.post(() -> {
            if (!loaded) {
                listener.onRenderFail(-1, "banner not loaded");
                return;
            }
            removeView();
            view = new View(context);
            view.setBackgroundColor(Color.rgb(255, 160, 0));
            int height = (int) (50 * context.getResources().getDisplayMetrics().density);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            listener.onAdShow();
            listener.onRenderSuccess();
        });
    }

    public void destroy() {
        handler.post(this::removeView);
    }

    private void removeView() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
