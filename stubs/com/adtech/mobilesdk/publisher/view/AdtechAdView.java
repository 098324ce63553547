// Stand-in for the ADTECH mobile SDK (an ad service, on no registry here): no ad is fetched;
// a configuration with an alias and a network id above 0 loads a solid placeholder that shows the alias.
package com.adtech.mobilesdk.publisher.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.adtech.mobilesdk.publisher.ErrorCause;
import com.adtech.mobilesdk.publisher.configuration.AdtechAdConfiguration;

abstract class AdtechAdView extends TextView {

	protected AdtechViewCallback mCallback;
	private AdtechAdConfiguration mConfiguration;
	private final int mColor;

	AdtechAdView(Context context, int color) {
		super(context);
		mColor = color;
		setGravity(Gravity.CENTER);
		setPadding(0, 40, 0, 40);
	}

	public void setAdConfiguration(AdtechAdConfiguration configuration) {
		mConfiguration = configuration;
	}

	public void load() {
		if (TextUtils.isEmpty(mConfiguration.getAlias()) || mConfiguration.getNetworkId() <= 0) {
			if (mCallback != null) {
				mCallback.onAdFailure(ErrorCause.INVALID_CONFIGURATION);
			}
			return;
		}
		setText(mConfiguration.getAlias());
		setTextColor(Color.WHITE);
		setBackgroundColor(mColor);
		if (mCallback != null) {
			mCallback.onAdSuccess();
		}
	}
}
