// Stand-in for the ADTECH mobile SDK (an ad service, on no registry here): a tap leaves the app.
package com.adtech.mobilesdk.publisher.view;

import android.content.Context;
import android.graphics.Color;

public class AdtechBannerView extends AdtechAdView {

	public AdtechBannerView(Context context) {
		super(context, Color.rgb(21, 101, 192));
		setOnClickListener(v -> {
			if (mCallback != null) {
				mCallback.onAdLeave();
			}
		});
	}

	public void setViewCallback(AdtechBannerViewCallback callback) {
		mCallback = callback;
	}

	public void stop() {
		mCallback = null;
	}
}
