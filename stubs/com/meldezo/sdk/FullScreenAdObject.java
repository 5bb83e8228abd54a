// Stand-in for the host SDK of the com.meldezo.facebook adapter (see README): only what the adapter uses.
package com.meldezo.sdk;

import android.app.Activity;
import android.support.annotation.NonNull;

public abstract class FullScreenAdObject {

    public abstract void show(@NonNull Activity activity);

    public abstract void destroy();
}
