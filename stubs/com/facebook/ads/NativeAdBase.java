// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.api.NativeAdImageApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A native ad from a bid payload, a JSON object with headline, body_text, call_to_action,
 * icon_url, cover_image_url, star_rating and creative_type.
 */
public abstract class NativeAdBase implements Ad {

    final AdSession session;
    private final List<View> registeredViews = new ArrayList<>();

    public NativeAdBase(Context context, String placementId) {
        session = new AdSession(this, context, placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        session.listener = listener;
    }

    public void loadAdFromBid(String bid) {
        // The listener never hears onMediaDownloaded in this stub, but the SDK calls it once the
        // ad's media has been downloaded.
        session.load(bid);
    }

    public Image getAdIcon() {
        return Image.of(session.text("icon_url"));
    }

    public Image getAdCoverImage() {
        return Image.of(session.text("cover_image_url"));
    }

    public String getAdHeadline() {
        return session.text("headline");
    }

    public String getAdBodyText() {
        return session.text("body_text");
    }

    public String getAdCallToAction() {
        return session.text("call_to_action");
    }

    public Rating getAdStarRating() {
        return session.text("star_rating") == null ? null : new Rating(session.content.optDouble("star_rating"));
    }

    /**
     * A click on any of the views, or on the ad's view when none are given, is the ad's click.
     */
    void register(View view, List<View> clickableViews) {
        unregisterView();
        registeredViews.addAll(clickableViews == null ? Collections.singletonList(view) : clickableViews);
        for (View clickable : registeredViews) {
            clickable.setOnClickListener(clicked -> session.click());
        }
    }

    public void unregisterView() {
        for (View clickable : registeredViews) {
            clickable.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        session.destroy();
    }

    public static class Image {

        private final NativeAdImageApi mNativeAdImageApi;

        private Image(NativeAdImageApi nativeAdImageApi) {
            mNativeAdImageApi = nativeAdImageApi;
        }

        static Image of(final String url) {
            return url == null ? null : new Image(() -> url);
        }
    }

    public static class Rating {

        private final double value;

        Rating(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }
}
