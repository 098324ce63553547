/*
 * Parses an ad attribute JSON node into the placement settings that AdtechHandler reads. These are
 * the app name, the domain, and a network id, subnetwork id and placement name for each of list,
 * splash screen and home. All parsing happens once in the constructor, and any field it does not
 * reach keeps its default, with -1 meaning an unset network id.
 */
package com.obvizo.v2.data.ads.adtech;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdItem;

public class AdtechItem extends AdItem {

	private String TAG = AdtechItem.class.getSimpleName();

	private int mListNetworkId = -1;
	private int mListSubnetworkId = 1;
	private int mSplashscreenNetworkId = -1;
	private int mSplashscreenSubnetworkId = 1;
	private int mHomeNetworkId = -1;
	private int mHomeSubnetworkId = 1;

	private String mAppName;
	/**
	 * Kept unless the node carries a textual domainName.
	 */
	private String mDomain = "a.adtech.de";

	private String mListPlacementName;
	private String mSplashscreenPlacementName;
	private String mHomePlacementName;

	public AdtechItem(JsonNode attributeNode) {
		super();
		mType = SettingsConstants.AdType.ADTECH;
		mAppName = GBApplication.getAppName() + " 1.4";

		// One try block covers every field. Double.valueOf throws when listNetworkId or
		// splashscreenNetworkId is missing or not a JSON string, because textValue then gives
		// null. In that case all later fields keep their defaults and only a warning is logged.
		try {
			// Ids may be decimal strings: "12.9" floors to 12 and "-2.5" floors to -3.
			mListNetworkId = (int) Math.floor(Double.valueOf(attributeNode.path("listNetworkId").textValue()));
			mListPlacementName = attributeNode.path("listPlacementName").textValue();

			mSplashscreenNetworkId = (int) Math.floor(Double.valueOf(attributeNode.path("splashscreenNetworkId").textValue()));
			mSplashscreenPlacementName = attributeNode.path("splashscreenPlacementName").textValue();

			// Unlike the list and splash network ids, a missing homeNetworkId reads as "-1"
			// instead of aborting the rest of the parsing.
			mHomeNetworkId = (int) Math.floor(Double.valueOf(attributeNode.path("homeNetworkId").asText("-1")));
			mHomePlacementName = attributeNode.path("homePlacementName").textValue();

			JsonNode subnetworkNode = attributeNode.path("listSubnetworkId");
			if (subnetworkNode != null) {
				mListSubnetworkId = parseSubnetworkId(subnetworkNode.textValue());
			}

			JsonNode subnetworkSSNode = attributeNode.path("splashscreenSubnetworkId");
			if (subnetworkSSNode != null) {
				mSplashscreenSubnetworkId = parseSubnetworkId(subnetworkSSNode.textValue());
			}

			JsonNode subnetworkHomeNode = attributeNode.path("homeSubnetworkId");
			if (subnetworkHomeNode != null) {
				mHomeSubnetworkId = parseSubnetworkId(subnetworkHomeNode.textValue());
			}

			JsonNode domainNameNode = attributeNode.path("domainName");
			if (domainNameNode.isTextual()) {
				mDomain = domainNameNode.textValue();
			}

		} catch (Exception e) {
			GBLog.w(TAG, "Adtech impossible to get, campaign not retrieved");
		}

	}

	/**
	 * Parses a subnetwork id, falling back to 1 when missing or invalid.
	 */
	private static int parseSubnetworkId(String value) {
		// textValue yields null for absent or non-string nodes, so only string values are parsed:
		// "3.7" gives 3 and "abc" gives 1.
		if (value == null) {
			return 1;
		}
		try {
			return (int) Math.floor(Double.parseDouble(value));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/**
	 * @return the mAppName
	 */
	public String getAppName() {
		return mAppName;
	}

	/**
	 * @return the mDomain
	 */
	public String getDomain() {
		return mDomain;
	}

	/**
	 * @return the mListNetworkId
	 */
	public int getListNetworkId() {
		return mListNetworkId;
	}

	/**
	 * @return the SubnetworkId
	 */
	public int getListSubnetworkId() {
		return mListSubnetworkId;
	}

	/**
	 * @return the mListPlacementName
	 */
	public String getListPlacementName() {
		return mListPlacementName;
	}

	/**
	 * @return the mSplashscreenNetworkId
	 */
	public int getSplashscreenNetworkId() {
		return mSplashscreenNetworkId;
	}

	/**
	 * @return the mSplashscreenSubnetworkId
	 */
	public int getSplashscreenSubnetworkId() {
		return mSplashscreenSubnetworkId;
	}

	/**
	 * @return the mSplashscreenPlacementName
	 */
	public String getSplashscreenPlacementName() {
		return mSplashscreenPlacementName;
	}


}
