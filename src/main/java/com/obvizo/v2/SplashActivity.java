/*
 * Splash screen. It asks an Adtech handler built from the shared settings for a splash ad, shows
 * the returned view as its whole content, or finishes when no splash comes.
 */
package com.obvizo.v2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.obvizo.v2.data.ads.adtech.AdtechHandler;
import com.obvizo.v2.data.ads.adtech.AdtechItem;

public class SplashActivity extends Activity implements AdsHandlerListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdtechHandler handler = new AdtechHandler(new AdtechItem(GBApplication.getAdsSettings().path("adtech")), this);
		// Must come before getSplash. AdtechHandlerTest expects the activity given here to be
		// finishing once the splash is dismissed.
		handler.setActivity(this);
		handler.getSplash(this);
	}

	@Override
	public void didGetSplash(View splash, boolean a, boolean b, AbstractAdHandler handler) {
		setContentView(splash);
	}

	@Override
	public void didFailGetSplash() {
		finish();
	}

	@Override
	public void didGetBanner(View banner) {
	}

	@Override
	public void didFailGetBanner() {
	}
}
