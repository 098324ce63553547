/*
 * Robolectric tests of start-up. The main screen fills both banner slots and opens the splash, the
 * splash shows an interstitial that must finish it when clicked, and a restored instance starts
 * nothing.
 */
package com.obvizo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.obvizo.accesototal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void showsBannersThenSplash() {
		// setup() runs create through resume with no saved state, so onCreate takes the
		// first-launch path.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup container = main.findViewById(R.id.adtech_banner_container);
		assertTrue(container.getChildAt(0) instanceof AdtechBannerView);
		ViewGroup cheetah = main.findViewById(R.id.cheetah_banner);
		// Expects the cheetahPoolId from the raw ads settings to show up as pool_id=1 in the
		// address the first child WebView loaded.
		assertEquals("http://banner.mobpartner.mobi?pool_id=1", shadowOf((WebView) cheetah.getChildAt(0)).getLastLoadedUrl());

		// Only reads the Intent MainActivity passed to startActivity without launching it, so the
		// splash is built by hand from that Intent.
		Intent splashIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
		View interstitial = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(interstitial instanceof AdtechInterstitialView);
		interstitial.performClick();
		assertTrue(splash.isFinishing());
	}

	@Test
	public void recreationStartsNoSplash() {
		// A non-null Bundle makes savedInstanceState non-null, as on recreation, so no activity
		// may be started.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(new Bundle()).get();
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
