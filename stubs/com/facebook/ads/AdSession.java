// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every ad of the stand-in shares: its listener, its load, its state and its click.
 */
class AdSession {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final Ad ad;
    final Context context;
    final String placementId;
    AdListener listener;
    /**
     * The loaded ad: the bid payload, or for a load without a bid, the placement as its headline.
     */
    JSONObject content;
    boolean invalidated;

    AdSession(Ad ad, Context context, String placementId) {
        this.ad = ad;
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * Answers the listener on the main thread, as the SDK does, after the caller has returned.
     */
    void load(final String bid) {
        content = null;
        MAIN.post(() -> {
            if (invalidated || listener == null) {
                return;
            }
            try {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(ad, new AdError(AdError.INTERNAL_ERROR_CODE, "Empty placement id"));
                    return;
                }
                content = bid == null ? new JSONObject().put("headline", placementId) : new JSONObject(bid);
            } catch (JSONException e) {
                listener.onError(ad, new AdError(AdError.INTERNAL_ERROR_CODE, "Unreadable bid payload"));
                return;
            }
            loaded();
            listener.onAdLoaded(ad);
        });
    }

    /**
     * Called once the ad is loaded, before its listener hears it.
     */
    void loaded() {
    }

    String text(String key) {
        return content == null ? null : content.optString(key, null);
    }

    boolean isLoaded() {
        return content != null && !invalidated;
    }

    void click() {
        if (isLoaded() && listener != null) {
            listener.onAdClicked(ad);
        }
    }

    /**
     * Shows a loaded ad full screen, its headline clickable, and logs the impression.
     *
     * @return the shown dialog, or null when there is no loaded ad to show
     */
    Dialog show(DialogInterface.OnDismissListener onDismiss) {
        if (!isLoaded()) {
            return null;
        }
        TextView headline = new TextView(context);
        headline.setId(android.R.id.text1);
        headline.setText(text("headline"));
        headline.setOnClickListener(view -> click());
        // The SDK shows full-screen ads in an activity of its own, but this stub shows a
        // full-screen Dialog on the context given to the ad, so that context must be one that can
        // host a window, such as an Activity.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(headline);
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }

    void destroy() {
        invalidated = true;
    }
}
