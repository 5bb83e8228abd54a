// Stand-in for the Audience Network SDK 5.8.0 (see README): this member list only, no server.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {

    private final AdSession session;

    public AdView(Context context, String placementId, final AdSize adSize) {
        super(context);
        session = new AdSession(this, context, placementId) {
            @Override
            void loaded() {
                // The SDK renders the ad's creative in this view, but this stub shows only the
                // payload's headline as text.
                TextView headline = new TextView(getContext());
                headline.setId(android.R.id.text1);
                headline.setText(text("headline"));
                removeAllViews();
                addView(headline);
                setMinimumHeight((int) (adSize.getHeight() * getResources().getDisplayMetrics().density));
            }
        };
        setOnClickListener(view -> session.click());
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfig(session);
    }

    public void loadAd(AdViewLoadConfig config) {
        LoadConfig.load(config);
    }

    @Override
    public void destroy() {
        session.destroy();
        removeAllViews();
    }

    public interface AdViewLoadConfigBuilder {

        AdViewLoadConfigBuilder withAdListener(AdListener listener);

        AdViewLoadConfigBuilder withBid(String bid);

        AdViewLoadConfig build();
    }

    public interface AdViewLoadConfig extends LoadAdConfig {
    }
}
