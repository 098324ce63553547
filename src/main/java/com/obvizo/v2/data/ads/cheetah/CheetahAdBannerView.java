/*
 * Shows a banner ad as a web page inside a fixed-height WebView, keeping it hidden until the page
 * has loaded. After setPoolId, show installs a WebViewClient and loads the URL from
 * generateLoadUrl. The client's page callbacks drive updateAdViewStateVisibility, which shows or
 * hides the view and reports display, failure and clicks to the optional listener.
 * currentAdVisibilityStateType is shared between those callbacks and the loading methods, which
 * reset it to ON_LOADING before each load, and refreshBanner reloads using the client that show
 * already installed.
 */
package com.obvizo.v2.data.ads.cheetah;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvizo.accesototal.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;

public class CheetahAdBannerView extends FrameLayout {
	private final static String TAG = CheetahAdBannerView.class.getSimpleName();

	private WebView mWebView;
	private CheetahAdBannerLitener mListener;
	private String mPoolId;
	/**
	 * Set once the view has been pinned to the bottom of a RelativeLayout parent, so that
	 * reattaching does not redo the layout.
	 */
	private boolean mAlreadyFitParent = false;

	public enum AdVisibilityStateType {
		ON_LOADING, ON_ERROR, ON_DISPLAYED
	};

	/**
	 * Once this reaches ON_ERROR, it only leaves that state when show or refreshBanner starts a
	 * new load.
	 */
	private AdVisibilityStateType currentAdVisibilityStateType = AdVisibilityStateType.ON_LOADING;

	public interface CheetahAdBannerLitener {
		abstract void onAdDisplayed();

		abstract void onAdLoadFailed();

		abstract void onAdClicked(String url);
	}

	// ///////////////////////////////////////////////////////
	// BASE_CONSTRUCTOR
	// ///////////////////////////////////////////////////////

	public CheetahAdBannerView(Context context) {
		super(context);
		initAdBanner();
	}

	public CheetahAdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAdBanner();
	}

	public CheetahAdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAdBanner();
	}

	private void initAdBanner(){
		// This view and its WebView take their height from the same dimension resource.
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ads_cheetah_banner_height)));

		mWebView = new WebView(this.getContext());

		FrameLayout.LayoutParams webviewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ads_cheetah_banner_height));
		mWebView.setLayoutParams(webviewParams);
		mWebView.clearCache(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setOnTouchListener(null);
		
		// The WebView starts hidden and becomes visible only through the ON_DISPLAYED state.
		mWebView.setVisibility(View.GONE);

		if(Utils.hasLollipop_API21()){
			// Mixed content mode exists only from API 21, so older versions keep the platform
			// default.
			mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); 
		}

		addView(mWebView);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Only a RelativeLayout parent is handled. For any other parent the flag stays false and
		// the check runs again on the next attach.
		if (!mAlreadyFitParent) {
			View parent = (View) getParent();
			if (parent != null) {
				if (parent instanceof RelativeLayout) {
					RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
						    RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ads_cheetah_banner_height));
					layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					this.setLayoutParams(layoutParam);
					mAlreadyFitParent=true;
				}
			}
		}
	}

	// ///////////////////////////////////////////////////////
	// PUBLIC API
	// ///////////////////////////////////////////////////////

	public void show() {
		if(this.mWebView == null){
			initAdBanner();
		}
		
		String loadUrl = generateLoadUrl();
		// A missing pool id stops here with a failure report, before any client is installed or
		// any load is started.
		if (loadUrl==null) {
			if (mListener != null) {
				mListener.onAdLoadFailed();
			}
			GBLog.e(TAG, "Impossible to generate a valid loadURL to Cheetah Banner");
			return;
		}
		
		mWebView.setWebChromeClient(new WebChromeClient());
		// A fresh client is installed on every show call, and refreshBanner relies on the one
		// installed here.
		mWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				try {
					view.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					GBLog.e(TAG, "No activity to open " + url);
				}
				if (mListener != null) {
					mListener.onAdClicked(url);
				} 
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				updateAdViewStateVisibility(AdVisibilityStateType.ON_LOADING);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A page that reported an error before finishing stays in ON_ERROR and hidden,
				// since only ON_LOADING is promoted to ON_DISPLAYED.
				if(currentAdVisibilityStateType == AdVisibilityStateType.ON_LOADING){
					updateAdViewStateVisibility(AdVisibilityStateType.ON_DISPLAYED);					
				}
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				updateAdViewStateVisibility(AdVisibilityStateType.ON_ERROR);
			}
			
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// The platform default cancels the load on an SSL error, so the error is treated
				// as a failure.
				super.onReceivedSslError(view, handler, error);
				updateAdViewStateVisibility(AdVisibilityStateType.ON_ERROR);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request,
					WebResourceError error) {
				super.onReceivedError(view, request, error);
				// Failures of subresources such as images or scripts are ignored; only a main-page
				// failure hides the banner.
				if (request.isForMainFrame()) {
					updateAdViewStateVisibility(AdVisibilityStateType.ON_ERROR);
				}
			}
			
		});

		// Reset before loading so that an earlier ON_ERROR no longer blocks the next success.
		currentAdVisibilityStateType = AdVisibilityStateType.ON_LOADING;
		mWebView.loadUrl(loadUrl);
	}

	
	private void updateAdViewStateVisibility(AdVisibilityStateType visibilityStateType){
		
		// Visibility changes and listener calls happen for every requested state, even while the
		// stored state stays ON_ERROR, so repeated errors report failure more than once.
		switch (visibilityStateType) {
		case ON_DISPLAYED:
			setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.VISIBLE);
			
			if (mListener != null) {
				mListener.onAdDisplayed();
			}
			
			break;
		case ON_LOADING:
			setVisibility(View.GONE);
			mWebView.setVisibility(View.GONE);
			break;
		case ON_ERROR:

			if (mListener != null) {
				mListener.onAdLoadFailed();
			} 
			setVisibility(View.GONE);
			mWebView.setVisibility(View.GONE);
			break;
		}
		
		// ON_ERROR is sticky. For example, if ON_ERROR is followed by onPageStarted, the view is
		// hidden but the state stays ON_ERROR, so the later onPageFinished cannot display it.
		if(currentAdVisibilityStateType != AdVisibilityStateType.ON_ERROR){
			currentAdVisibilityStateType = visibilityStateType;
		}
	}

	/**
	 * Must be called after show: without the client that show installs, no state callbacks run and
	 * the view stays hidden.
	 */
	public void refreshBanner(){
		if(this.mWebView == null){
			initAdBanner();
		}
		
		String loadUrl = generateLoadUrl();
		if (loadUrl==null) {
			if (mListener != null) {
				mListener.onAdLoadFailed();
			}
			GBLog.e(TAG, "Impossible to generate a valid loadURL to Cheetah Banner");
			return;
		}
		currentAdVisibilityStateType = AdVisibilityStateType.ON_LOADING;
		mWebView.loadUrl(loadUrl);
	}

	private String generateLoadUrl(){
		// Build URI
		String url = null;
		if (mPoolId != null) {
			// The pool id and a fixed base address go to CheetahUtils.buildUri, and callers treat
			// a null result as a load failure.
			url = CheetahUtils.buildUri(getContext(), "http://banner.mobpartner.mobi", mPoolId);
		}else{
			GBLog.e(TAG, "The PoolId on Cheetah Banner is invalid");
		}
		return url;
	}


	public void stopAdBanner() {
		// Stops only the network load and leaves the visibility and the stored state unchanged.
		if (mWebView != null) {
			mWebView.stopLoading();
		}
	}

	/**
	 * Set the listener for banner ad events.
	 * 
	 * @param listener
	 *            an implementation of {@link CheetahAdBannerLitener}.
	 */
	public void setCheetahAdBannerLitener(CheetahAdBannerLitener listener) {
		this.mListener = listener;
	}
	
	
	public String getPoolId() {
		return mPoolId;
	}


	public void setPoolId(String poolId) {
		// Read by generateLoadUrl, so it must be set before show or refreshBanner.
		this.mPoolId = poolId;
	}

}
