package com.lannezo.wms.casehandling.data.caseoverview;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds the criteria for a document query on a case. Every field starts as null, including both
 * lists.
 */
public class CaseOverviewDocQueryFilter implements Serializable
{
	private String caseId;
	private String selectedTab;
	/**
	 * These are raw ArrayLists with no element type, so callers must cast the elements they read.
	 * The setters store the list passed in rather than copying it.
	 */
	private ArrayList timestampIDs;
	private ArrayList documentNamePrefix;
	
	/**
	 * @return Returns the caseId.
	 */
	public String getCaseId() {
		return caseId;
	}
	/**
	 * @param - caseId to set.
	 */
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	/**
	 * @return Returns the timestampIDs.
	 */
	public ArrayList getTimestampIDs() {
		return timestampIDs;
	}
	/**
	 * @param - timestampIDs to set.
	 */
	public void setTimestampIDs(ArrayList timestampIDs) {
		this.timestampIDs = timestampIDs;
	}
	
	public ArrayList getDocumentNamePrefix() {
		return documentNamePrefix;
	}
	public void setDocumentNamePrefix(ArrayList documentNamePrefix) {
		this.documentNamePrefix = documentNamePrefix;
	}
	/**
	 * @return Returns the selectedTab.
	 */
	public String getSelectedTab() {
		return selectedTab;
	}
	/**
	 * @param - selectedTab to set.
	 */
	public void setSelectedTab(String selectedTab) {
		this.selectedTab = selectedTab;
	}
}
