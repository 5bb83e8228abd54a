/*
 * Tests that FacebookNetwork shares one Audience Network start across instances and how it reports
 * the outcome. Test-side AudienceNetworkAds code, reached by reflection, makes the first start
 * fail. The test then checks that waiting callers all hear the failure, that the next call starts
 * again, and that a call after success is answered at once. It also checks mapError for each error
 * code and for null.
 */
package com.appodeal.ads.adapters.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.appodeal.ads.LoadingError;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.List;

import host.Heard;

@RunWith(RobolectricTestRunner.class)
public class FacebookNetworkTest {

    @Test
    public void startsOnceForAllCallersAgainAfterAFailureAndThenAnswersAtOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject adUnit = new JSONObject().put("facebook_key", "placement");
        Heard first = new Heard();
        Heard queued = new Heard();
        Heard retry = new Heard();
        Heard late = new Heard();
        // failNextStart is private and static, so it is reached by reflection and invoked with a
        // null target; it makes the next start fail with the given message.
        Method failNextStart = AudienceNetworkAds.class.getDeclaredMethod("failNextStart", String.class);
        failNextStart.setAccessible(true);
        failNextStart.invoke(null, "offline");

        new FacebookNetwork().initialize(activity, adUnit, "mediator", first);
        new FacebookNetwork().initialize(activity, adUnit, "mediator", queued);
        // The start answers through the main looper, so nothing is heard until it idles.
        assertEquals(List.of(), first.events);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start failed InternalError"), first.events);
        // The second caller was queued on the same start and gets the same failure.
        assertEquals(List.of("start failed InternalError"), queued.events);

        new FacebookNetwork().initialize(activity, adUnit, "mediator", retry);
        // After a failure a new call begins a fresh start instead of repeating the old result.
        assertEquals(List.of(), retry.events);
        shadowOf(Looper.getMainLooper()).idle();
        new FacebookNetwork().initialize(activity, adUnit, "mediator", late);
        assertEquals(List.of("started"), retry.events);
        // late was added after the start succeeded and is answered with no idle in between.
        assertEquals(List.of("started"), late.events);
        assertEquals("placement", late.requestParams.facebookKey);
    }

    @Test
    public void mapsEachErrorCodeAndNoErrorToALoadError() {
        assertEquals(LoadingError.ConnectionError, FacebookNetwork.mapError(AdError.NETWORK_ERROR));
        assertEquals(LoadingError.NoFill, FacebookNetwork.mapError(AdError.NO_FILL));
        // No named constant is used here, so an AdError is built from the code.
        assertEquals(LoadingError.NoFill,
                FacebookNetwork.mapError(new AdError(AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE, "too often")));
        assertEquals(LoadingError.ServerError, FacebookNetwork.mapError(AdError.SERVER_ERROR));
        assertEquals(LoadingError.InternalError, FacebookNetwork.mapError(AdError.INTERNAL_ERROR));
        assertEquals(LoadingError.InternalError,
                FacebookNetwork.mapError(new AdError(AdError.CACHE_ERROR_CODE, "cache")));
        assertEquals(LoadingError.InternalError, FacebookNetwork.mapError(null));
    }
}
