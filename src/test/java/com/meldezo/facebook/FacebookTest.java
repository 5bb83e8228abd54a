/*
 * Tests the bid adapter Facebook against its host interfaces, with one Heard serving as ad holder
 * and listener. The tests check request info built from initialize's token, and banner,
 * interstitial and rewarded loads from a bid payload. They also check native wrapping with its
 * fields, views and clicks, and the error mapping. Loads finish on the main looper, while token
 * fetching does not, so request info is polled with sleeps.
 */
package com.meldezo.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.meldezo.sdk.BannerView;
import com.meldezo.sdk.NativeAdObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import host.Heard;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh Facebook.
     */
    private final Facebook facebook = new Facebook();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Carries only facebook_key and bid_payload, which is enough for loads; request info also
     * needs id and ecpm.
     */
    private static JSONObject adUnit(String bidPayload) throws Exception {
        return new JSONObject().put("facebook_key", "placement").put("bid_payload", bidPayload);
    }

    private JSONArray awaitRequestInfo(JSONObject settings) throws Exception {
        // Polls at most 500 times 10 ms, about 5 seconds; if the token never arrives the empty
        // array is returned and the caller's getJSONObject(0) throws.
        for (int i = 0; i < 500 && facebook.getBannerRequestInfo(activity, settings).length() == 0; i++) {
            Thread.sleep(10);
        }
        return facebook.getBannerRequestInfo(activity, settings);
    }

    @Test
    public void requestInfoCarriesTheOneTokenThatInitializeFetches() throws Throwable {
        JSONObject settings = new JSONObject().put("id", "unit").put("ecpm", 1.5).put("facebook_key", "placement")
                .put("app_id", "app").put("parallel_bidding_ext", new JSONObject().put("app_id", "ext").put("extra", 1));
        // Before initialize there is no token, so request info is empty.
        assertEquals(0, facebook.getNativeRequestInfo(activity, settings).length());
        facebook.initialize(activity, settings);
        String token = awaitRequestInfo(settings).getJSONObject(0).getJSONObject("ext").getString("token");
        facebook.initialize(activity, settings);
        // The second initialize and the wait give any second fetch time to finish; the loop then
        // requires the first token, so only one is ever used.
        Thread.sleep(100);

        for (JSONArray info : List.of(facebook.getBannerRequestInfo(activity, settings),
                facebook.getInterstitialRequestInfo(activity, settings),
                facebook.getRewardedVideoRequestInfo(activity, settings),
                facebook.getNativeRequestInfo(activity, settings))) {
            assertEquals(1, info.length());
            JSONObject request = info.getJSONObject(0);
            assertEquals("facebook", request.getString("displaymanager"));
            assertEquals("5.7.1", request.getString("displaymanager_ver"));
            // Only id and ecpm go into the appodeal object; facebook_key and app_id stay out of
            // it.
            assertEquals("{\"id\":\"unit\",\"ecpm\":1.5}", request.getJSONObject("appodeal").toString());
            // ext holds facebook_key, the token, then the parallel_bidding_ext entries, so its
            // app_id ext appears and the top-level app_id app does not.
            assertEquals("{\"facebook_key\":\"placement\",\"token\":\"" + token + "\",\"app_id\":\"ext\",\"extra\":1}",
                    request.getJSONObject("ext").toString());
        }
        settings.remove("ecpm");
        // Without ecpm no request info is produced.
        assertEquals(0, facebook.getInterstitialRequestInfo(activity, settings).length());
    }

    @Test
    public void bannerFromABidReachesTheBannerViewAndNeedsAKeyAndAPayload() throws Exception {
        Heard heard = new Heard();
        BannerView bannerView = new BannerView(activity);
        facebook.loadBanner(activity, bannerView, adUnit("{\"headline\":\"Banner\"}"), heard);
        idle();
        AdView adView = (AdView) bannerView.getChildAt(0);
        adView.performClick();
        // The ad unit has no height, so the banner is 50 dp high, for example 100 pixels at
        // density 2.0.
        assertEquals(50 * activity.getResources().getDisplayMetrics().density, adView.getMinimumHeight(), 0);

        facebook.loadBanner(activity, new BannerView(activity), adUnit(""), heard);
        // org.json's put with a null value removes the key, so this load has no facebook_key.
        facebook.loadBanner(activity, new BannerView(activity), adUnit("{}").put("facebook_key", null), heard);
        // An empty payload or a missing key fails with InternalError; a payload that isn't an ad
        // fails through Audience Network's error and is mapped to NoFill.
        facebook.loadBanner(activity, new BannerView(activity), adUnit("no ad"), heard);
        idle();
        assertEquals(List.of("loaded", "clicked", "load failed InternalError", "load failed InternalError",
                "load failed NoFill"), heard.events);
    }

    @Test
    public void interstitialFromABidIsSetLoadedShownAndClosed() throws Exception {
        Heard heard = new Heard();
        facebook.loadInterstitial(activity, adUnit("{\"headline\":\"Interstitial\"}"), heard, heard);
        // setAd runs inside loadInterstitial, but the ad isn't loaded until the idle, so this show
        // fails with InternalError.
        heard.fullScreenAd.show(activity);
        idle();
        heard.fullScreenAd.show(activity);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.text1).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        heard.fullScreenAd.destroy();
        // Showing after destroy fails again with InternalError.
        heard.fullScreenAd.show(activity);
        // Even a failing load first sets its new ad, so ad set comes before load failed NoFill.
        facebook.loadInterstitial(activity, adUnit("no ad"), heard, heard);
        idle();
        assertEquals(List.of("ad set", "show failed InternalError", "loaded", "shown", "clicked", "closed false",
                "show failed InternalError", "ad set", "load failed NoFill"), heard.events);
    }

    @Test
    public void rewardedVideoFromABidClosesCompletedOnlyWhenWatchedToItsEnd() throws Exception {
        Heard heard = new Heard();
        facebook.loadRewardedVideo(activity, adUnit("{\"headline\":\"Video\"}"), heard, heard);
        idle();
        heard.fullScreenAd.show(activity);
        // Fifteen seconds of looper time makes the rewarded video complete, so the close reports
        // true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        facebook.loadRewardedVideo(activity, adUnit("{\"headline\":\"Video\"}"), heard, heard);
        idle();
        heard.fullScreenAd.show(activity);
        // Dismissing straight away reports closed false with no completed event.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(List.of("ad set", "loaded", "shown", "completed", "closed true",
                "ad set", "loaded", "shown", "closed false"), heard.events);
    }

    @Test
    public void nativeAdFromABidIsWrappedWithItsFieldsViewsAndClicks() throws Exception {
        Heard heard = new Heard();
        facebook.loadNative(activity, adUnit(new JSONObject().put("headline", "Title").put("body_text", "Text")
                .put("call_to_action", "Install").put("icon_url", "https://ads.example/icon.png")
                .put("cover_image_url", "https://ads.example/image.png").put("star_rating", 4.5)
                .put("creative_type", "VIDEO").toString()), Map.of(), heard, heard);
        idle();
        NativeAdObject ad = heard.nativeAd;
        assertEquals(List.of("Title", "Text", "Install", "https://ads.example/icon.png", "https://ads.example/image.png"),
                List.of(ad.getTitle(), ad.getDescription(), ad.getCta(), ad.getIcon(), ad.getImage()));
        assertEquals(4.5, ad.getRating(), 0);
        assertTrue(ad.hasVideo() && ad.containsVideo());
        assertTrue(ad.getProviderView(activity) instanceof AdChoicesView);
        assertTrue(ad.getIconView(activity) instanceof AdIconView);
        assertTrue(ad.getMediaView(activity) instanceof MediaView);
        View button = new View(activity);
        // Only the listed button is made clickable; clicking it reports clicked once.
        ad.registerViewForInteraction(new View(activity), List.of(button));
        button.performClick();
        ad.unregisterViewForInteraction();
        // After unregistering, the click adds no event, so the list has a single clicked.
        button.performClick();
        ad.destroy();
        assertEquals(List.of("ad set", "loaded", "clicked"), heard.events);
    }

    @Test
    public void iconNativeIsABannerAdWithoutMediaAndErrorsAreNoFill() throws Exception {
        Heard heard = new Heard();
        // The ad holder is null, so setAd never runs and onNativeLoaded reports loaded, not set.
        facebook.loadNative(activity, adUnit("{\"headline\":\"Icon\",\"creative_type\":\"VIDEO\",\"star_rating\":0}"),
                Map.of("media_asset_type", "ICON"), null, heard);
        // A native load that fails reports only load failed NoFill, with no ad set before it.
        facebook.loadNative(activity, adUnit("no ad"), Map.of(), heard, heard);
        idle();
        assertEquals("Icon", heard.nativeAd.getTitle());
        assertFalse(heard.nativeAd.hasVideo());
        assertNull(heard.nativeAd.getMediaView(activity));
        // The ICON ad ignores creative_type VIDEO, having no video and no media view, and a
        // star_rating of 0 reads back as 0.
        assertEquals(0, heard.nativeAd.getRating(), 0);
        assertEquals(List.of("loaded, not set", "load failed NoFill"), heard.events);
    }
}
