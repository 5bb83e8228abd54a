// Stand-in for the host SDK of the com.meldezo.facebook adapter (see README): only what the adapter uses.
package com.meldezo.sdk;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A loaded native ad as the host shows it: its texts and image URLs, and its views.
 */
public abstract class NativeAdObject {

    private String title;
    private String description;
    private String cta;
    private String icon;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * 0 when the network gives no rating.
     */
    public double getRating() {
        return 0;
    }

    public View getProviderView(Context context) {
        return null;
    }

    public abstract View getIconView(Context context);

    public View getMediaView(Context context) {
        return null;
    }

    public boolean hasVideo() {
        return false;
    }

    public boolean containsVideo() {
        return false;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public abstract void unregisterViewForInteraction();

    public int getHash() {
        return hashCode();
    }

    public abstract void destroy();
}
