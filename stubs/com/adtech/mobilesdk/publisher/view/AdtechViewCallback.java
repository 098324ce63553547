// Stand-in for the ADTECH mobile SDK (an ad service, on no registry here): what both views report.
package com.adtech.mobilesdk.publisher.view;

import com.adtech.mobilesdk.publisher.ErrorCause;

public interface AdtechViewCallback {

	void onAdSuccess();

	void onAdLeave();

	void onAdFailure(ErrorCause cause);
}
