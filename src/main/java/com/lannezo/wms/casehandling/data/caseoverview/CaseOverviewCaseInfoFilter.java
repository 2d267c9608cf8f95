/*
 * Serializable holder for a selected tab plus case, work order case and installer identifiers.
 * Values are stored as given, with no checks.
 */
package com.lannezo.wms.casehandling.data.caseoverview;

import java.io.Serializable;

public class CaseOverviewCaseInfoFilter implements Serializable
{
	private String selectedTab = "";
    private String caseId = "";
    /**
     * No constructor argument sets this, so it stays "" until setInstallerId is called.
     */
    private String installerId = "";
    private String woCaseId = "";
    
    /**
     * The three arguments overwrite the "" defaults even when they are null.
     */
    public CaseOverviewCaseInfoFilter(String selectedTab, String caseId, String woCaseId)
    {    	
    	this.selectedTab = selectedTab;
    	this.caseId = caseId;
    	this.woCaseId = woCaseId;
    }

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getInstallerId() {
		return installerId;
	}

	public void setInstallerId(String installerId) {
		this.installerId = installerId;
	}

	public String getSelectedTab() {
		return selectedTab;
	}

	public void setSelectedTab(String selectedTab) {
		this.selectedTab = selectedTab;
	}

	public String getWoCaseId() {
		return woCaseId;
	}

	public void setWoCaseId(String woCaseId) {
		this.woCaseId = woCaseId;
	}    
}
