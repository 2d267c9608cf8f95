/*
 * Holds the state of a case: installation and customer records, meter readings, work orders,
 * timestamps, relations, forced items and a keyed misc-info map, plus service and MSA data fetched
 * on demand. Most typed accessors are thin wrappers that store a string in caseMiscInfoMap under a
 * fixed type key. addRelatedCase spreads a newly related case across the cases already related and
 * copies the CAB-initiated flag and external user between them. The active service list and MSA id
 * are fetched once through commands and then cached in fields, so later calls reuse them.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.casehandling.data.CaseTimestampRelationData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.dsm.data.ammservice.InstAmmServiceConfigData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.amm.command.ammservice.GetAmmServicesForInstallationCommand;
import com.lannezo.wms.amm.command.ammservice.GetMSAForInstallationCommand;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

class BaseCaseDataImpl extends SimpleCaseDataImpl implements
		BaseCaseData, CaseForceData, Serializable {

	protected TimestampList timestampList;
	
	/**
	 * Read through doSendSMSorMailAtCreation; stays false unless a caller sets it.
	 */
	protected boolean sendSMSorMailAtCreation = false;
	/**
	 * Null means the list has not been fetched yet; getActiveAmmServiceList fills it and
	 * setActiveAmmServiceList can pre-fill it.
	 */
	protected Collection<InstAmmServiceConfigData> ammServiceList = null;
	/**
	 * Null means not yet looked up; getMSAId replaces it with the fetched id, or with "" when the
	 * installation id is blank.
	 */
	protected String msaId = null;
	
	
	public InstallationBeanData getInstallationInfo() {
		return installationInfo;
	}

	public void setInstallationInfo(InstallationBeanData installationInfo) {
		// Only a record with a non-empty installation id is taken. Null or blank records are
		// ignored, so the earlier record and id stay. The installationId field is kept in step
		// with the record.
		if (installationInfo != null && installationInfo.getIInstallationId() != null && !installationInfo.getIInstallationId().equals("")) {
			this.installationInfo = installationInfo;
			this.installationId = installationInfo.getIInstallationId();
		}
	}

	/**
	 * Resets the id and network through their setters to "" rather than null.
	 */
	public void clearInstallationInfo() {
		this.installationInfo = null;
		this.setInstallationId("");
		this.setNetwork("");
	}
	
	public CustomerBeanData getCustomerInfo() {
		return customerInfo;
	}

	public void setCustomerInfo(CustomerBeanData customerInfo) {
		// Same rule as setInstallationInfo: a null record or blank customer id leaves both
		// customerInfo and customerId unchanged.
		if (customerInfo != null && customerInfo.getCCustomerId() != null && !customerInfo.getCCustomerId().equals("")) {
			this.customerInfo = customerInfo;
			this.customerId = customerInfo.getCCustomerId();
		}			
	}

	public MeterReadingVO getLatestMeterReading() {
		return latestMeterReading;
	}

	public void setLatestMeterReading(MeterReadingVO latestMeterReading) {
		this.latestMeterReading = latestMeterReading;
	}
	
	public MeterReadingVO getNewMeterReading() {
		return newMeterReading;
	}

	public void setNewMeterReading(
			MeterReadingVO newMeterReading) {
		this.newMeterReading = newMeterReading;
	}

	public Collection getWorkorderList() {
		return workorderList;
	}

	public void setWorkorderList(Collection workorderList) {
		this.workorderList = workorderList;
	}

	public void setTimestampList(TimestampList timestampList) {
		this.timestampList = timestampList;
	}
	
	public TimestampList getTimestampList() {
		return timestampList;
	}
	
	protected InstallationBeanData installationInfo;
	protected CustomerBeanData customerInfo;
	
	protected MeterReadingVO latestMeterReading;
	protected MeterReadingVO newMeterReading;

	protected Collection workorderList; // Information about work orders associated with a case
	
	protected Collection relations;
	
	/**
	 * Keys are misc-info type strings and values are CaseMiscInfoData; it stays null until
	 * setMiscInfoValue first receives a non-null value.
	 */
	protected Map caseMiscInfoMap;
	
	protected boolean initiatedFromCAB;

	protected Map caseParameters;
	
	public BaseCaseDataImpl() {	
	}
	
	public Collection getRelations() {
		// Created on first read so callers can add to the returned collection, which is the field
		// itself.
		if (relations == null)
			relations = new ArrayList();
		return relations;
	}
	
	public void setRelations(Collection relations) {
		this.relations = relations;
	}
	
	/**
	 * Builds a new list on each call with only the relations whose relation type id is "1"; when
	 * relations is null the result is empty. Every element of relations must be a
	 * CaseTimestampRelationData for the cast to succeed.
	 */
	public Collection<CaseTimestampRelationData> getSubcaseRelations() {
		Collection subCaseRelations = new ArrayList();
		if (this.relations != null) {
			for (Iterator it = this.relations.iterator(); it.hasNext();) {
				CaseTimestampRelationData rel = (CaseTimestampRelationData) it.next();
				if (rel.getCaseRelationTypeId().equals("1"))
					subCaseRelations.add(rel);
			}
		}
		return subCaseRelations;
	}
	
	//forceItems
	protected Map forcedMap = new HashMap();
	
	public void forceItem(int forceItem, int forceType) {
		forcedMap.put(String.valueOf(forceItem), String.valueOf(forceType));
	}
	
	/**
	 * Shorthand for forceItem(forceItem, 2), the type that isForced checks for.
	 */
	public void forceItem(int forceItem) {
		forcedMap.put(String.valueOf(forceItem), String.valueOf(2));
	}
	
	public boolean isForced(int forceItem) {
		int forceType = getForcedType(forceItem);
		return forceType == 2;
	}
	
	/**
	 * Example: after forceItem(5, 3), getForcedType(5) returns 3 and isForced(5) is false. An
	 * unknown item, or an empty string put in through setForcedMap, gives 0.
	 */
	public int getForcedType(int forceItem) {
		String forceTypeString = (String)forcedMap.get(String.valueOf(forceItem));
		int forceType = 0;
		if (forceTypeString != null && !forceTypeString.equals(""))
			forceType = Integer.parseInt(forceTypeString);
		
		return forceType;		
	}
	
	public void setForcedMap(Map forcedMap) {
		this.forcedMap = forcedMap;	
	}

	public Map getForcedMap() {
		return this.forcedMap;
	}
	
	public String toString() {
		// Cuts the class name after its last '.', giving text such as "BaseCaseDataImpl{caseId:
		// ..., caseTypeId: ..., caseDate: ..., status: ...}".
		return this.getClass().getName().substring(this.getClass().getName().lastIndexOf('.') + 1) + "{caseId: " + this.caseId + ", caseTypeId: " + this.caseTypeId + ", caseDate: " + this.caseDate + ", status: " + this.statusId + "}";
	}
	
	protected String getMiscInfoValue(String miscInfoType) {
		String value = null;
		if (caseMiscInfoMap == null)
			return null;
		CaseMiscInfoData data = (CaseMiscInfoData) caseMiscInfoMap.get(miscInfoType);
		if (data == null)
			return null;
		return data.getValue();
	}
	
	/**
	 * A null value never creates the map or a new entry. For an existing entry, null overwrites
	 * the stored value. New entries take the caseId current at creation time.
	 */
	protected void setMiscInfoValue(String miscInfoType, String value) {
		if (caseMiscInfoMap == null) {
			if (value == null)
				return;
			caseMiscInfoMap = new HashMap();
		}
		CaseMiscInfoData data = (CaseMiscInfoData) caseMiscInfoMap.get(miscInfoType);
		if (data == null) {
			if (value == null)
				return;
			data = new CaseMiscInfoData();
			data.setCaseId(caseId);
			data.setCaseMiscInfoType(miscInfoType);
			caseMiscInfoMap.put(data.getCaseMiscInfoType(), data);
		}
		data.setValue(value);
	}

	public Map getCaseMiscInfoMap() {
		return caseMiscInfoMap;
	}

	public void setCaseMiscInfoMap(Map caseMiscInfoMap) {
		this.caseMiscInfoMap = caseMiscInfoMap;
	}
	
	public boolean isInitiatedFromCAB() {
		return initiatedFromCAB;
	}

	public void setInitiatedFromCAB(boolean initiatedFromCAB) {
		this.initiatedFromCAB = initiatedFromCAB;
	}

	public void addRelatedCase(com.lannezo.casehandling.data.SimpleCaseData relatedCase) {
		// Does nothing for this same object or for a case already among the related values. It
		// also does nothing when this case is of type 156.
		if (this == relatedCase || this.relatedCases.containsValue(relatedCase) || this.isCaseType(156))
			return;
		// relatedCases is keyed by case id, so a blank id or this case's own id is rejected.
		if (relatedCase.getCaseId() == null || relatedCase.getCaseId().equals("") || relatedCase.getCaseId().equals(this.caseId))
			return;
		
		// Above 100 entries this only logs a warning; the case is still added.
		if (this.relatedCases.size() > 100) {	
			XDINLogger logger = BaseLogHandler.getLogger(this.getClass(), "addRelatedCase");
			logger.warn("Warning: " + this.relatedCases.size() + " cached objects in case with ID: " + this.caseId);
		}
		
		// Added before the loop so the loop also visits it. The identity check inside the loop
		// then skips it.
		addRelatedCaseWithoutRecursion(relatedCase);
		
		// Each case already related receives the new one, and the new one receives each of them.
		// Type 156 cases are never given entries. Example: with A already related to B,
		// A.addRelatedCase(C) puts C into A and B and puts B into C. Every related case must be a
		// BaseCaseDataImpl for these casts.
		for (Iterator it = this.relatedCases.values().iterator(); it.hasNext();) {
			BaseCaseDataImpl tmp = (BaseCaseDataImpl) it.next();
			if (tmp == relatedCase)
				continue;
			if (!tmp.isCaseType(156)) 
				tmp.addRelatedCaseWithoutRecursion(relatedCase);
			if (!relatedCase.isCaseType(156))
				((BaseCaseDataImpl) relatedCase).addRelatedCaseWithoutRecursion(tmp);
				
		}		
	}

	protected void addRelatedCaseWithoutRecursion(com.lannezo.casehandling.data.SimpleCaseData relatedCase) {
		// Keyed by case id, so an entry with the same id is replaced.
		this.relatedCases.put(relatedCase.getCaseId(), relatedCase);	
		// If this case is CAB-initiated, the related case inherits the flag and this case's
		// external user. Otherwise a CAB-initiated related case passes both to this case. The flag
		// is only ever set to true here.
		if (this.isInitiatedFromCAB() && relatedCase instanceof BaseCaseData) {
			((BaseCaseData)relatedCase).setInitiatedFromCAB(true);
			((BaseCaseData)relatedCase).setExternalUser(this.getExternalUser());
		} else if (relatedCase instanceof BaseCaseData && ((BaseCaseData)relatedCase).isInitiatedFromCAB()) {
			this.setInitiatedFromCAB(true);
			this.setExternalUser(((BaseCaseData)relatedCase).getExternalUser());
		}
	}
	
	public String getReceivedTimestampSign() {
		// Returns the signature of the latest timestamp of type "2", or "" when there is no
		// timestamp list or no such timestamp.
		if (this.getTimestampList() != null && this.getTimestampList().getLatestTimestampOfType("2") != null)
			return this.getTimestampList().getLatestTimestampOfType("2").getTimestampSignature();
		return "";
	}

	public void putCaseParameter(String key, Object value) {
		// The parameter map is created on first put, so a get before any put returns null.
		if (caseParameters == null)
			caseParameters = new HashMap();
		caseParameters.put(key, value);
	}

	public Object getCaseParameter(String key) {
		if (caseParameters == null)
			return null;
		return caseParameters.get(key);
	}
	
	public boolean doSendSMSorMailAtCreation() {
		return sendSMSorMailAtCreation;
	}
	
	public void setSendSMSorMailAtCreation(boolean sendSMSorMailAtCreation) {
		this.sendSMSorMailAtCreation = sendSMSorMailAtCreation;
	}
	
	public TimestampData getLatestTimestamp(String timestampId) {
   	    // Requires a timestamp list to be set. The result is cast to BaseTimestampData.
   	    return (BaseTimestampData)this.getTimestampList().getLatestTimestampOfType(timestampId);
    	}

    public boolean checkLatestTimestampSet(String timestampId) {
    	// Requires a timestamp list and an existing timestamp of the given type. It returns true
    	// only when that timestamp has a date.
    	return this.getTimestampList().getLatestTimestampOfType(timestampId).getTimestampDate() != null;
    }
    
    public boolean isActiveInstallationChangeCase() {
		// Returns true if case is InstallationChangeCase that is not finished
        if ((this instanceof CustomerContactCase || this instanceof ActivationCase) && timestampList == null)
        	return false;
        
        // A plain InstallationChangeCase counts when it has no timestamp list or has a "336"
        // timestamp. An ActivationInstallationChangesCase counts only when it has a "458"
        // timestamp.
        return ((this instanceof InstallationChangeCase && !(this instanceof ActivationInstallationChangesCase))&&((getTimestampList() == null || this.containsActivationTimestamps()))
                || (this instanceof ActivationInstallationChangesCase && getTimestampList() != null && getLatestTimestamp("458") != null));
    }
    
    public boolean containsActivationTimestamps() {
    	// True only when a timestamp list exists and holds a timestamp of type "336".
    	return (getTimestampList() != null && getLatestTimestamp("336") != null);
    }

    public boolean isNewConnectionSubCase() {
    	return (isCaseType(180)
    			|| isCaseType(160)
    			|| isCaseType(170)
    			|| isCaseType(174));
    }

    public boolean isDisconnectionCase() {
    	// Compares the caseTypeId string directly, so a null caseTypeId simply gives false.
    	return (String.valueOf(183).equals(caseTypeId) || String.valueOf(237).equals(caseTypeId) || String.valueOf(184).equals(caseTypeId) || String.valueOf(185).equals(caseTypeId));
    }

    public boolean isReconnectionCase() {
    	return (String.valueOf(186).equals(caseTypeId) || String.valueOf(187).equals(caseTypeId) || String.valueOf(188).equals(caseTypeId) );
    }

	/**
	 * This and the accessors below each map one property to a fixed misc-info type key through
	 * getMiscInfoValue and setMiscInfoValue.
	 */
	public String getServiceId() {
		return this.getMiscInfoValue("20");
	}

	public void setServiceId(String id) {
		this.setMiscInfoValue("20", id);
	}
	
	public String getOriginalCaseId() {
		return this.getMiscInfoValue("57");
	}

	public void setOriginalCaseId(String id) {
		this.setMiscInfoValue("57", id);
	}
	
	
	/**
	 *  Work Order Cases 
	 */
	
	public String getReferenceTaskId() {
		return this.getMiscInfoValue("26");
	}

	public void setReferenceTaskId(String id) {
		this.setMiscInfoValue("26", id);
	}
	
	public String getWorkOrderStatus() {
		return this.getMiscInfoValue("14");
	}
	
	public void setWorkOrderStatus(String workOrderStatus) {
		this.setMiscInfoValue("14", workOrderStatus);
	}
	
	public String getExtWorkOrderRefNumber() {
		return this.getMiscInfoValue("39");
	}
	
	public void setExtWorkOrderRefNumber(String extWorkOrderRefNumber) {
		this.setMiscInfoValue("39", extWorkOrderRefNumber);
	}

	/**
	 * Returns the active amm services of the installation, fetched once and then cached
	 */
	public Collection<InstAmmServiceConfigData> getActiveAmmServiceList() throws ApplicationException {
		//Check if already fetched
		if(ammServiceList==null && !KSSUtil.isEmpty(this.getInstallationId())){
		//Not yet fetched
			GetAmmServicesForInstallationCommand ammServicesCommand = (GetAmmServicesForInstallationCommand)WMSEJBCommandBase.getInstance(GetAmmServicesForInstallationCommand.class, 1, 0);
			// Fetches only when nothing is cached and the installation id is non-empty. Otherwise
			// the cached value is returned, which stays null when there is no installation id.
			// execute returns the command that carries the result.
			ammServicesCommand.setInstallationId(this.getInstallationId());
			ammServicesCommand = (GetAmmServicesForInstallationCommand)ammServicesCommand.execute();
			this.ammServiceList = ammServicesCommand.getServices();
		}
		return this.ammServiceList;
	}
	
	/**
	 * Get active amm service if in active list
	 */
	public InstAmmServiceConfigData getActiveAmmServiceData(String ammServiceId) throws ApplicationException {
		// Linear search by service id that returns the first match or null. It needs
		// getActiveAmmServiceList to return a non-null collection.
		Iterator it = getActiveAmmServiceList().iterator();
		while (it.hasNext()) {
			InstAmmServiceConfigData data = (InstAmmServiceConfigData)it.next();
			if(data.getAmmServiceId().equals(ammServiceId)){
				return data;
			}
		}
		return null;
	}
	
	public void setActiveAmmServiceList(Collection<InstAmmServiceConfigData> ammServiceList){
		// Setting null makes the next getActiveAmmServiceList call fetch again.
		this.ammServiceList = ammServiceList;
	}
	
	
	/**
	 * Fetches the msa using the installationId if exists
	 */
	public String getMSAId() throws ApplicationException{
		// Fetches only while nothing is cached and the installation id is non-blank. With a blank
		// id, "" is cached, and no lookup is made on later calls even if an installation id is set
		// afterwards.
		if(this.msaId==null && !StringUtil.isBlank(this.getInstallationId()) ){
			//Not yet fetched
			GetMSAForInstallationCommand msaCommand = (GetMSAForInstallationCommand)WMSEJBCommandBase.getInstance(GetMSAForInstallationCommand.class, 1, 0);
			msaCommand.setInstallationId(this.getInstallationId());
			msaCommand = (GetMSAForInstallationCommand)msaCommand.execute();
			// If the command yields null, msaId stays null and the next call fetches again.
			this.msaId = msaCommand.getMSAId();
		}
		else if (this.msaId == null)
			this.msaId = ""; //Nothing more to do
		
		return msaId;
	}
	
	public boolean isMainCase() {
		// The case is the main case when its own id equals its main case id; caseId must be
		// non-null.
		return this.caseId.equals(this.mainCaseId);
	}

//--------------------------------------------------
    // Project Cases
    //----------------------------------------------

	public String getProjectName() {
		return this.getMiscInfoValue("44");
	}

	public void setProjectName(String projectName) {
		this.setMiscInfoValue("44", projectName);
	}

	public void setManualApproval(String manualApprove) {
		this.setMiscInfoValue("59", manualApprove);
	}
	
	public String getManualApproval() {
		return this.getMiscInfoValue("59");
	}
	
	public String getProjectNo(){
		return this.getMiscInfoValue("51");
	}

	public void setProjectNo(String projectNo){
		this.setMiscInfoValue("51",projectNo);
	}
	
	public void setConcessionArea(String concessionArea){
		this.setMiscInfoValue("52",concessionArea);
	}
	
	public String getConcessionArea(){
		return this.getMiscInfoValue("52");
	}
	
	public Long getStatusReason(){
		String caseMiscInfo = this.getMiscInfoValue("54");
		if(!StringUtil.isBlank(caseMiscInfo)){
			// Blank or missing values give null; text that is not a whole number makes the Long
			// constructor throw NumberFormatException.
			return new Long(caseMiscInfo);
		}
		return null;
	}
	
	public void setStatusReason(Long statusReasonId) {
		// A null reason clears the value of an existing entry and creates no new one.
		String statusReason = statusReasonId == null ? null : String.valueOf(statusReasonId); 
		this.setMiscInfoValue("54",statusReason);
	}

	public void setCreatingSystemName(String creatingSystemName) {
		this.setMiscInfoValue("56", creatingSystemName);
	}
	
	public String getCreatingSystemName() {
		return this.getMiscInfoValue("56");
	}
}
