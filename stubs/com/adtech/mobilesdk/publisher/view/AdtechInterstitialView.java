// Stand-in for the ADTECH mobile SDK (an ad service, on no registry here): a tap dismisses it.
package com.adtech.mobilesdk.publisher.view;

import android.content.Context;
import android.graphics.Color;

public class AdtechInterstitialView extends AdtechAdView {

	public AdtechInterstitialView(Context context) {
		super(context, Color.rgb(106, 27, 154));
		setOnClickListener(v -> {
			if (mCallback != null) {
				((AdtechInterstitialViewCallback) mCallback).onAdDismiss();
			}
		});
	}

	public void setViewCallback(AdtechInterstitialViewCallback callback) {
		mCallback = callback;
	}
}
