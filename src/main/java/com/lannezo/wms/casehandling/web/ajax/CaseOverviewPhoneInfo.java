/*
 * Holds a raw Collection, which starts as null, and an int total that is set separately and is not
 * taken from the collection's size.
 */
package com.lannezo.wms.casehandling.web.ajax;

import java.util.Collection;

public class CaseOverviewPhoneInfo {

	private Collection networks;

	private int totalNoOfPhoneIssues;

	public Collection getNetworks() {
		return networks;
	}

	public void setNetworks(Collection networks) {
		this.networks = networks;
	}

	public int getTotalNoOfPhoneIssues() {
		return totalNoOfPhoneIssues;
	}

	public void setTotalNoOfPhoneIssues(int totalNoOfPhoneIssues) {
		this.totalNoOfPhoneIssues = totalNoOfPhoneIssues;
	}

}
