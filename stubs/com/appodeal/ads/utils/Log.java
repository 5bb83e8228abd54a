// Stand-in for the host SDK of the com.appodeal.ads adapters (see README): only what the adapters use.
package com.appodeal.ads.utils;

public final class Log {

    private Log() {
    }

    public static void log(String key, String event, String message) {
        android.util.Log.d(key, event + ": " + message);
    }
}
