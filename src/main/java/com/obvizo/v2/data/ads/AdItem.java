/*
 * Base for ad settings items; it holds only the network type.
 */
package com.obvizo.v2.data.ads;

import com.obvizo.v2.data.SettingsConstants;

public class AdItem {

	protected SettingsConstants.AdType mType;
}
