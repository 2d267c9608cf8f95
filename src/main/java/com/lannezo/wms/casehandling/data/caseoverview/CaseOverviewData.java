/*
 * Carries one row of case overview data as a flat mutable bean. Nearly every column is a String,
 * so dates, statuses, flags and ids are held as text that this class never parses or validates.
 * Most String fields start as "", but statusChange, transferredToIntrum, meterNo, caseStatusId,
 * workorderStatusId and plannedDisconnetionDate start null, so callers must check those for null.
 * Setters assign exactly what they receive, which lets null replace a "" default. Only
 * getWorkorderId alters a value on read. The class extends KSSSerializer and implements
 * Serializable.
 */
package com.lannezo.wms.casehandling.data.caseoverview;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

public class CaseOverviewData extends KSSSerializer implements Serializable{
	
	/**
	 * Kept as text and independent of the int rowNo further down; no method here derives one from
	 * the other.
	 */
	private String rowId = "";
	private String caseType = "";

		/**
		 * These identifiers are all Strings; workorderId is the only one whose getter substitutes
		 * a value for null.
		 */
		private String parentCaseId = "";
		private String caseId = "";
		private String workorderId = "";
		
			/**
			 * Site and installation columns are free text, returned exactly as they were set.
			 */
			private String eanInstallationId = "";
			private String servisno = "";
			private String reason = "";
			private String concessionArea = "";

			private String district = "";
			private String siteAdress = "";

			/**
			 * Dates in this class are Strings, so any ordering a caller does on them compares
			 * characters rather than calendar values.
			 */
			private String caseDate = "";
			private String administratorErrand = "";
			private String administratorGroup = "";
			private String performerUnit = "";
			private String servisFuse = "";
			private String meterFuse = "";
			private String meterPlacement = "";
			
			/**
			 * The status and milestone columns from caseStatus through inspectionOk take any text;
			 * the class defines no allowed values and no link between them.
			 */
			private String caseStatus = "";
			private String statusReason = "";
			private String readyToAdministrate = "";
			private String administrationStarted = "";
			private String administrationDone = "";
			private String meterActivated = "";
			private String meterNonOperational = "";
			private String invoicePaid = "";
			private String workorderNotPerformed = "";

			private String workorderClosed = "";
			private String caseReceived = "";
			private String answerToCustomer = "";
			private String readyForInspection = "";
			private String inspectionOk = "";

		/**
		 * Parent case type text; the matching parentCaseTypeId is declared near the end of the
		 * class and also starts "".
		 */
		private String parentCaseType = "";

		private String workorderType = "";
			/**
			 * The field name starts with an upper-case W. Its accessors are getWorkorderStatus and
			 * setWorkorderStatus, so any property name taken from those accessors is
			 * workorderStatus.
			 */
			private String WorkorderStatus = "";
		
			private String workorderCaseDate = "";
			private String workorderCaseReceived = "";
			
		/**
		 * The created timestamps, like the other dates, are plain text.
		 */
		private String workorderCreated = "";
		
		private String workorderPerformerName = "";
		private String caseCreated = "";
		private String lastLoad = "";
		
		private String administratorWorkorder = "";
		private String readingInterval = "";
		private String zipCode = "";
		private String caseName = "";
		/**
		 * A boxed Double with no initializer, so it is null until set; unboxing it to a double
		 * while it is null throws NullPointerException.
		 */
		private Double consumptionAfterMoveOut;
		/**
		 * rowNo and maxRows are primitives that default to 0. They are set separately, and nothing
		 * checks that rowNo stays within maxRows.
		 */
		private int rowNo;
		private int maxRows;
		private String cancelledMoveIn = "";
        private String projectNo = "";
        private String activatedSign = "";
        private String activatedDate = "";
        private String errorCode = "";
        private String errorMessage = "";
        private String caseTypeId = "";
        /**
         * rdr and selfRead default to "", unlike the fields declared after them.
         */
        private String rdr="";    
        private String selfRead="";
        
        // Intrum Justitia related fields
        private String statusChange;   
        /**
         * Starts null, so getTransferredToIntrum returns null until its setter is called.
         */
        private String transferredToIntrum;
        
        /**
         * No initializer, so getMeterNo returns null rather than "" for rows where it was never
         * set.
         */
        private String meterNo;

        public String getSelfRead() {
			return selfRead;
		}

		public void setSelfRead(String selfRead) {
			this.selfRead = selfRead;
		}

		public String getRdr() {
			return rdr;
		}

		public void setRdr(String rdr) {
			this.rdr = rdr;
		}

		public String getRowId() {
			return rowId;
		}

		public void setRowId(String rowId) {
			this.rowId = rowId;
		}

		public String getCaseType() {
			return caseType;
		}

		public void setCaseType(String caseType) {
			this.caseType = caseType;
		}

		public String getParentCaseId() {
			return parentCaseId;
		}

		public void setParentCaseId(String parentCaseId) {
			this.parentCaseId = parentCaseId;
		}

		public String getCaseId() {
			return caseId;
		}

		public void setCaseId(String caseId) {
			this.caseId = caseId;
		}

		public String getWorkorderId() {
			// A null workorderId reads back as "-1": after setWorkorderId(null) this returns "-1".
			// The initial "" is returned unchanged, so callers see "" and "-1" as two distinct
			// cases.
			if (workorderId == null)
				return "-1";
			return workorderId;
		}

		public void setWorkorderId(String workorderId) {
			// Stores null as given; the substitution happens only on read, so the field itself can
			// hold null.
			this.workorderId = workorderId;
		}

		public String getEanInstallationId() {
			return eanInstallationId;
		}

		public void setEanInstallationId(String eanInstallationId) {
			this.eanInstallationId = eanInstallationId;
		}

		public String getServisno() {
			return servisno;
		}

		public void setServisno(String servisno) {
			this.servisno = servisno;
		}

		public String getReason() {
			return reason;
		}

		public void setReason(String reason) {
			this.reason = reason;
		}

		public String getConcessionArea() {
			return concessionArea;
		}

		public void setConcessionArea(String concessionArea) {
			this.concessionArea = concessionArea;
		}

		public String getDistrict() {
			return district;
		}

		public void setDistrict(String district) {
			this.district = district;
		}

		public String getSiteAdress() {
			return siteAdress;
		}

		public void setSiteAdress(String siteAdress) {
			this.siteAdress = siteAdress;
		}

		public String getCaseDate() {
			return caseDate;
		}

		public void setCaseDate(String caseDate) {
			this.caseDate = caseDate;
		}

		public String getAdministratorErrand() {
			return administratorErrand;
		}

		public void setAdministratorErrand(String administratorErrand) {
			this.administratorErrand = administratorErrand;
		}

		public String getAdministratorGroup() {
			return administratorGroup;
		}

		public void setAdministratorGroup(String administratorGroup) {
			this.administratorGroup = administratorGroup;
		}

		public String getPerformerUnit() {
			return performerUnit;
		}

		public void setPerformerUnit(String performerUnit) {
			this.performerUnit = performerUnit;
		}

		public String getServisFuse() {
			return servisFuse;
		}

		public void setServisFuse(String servisFuse) {
			this.servisFuse = servisFuse;
		}

		public String getMeterFuse() {
			return meterFuse;
		}

		public void setMeterFuse(String meterFuse) {
			this.meterFuse = meterFuse;
		}

		public String getMeterPlacement() {
			return meterPlacement;
		}

		public void setMeterPlacement(String meterPlacement) {
			this.meterPlacement = meterPlacement;
		}

		public String getCaseStatus() {
			return caseStatus;
		}

		public void setCaseStatus(String caseStatus) {
			this.caseStatus = caseStatus;
		}

		public String getStatusReason() {
			return statusReason;
		}

		public void setStatusReason(String statusReason) {
			this.statusReason = statusReason;
		}

		public String getReadyToAdministrate() {
			return readyToAdministrate;
		}

		public void setReadyToAdministrate(String readyToAdministrate) {
			this.readyToAdministrate = readyToAdministrate;
		}

		public String getAdministrationStarted() {
			return administrationStarted;
		}

		public void setAdministrationStarted(String administrationStarted) {
			this.administrationStarted = administrationStarted;
		}

		public String getAdministrationDone() {
			return administrationDone;
		}

		public void setAdministrationDone(String administrationDone) {
			this.administrationDone = administrationDone;
		}

		public String getMeterActivated() {
			return meterActivated;
		}

		public void setMeterActivated(String meterActivated) {
			this.meterActivated = meterActivated;
		}

		public String getMeterNonOperational() {
			return meterNonOperational;
		}

		public void setMeterNonOperational(String meterNonOperational) {
			this.meterNonOperational = meterNonOperational;
		}

		public String getInvoicePaid() {
			return invoicePaid;
		}

		public void setInvoicePaid(String invoicePaid) {
			this.invoicePaid = invoicePaid;
		}

		public String getWorkorderNotPerformed() {
			return workorderNotPerformed;
		}

		public void setWorkorderNotPerformed(String workorderNotPerformed) {
			this.workorderNotPerformed = workorderNotPerformed;
		}

		public String getWorkorderClosed() {
			return workorderClosed;
		}

		public void setWorkorderClosed(String workorderClosed) {
			this.workorderClosed = workorderClosed;
		}

		public String getCaseReceived() {
			return caseReceived;
		}

		public void setCaseReceived(String caseReceived) {
			this.caseReceived = caseReceived;
		}

		public String getAnswerToCustomer() {
			return answerToCustomer;
		}

		public void setAnswerToCustomer(String answerToCustomer) {
			this.answerToCustomer = answerToCustomer;
		}

		public String getReadyForInspection() {
			return readyForInspection;
		}

		public void setReadyForInspection(String readyForInspection) {
			this.readyForInspection = readyForInspection;
		}

		public String getInspectionOk() {
			return inspectionOk;
		}

		public void setInspectionOk(String inspectionOk) {
			this.inspectionOk = inspectionOk;
		}

		public String getParentCaseType() {
			return parentCaseType;
		}

		public void setParentCaseType(String parentCaseType) {
			this.parentCaseType = parentCaseType;
		}

		public String getWorkorderType() {
			return workorderType;
		}

		public void setWorkorderType(String workorderType) {
			this.workorderType = workorderType;
		}

		public String getWorkorderStatus() {
			// Reads the upper-case WorkorderStatus field.
			return WorkorderStatus;
		}

		public void setWorkorderStatus(String workorderStatus) 
		{
			// Assigns the parameter to the upper-case field; the parameter differs from the field
			// only in case, so no shadowing occurs.
			this.WorkorderStatus = workorderStatus;
		}

		public String getWorkorderCaseDate() {
			return workorderCaseDate;
		}

		public void setWorkorderCaseDate(String workorderCaseDate) {
			this.workorderCaseDate = workorderCaseDate;
		}

		public String getWorkorderCaseReceived() {
			return workorderCaseReceived;
		}

		public void setWorkorderCaseReceived(String workorderCaseReceived) {
			this.workorderCaseReceived = workorderCaseReceived;
		}
		
		public String getLastLoad() {
			return lastLoad;
		}

		public void setLastLoad(String lastLoad) {
			this.lastLoad = lastLoad;
		}
		
		public String getCaseCreated(){
			return caseCreated;
		}
		
		public void setCaseCreated(String caseCreated){
			this.caseCreated =  caseCreated;
		}
		
		public String getWorkorderCreated() {
			return workorderCreated;
		}

		public void setWorkorderCreated(String workorderCreated) {
			this.workorderCreated = workorderCreated;
		}

		public String getWorkorderPerformerName() {
			return workorderPerformerName;
		}

		public void setWorkorderPerformerName(String workorderPerformerName) {
			this.workorderPerformerName = workorderPerformerName;
		}

		/**
		 * May return null when no value was set, because the field has no default.
		 */
		public Double getConsumptionAfterMoveOut() {
			return consumptionAfterMoveOut;
		}

		public void setConsumptionAfterMoveOut(Double consumptionAfterMoveOut) {
			// Accepts null, which returns the field to its initial unset state.
			this.consumptionAfterMoveOut = consumptionAfterMoveOut;
		}

		/**
		 * Returns 0 when setRowNo was never called.
		 */
		public int getRowNo() {
			return rowNo;
		}

		public void setRowNo(int rowNo) {
			this.rowNo = rowNo;
		}

		/**
		 * Returns 0 when setMaxRows was never called.
		 */
		public int getMaxRows() {
			return maxRows;
		}

		public void setMaxRows(int maxRows) {
			this.maxRows = maxRows;
		}

		public String getAdministratorWorkorder() {
			return administratorWorkorder;
		}

		public void setAdministratorWorkorder(String administratorWorkorder) {
			this.administratorWorkorder = administratorWorkorder;
		}

		public String getReadingInterval() {
			return readingInterval;
		}

		public void setReadingInterval(String readingInterval) {
			this.readingInterval = readingInterval;
		}
		
		/**
		 * Defaults to "".
		 */
		public String getCancelledMoveIn() {
			return cancelledMoveIn;
		}

		public void setCancelledMoveIn(String cancelledMoveIn) {
			this.cancelledMoveIn = cancelledMoveIn;
		}
		
		public String getProjectNo() {
			return projectNo;
		}
		
		public void setProjectNo(String projectNo) {
			this.projectNo = projectNo;
		}

		/**
		 * activatedSign and activatedDate are both text; setting one does not touch the other.
		 */
		public String getActivatedSign() {
			return activatedSign;
		}

		public void setActivatedSign(String activatedSign) {
			this.activatedSign = activatedSign;
		}

		public String getActivatedDate() {
			return activatedDate;
		}

		public void setActivatedDate(String activatedDate) {
			this.activatedDate = activatedDate;
		}

		/**
		 * errorCode and errorMessage default to "" and are set independently, so either can be
		 * non-empty without the other.
		 */
		public String getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(String errorCode) {
			this.errorCode = errorCode;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
		
		/**
		 * Both the type text and this id are stored; nothing keeps them consistent.
		 */
		public String getCaseTypeId() {
			return caseTypeId;
		}

		public void setCaseTypeId(String caseTypeId) {
			this.caseTypeId = caseTypeId;
		}
		public String getZipCode() {
			return zipCode;
		}

		public void setZipCode(String zipCode) {
			this.zipCode = zipCode;
		}

		public String getCaseName() {
			return caseName;
		}

		public void setCaseName(String caseName) {
			this.caseName = caseName;
		}
				
		/**
		 * Until this is called, getStatusChange returns null, because the field has no
		 * initializer.
		 */
		public void setStatusChange(String statusChange) {
			this.statusChange = statusChange;
		}

		/**
		 * Reads through this., with the same result as the other getters.
		 */
		public String getStatusChange() {
			return this.statusChange;
		}
		
		public void setTransferredToIntrum(String transferredToIntrum) {
			this.transferredToIntrum = transferredToIntrum;
		}

		public String getTransferredToIntrum() {
			return this.transferredToIntrum;
		}

		public String getMeterNo() {
			return meterNo;
		}

		public void setMeterNo(String meterNo) {
			this.meterNo = meterNo;
		}
		
		/**
		 * Declared after most accessors and without initializers, so both ids are null until set,
		 * while caseStatus and workorderStatus start as "".
		 */
		private String caseStatusId;
        private String workorderStatusId;
        
		public String getCaseStatusId() {
			return caseStatusId;
		}

		public void setCaseStatusId(String caseStatusId) {
			this.caseStatusId = caseStatusId;
		}

		/**
		 * Returns null for rows where the id was never set.
		 */
		public String getWorkorderStatusId() {
			return workorderStatusId;
		}

		public void setWorkorderStatusId(String workorderStatusId) {
			this.workorderStatusId = workorderStatusId;
		}
		/**
		 * Starts "", unlike the two status ids just above, so an unset parent type id reads back
		 * as "".
		 */
		private String parentCaseTypeId = "";
		public String getParentCaseTypeId() {
			return parentCaseTypeId;
		}

		public void setParentCaseTypeId(String parentCaseTypeId) {
			this.parentCaseTypeId = parentCaseTypeId;
		}
		
		/**
		 * Null until set. The accessors use the same spelling as this field name, so callers must
		 * use that spelling too.
		 */
		private String plannedDisconnetionDate;
		
		public String getPlannedDisconnetionDate() {
			return plannedDisconnetionDate;
		}
		/**
		 * Stored as text with no date parsing.
		 */
		public void setPlannedDisconnetionDate(String plannedDisconnetionDate) {
			this.plannedDisconnetionDate = plannedDisconnetionDate;
		}		

}
