// Stand-in for the ADTECH mobile SDK (an ad service, on no registry here).
package com.adtech.mobilesdk.publisher.view;

public interface AdtechBannerViewCallback extends AdtechViewCallback {

	void onAdSuspend();

	void onAdResume();
}
