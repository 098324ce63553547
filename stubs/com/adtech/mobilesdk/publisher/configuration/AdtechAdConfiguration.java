// Stand-in for the ADTECH mobile SDK (an ad service, on no registry here).
package com.adtech.mobilesdk.publisher.configuration;

public class AdtechAdConfiguration {

	private final String mAppName;
	private String mAlias;
	private String mDomain;
	private int mNetworkId;
	private int mSubnetworkId;

	public AdtechAdConfiguration(String appName) {
		mAppName = appName;
	}

	public void setAlias(String alias) {
		mAlias = alias;
	}

	public String getAlias() {
		return mAlias;
	}

	public void setDomain(String domain) {
		mDomain = domain;
	}

	public void setNetworkId(int networkId) {
		mNetworkId = networkId;
	}

	public int getNetworkId() {
		return mNetworkId;
	}

	public void setSubnetworkId(int subnetworkId) {
		mSubnetworkId = subnetworkId;
	}
}
