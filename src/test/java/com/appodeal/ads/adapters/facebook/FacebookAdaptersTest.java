/*
 * Tests the four FacebookNetwork adapters through the host's unified callbacks, with one Heard as
 * callback and recorder. Each test starts the network, idles the main looper so load callbacks
 * arrive, and then clicks, shows, dismisses or destroys. It then compares the full event list in
 * order. Full-screen ads are reached as the latest Robolectric dialog.
 */
package com.appodeal.ads.adapters.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.appodeal.ads.unified.UnifiedBanner;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.appodeal.ads.unified.UnifiedMrec;
import com.appodeal.ads.unified.UnifiedMrecParams;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.facebook.ads.AdView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import host.Heard;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdaptersTest {

    /**
     * The network instance is per test, but the start it triggers is shared through the static
     * initializer.
     */
    private final FacebookNetwork network = new FacebookNetwork();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The RequestParams that the host gets from the network's start for this facebook_key.
     */
    private FacebookNetwork.RequestParams start(String facebookKey) throws Exception {
        Heard heard = new Heard();
        network.initialize(activity, new JSONObject().put("facebook_key", facebookKey), "mediator", heard);
        idle();
        return heard.requestParams;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dismissShownAd() {
        ShadowDialog.getLatestDialog().dismiss();
        // Dismissing posts the close; the idle delivers the closed event before the next step.
        idle();
    }

    private static void clickShownAd() {
        ShadowDialog.getLatestDialog().findViewById(android.R.id.text1).performClick();
    }

    @Test
    public void bannerIsAsHighAsTheHostWantsReportsItsClickAndItsLoadError() throws Exception {
        Heard heard = new Heard();
        UnifiedBanner<FacebookNetwork.RequestParams> banner = network.createBanner();
        // A false leaderboard answer loads the 50 high banner, recorded as loaded -1x50.
        banner.load(activity, leaderBoard -> false, start("placement"), heard);
        idle();
        heard.view.performClick();
        banner.onDestroy();
        // Clicking after onDestroy adds no second clicked event before the next load.
        heard.view.performClick();
        // A true leaderboard answer loads the 90 high size, recorded as loaded -1x90.
        network.createBanner().load(activity, leaderBoard -> true, start("placement"), heard);
        // An empty facebook_key reaches load and fails twice over: printError gets the message and
        // code, then the load fails with InternalError.
        network.createBanner().load(activity, leaderBoard -> false, start(""), heard);
        idle();
        assertEquals(List.of("loaded -1x50", "clicked", "loaded -1x90",
                "error Empty placement id 2001", "load failed InternalError"), heard.events);
    }

    @Test
    public void interstitialShowsOnlyALoadedAdAndClosesIt() throws Exception {
        Heard heard = new Heard();
        UnifiedInterstitial<FacebookNetwork.RequestParams> interstitial = network.createInterstitial();
        // Showing before any load only reports show failed.
        interstitial.show(activity, heard);
        interstitial.load(activity, new UnifiedInterstitialParams() {
        }, start("placement"), heard);
        idle();
        interstitial.show(activity, heard);
        clickShownAd();
        dismissShownAd();
        // After a close the same ad can't be shown again, so this reports show failed.
        interstitial.show(activity, heard);
        assertEquals(List.of("show failed", "loaded", "shown", "clicked", "closed", "show failed"), heard.events);
    }

    @Test
    public void mrecLoadsA250HighAdView() throws Exception {
        Heard heard = new Heard();
        UnifiedMrec<FacebookNetwork.RequestParams> mrec = network.createMrec();
        mrec.load(activity, new UnifiedMrecParams() {
        }, start("placement"), heard);
        idle();
        heard.view.performClick();
        assertTrue(heard.view instanceof AdView);
        // The minimum height is 250 dp in pixels, for example 250 × 2.0 = 500 on a density 2.0
        // screen.
        assertEquals(250 * activity.getResources().getDisplayMetrics().density, heard.view.getMinimumHeight(), 0);
        assertEquals(List.of("loaded", "clicked"), heard.events);
    }

    @Test
    public void rewardedVideoFinishesWhenWatchedToItsEndAndIsGoneAfterDestroy() throws Exception {
        Heard heard = new Heard();
        UnifiedRewarded<FacebookNetwork.RequestParams> rewarded = network.createRewarded();
        rewarded.load(activity, new UnifiedRewardedParams() {
        }, start("placement"), heard);
        idle();
        rewarded.show(activity, heard);
        clickShownAd();
        // Fifteen seconds of looper time counts as watched to the end, so finished comes before
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        dismissShownAd();
        rewarded.onDestroy();
        // After onDestroy the loaded ad is gone, so showing reports show failed.
        rewarded.show(activity, heard);
        assertEquals(List.of("loaded", "shown", "clicked", "finished", "closed", "show failed"), heard.events);
    }
}
