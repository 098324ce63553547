/*
 * Drives AdtechHandler directly, with settings parsed from short JSON strings and a mocked
 * listener, and checks which callback fires and which view it carries. COMPLETE holds every
 * network id and placement name the banner and splash paths read. The failure cases leave out a
 * placement name or give a network id of 0.
 */
package com.obvizo.v2.data.ads.adtech;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;

import android.app.Activity;
import android.view.View;

import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.obvizo.v2.data.ads.AdsHandlerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdtechHandlerTest {
	/**
	 * Written with single quotes; AdtechItemTest.settings turns them into double quotes before
	 * parsing.
	 */
	private static final String COMPLETE = "{'listNetworkId':'12','listPlacementName':'list',"
			+ "'splashscreenNetworkId':'12','splashscreenPlacementName':'splash','homeNetworkId':'12'}";

	private final AdsHandlerListener mListener = mock(AdsHandlerListener.class);
	/**
	 * A real resumed activity, so isFinishing can be checked after the splash is dismissed.
	 */
	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ArgumentCaptor<View> mView = ArgumentCaptor.forClass(View.class);

	private AdtechHandler handler(String json) {
		return new AdtechHandler(new AdtechItem(AdtechItemTest.settings(json)), mListener);
	}

	@Test
	public void bannerLoads() {
		handler(COMPLETE).getBanner(mActivity);
		verify(mListener).didGetBanner(mView.capture());
		assertTrue(mView.getValue() instanceof AdtechBannerView);
	}

	@Test
	public void bannerFailsWithoutPlacementOrWhenRefused() {
		// The first handler has no list placement name; the second has one but a network id of 0.
		// Each must report didFailGetBanner, two calls in all, and the listener may get no other
		// call.
		handler("{'listNetworkId':'12'}").getBanner(mActivity);
		handler("{'listNetworkId':'0','listPlacementName':'list'}").getBanner(mActivity);
		verify(mListener, times(2)).didFailGetBanner();
		verifyNoMoreInteractions(mListener);
	}

	@Test
	public void splashLoadsAndDismissFinishesActivity() {
		AdtechHandler handler = handler(COMPLETE);
		// Mirrors SplashActivity: setActivity comes before getSplash, and this is the activity
		// expected to be finishing after the click.
		handler.setActivity(mActivity);
		handler.getSplash(mActivity);
		// The two flags must arrive as false, then true, and same() requires the very handler
		// instance that was built, checked by identity, not equals.
		verify(mListener).didGetSplash(mView.capture(), eq(false), eq(true), same(handler));
		assertTrue(mView.getValue() instanceof AdtechInterstitialView);
		// A click on the interstitial counts as dismissing it and must finish the activity passed
		// to setActivity.
		mView.getValue().performClick();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void splashFailsWithoutPlacement() {
		// Has a splash network id but no splashscreenPlacementName, so getSplash must report
		// didFailGetSplash and nothing else.
		handler("{'listNetworkId':'12','listPlacementName':'list','splashscreenNetworkId':'12'}").getSplash(mActivity);
		verify(mListener).didFailGetSplash();
		verifyNoMoreInteractions(mListener);
	}
}
