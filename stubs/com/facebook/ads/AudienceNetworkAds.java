// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    /**
     * Set only by a test's own call, through failNextStart: the next start fails with it.
     */
    private static String nextStartFailure;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        buildInitSettings(context).initialize();
    }

    public static InitSettingsBuilder buildInitSettings(final Context context) {
        return new InitSettingsBuilder() {
            private String mediationService;
            private InitListener listener;

            @Override
            public InitSettingsBuilder withMediationService(String mediationService) {
                this.mediationService = mediationService;
                return this;
            }

            @Override
            public InitSettingsBuilder withInitListener(InitListener listener) {
                this.listener = listener;
                return this;
            }

            @Override
            public void initialize() {
                start(context, mediationService, listener);
            }
        };
    }

    static void failNextStart(String message) {
        nextStartFailure = message;
    }

    /**
     * Answers on the main thread, as the SDK does, after the caller has returned.
     */
    private static void start(Context context, String mediationService, final InitListener listener) {
        // The result here succeeds unless failNextStart set a message, and the start leaves no
        // state behind, whereas the SDK reports how its own setup actually went.
        final String failure = nextStartFailure;
        nextStartFailure = null;
        final String message = failure != null ? failure : "initialized for " + context.getPackageName()
                + (mediationService == null ? "" : " through " + mediationService);
        AdSession.MAIN.post(() -> {
            if (listener != null) {
                listener.onInitialized(new InitResult() {
                    @Override
                    public boolean isSuccess() {
                        return failure == null;
                    }

                    @Override
                    public String getMessage() {
                        return message;
                    }
                });
            }
        });
    }

    public interface InitSettingsBuilder {

        InitSettingsBuilder withMediationService(String mediationService);

        InitSettingsBuilder withInitListener(InitListener listener);

        void initialize();
    }

    public interface InitListener {

        void onInitialized(InitResult result);
    }

    public interface InitResult {

        boolean isSuccess();

        String getMessage();
    }
}
