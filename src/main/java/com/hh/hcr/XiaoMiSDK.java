/*
 * Wraps banner, interstitial and rewarded-video ads from the com.miui.zeus.mimo.sdk classes behind
 * one lazily created instance bound to the first Activity given to getInstance. init adds two
 * FrameLayouts on the UI thread: a top-centred banner container half the screen wide, and a
 * full-screen one. It then starts loading each ad kind. Interstitial and rewarded ads start their
 * next load from their close or dismiss callbacks, so each show uses the ad fetched after the
 * previous one ended. Static int fields act as process-wide settings, with showBanner gating
 * banners and adTimer gating timed interstitials.
 */
package com.hh.hcr;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.Timer;
import java.util.TimerTask;

public class XiaoMiSDK {
    private static final String TAG = "XiaoMiSDK";

    public FrameLayout VedioLayout;
    public Activity activityInstance;
    public FrameLayout flayout;
    public String currentAdId;
    public String currentAdType;

    public FrameLayout topFlayout;
    public FrameLayout splashLayout;

    /**
     * Interval in seconds for repeating interstitials; the default of -1 makes showTimmerInsert do
     * nothing.
     */
    public static int adTimer = -1;

    /**
     * Static, so at most one repeating interstitial schedule is referenced per process;
     * showTimmerInsert replaces it and onDestroy cancels it.
     */
    public static Timer insertTimer;
    public long mLastTime = 0;

    public static Timer timer;
    public static int timeCount = 60;
    public static int insertTimeCount = 60;
    public static int isAutoClick = 0;
    public static int showVedio = 0;

    private RewardVideoAd mRewardVideoAd;
    private InterstitialAd mInterstitialAd;
    /**
     * Recreated by each fetchBannerAd call; showBanner and hideBanner work on whichever instance
     * is current.
     */
    BannerAd mBannerAd;

    private static XiaoMiSDK sSDKManagerInstance = null;

    /**
     * Only the first call creates the instance and runs init with its activity. Later calls return
     * that same instance and ignore their argument, so activityInstance stays the first activity
     * passed in.
     */
    public static XiaoMiSDK getInstance(Activity activity) {
        if (sSDKManagerInstance == null) {
            sSDKManagerInstance = new XiaoMiSDK();
            sSDKManagerInstance.activityInstance = activity;
            sSDKManagerInstance.init();
        }
        return sSDKManagerInstance;
    }

    public void postData(String value) {
    }

    /**
     * Read only by hideBanner, which cancels and clears it when set.
     */
    private Timer mTimer;

    public void init() {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise queues
        // it. When init is called from another thread, flayout and VedioLayout can still be null
        // after init returns.
        activityInstance.runOnUiThread(new Runnable() {
            public void run() {
                DisplayMetrics dm = activityInstance.getResources().getDisplayMetrics();
                flayout = new FrameLayout(activityInstance);
                // Integer arithmetic runs left to right, so a 1080-pixel-wide screen gives
                // 1080*1/2 = 540 pixels; the height follows the banner's content.
                FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(dm.widthPixels*1/2, ViewGroup.LayoutParams.WRAP_CONTENT);
                bannerLayoutParams.topMargin = 0;
                bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

                activityInstance.addContentView(flayout, bannerLayoutParams);

                VedioLayout = new FrameLayout(activityInstance);
                FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                videoLayoutParams.gravity = Gravity.CENTER;
                // Added after flayout, this full-screen layer is drawn above the banner container.
                activityInstance.addContentView(VedioLayout, videoLayoutParams);
            }
        });

        // The interstitial and reward objects are created once here and reused by every later
        // load, so fetchIntAd and loadLandscapeAd depend on init having run first.
        fetchBannerAd();
        mInterstitialAd = new InterstitialAd(activityInstance);
        fetchIntAd();
        mRewardVideoAd = new RewardVideoAd(activityInstance);
        loadLandscapeAd();
    }

    private void fetchBannerAd() {
        // The previous banner is destroyed before it is replaced, so repeated fetches keep only
        // one live BannerAd.
        if(mBannerAd != null){
            mBannerAd.destroy();
        }
        mBannerAd = new BannerAd(activityInstance);
        // A successful load does nothing further; the ad appears only when showBanner passes
        // flayout to showAd.
        mBannerAd.loadAd(Constants.getBannerId(), new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.e(TAG, "errorCode "+errorCode + " errorMsg "+errorMsg);
            }
        });
    }

    private void fetchIntAd() {
        // Called from init and again from onAdClosed, so the same InterstitialAd object is
        // reloaded after each close.
        mInterstitialAd.loadAd(Constants.getInsertId(), new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.e(TAG, "onAdLoadFailed errorMsg=" + errorMsg);
            }

            @Override
            public void onAdLoadSuccess() {
            }
        });
    }

    public void initIntAd() {
        activityInstance.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    private void loadLandscapeAd() {
        // Runs at init and again after each dismissal, so a new video is requested once the
        // previous one ends.
        mRewardVideoAd.loadAd("YOUR_REWARD_VIDEO_AD_ID", new RewardVideoAd.RewardVideoLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {

            }

            @Override
            public void onAdLoadSuccess() {
            }
        });

    }

    private VedioListener mVedioListener = null;

    /**
     * Only onVideoComplete reports to the stored listener, and only with COMPLETE; dismissal and
     * failure report nothing. Each call replaces the listener of the call before.
     */
    public void showVedioAd(VedioListener listener) {
        mRewardVideoAd.showAd(mRewardVideoInteractionListener);
        mVedioListener = listener;
    }

    private RewardVideoAd.RewardVideoInteractionListener mRewardVideoInteractionListener = new RewardVideoAd.RewardVideoInteractionListener() {
        @Override
        public void onAdPresent() {
            Log.i(TAG, "onAdPresent");
        }

        @Override
        public void onAdClick() {
            Log.i(TAG, "onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.i(TAG, "onAdDismissed");
            loadLandscapeAd();
        }

        @Override
        public void onAdFailed(String errorMsg) {
            Log.i(TAG, "onAdFailed");
        }

        @Override
        public void onVideoStart() {
            Log.i(TAG, "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            Log.i(TAG, "onVideoComplete");
            // mVedioListener is null until the first showVedioAd call.
            if (mVedioListener != null) {
                mVedioListener.result(VedioResult.COMPLETE);
            }
        }

        @Override
        public void onPicAdEnd() {
            Log.i(TAG, "onPicAdEnd");
        }
    };

    /**
     * Hides the container but keeps the banner object, so a later showBanner can make it visible
     * again. Nothing happens when mBannerAd was never created.
     */
    public void hideBanner() {
        activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerAd != null) {
                    flayout.setVisibility(View.INVISIBLE);
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                }
            }
        });
    }

    public static int bClick = 0;
    public static int cntime = 60;

    public static int bShow = 1;
    public static int showBanner = 1;

    public static int btTime = 60;

    /**
     * index is not read. The method returns at once unless the static showBanner flag is 1, its
     * default. The visibility change is posted to the UI thread, while showAd runs on the calling
     * thread.
     */
    public void showBanner(int index) {
        if (showBanner != 1) {
            return;
        }
        activityInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flayout.setVisibility(View.VISIBLE);
            }
        });
        mBannerAd.showAd(flayout, mBannerInteractionListener);
    }

    public static int showInt = 1;
    public static int iClick = 0;
    public static int iShow = 1;

    private BannerAd.BannerInteractionListener mBannerInteractionListener = new BannerAd.BannerInteractionListener() {
        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onAdDismiss");
        }

        @Override
        public void onRenderSuccess() {
            Log.d(TAG, "onRenderSuccess");
        }

        @Override
        public void onRenderFail(int errCode, String errMsg) {
            Log.e(TAG, "onRenderFail errorCode "+errCode + " errorMsg "+errMsg);
        }
    };

    /**
     * Timed interstitials are opt-in through adTimer. Each tick shows the interstitial, which is
     * loaded again each time one is closed.
     */
    public void showTimmerInsert() {
        if (adTimer != -1) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // A Timer runs its tasks on its own background thread, so the show is posted
                    // to the main looper before touching the ad.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            showInsert();
                        }
                    });
                }
            };
            if (insertTimer != null) {
                // Cancelling stops the old schedule so that the old and new timers do not both
                // fire.
                insertTimer.cancel();
            }
            insertTimer = new Timer();
            // Both the first delay and the period are adTimer seconds in milliseconds. For
            // example, adTimer = 30 gives a first interstitial after 30000 ms and then another
            // every 30000 ms. Each call replaces the Timer of the call before.
            insertTimer.schedule(task, adTimer * 1000, adTimer * 1000);
        }
    }

    public void showSplashAd() {
    }

    /**
     * Shows whatever fetchIntAd last loaded; its onAdClosed callback then starts the next load.
     */
    public void showInsert() {
        mInterstitialAd.show(mInterstitialAdInteractionListener);
    }

    /**
     * This class only ever sends COMPLETE.
     */
    public static enum VedioResult {
        UNDEFINED,
        OPEN,
        CLOSE,
        ERROR,
        CLICK,
        COMPLETE
    }

    public interface VedioListener {
        void result(VedioResult result);
    }

    private InterstitialAd.InterstitialAdInteractionListener mInterstitialAdInteractionListener = new InterstitialAd.InterstitialAdInteractionListener() {
        @Override
        public void onAdClick() {
            Log.e(TAG, "onAdClick");
        }

        @Override
        public void onAdShow() {
            Log.e(TAG, "onAdShow");
        }

        @Override
        public void onAdClosed() {
            Log.e(TAG, "onAdClosed");
            // Starts the next load so the following showInsert has a fresh ad.
            fetchIntAd();
        }

        @Override
        public void onRenderFail(int errcode, String errMsg) {
            Log.e(TAG, "onRenderFail");
        }
    };

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Cancels only the timed interstitials; the ad objects and layouts are left as they are.
     * Setting the field to null lets a later showTimmerInsert start a new Timer without cancelling
     * this one again.
     */
    public void onDestroy() {
        if (insertTimer != null) {
            insertTimer.cancel();
            insertTimer = null;
        }
    }

}
