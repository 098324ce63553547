/*
 * Loads ads through the Adtech SDK for one AdtechItem and reports the results to an
 * AdsHandlerListener. All banner requests (refresh, widget and plain) go through
 * createAdtechBanner, and splash requests go through getSplash. Each one reads its placement
 * settings from the item and fails at once through the listener if any setting is unset. Otherwise
 * it builds the SDK view on the UI thread, attaches a callback that forwards success or failure,
 * and starts the load. The current banner view is kept in a field so that stop and refresh can
 * halt it, and setActivity supplies the activity that is closed when the splash is dismissed.
 */
package com.obvizo.v2.data.ads.adtech;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;
import com.adtech.mobilesdk.publisher.view.AdtechBannerView;
import com.adtech.mobilesdk.publisher.view.AdtechBannerViewCallback;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialView;
import com.adtech.mobilesdk.publisher.view.AdtechInterstitialViewCallback;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;

public class AdtechHandler extends AbstractAdHandler{
	private final static String TAG = AdtechHandler.class.getSimpleName();

	private AdtechItem mItem = null;
	private AdsHandlerListener mListener;
	/**
	 * A new view replaces this one on every banner request, so stop and refresh can only reach the
	 * most recent banner.
	 */
	private AdtechBannerView mAdtechView = null;
	private AdtechInterstitialView mAdtechInterstitialView = null;
	/**
	 * Closed when the splash interstitial is dismissed; while setActivity has not been called it
	 * stays null and dismissal closes nothing.
	 */
	private Activity mActivity = null;

	public AdtechHandler(AdtechItem item, AdsHandlerListener listener){
		super();
		mItem = item;
		mListener = listener;
	}


	@Override
	protected void refreshAdViewBanner(Activity activity) {
		// The previous banner is halted before createAdtechBanner overwrites mAdtechView, because
		// after that reassignment stop() can no longer reach it.
		if(mAdtechView != null){
			mAdtechView.stop();
		}
		createAdtechBanner(activity, false);

	}

	@Override
	public void getWidgetAdContent(Activity activity, String placeName) {
		createAdtechBanner(activity, true);
	}
	
	public void getBanner(Activity activity){
		createAdtechBanner(activity, false);
	}

	@Override
	public void stop(){
		if(mAdtechView != null){
			mAdtechView.stop();
		}
	}

	public void getSplash(final Activity activity) {
		final String appName = mItem.getAppName();
		final String alias = mItem.getSplashscreenPlacementName();
		final String domain = mItem.getDomain();
		final int networkId = mItem.getSplashscreenNetworkId();
		final int subnetworkId = mItem.getSplashscreenSubnetworkId();

		// The value -1 marks a network or subnetwork id that was never set. Any missing value
		// fails synchronously on the calling thread, before any view is built.
		if (appName == null || alias == null || domain == null || networkId == -1 || subnetworkId == -1) {
			mListener.didFailGetSplash();
		} else {
			// View creation and loading run on the UI thread because the SDK views are Android
			// views; the callbacks below fire later, so results reach the listener asynchronously.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					mAdtechInterstitialView = new AdtechInterstitialView(activity);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
					// Full-screen list-view layout params allow the interstitial to be placed as a
					// row of an AbsListView.
					mAdtechInterstitialView.setLayoutParams(new AbsListView.LayoutParams(params));

					AdtechAdConfiguration configuration = getConfiguration(appName, alias, domain, networkId, subnetworkId);
					mAdtechInterstitialView.setAdConfiguration(configuration);

					mAdtechInterstitialView.setViewCallback(new AdtechInterstitialViewCallback() {
						@Override
						public void onAdSuccess() {
							// Reports the loaded interstitial together with this handler, so the
							// listener gets both the view and its source.
							mListener.didGetSplash(mAdtechInterstitialView, false, true, AdtechHandler.this);
						}
						@Override
						public void onAdLeave() {
						}
						@Override
						public void onAdFailure(ErrorCause cause) {
							mListener.didFailGetSplash();
						}
						@Override
						public void onAdDismiss() {
							if (mActivity!=null) mActivity.finish();
						}
					});

					mAdtechInterstitialView.load();
				}
			});
		}

	}

	public void setActivity(Activity act) {
		mActivity = act;
	}

	private void createAdtechBanner(final Activity activity, boolean getAdContent) {
		final String appName = mItem.getAppName();
		final String alias = mItem.getListPlacementName();
		final String domain = mItem.getDomain();
		final int networkId = mItem.getListNetworkId();
		final int subnetworkId = mItem.getListSubnetworkId();

		// This is the same validation as the splash path, but it uses the list placement settings
		// and reports through didFailGetBanner.
		if (appName == null || alias == null || domain == null || networkId == -1 || subnetworkId == -1) {
			mListener.didFailGetBanner();
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					mAdtechView = new AdtechBannerView(activity);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( 	
							ViewGroup.LayoutParams.MATCH_PARENT, 
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// Full width, with the height wrapping the ad, using AbsListView params so the
					// banner can sit in a list row.
					mAdtechView.setLayoutParams(new AbsListView.LayoutParams(params));

					AdtechAdConfiguration configuration = getConfiguration(appName, alias, domain, networkId, subnetworkId);
					mAdtechView.setAdConfiguration(configuration);

					mAdtechView.setViewCallback(new AdtechBannerViewCallback() {
						@Override
						public void onAdSuspend() {
							GBLog.d(TAG, "suspend");
						}
						@Override
						public void onAdSuccess() {
							GBLog.d(TAG, "success");
							mListener.didGetBanner(mAdtechView);
						}
						@Override
						public void onAdResume() {
							GBLog.d(TAG, "resume");
						}
						@Override
						public void onAdLeave() {
							GBLog.d(TAG, "leave");
						}
						@Override
						public void onAdFailure(ErrorCause cause) {
							GBLog.d(TAG, "failure");
							mListener.didFailGetBanner();
						}
					});

					mAdtechView.load();
				}
			});
		}
	}

	/**
	 * Each call builds a fresh configuration from the five values, so banner and splash views
	 * never share one.
	 */
	private AdtechAdConfiguration getConfiguration(String appName, String alias, String domain, int networkId, int subnetworkId) {
		AdtechAdConfiguration configuration = new AdtechAdConfiguration(appName);
		configuration.setAlias(alias);
		configuration.setDomain(domain);
		configuration.setNetworkId(networkId);
		configuration.setSubnetworkId(subnetworkId);
		return configuration;
	}

}
