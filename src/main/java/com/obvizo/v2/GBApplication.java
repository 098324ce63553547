/*
 * Reads the ad settings JSON from a raw resource once at startup. Static getters then serve it and
 * the app name through the one instance stored in onCreate.
 */
package com.obvizo.v2;

import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.obvizo.accesototal.R;
import com.obvizo.v2.core.common.utils.GBLog;

import java.io.IOException;

public class GBApplication extends Application {
	private final static String TAG = GBApplication.class.getSimpleName();

	private static GBApplication mInstance;
	/**
	 * Starts as a missing node, so if parsing fails, callers' path() lookups give missing nodes
	 * rather than a NullPointerException.
	 */
	private JsonNode mAdsSettings = MissingNode.getInstance();

	@Override
	public void onCreate() {
		super.onCreate();
		// Static getters called before this line throw a NullPointerException.
		mInstance = this;
		try {
			mAdsSettings = new ObjectMapper().readTree(getResources().openRawResource(R.raw.ads_settings));
		} catch (IOException e) {
			GBLog.e(TAG, "Ads settings unreadable");
		}
	}

	public static String getAppName() {
		return mInstance.getString(R.string.app_name);
	}

	/**
	 * @return the ads settings shipped in res/raw, read once for every screen
	 */
	public static JsonNode getAdsSettings() {
		return mInstance.mAdsSettings;
	}
}
