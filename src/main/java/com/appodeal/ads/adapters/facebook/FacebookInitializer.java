/*
 * Runs the Audience Network SDK initialization and passes its result to every listener that asked
 * for it. Callers register a listener through init. A call made while no run is in progress builds
 * the init settings and starts the SDK, while a call made during a run only queues its listener.
 * When the SDK reports back, processFinish records whether it succeeded, snapshots the queued
 * listeners under the class lock and notifies them on the UI thread.
 */
package com.appodeal.ads.adapters.facebook;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.appodeal.ads.utils.Log;
import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;
import java.util.List;

class FacebookInitializer {

    /**
     * Listeners waiting for the current SDK run. The list is created lazily and guarded by the
     * class-level lock rather than by this instance.
     */
    @Nullable
    private List<FacebookInitializationListener> listeners;
    private boolean isInitializationInProgress = false;
    private boolean isInitialized = false;

    void init(@NonNull final Activity context, @Nullable String mediatorName,
              @NonNull FacebookInitializationListener listener) throws Exception {
        // Registration happens under the class lock so it cannot interleave with the snapshot or
        // the removal in processFinish. Once initialization has succeeded, the listener is called
        // straight away on the caller's thread instead of being queued.
        synchronized (FacebookInitializer.class) {
            if (isInitialized()) {
                listener.onInitialized();
            } else {
                if (listeners == null) {
                    listeners = new ArrayList<>();
                }
                listeners.add(listener);
            }
        }

        // A run already under way will notify the listener just queued, so a second SDK start is
        // not needed.
        if (isInitializationInProgress) {
            return;
        }

        isInitializationInProgress = true;
        AudienceNetworkAds.InitSettingsBuilder builder = AudienceNetworkAds.buildInitSettings(context);
        // The mediator name is passed only when it is non-null and non-empty; otherwise the
        // settings carry no mediation service.
        if (!TextUtils.isEmpty(mediatorName)) {
            builder.withMediationService(mediatorName);
        }
        builder.withInitListener(new AudienceNetworkAds.InitListener() {
            @Override
            public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                processFinish(context, initResult);
            }
        }).initialize();
    }

    boolean isInitialized() {
        return isInitialized;
    }

    private void processFinish(@NonNull final Activity activity,
                               final AudienceNetworkAds.InitResult result) {
        Log.log("Network", "Log", String.format("Facebook %s", result.getMessage()));
        // A failed result leaves isInitialized false, so the next init call queues again and can
        // start a fresh run.
        isInitialized = result.isSuccess();
        isInitializationInProgress = false;
        if (listeners != null) {
            // Copying under the lock lets the UI-thread loop iterate without holding the lock
            // while init keeps adding listeners.
            final List<FacebookInitializationListener> listenersCopy;
            synchronized (FacebookInitializer.class) {
                listenersCopy = new ArrayList<>(listeners);
            }
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    for (FacebookInitializationListener listener : listenersCopy) {
                        if (result.isSuccess()) {
                            listener.onInitialized();
                        } else {
                            listener.onInitializationFailed();
                        }
                    }
                    // Only the notified listeners are removed. For example, if A and B were copied
                    // and C was added before this runs, C stays queued for the next result.
                    synchronized (FacebookInitializer.class) {
                        listeners.removeAll(listenersCopy);
                    }
                }
            });
        }
    }

    public interface FacebookInitializationListener {
        void onInitialized();

        void onInitializationFailed();
    }
}
