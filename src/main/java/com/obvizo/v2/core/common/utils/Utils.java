/*
 * True when the device runs API level 21 or later.
 */
package com.obvizo.v2.core.common.utils;

import android.os.Build;

public class Utils {

	public static boolean hasLollipop_API21() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
}
