/*
 * Holds the ad network types; ADTECH is the only one.
 */
package com.obvizo.v2.data;

public class SettingsConstants {

	public enum AdType {
		ADTECH
	}
}
