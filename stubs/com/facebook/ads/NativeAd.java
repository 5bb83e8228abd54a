// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public AdCreativeType getAdCreativeType() {
        for (AdCreativeType type : AdCreativeType.values()) {
            if (type.name().equals(session.text("creative_type"))) {
                return type;
            }
        }
        return AdCreativeType.UNKNOWN;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView,
                                           List<View> clickableViews) {
        // The media and icon views are ignored in this stub, but the SDK fills them with the ad's
        // cover media and icon.
        register(view, clickableViews);
    }

    public enum AdCreativeType {
        IMAGE, VIDEO, CAROUSEL, UNKNOWN
    }
}
