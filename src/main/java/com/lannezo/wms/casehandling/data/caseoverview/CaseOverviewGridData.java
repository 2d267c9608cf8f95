/*
 * Holds grid XML and pager HTML strings that are fixed at construction; there are no setters, and
 * getters return the values as given, null included.
 */
package com.lannezo.wms.casehandling.data.caseoverview;

import java.io.Serializable;

public class CaseOverviewGridData implements Serializable
{
	private String gridXML;
	private String pagerHTML;
	
	public CaseOverviewGridData(String gridXML,String pagerHTML)
	{
		this.gridXML = gridXML;
		this.pagerHTML = pagerHTML;		
	}
	public String getGridXML() {
		return gridXML;
	}
	public String getPagerHTML() {
		return pagerHTML;
	}
}
