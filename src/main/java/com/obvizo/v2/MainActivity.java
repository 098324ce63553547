/*
 * Main screen. It builds an Adtech handler from the adtech section of the shared ad settings and
 * asks it for a banner, which comes back through didGetBanner and is added to the banner
 * container. It also sets the pool id on the Cheetah banner view from the layout and shows it.
 * Only a banner is requested here, so the splash callbacks do nothing.
 */
package com.obvizo.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.accesototal.R;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.adtech.AdtechHandler;
import com.obvizo.v2.data.ads.adtech.AdtechItem;
import com.obvizo.v2.data.ads.cheetah.CheetahAdBannerView;

public class MainActivity extends Activity implements AdsHandlerListener {
	private final static String TAG = MainActivity.class.getSimpleName();

	private AdtechHandler mAdtechHandler;
	private CheetahAdBannerView mCheetahBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		JsonNode settings = GBApplication.getAdsSettings();
		// path() never gives null: a missing adtech key yields a missing node, which is passed to
		// AdtechItem as it is.
		mAdtechHandler = new AdtechHandler(new AdtechItem(settings.path("adtech")), this);
		mAdtechHandler.getBanner(this);

		mCheetahBanner = findViewById(R.id.cheetah_banner);
		// textValue() gives null when the key is missing or not a string. CheetahAdBannerViewTest
		// expects a null pool id to load nothing and report onAdLoadFailed.
		mCheetahBanner.setPoolId(settings.path("cheetahPoolId").textValue());
		mCheetahBanner.show();

		// savedInstanceState is null only on first creation, so a recreation such as a rotation
		// does not open the splash again.
		if (savedInstanceState == null) {
			startActivity(new Intent(this, SplashActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		mAdtechHandler.stop();
		mCheetahBanner.stopAdBanner();
		super.onDestroy();
	}

	/**
	 * MainActivityTest expects the banner to be the container's first child.
	 */
	@Override
	public void didGetBanner(View banner) {
		((ViewGroup) findViewById(R.id.adtech_banner_container)).addView(banner);
	}

	@Override
	public void didFailGetBanner() {
		GBLog.w(TAG, "No Adtech banner");
	}

	@Override
	public void didGetSplash(View splash, boolean a, boolean b, AbstractAdHandler handler) {
	}

	@Override
	public void didFailGetSplash() {
	}
}
