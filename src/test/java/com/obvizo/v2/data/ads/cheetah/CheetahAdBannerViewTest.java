/*
 * Tests CheetahAdBannerView in a real Robolectric activity with a mocked listener. After show(),
 * the banner's first child is a WebView. The tests call that WebView's client callbacks directly
 * to check visibility, listener calls, link handling, the missing pool id case and the params the
 * banner takes inside a RelativeLayout.
 */
package com.obvizo.v2.data.ads.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.obvizo.accesototal.R;
import com.obvizo.v2.data.ads.cheetah.CheetahAdBannerView.CheetahAdBannerLitener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheetahAdBannerViewTest {
	/**
	 * The address show("42") must load: the base banner page with 42 added as the pool_id query
	 * parameter, as CheetahUtils.buildUri builds it.
	 */
	private static final String URL = "http://banner.mobpartner.mobi?pool_id=42";

	private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	private final CheetahAdBannerLitener mListener = mock(CheetahAdBannerLitener.class);
	private CheetahAdBannerView mBanner;
	private WebView mWebView;
	private WebViewClient mClient;

	/**
	 * Builds, wires and shows a fresh banner, then keeps its WebView and the client set on it.
	 * Robolectric loads no pages, so page events are fired by hand through that client.
	 */
	private void show(String poolId) {
		mBanner = new CheetahAdBannerView(mActivity);
		mBanner.setCheetahAdBannerLitener(mListener);
		mBanner.setPoolId(poolId);
		mBanner.show();
		mWebView = (WebView) mBanner.getChildAt(0);
		mClient = shadowOf(mWebView).getWebViewClient();
	}

	@Test
	public void loadsPoolAddressAndShowsWhenFinished() {
		show("42");
		assertEquals(URL, shadowOf(mWebView).getLastLoadedUrl());
		// The banner must stay hidden between page start and finish, so a half-loaded page is
		// never shown.
		mClient.onPageStarted(mWebView, URL, null);
		assertEquals(View.GONE, mBanner.getVisibility());
		// A finish with no error must make both the banner and its WebView visible and call
		// onAdDisplayed exactly once.
		mClient.onPageFinished(mWebView, URL);
		assertEquals(View.VISIBLE, mBanner.getVisibility());
		assertEquals(View.VISIBLE, mWebView.getVisibility());
		verify(mListener).onAdDisplayed();
	}

	@Test
	public void errorHidesUntilNextLoad() {
		show("42");
		mClient.onPageStarted(mWebView, URL, null);
		// The four-argument onReceivedError reports a main-page failure, so the finish that
		// follows must leave the banner hidden and report only onAdLoadFailed.
		mClient.onReceivedError(mWebView, WebViewClient.ERROR_HOST_LOOKUP, "offline", URL);
		mClient.onPageFinished(mWebView, URL);
		assertEquals(View.GONE, mBanner.getVisibility());
		verify(mListener).onAdLoadFailed();
		verify(mListener, never()).onAdDisplayed();
		// After refreshBanner, a clean start and finish must show the banner again, so the error
		// may last only until the next load.
		mBanner.refreshBanner();
		mClient.onPageStarted(mWebView, URL, null);
		mClient.onPageFinished(mWebView, URL);
		assertEquals(View.VISIBLE, mBanner.getVisibility());
	}

	@Test
	public void subresourceErrorKeepsBanner() {
		show("42");
		// A mocked request's isForMainFrame() returns false, so this error counts as a subresource
		// failure and must neither hide the banner nor report onAdLoadFailed.
		WebResourceRequest image = mock(WebResourceRequest.class);
		mClient.onPageStarted(mWebView, URL, null);
		mClient.onReceivedError(mWebView, image, mock(WebResourceError.class));
		mClient.onPageFinished(mWebView, URL);
		assertEquals(View.VISIBLE, mBanner.getVisibility());
		verify(mListener, never()).onAdLoadFailed();
	}

	@Test
	public void linkOpensBrowser() {
		show("42");
		// A link must be consumed (return true), opened through a browsable ACTION_VIEW Intent
		// with the link as data, and reported to onAdClicked.
		assertTrue(mClient.shouldOverrideUrlLoading(mWebView, "http://example.org/ad"));
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals("http://example.org/ad", intent.getDataString());
		verify(mListener).onAdClicked("http://example.org/ad");
		// With checkActivities(true), Robolectric throws when no activity can handle an Intent.
		// Nothing handles the unknown scheme, so the view must catch that failure and still return
		// true.
		shadowOf(mActivity.getApplication()).checkActivities(true);
		assertTrue(mClient.shouldOverrideUrlLoading(mWebView, "unknown:ad"));
	}

	@Test
	public void noPoolIdFails() {
		// Null and empty pool ids must both load nothing; CheetahUtils.buildUri returns null for
		// each. Across the two banners this makes two onAdLoadFailed calls on the shared mock.
		show(null);
		assertNull(shadowOf(mWebView).getLastLoadedUrl());
		show("");
		assertNull(shadowOf(mWebView).getLastLoadedUrl());
		verify(mListener, times(2)).onAdLoadFailed();
	}

	@Test
	public void alignsToBottomOfRelativeLayout() {
		RelativeLayout parent = new RelativeLayout(mActivity);
		mActivity.setContentView(parent);
		CheetahAdBannerView banner = new CheetahAdBannerView(mActivity);
		// Adding the banner to a RelativeLayout must give it RelativeLayout params. They must
		// align it to the parent's bottom and take their height from the ads_cheetah_banner_height
		// dimension.
		parent.addView(banner);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(mActivity.getResources().getDimensionPixelSize(R.dimen.ads_cheetah_banner_height), params.height);
	}
}
