/*
 * Drives both adapter paths once, end to end, and prints each Heard's event list.
 * startFacebookNetwork starts FacebookNetwork and drains the main looper. It then passes the
 * RequestParams handed to the start listener into all four ad types' loads, drains the looper
 * again, and clicks or shows what loaded. startBiddingAdapter initializes Facebook and sleeps
 * until request info appears. It then loads every ad type from a copy of the settings that carries
 * a bid payload, and clicks or shows the results. Robolectric's main looper only runs posted work
 * when told to, so every step that waits on a callback is followed by idle().
 */
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.appodeal.ads.adapters.facebook.FacebookNetwork;
import com.appodeal.ads.unified.UnifiedInterstitial;
import com.appodeal.ads.unified.UnifiedInterstitialParams;
import com.appodeal.ads.unified.UnifiedMrecParams;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.meldezo.facebook.Facebook;
import com.meldezo.sdk.BannerView;
import com.meldezo.sdk.NativeAdObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import host.Heard;

/**
 * The start: does each host's part with the adapters, under Robolectric as the Android host, and
 * prints what each callback and listener heard. It asserts nothing. README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * The bid payload handed to every bid load; printNative reads its headline, body_text,
     * call_to_action, icon_url, cover_image_url, star_rating and creative_type back as title,
     * description, cta, icon, image, rating and video.
     */
    private static final String BID_PAYLOAD = "{\"headline\":\"Example ad\",\"body_text\":\"Served from the bid\","
            + "\"call_to_action\":\"Install\",\"icon_url\":\"https://ads.example/icon.png\","
            + "\"cover_image_url\":\"https://ads.example/cover.png\",\"star_rating\":4.5,\"creative_type\":\"VIDEO\"}";

    /**
     * setup() takes the activity through create, start and resume, so it can host the banner views
     * and the full-screen dialogs; both runs share it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        // Runs every task queued on the paused main looper; load, start and close callbacks only
        // reach the Heard objects after this.
        shadowOf(getMainLooper()).idle();
    }

    private static void print(String name, Object heard) {
        System.out.println(name + ": " + heard);
    }

    /**
     * What a person does on the full-screen ad shown last: a click, watching it to its end, closing it.
     */
    private static void clickWatchAndClose() {
        // Full-screen ads appear as Dialogs, so this must run straight after show() to get the ad
        // just shown rather than an earlier one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text1 view inside the dialog is the ad's clickable part; clicking it produces the
        // clicked event.
        dialog.findViewById(android.R.id.text1).performClick();
        // Advancing the looper clock 15 seconds lets a rewarded ad count as watched to its end,
        // which yields finished or completed before the close; an interstitial has no completion.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        dialog.dismiss();
        // Dismissing only posts the close; idling delivers it before the next ad is shown.
        idle();
    }

    @Test
    public void start() throws Throwable {
        startFacebookNetwork();
        startBiddingAdapter();
    }

    private void startFacebookNetwork() throws Exception {
        FacebookNetwork network = new FacebookNetwork();
        Heard start = new Heard();
        // initialize reads facebook_key with getString, so leaving it out throws here before any
        // start begins.
        network.initialize(activity, new JSONObject().put("facebook_key", "example-placement"), "example-mediator", start);
        idle();
        print("FacebookNetwork start", start.events);

        Heard banner = new Heard();
        Heard mrec = new Heard();
        Heard interstitial = new Heard();
        Heard rewarded = new Heard();
        // A supplier that answers false asks for the 50 high banner, not the 90 high leaderboard;
        // the tests see it reported as -1x50.
        network.createBanner().load(activity, leaderBoard -> false, start.requestParams, banner);
        network.createMrec().load(activity, new UnifiedMrecParams() {
        }, start.requestParams, mrec);
        UnifiedInterstitial<FacebookNetwork.RequestParams> interstitialAd = network.createInterstitial();
        interstitialAd.load(activity, new UnifiedInterstitialParams() {
        }, start.requestParams, interstitial);
        UnifiedRewarded<FacebookNetwork.RequestParams> rewardedAd = network.createRewarded();
        rewardedAd.load(activity, new UnifiedRewardedParams() {
        }, start.requestParams, rewarded);
        // One idle finishes all four loads; banner.view and mrec.view stay null unless the load
        // succeeded, so the clicks below depend on it.
        idle();
        banner.view.performClick();
        mrec.view.performClick();
        interstitialAd.show(activity, interstitial);
        clickWatchAndClose();
        rewardedAd.show(activity, rewarded);
        clickWatchAndClose();
        print("banner", banner.events);
        print("MREC", mrec.events);
        print("interstitial", interstitial.events);
        print("rewarded video", rewarded.events);
    }

    private void startBiddingAdapter() throws Throwable {
        Facebook facebook = new Facebook();
        JSONObject settings = new JSONObject().put("id", "example-unit").put("ecpm", 2.5)
                .put("facebook_key", "example-placement");
        facebook.initialize(activity, settings);
        // The token behind request info is fetched off the main looper, so this sleeps instead of
        // idling, checking every 10 ms until the banner request info is no longer empty.
        while (facebook.getBannerRequestInfo(activity, settings).length() == 0) {
            Thread.sleep(10);
        }
        print("banner request info", facebook.getBannerRequestInfo(activity, settings));
        print("interstitial request info", facebook.getInterstitialRequestInfo(activity, settings));
        print("rewarded video request info", facebook.getRewardedVideoRequestInfo(activity, settings));
        print("native request info", facebook.getNativeRequestInfo(activity, settings));

        // Copies settings through its string form so that adding bid_payload leaves the settings
        // used for request info untouched.
        JSONObject adUnit = new JSONObject(settings.toString()).put("bid_payload", BID_PAYLOAD);
        Heard banner = new Heard();
        Heard interstitial = new Heard();
        Heard rewarded = new Heard();
        Heard nativeAd = new Heard();
        Heard iconNativeAd = new Heard();
        BannerView bannerView = new BannerView(activity);
        facebook.loadBanner(activity, bannerView, adUnit, banner);
        // The same Heard is passed as both the ad holder and the listener, so setAd fills
        // fullScreenAd before the show below uses it.
        facebook.loadInterstitial(activity, adUnit, interstitial, interstitial);
        facebook.loadRewardedVideo(activity, adUnit, rewarded, rewarded);
        facebook.loadNative(activity, adUnit, Map.of(), nativeAd, nativeAd);
        // media_asset_type ICON yields a native ad without video or media view, which the printed
        // hasVideo and mediaView fields show.
        facebook.loadNative(activity, adUnit, Map.of("media_asset_type", "ICON"), iconNativeAd, iconNativeAd);
        idle();
        // The loaded AdView is the BannerView's first child, since onAdLoaded clears the view and
        // adds only that ad.
        bannerView.getChildAt(0).performClick();
        interstitial.fullScreenAd.show(activity);
        clickWatchAndClose();
        rewarded.fullScreenAd.show(activity);
        clickWatchAndClose();
        print("bid banner", banner.events);
        print("bid interstitial", interstitial.events);
        print("bid rewarded video", rewarded.events);
        printNative("bid native", nativeAd);
        printNative("bid ICON native", iconNativeAd);
    }

    private void printNative(String name, Heard heard) {
        NativeAdObject ad = heard.nativeAd;
        View clickable = new View(activity);
        // With a null list of clickable views, the click below goes to the registered view itself.
        ad.registerViewForInteraction(clickable, null);
        clickable.performClick();
        print(name, heard.events);
        print(name + " fields", "title=" + ad.getTitle() + " description=" + ad.getDescription() + " cta=" + ad.getCta()
                + " icon=" + ad.getIcon() + " image=" + ad.getImage() + " rating=" + ad.getRating()
                + " hasVideo=" + ad.hasVideo() + " mediaView=" + (ad.getMediaView(activity) != null));
    }
}
