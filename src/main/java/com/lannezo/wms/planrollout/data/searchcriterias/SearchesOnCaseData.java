/*
 * Holds three string ids, each starting empty, that tie a case id to a search criteria id under a
 * record id of its own. It extends KSSSerializer and also implements Serializable, and has no
 * behaviour beyond getters and setters.
 */
package com.lannezo.wms.planrollout.data.searchcriterias;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class SearchesOnCaseData extends KSSSerializer
implements Serializable
{

	private String wmsSearchesOnCaseId = "";

	private String caseId = "";

	private String searchCriteriaId = "";


	public String getWmsSearchesOnCaseId() { return wmsSearchesOnCaseId; }
	public void setWmsSearchesOnCaseId(String wmsSearchesOnCaseId) { this.wmsSearchesOnCaseId = wmsSearchesOnCaseId; }

	public String getCaseId() { return caseId; }
	public void setCaseId(String caseId) { this.caseId = caseId; }

	public String getSearchCriteriaId() { return searchCriteriaId; }
	public void setSearchCriteriaId(String searchCriteriaId) { this.searchCriteriaId = searchCriteriaId; }

}
