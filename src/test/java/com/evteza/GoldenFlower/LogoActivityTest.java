/*
 * Starts the logo screen through its full Robolectric lifecycle and checks that the logo view
 * exists and that its background is a bitmap drawable holding a decoded bitmap.
 */
package com.evteza.GoldenFlower;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.zrspysz.dz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Test
    public void startShowsTheLogo() {
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
        View logo = activity.findViewById(R.id.game_logo_layout);
        assertNotNull(logo);
        // The cast on the next line relies on this check, so a different drawable type fails here
        // as an assertion rather than as a ClassCastException.
        assertTrue(logo.getBackground() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) logo.getBackground()).getBitmap());
        activity.finish();
    }
}
