// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdChoicesView extends RelativeLayout {

    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        // Both ad arguments are ignored and nothing is drawn in this stub, unlike the SDK's view,
        // which shows the ad's AdChoices icon.
        super(context);
    }
}
