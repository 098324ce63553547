package com.obvizo.v2.data.ads.cheetah;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class CheetahUtils {

	/**
	 * @return the banner page's address, or null when the pool id is empty
	 */
	public static String buildUri(Context context, String baseUrl, String poolId) {
		if (TextUtils.isEmpty(poolId)) {
			return null;
		}
		// Pool id 42 appends ?pool_id=42; the value is URL-encoded.
		return Uri.parse(baseUrl).buildUpon().appendQueryParameter("pool_id", poolId).build().toString();
	}
}
