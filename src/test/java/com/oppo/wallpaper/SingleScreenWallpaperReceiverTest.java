/*
 * Checks that SingleScreenWallpaperReceiver asks the wallpaper service for one screen's
 * dimensions, the display's width by height, on the dimension action. On any other action it must
 * make no service call.
 */
package com.oppo.wallpaper;

import static com.oppo.wallpaper.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleScreenWallpaperReceiverTest {
    @Test
    public void dimensionActionAsksForOneScreen() {
        List<String> calls = AppHost.recordWallpaperService();
        DisplayMetrics dm = app().getResources().getDisplayMetrics();
        // Null means this receiver does not exit. The single recorded call must begin with width
        // and height.
        assertNull(AppHost.deliver(new Intent(AppHost.SET_DIMENSION)));
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith(
                "setDimensionHints[" + dm.widthPixels + ", " + dm.heightPixels + ","));
    }

    @Test
    public void otherActionReachesNothing() {
        List<String> calls = AppHost.recordWallpaperService();
        // onReceive is called directly, so the action reaches the receiver whatever its
        // registration.
        new SingleScreenWallpaperReceiver().onReceive(app(), new Intent(AppHost.SET_WALLPAPER));
        assertTrue(calls.toString(), calls.isEmpty());
    }
}
