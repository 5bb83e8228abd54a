/*
 * Heard implements every callback and listener interface of both hosts, so one instance can be
 * passed wherever the adapters need a listener, callback or ad holder. Each callback appends one
 * string to events, and tests compare the whole list in order. Callbacks that hand over an object
 * also store it in a public field for later steps to use, and each store overwrites the last.
 */
package host;

import android.view.View;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.NetworkInitializationListener;
import com.appodeal.ads.adapters.facebook.FacebookNetwork;
import com.appodeal.ads.unified.UnifiedBannerCallback;
import com.appodeal.ads.unified.UnifiedInterstitialCallback;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.meldezo.sdk.AdError;
import com.meldezo.sdk.BannerListener;
import com.meldezo.sdk.FullScreenAd;
import com.meldezo.sdk.FullScreenAdListener;
import com.meldezo.sdk.FullScreenAdObject;
import com.meldezo.sdk.NativeAd;
import com.meldezo.sdk.NativeAdObject;
import com.meldezo.sdk.NativeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Both hosts' side: every callback and listener that the adapters report to, writing down each
 * event that it hears and keeping what it is handed.
 */
public class Heard implements NetworkInitializationListener<FacebookNetwork.RequestParams>, UnifiedBannerCallback,
        UnifiedInterstitialCallback, UnifiedMrecCallback, UnifiedRewardedCallback, BannerListener, FullScreenAd,
        FullScreenAdListener, NativeAd, NativeListener {

    /**
     * Events are kept in order of arrival, and shared wherever this instance was passed, so one
     * list can mix several loads.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Stays null unless a start succeeds.
     */
    public FacebookNetwork.RequestParams requestParams;
    /**
     * The view from the latest banner or MREC load; a failed load leaves the earlier value in
     * place.
     */
    public View view;
    public FullScreenAdObject fullScreenAd;
    public NativeAdObject nativeAd;

    @Override
    public void onInitializationFinished(FacebookNetwork.RequestParams requestParams) {
        this.requestParams = requestParams;
        events.add("started");
    }

    @Override
    public void onInitializationFailed(LoadingError error) {
        events.add("start failed " + error);
    }

    @Override
    public void printError(String message, int code) {
        // Message and code become one event, for example error Empty placement id 2001.
        events.add("error " + message + " " + code);
    }

    @Override
    public void onAdLoadFailed(LoadingError error) {
        events.add("load failed " + error);
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdLoaded(View view, int width, int height) {
        this.view = view;
        // The size is taken from the callback, for example width -1 and height 50 give loaded
        // -1x50.
        events.add("loaded " + width + "x" + height);
    }

    @Override
    public void onAdLoaded(View view) {
        this.view = view;
        events.add("loaded");
    }

    @Override
    public void onAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onAdShowFailed() {
        events.add("show failed");
    }

    @Override
    public void onAdShown() {
        events.add("shown");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }

    @Override
    public void onAdFinished() {
        events.add("finished");
    }

    @Override
    public void onBannerLoaded() {
        events.add("loaded");
    }

    @Override
    public void onBannerFailedToLoad(AdError error) {
        events.add("load failed " + error);
    }

    @Override
    public void onBannerClicked() {
        events.add("clicked");
    }

    @Override
    public void setAd(FullScreenAdObject ad) {
        fullScreenAd = ad;
        events.add("ad set");
    }

    @Override
    public void onFullScreenAdLoaded(FullScreenAdObject ad) {
        // Compares identity with the ad given to setAd; a different wrapper is recorded as loaded
        // another ad.
        events.add(ad == fullScreenAd ? "loaded" : "loaded another ad");
    }

    @Override
    public void onFullScreenAdFailedToLoad(AdError error) {
        events.add("load failed " + error);
    }

    @Override
    public void onFullScreenAdFailedToShow(AdError error) {
        events.add("show failed " + error);
    }

    @Override
    public void onFullScreenAdShown() {
        events.add("shown");
    }

    @Override
    public void onFullScreenAdCompleted() {
        events.add("completed");
    }

    @Override
    public void onFullScreenAdClosed(boolean finished) {
        // The flag is written as given, so a rewarded video watched to its end gives closed true.
        events.add("closed " + finished);
    }

    @Override
    public void onFullScreenAdClicked() {
        events.add("clicked");
    }

    @Override
    public void setAd(NativeAdObject ad) {
        nativeAd = ad;
        events.add("ad set");
    }

    @Override
    public void onNativeLoaded(NativeAdObject ad) {
        // The event is computed before the field is updated, so a load with no setAd reads loaded,
        // not set, and the ad is still kept for later checks.
        events.add(ad == nativeAd ? "loaded" : "loaded, not set");
        nativeAd = ad;
    }

    @Override
    public void onNativeFailedToLoad(AdError error) {
        events.add("load failed " + error);
    }

    @Override
    public void onNativeClicked() {
        events.add("clicked");
    }
}
