// Stand-in for the host SDK of the com.meldezo.facebook adapter (see README): only what the adapter uses.
package com.meldezo.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The host's place for a banner: the adapter puts its view in it.
 */
public class BannerView extends FrameLayout {

    public BannerView(Context context) {
        super(context);
    }
}
