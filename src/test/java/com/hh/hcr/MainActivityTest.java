/*
 * Robolectric tests drive XiaoMiSDK through a launched MainActivity, and each test starts from a
 * freshly built singleton. The stub ads post their callbacks to the paused main looper, so each
 * SDK call is followed by idle() before anything is checked. Interstitials are counted from
 * "onAdShow" log lines under the XiaoMiSDK tag.
 */
package com.hh.hcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The timed test runs last but one: its Timer keeps ticking and no later test looks at interstitials.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private XiaoMiSDK sdk;

    @Before
    public void launch() throws Exception {
        // The static instance is cleared so getInstance builds one bound to this test's activity;
        // getInstance keeps an existing instance even for another activity (see
        // startAddsLayoutsOnce).
        Field instance = XiaoMiSDK.class.getDeclaredField("sSDKManagerInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Static flags outlive tests, so they are reset here: banners enabled, and timer at -1,
        // which gives no timed inserts.
        XiaoMiSDK.showBanner = 1;
        XiaoMiSDK.adTimer = -1;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        sdk = XiaoMiSDK.getInstance(activity);
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including the stub ads' posted loads and
        // shows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long interstitialsShown() {
        // Counts every "onAdShow" message logged under the tag so far.
        return ShadowLog.getLogsForTag("XiaoMiSDK").stream().filter(l -> l.msg.equals("onAdShow")).count();
    }

    @Test
    public void bannerShowsOnlyWhileFlagIsOne() {
        // With the flag at 0, showBanner adds no view; at 1 it adds exactly one.
        XiaoMiSDK.showBanner = 0;
        sdk.showBanner(0);
        idle();
        assertEquals(0, sdk.flayout.getChildCount());

        XiaoMiSDK.showBanner = 1;
        sdk.showBanner(0);
        idle();
        assertEquals(1, sdk.flayout.getChildCount());
    }

    @Test
    public void hiddenBannerShowsAgain() throws Exception {
        sdk.showBanner(0);
        sdk.hideBanner();
        idle();
        assertEquals(View.INVISIBLE, sdk.flayout.getVisibility());

        sdk.showBanner(0);
        idle();
        assertEquals(View.VISIBLE, sdk.flayout.getVisibility());
        assertEquals(1, sdk.flayout.getChildCount());

        // Hide and show are called from a background thread, as game code would; once the queued
        // work runs, the layout must end up visible, not hidden.
        Thread game = new Thread(() -> {
            sdk.hideBanner();
            sdk.showBanner(0);
        });
        game.start();
        game.join();
        idle();
        assertEquals(View.VISIBLE, sdk.flayout.getVisibility());
    }

    @Test
    public void insertShowsLoadedInterstitial() {
        sdk.showInsert();
        idle();
        assertEquals(1, interstitialsShown());

        // A stub interstitial shows once per load, so a count of 2 needs a fresh ad loaded after
        // the first show.
        sdk.showInsert();
        idle();
        assertEquals(2, interstitialsShown());
    }

    @Test
    public void startAddsLayoutsOnce() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The banner layout takes half the screen width by integer division, for example 240 on a
        // 480-pixel-wide screen.
        assertEquals(width / 2, sdk.flayout.getLayoutParams().width);
        assertTrue(sdk.flayout.isAttachedToWindow());
        assertTrue(sdk.VedioLayout.isAttachedToWindow());
        // A second activity gets back the same instance.
        assertSame(sdk, XiaoMiSDK.getInstance(Robolectric.buildActivity(MainActivity.class).get()));
    }

    @Test
    public void timedInsertOnlyWhenTimerSet() throws Exception {
        sdk.showTimmerInsert();
        // The timer runs on its own thread, so real time must pass before idle() runs the shows it
        // posted.
        Thread.sleep(1500);
        idle();
        assertEquals(0, interstitialsShown());

        XiaoMiSDK.adTimer = 1;
        sdk.showTimmerInsert();
        Thread.sleep(1500);
        idle();
        assertTrue(interstitialsShown() > 0);
    }

    @Test
    public void videoReportsComplete() {
        // A one-element array lets the lambda hand the result back to the test.
        XiaoMiSDK.VedioResult[] result = new XiaoMiSDK.VedioResult[1];
        sdk.showVedioAd(r -> result[0] = r);
        idle();
        assertEquals(XiaoMiSDK.VedioResult.COMPLETE, result[0]);

        // A second video must also complete, which needs a new load after the stub consumed the
        // first.
        result[0] = null;
        sdk.showVedioAd(r -> result[0] = r);
        idle();
        assertEquals(XiaoMiSDK.VedioResult.COMPLETE, result[0]);
    }
}
