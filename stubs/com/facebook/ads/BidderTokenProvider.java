// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class BidderTokenProvider {

    private BidderTokenProvider() {
    }

    /**
     * A new token for the app on every call: its package name and a nonce, in Base64.
     */
    public static String getBidderToken(Context context) {
        String token = context.getPackageName() + ":" + UUID.randomUUID();
        return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
