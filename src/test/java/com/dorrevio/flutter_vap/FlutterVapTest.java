/*
 * Checks the flutter_vap factory registered on MainActivity's engine. Views are created both from
 * a params map and from null params, each view takes the id passed to createView, and after
 * dispose() getView() returns null.
 */
package com.dorrevio.flutter_vap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.module.main.MainActivity;

import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlutterVapTest {
    @Test
    public void registryCreatesVapViewsFromParamsAndFromNull() {
        // setup() runs the activity lifecycle, so the engine and its registered view factories
        // exist before the registry is read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PlatformViewRegistry registry = activity.getFlutterEngine().getPlatformViewRegistry();

        PlatformView withParams = registry.createView("flutter_vap", activity, 7, Collections.singletonMap("path", "a.mp4"));
        assertEquals(7, withParams.getView().getId());
        PlatformView withNull = registry.createView("flutter_vap", activity, 8, null);
        assertEquals(8, withNull.getView().getId());

        withParams.dispose();
        assertNull(withParams.getView());
    }
}
