/*
 * Carries the values needed to specify a search criterion: name filters, case type and statuses,
 * target list, criterion name, selection and move fields, plus a built criterion. It only stores
 * values and does no checking or conversion between them.
 */
package com.lannezo.wms.planrollout.data.searchcriterias;

import java.io.Serializable;

public class SpecifySearchCriteriaData implements Serializable {

	private String searchFirstName = "";
	private String searchLastNameOrCompany = "";
	private String predefinedSearchCriteria = "";
	private String caseTypeId = "";
	/**
	 * Unlike the string fields this array starts null and can hold several status ids, so readers
	 * must handle null as well as an empty array.
	 */
	private String[] caseStatusId = null;
	/**
	 * Stored as given; ListSortManager only files criteria whose target list id is "73" or "74",
	 * so other values here lead nowhere there.
	 */
	private String targetListId = "";
	private String criteriaName = "";
	private String viewSearchCriteriaId = "";
	private String movePredefinedSearch = "";
	/**
	 * Starts null like caseStatusId rather than as an empty array.
	 */
	private String[] selectedSearchCriterias = null;


	/**
	 * Null until set, and never derived from the other fields in this class.
	 */
	private PlanRolloutSearchCriteria criteria = null;

	public String getSearchFirstName() {
		return searchFirstName;
	}

	public void setSearchFirstName(String searchFirstName) {
		this.searchFirstName = searchFirstName;
	}

	public String getSearchLastNameOrCompany() {
		return searchLastNameOrCompany;
	}

	public void setSearchLastNameOrCompany(String searchLastNameOrCompany) {
		this.searchLastNameOrCompany = searchLastNameOrCompany;
	}

	public String getPredefinedSearchCriteria() {
		return predefinedSearchCriteria;
	}

	public void setPredefinedSearchCriteria(String predefinedSearchCriteria) {
		this.predefinedSearchCriteria = predefinedSearchCriteria;
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	/**
	 * The array is returned and stored without copying, so later changes by a caller show through
	 * this object.
	 */
	public String[] getCaseStatusId() {
		return caseStatusId;
	}

	public void setCaseStatusId(String[] caseStatusId) {
		this.caseStatusId = caseStatusId;
	}

	public String getTargetListId() {
		return targetListId;
	}

	public void setTargetListId(String targetListId) {
		this.targetListId = targetListId;
	}

	public String getCriteriaName() {
		return criteriaName;
	}

	public void setCriteriaName(String criteriaName) {
		this.criteriaName = criteriaName;
	}

	public String getViewSearchCriteriaId() { return viewSearchCriteriaId; }
	public void setViewSearchCriteriaId(String viewSearchCriteriaId) { this.viewSearchCriteriaId = viewSearchCriteriaId; }

	public String getMovePredefinedSearch() { return movePredefinedSearch; }
	public void setMovePredefinedSearch(String movePredefinedSearch){ this.movePredefinedSearch = movePredefinedSearch; }

	public PlanRolloutSearchCriteria getCriteria() { return criteria; }
	public void setCriteria(PlanRolloutSearchCriteria criteria) { this.criteria = criteria; }

	/**
	 * Same no-copy behaviour as the case status array.
	 */
	public String[] getSelectedSearchCriterias() { return selectedSearchCriterias; }
	public void setSelectedSearchCriterias(String[] selectedSearchCriterias) { this.selectedSearchCriterias=selectedSearchCriterias; }
}
