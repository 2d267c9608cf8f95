/*
 * Lazily created process-wide singleton that reads the WMS_TEST_MODE system property and the
 * cached CASE_TYPE_WMS_CASE list once, at construction. Later changes to either are not seen.
 */
package com.lannezo.wms.casehandling.util;

import com.lannezo.util.ListBoxBeanData;

import java.util.Map;

import se.melritix.kss.util.ListBoxCacheManager;

public class WMSHandler {
	private boolean wmsTestMode = false;
	private Map caseTypeWMSCaseMap;
	private static WMSHandler instance = null;
	
	
	private WMSHandler() {
		String propStr = System.getProperty("WMS_TEST_MODE");
		if ("true".equalsIgnoreCase(propStr)){
			wmsTestMode = true;
		}
		
		caseTypeWMSCaseMap = ListBoxCacheManager.getInstance().getCachedObjectAsHash("CASE_TYPE_WMS_CASE");
	}
	
	
	public static WMSHandler getInstance() {
		// Double-checked creation under the class lock, so only one instance is constructed.
		if (instance == null) {
			synchronized (WMSHandler.class) {
				if (instance == null) {
					instance = new WMSHandler();
				}
			}
		}
		return instance;
	}
	
	public boolean isWmsMode() {
		// Always true, independent of any configuration.
		return true;
	}
	
	public boolean isWmsTestMode() {
		return wmsTestMode;
	}
	
	public boolean isWMSCaseType(String caseTypeId) {
		// A case type counts as WMS only when its cached entry exists and its name is exactly "1".
		ListBoxBeanData lbbd = (ListBoxBeanData)caseTypeWMSCaseMap.get(caseTypeId);
		
		if (lbbd != null) {
			return "1".equals(lbbd.getName());
		}
		
		return false;
	}
}
