/*
 * Loads a native ad from a bid and turns it into the mediation NativeAdObject. load picks a native
 * banner when media_asset_type is "ICON" and a full native ad otherwise, then loads from the bid
 * payload. Once loaded, FacebookNativeListener calls createNativeAdObject, which wraps the SDK ad
 * in NativeAdapter or NativeBannerAdapter and copies its text and image URLs. Both adapters share
 * NativeBaseAdapter for rating, ad-choices view, icon view, unregistering and destruction, and
 * they cache the views they create so registerViewForInteraction gets the same instances.
 */
package com.meldezo.facebook;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.meldezo.sdk.AdError;
import com.meldezo.sdk.NativeAd;
import com.meldezo.sdk.NativeAdObject;
import com.meldezo.sdk.NativeListener;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.internal.api.NativeAdImageApi;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FacebookNative {

    private NativeListener nativeListener;

    FacebookNative(NativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    /**
     * Throws JSONException when facebook_key is missing; the caller reports that as InternalError.
     */
    public void load(Context context, JSONObject adUnit, String bidPayload, @NonNull Map<String, String> localExtras, NativeAd nativeAd) throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            nativeListener.onNativeFailedToLoad(AdError.InternalError);
            return;
        }

        String placeId = adUnit.getString("facebook_key");
        String nativeType = localExtras.get("media_asset_type");

        NativeAdBase facebookNativeAd;
        // Only the exact value "ICON" selects the banner type; a missing or different value, such
        // as "IMAGE", gives a full native ad.
        if (nativeType != null && nativeType.equals("ICON")) {
            facebookNativeAd = createNativeBannerAd(context, placeId);
        } else {
            facebookNativeAd = createNativeAd(context, placeId);
        }
        // The ad loads directly from the bid payload, and success or failure comes back only
        // through the listener.
        facebookNativeAd.setAdListener(new FacebookNativeListener(this, nativeAd, nativeListener));
        facebookNativeAd.loadAdFromBid(bidPayload);
    }

    private NativeBannerAd createNativeBannerAd(Context context, String placeId) {
        return new NativeBannerAd(context, placeId);
    }

    private com.facebook.ads.NativeAd createNativeAd(Context context, String placeId) {
        return new com.facebook.ads.NativeAd(context, placeId);
    }

    NativeAdObject createNativeAdObject(NativeAdBase facebookNativeAdBase) {
        NativeAdObject nativeAd;
        // The adapter is chosen by runtime type, matching the choice made in load.
        if (facebookNativeAdBase instanceof NativeBannerAd) {
            nativeAd = new NativeBannerAdapter((NativeBannerAd) facebookNativeAdBase);
        } else {
            nativeAd = new NativeAdapter((com.facebook.ads.NativeAd) facebookNativeAdBase);
        }
        // Icon and image URLs may be null when the SDK gives no image or its URL cannot be read.
        nativeAd.setIcon(getImageUrl(facebookNativeAdBase.getAdIcon()));
        nativeAd.setImage(getImageUrl(facebookNativeAdBase.getAdCoverImage()));
        nativeAd.setTitle(facebookNativeAdBase.getAdHeadline());
        nativeAd.setDescription(facebookNativeAdBase.getAdBodyText());
        nativeAd.setCta(facebookNativeAdBase.getAdCallToAction());
        return nativeAd;
    }

    /**
     * Obtain image url from NativeAdBase.Image by reading its private "mNativeAdImageApi" field.
     */
    private String getImageUrl(@Nullable NativeAdBase.Image image) {
        if (image == null) {
            return null;
        }

        try {
            // The URL is read from the image's private field by reflection. A missing field,
            // denied access or a value of another type all give null, and exceptions are logged.
            Field privateField = image.getClass().getDeclaredField("mNativeAdImageApi");
            privateField.setAccessible(true);
            Object imageObject = privateField.get(image);
            if (!(imageObject instanceof NativeAdImageApi)) {
                return null;
            }
            NativeAdImageApi nativeAdImageApi = (NativeAdImageApi) imageObject;
            return nativeAdImageApi.getUrl();
        } catch (Exception e) {
            Log.e("Meldezo-Facebook", "", e);
        }
        return null;
    }

    private static class NativeAdapter extends NativeBaseAdapter<com.facebook.ads.NativeAd> {

        /**
         * Created lazily by getMediaView and kept, so the same view is later passed to
         * registerViewForInteraction.
         */
        private MediaView facebookMediaView;

        NativeAdapter(com.facebook.ads.NativeAd facebookNativeAd) {
            super(facebookNativeAd);
        }

        @Override
        public View getMediaView(Context context) {
            if (facebookMediaView == null) {
                facebookMediaView = new MediaView(context);
            }
            return facebookMediaView;
        }

        @Override
        public boolean hasVideo() {
            // Only the VIDEO creative type counts as video, and containsVideo gives the same
            // answer.
            return facebookNativeAd.getAdCreativeType() == com.facebook.ads.NativeAd.AdCreativeType.VIDEO;
        }

        @Override
        public boolean containsVideo() {
            return hasVideo();
        }

        @Override
        public void registerViewForInteraction(View clickView, List<View> clickableViews) {
            // Passes whatever media and icon views the getters have cached, along with the
            // clickable views.
            facebookNativeAd.registerViewForInteraction(clickView, facebookMediaView, facebookAdIconView, clickableViews);
        }

        @Override
        public void destroy() {
            // The media view is released before the base class destroys the icon view and the SDK
            // ad.
            if (facebookMediaView != null) {
                facebookMediaView.destroy();
                facebookMediaView = null;
            }
            super.destroy();
        }
    }

    private static class NativeBannerAdapter extends NativeBaseAdapter<NativeBannerAd> {

        NativeBannerAdapter(NativeBannerAd facebookNativeBannerAd) {
            super(facebookNativeBannerAd);
        }

        @Override
        public void registerViewForInteraction(View view, List<View> clickableViews) {
            // The banner form has no media view, so only the icon view is registered.
            if (facebookNativeAd != null)
                facebookNativeAd.registerViewForInteraction(view, facebookAdIconView, clickableViews);
        }
    }

    private static class NativeBaseAdapter<T extends NativeAdBase> extends NativeAdObject {

        /**
         * Set once in the constructor; the null checks below cover a null being passed in.
         */
        final T facebookNativeAd;
        MediaView facebookAdIconView;

        NativeBaseAdapter(T facebookNativeAd) {
            this.facebookNativeAd = facebookNativeAd;
        }

        @Override
        public double getRating() {
            NativeAdBase.Rating starRating = facebookNativeAd.getAdStarRating();
            // A rating of 0 counts as no rating. For example, 4.5 is returned as 4.5 after a cast
            // to float, while a missing or zero rating falls back to the base class value.
            return (starRating != null && starRating.getValue() != 0) ? (float) starRating.getValue() : super.getRating();
        }

        @Override
        public View getProviderView(Context context) {
            if (facebookNativeAd != null) {
                // A new ad-choices view is built on each call, unlike the cached icon view.
                return new AdChoicesView(context, facebookNativeAd, true);
            }
            return super.getProviderView(context);
        }

        @Override
        public View getIconView(Context context) {
            // Created once and reused, and both subclasses register this same instance.
            if (facebookAdIconView == null) {
                facebookAdIconView = new AdIconView(context);
            }
            return facebookAdIconView;
        }

        @Override
        public void unregisterViewForInteraction() {
            if (facebookNativeAd != null) {
                facebookNativeAd.unregisterView();
            }
        }

        @Override
        public int getHash() {
            // The hash follows the wrapped SDK ad, so two adapters around one ad report the same
            // hash.
            return facebookNativeAd != null ? facebookNativeAd.hashCode() : super.getHash();
        }

        @Override
        public void destroy() {
            if (facebookAdIconView != null) {
                facebookAdIconView.destroy();
                facebookAdIconView = null;
            }
            // The SDK ad is destroyed last, but the field is final, so the adapter keeps its
            // reference afterwards.
            if (facebookNativeAd != null) {
                facebookNativeAd.destroy();
            }
        }
    }
}
