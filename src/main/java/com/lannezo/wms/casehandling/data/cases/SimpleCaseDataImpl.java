/*
 * Holds one case's fields, mostly as strings plus a Date for the case date, and records edits in a
 * map keyed by column-style names such as "status_id" so callers can find what changed. Most
 * setters compare the new value with the current one through StringUtil.equals and write the map
 * entry only on a difference. trackChangedFields empties that map and sets a flag, but the setters
 * record changes whether or not the flag is set. setBaseCaseData copies another instance's fields
 * straight into this one without recording anything. Related cases are kept by case id, capped at
 * 100, and can be cleared recursively.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.GetCaseFilter;
import com.lannezo.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class SimpleCaseDataImpl implements SimpleCaseData, Serializable, CaseResponsibleData {

	/**
	 * These start as empty strings, so on a fresh object a setter given an equal value records no
	 * change.
	 */
	protected String caseId = "";
	protected String mainCaseId = "";
	protected String mainCaseTypeId = "";
	protected String caseTypeId = "";
	protected String caseTypeGroupId = "";
	protected String network = "";
	protected String caseName = "";
	protected String customerId = "";
	protected String statusId = "";
	protected String districtId = "";
	protected String installationId = "";
	protected String caseInfo = "";
	protected Date caseDate = null;
	protected String caseReasonId = "";
	protected String caseTimeConsumption = "";
	protected String performerUnitId = "";
	protected String agreedCaseDate = "";
	protected String regionId = "";
	protected String createdOnCaseTimestamp = "";
	protected String createdRelation = "";
	protected String createdByCaseId = "";
	protected String externalUser = "";
	protected String installerNr = "";
	protected String ordererId = "";
	protected String firmContactId = "";
	/**
	 * These four start as null rather than an empty string, so their setters' first comparison is
	 * against null.
	 */
	protected String handlerUserId;
	protected String performerUserId;
	protected String handlingGroupId;
	protected String caseResponsibleId;
	/**
	 * Maps a column-style key to the last value set for it; a second change to the same field
	 * overwrites the earlier entry, so only the latest value is kept. getChangedFields hands out
	 * this map itself, not a copy.
	 */
	protected HashMap<String, Object> changedFields = new HashMap<String, Object>();
	/**
	 * Only trackChangedFields sets this and only trackingEnabled() reads it; no setter consults
	 * it.
	 */
	protected boolean trackingEnabled = false;
	protected GetCaseFilter _readByFilter;
	/**
	 * Keyed by each related case's own case id; addRelatedCase stops adding once 100 entries are
	 * present.
	 */
	protected HashMap<String, com.lannezo.casehandling.data.SimpleCaseData> relatedCases =
		            new HashMap<String, com.lannezo.casehandling.data.SimpleCaseData>();

	public String getCaseId() {
		return caseId;
	}

	public void setCaseId(String caseId) {
		// Only a real difference is recorded, so setting the same id again leaves changedFields
		// untouched.
		if (!StringUtil.equals(caseId, this.caseId)) {
			changedFields.put("case_id", caseId);
			this.caseId = caseId;
		}
	}

	/**
	 * setStatus and setStatusId write the same field under the same "status_id" key, so either can
	 * be used.
	 */
	public void setStatus(String status) {
		if (!StringUtil.equals(status, statusId)) {
			changedFields.put("status_id", status);
			this.statusId = status;
		}
	}
	
	public String getStatus() {
		return statusId;
	}
	

	public String getMainCaseId() {
		return mainCaseId;
	}

	public void setMainCaseId(String mainCaseId) {
		if (!StringUtil.equals(mainCaseId, this.mainCaseId)) {
			changedFields.put("parent_case_id", mainCaseId);
			this.mainCaseId = mainCaseId;
		}
	}

	public String getCaseTypeId() {
		return caseTypeId;
	}

	/**
	 * Parses the stored id on each call; an empty, null or non-numeric id makes parseInt throw,
	 * which is caught and answered as false. Example: stored "12" matches isCaseType(12), while
	 * "12a" returns false.
	 */
	public boolean isCaseType(int caseTypeId) {
		try {
			return caseTypeId == Integer.parseInt(this.caseTypeId);
		} catch (Exception ex) {
			return false;
		}

	}

	public void setCaseTypeId(String caseTypeId) {
		if (!StringUtil.equals(caseTypeId, this.caseTypeId)) {
			changedFields.put("case_type_id", caseTypeId);
			this.caseTypeId = caseTypeId;
		}
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		if (!StringUtil.equals(network, this.network)) {
			changedFields.put("network", network);
			this.network = network;
		}

	}

	public String getCaseName() {
		return caseName;
	}

	public void setCaseName(String caseName) {
		if (!StringUtil.equals(caseName, this.caseName)) {
			changedFields.put("case_name", caseName);
			this.caseName = caseName;
		}

	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		if (!StringUtil.equals(customerId, this.customerId)) {
			changedFields.put("customer_id", customerId);
			this.customerId = customerId;
		}
	}

	public String getStatusId() {
		return statusId;
	}

	public void setStatusId(String statusId) {
		if (!StringUtil.equals(statusId, this.statusId)) {
			changedFields.put("status_id", statusId);
			this.statusId = statusId;
		}
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		if (!StringUtil.equals(districtId, this.districtId)) {
			changedFields.put("district_id", districtId);
			this.districtId = districtId;
		}
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		if (!StringUtil.equals(installationId, this.installationId)) {
			changedFields.put("installation_id", installationId);
			this.installationId = installationId;
		}
	}

	public String getCaseInfo() {
		return caseInfo;
	}

	public void setCaseInfo(String caseInfo) {
		if (!StringUtil.equals(caseInfo, this.caseInfo)) {
			changedFields.put("case_info", caseInfo);
			this.caseInfo = caseInfo;
		}
	}

	/**
	 * Formats the stored Date through DateUtil; getCaseDateTime returns the Date itself.
	 */
	public String getCaseDate() {
		return DateUtil.formatDate(caseDate);
	}

	/**
	 * Unlike the other setters this always records "case_date", even if the date is unchanged, and
	 * it stores the Date produced by parsing and then DateUtil.addCurrentTimeToDate, not the input
	 * string.
	 */
	@Deprecated
	public void setCaseDate(String caseDate) {
		this.caseDate = DateUtil.parseSimpleDate(caseDate);
		this.caseDate = DateUtil.addCurrentTimeToDate(this.caseDate);
		changedFields.put("case_date", this.caseDate);

	}

	public String getCaseReasonId() {
		return caseReasonId;
	}

	public void setCaseReasonId(String caseReasonId) {
		if (!StringUtil.equals(caseReasonId, this.caseReasonId)) {
			changedFields.put("case_reason_id", caseReasonId);
			this.caseReasonId = caseReasonId;
		}
	}

	public String getCaseTimeConsumption() {
		return caseTimeConsumption;
	}

	public void setCaseTimeConsumption(String caseTimeConsumption) {
		if (!StringUtil.equals(caseTimeConsumption, this.caseTimeConsumption)) {
			changedFields.put("case_time_consumption", caseTimeConsumption);
			this.caseTimeConsumption = caseTimeConsumption;
		}
	}

	public String getPerformerUnitId() {
		return performerUnitId;
	}

	public void setPerformerUnitId(String performerUnitId) {
		if (!StringUtil.equals(performerUnitId, this.performerUnitId)) {
			changedFields.put("performer_unit_id", performerUnitId);
			this.performerUnitId = performerUnitId;
		}
	}

	public String getAgreedCaseDate() {
		return agreedCaseDate;
	}

	public void setAgreedCaseDate(String agreedCaseDate) {
		if (!StringUtil.equals(agreedCaseDate, this.agreedCaseDate)) {
			changedFields.put("agreed_case_date", agreedCaseDate);
			this.agreedCaseDate = agreedCaseDate;
		}
	}

	public String getCaseTypeGroupId() {
		return caseTypeGroupId;
	}

	/**
	 * Not tracked as a changed field.
	 */
	public void setCaseTypeGroupId(String caseTypeGroupId) {
		this.caseTypeGroupId = caseTypeGroupId;
	}

	public String getRegionId() {
		return regionId;
	}

	/**
	 * Not tracked as a changed field.
	 */
	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}	
	
	public String getMainCaseTypeId() {
		return mainCaseTypeId;
	}

	/**
	 * Assigns without touching changedFields, so this field never appears among the changes.
	 */
	public void setMainCaseTypeId(String mainCaseTypeId) {
		this.mainCaseTypeId = mainCaseTypeId;
	}

	/**
	 * The cast means any implementation other than SimpleCaseDataImpl throws ClassCastException.
	 * Fields are written directly, so nothing is added to this object's changedFields and its
	 * existing entries stay as they were; externalUser, relatedCases and the read filter are not
	 * copied.
	 */
	public void setBaseCaseData(com.lannezo.casehandling.data.SimpleCaseData baseCaseData) {
		SimpleCaseDataImpl baseCase = (SimpleCaseDataImpl) baseCaseData;
		//base
		this.caseId = baseCase.getCaseId();
		this.caseTypeId = baseCase.getCaseTypeId();
		this.mainCaseId = baseCase.getMainCaseId();
		this.mainCaseTypeId = baseCase.getMainCaseTypeId();
		this.caseTypeId = baseCase.getCaseTypeId();

		//simple
		this.network = baseCase.getNetwork();
		this.caseName = baseCase.getCaseName();
		this.customerId = baseCase.getCustomerId();
		this.statusId = baseCase.getStatusId();
		this.districtId = baseCase.getDistrictId();
		this.installationId = baseCase.getInstallationId();
		this.caseInfo = baseCase.getCaseInfo();
		// Copies the raw Date via getCaseDateTime, avoiding a format-and-parse round trip through
		// the string getter.
		this.caseDate = baseCase.getCaseDateTime();
		this.caseReasonId = baseCase.getCaseReasonId();
		this.caseTimeConsumption = baseCase.getCaseTimeConsumption();
		this.performerUnitId = baseCase.getPerformerUnitId();
		this.agreedCaseDate = baseCase.getAgreedCaseDate();
		this.caseTypeGroupId = baseCase.getCaseTypeGroupId();
		this.regionId = baseCase.getRegionId();
		this.createdOnCaseTimestamp = baseCase.getCreatedOnCaseTimestamp();
		this.createdRelation = baseCase.getCreatedRelation();
		this.createdByCaseId = baseCase.getCreatedByCaseId();
		this.ordererId = baseCase.getOrdererId();
		this.installerNr = baseCase.getInstallerNr();
		this.firmContactId = baseCase.getFirmContactId();
		this.handlerUserId = baseCase.getHandlerUserId();
		this.performerUserId = baseCase.getPerformerUserId();
		this.handlingGroupId = baseCase.getHandlingGroupId();
		this.caseResponsibleId = baseCase.getCaseResponsibleId();
	}

	@Override
	public boolean hasChanged() {
		// True once any setter has recorded a value since construction or the last
		// trackChangedFields call.
		if (changedFields == null || changedFields.size() == 0)
			return false;
		return true;
	}

	@Override
	public Map getChangedFields() {
		return changedFields;
	}

	@Override
	public void trackChangedFields() {
		// Clearing here discards changes recorded earlier, so only setter calls after this point
		// show up in hasChanged and getChangedFields.
		changedFields.clear();
		trackingEnabled = true;
	}

	@Override
	public boolean trackingEnabled() {
		return trackingEnabled;
	}

	public String getCreatedOnCaseTimestamp() {
		return createdOnCaseTimestamp;
	}

	public void setCreatedOnCaseTimestamp(String createdOnCaseTimestamp) {
		this.createdOnCaseTimestamp = createdOnCaseTimestamp;
	}
	
	public String getCreatedRelation() {
		return createdRelation;
	}

	public void setCreatedRelation(String createdRelation) {
		this.createdRelation = createdRelation;
	}

	public String getCreatedByCaseId() {
		return createdByCaseId;
	}

	public void setCreatedByCaseId(String createdByCaseId) {
		if (!StringUtil.equals(createdByCaseId, this.createdByCaseId)) {
			changedFields.put("created_by_case_id", createdByCaseId);
			this.createdByCaseId = createdByCaseId;
		}
	}

	@Override
	public void clearChangedFieldsFlag(String keyField) {
		// Lower-cases the key before lookup, so "STATUS_ID" removes the "status_id" entry; a null
		// key is ignored.
		if ((keyField != null) && (changedFields.containsKey(keyField.toLowerCase())))
			changedFields.remove(keyField.toLowerCase());
	}

	public String getExternalUser() {
		return externalUser;
	}

	public void setExternalUser(String externalUser) {
		this.externalUser = externalUser;
	}

	@Override
	public SimpleCaseData getRelatedCase(String caseId) {
		// Returns null when no related case has that id; an entry that does not implement this
		// package's SimpleCaseData would fail the cast.
		return (SimpleCaseData) relatedCases.get(caseId);
	}

	@Override
	public void addRelatedCase(com.lannezo.casehandling.data.SimpleCaseData relatedCase) {
		// With 100 entries present, any further call does nothing, even one whose id is already a
		// key and would only replace an entry. A null map, possible through setRelatedCases(null),
		// also makes this a no-op.
		if (relatedCases != null && relatedCases.size() < 100) // Max 100 related cases
			relatedCases.put(relatedCase.getCaseId(), relatedCase);
	}
	
	/**
	 * Clears the related cases and then, recursively, the related cases of each of them.
	 * The map is emptied before recursing so that cyclic relations terminate.
	 */
	public void clearRelatedCases() {
		if (relatedCases != null && relatedCases.size() > 0) {
			// The values are copied to a list first because values() is a view of the map, which
			// is cleared on the next step before the recursion runs.
			List<com.lannezo.casehandling.data.SimpleCaseData> tempList = new ArrayList<com.lannezo.casehandling.data.SimpleCaseData>(
					relatedCases.values());
			Iterator<com.lannezo.casehandling.data.SimpleCaseData> relCaseIter = tempList.iterator();
			relatedCases.clear();
			while (relCaseIter.hasNext()) {
				com.lannezo.casehandling.data.SimpleCaseData relCase = relCaseIter.next();
				relCase.clearRelatedCases();
			}			
		}
	}

	public String getInstallerNr() {
		return installerNr;
	}

	public void setInstallerNr(String installerNr) {
		if (!StringUtil.equals(installerNr, this.installerNr)) {
			changedFields.put("installer_nr", installerNr);
		}
		this.installerNr = installerNr;
	}
	
	public String getOrdererId() {
		return ordererId;
	}

	public void setOrdererId(String ordererId) {
		if (!StringUtil.equals(ordererId, this.ordererId)) {
			changedFields.put("orderer_id", ordererId);
		}
		this.ordererId = ordererId;
	}

	public String getFirmContactId() {
		return firmContactId;
	}

	public void setFirmContactId(String firmContactId) {
		if (!StringUtil.equals(firmContactId, this.firmContactId)) {
			changedFields.put("firm_contact_id", firmContactId);
		}
		this.firmContactId = firmContactId;
	}	

	public GetCaseFilter _getReadByFilter() {
		return _readByFilter;
	}

	public void _setReadByFilter(GetCaseFilter _readByFilter) {
		this._readByFilter = _readByFilter;
	}	

	public String getHandlerUserId() {
	    return handlerUserId;
	}

	/**
	 * Recorded under "handler_user", and the performer under "performer_user", keys that differ
	 * from the field names.
	 */
	public void setHandlerUserId(String handlerUserId) {
		if (!StringUtil.equals(handlerUserId, this.handlerUserId)) {
			changedFields.put("handler_user", handlerUserId);
			this.handlerUserId = handlerUserId;
		}
	}	
	
	public String getPerformerUserId() {
	    return performerUserId;
	}

	public void setPerformerUserId(String performerUserId) {
		if (!StringUtil.equals(performerUserId, this.performerUserId)) {
			changedFields.put("performer_user", performerUserId);
			this.performerUserId = performerUserId;
		}
	}
	
	public String getHandlingGroupId() {
	    return handlingGroupId;
	}

	public void setHandlingGroupId(String handlerGroupId) {
		if (!StringUtil.equals(handlerGroupId, this.handlingGroupId)) {
			changedFields.put("handling_group_id", handlerGroupId);
			this.handlingGroupId = handlerGroupId;
		}
	}	
	
	/**
	 * Returns the live map, so a caller adding to it bypasses the 100-entry cap.
	 */
	public HashMap<String, com.lannezo.casehandling.data.SimpleCaseData> getRelatedCases() {
		return relatedCases;
	}

	/**
	 * Replaces the map reference; with null, addRelatedCase and clearRelatedCases do nothing and
	 * getRelatedCase throws NullPointerException.
	 */
	public void setRelatedCases(HashMap<String, com.lannezo.casehandling.data.SimpleCaseData> relatedCases) {
		this.relatedCases = relatedCases;
	}
	
	public String getCaseResponsibleId() {
	    return caseResponsibleId;
	}

	public void setCaseResponsibleId(String caseResponsibleId) {
		if (!StringUtil.equals(caseResponsibleId, this.caseResponsibleId)) {
			changedFields.put("case_responsible_id", caseResponsibleId);
			this.caseResponsibleId = caseResponsibleId;
		}
	}

	public Date getCaseDateTime() {
		return caseDate;
	}

	/**
	 * A call with null while the date is null, or with an equal Date, records nothing; replacing
	 * an existing date with null records "case_date" with a null value. Example: date set, then
	 * null passed, gives hasChanged true.
	 */
	public void setCaseDateTime(Date caseDateTime) {
		if (caseDateTime == null) {
			if (caseDate == null)
				return; // No need to update
		} else {
			if (caseDateTime.equals(caseDate))
				return; // No need to update
		}

		changedFields.put("case_date", caseDateTime);
		this.caseDate = caseDateTime;
	}
}
