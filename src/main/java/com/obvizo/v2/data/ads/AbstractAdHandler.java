/*
 * Contract for ad handlers: refresh a banner, load content for a named placement, and stop.
 */
package com.obvizo.v2.data.ads;

import android.app.Activity;

public abstract class AbstractAdHandler {

	protected abstract void refreshAdViewBanner(Activity activity);

	public abstract void getWidgetAdContent(Activity activity, String placeName);

	public abstract void stop();
}
