/*
 * Checks how AdtechItem reads network ids, subnetwork ids and names from a settings node. This
 * covers numbers written as strings and the defaults used when a key is missing or unreadable. The
 * settings helper is shared with AdtechHandlerTest.
 */
package com.obvizo.v2.data.ads.adtech;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdtechItemTest {

	/**
	 * Swaps every single quote for a double quote so JSON can be written inline, then parses it. A
	 * parse error becomes an IllegalArgumentException, so a bad fixture fails the test at once.
	 */
	static JsonNode settings(String json) {
		try {
			return new ObjectMapper().readTree(json.replace('\'', '"'));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Test
	public void readsIdsAndPlacementsWithDefaults() {
		AdtechItem item = new AdtechItem(settings("{'listNetworkId':'12','listPlacementName':'list',"
				+ "'splashscreenNetworkId':'34.0','splashscreenPlacementName':'splash','homeNetworkId':'5',"
				+ "'splashscreenSubnetworkId':'x'}"));
		assertEquals(12, item.getListNetworkId());
		assertEquals("list", item.getListPlacementName());
		// The string '34.0' must read as the integer 34, so a fraction part in a numeric string is
		// accepted.
		assertEquals(34, item.getSplashscreenNetworkId());
		assertEquals("splash", item.getSplashscreenPlacementName());
		// listSubnetworkId is absent and splashscreenSubnetworkId is 'x'; both must fall back to
		// 1.
		assertEquals(1, item.getListSubnetworkId());
		assertEquals(1, item.getSplashscreenSubnetworkId());
		// Neither domainName nor an app name key is given, so these are the expected defaults.
		assertEquals("a.adtech.de", item.getDomain());
		assertEquals("Ads 1.4", item.getAppName());
	}

	@Test
	public void readsGivenSubnetworkAndDomain() {
		AdtechItem item = new AdtechItem(settings("{'listNetworkId':'12','splashscreenNetworkId':'3',"
				+ "'homeNetworkId':'5','listSubnetworkId':'7','domainName':'ads.example.org'}"));
		// Keys that are given override the defaults: the subnetwork becomes 7 and the domain comes
		// from domainName.
		assertEquals(7, item.getListSubnetworkId());
		assertEquals("ads.example.org", item.getDomain());
	}
}
