// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

import android.content.Context;

public class AdIconView extends MediaView {

    public AdIconView(Context context) {
        super(context);
    }
}
