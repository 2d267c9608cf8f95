/*
 * Builds a list of cases whose timestamp of type "336" is scheduled but not yet set, and sets that
 * timestamp on each one. getData searches open or in-progress cases through the case service,
 * loads each case in full, and pairs it with its latest timestamp of that type in a
 * TimestampBatchResult. handleSingleEntry takes one such pair, marks fixed force items on the
 * case, and asks the service to set the timestamp. A single service instance is created lazily and
 * shared by both steps.
 */
package com.lannezo.wms.casehandling.batch;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;

/**
 * Looks for scheduled timestamps that are older that current date.
 * Sets the timestamp(s) with scheduleddate before current date for all cases that has an open status. 
 */
public class SetScheduledTimestampBatchJob extends BatchJobBase {
	/**
	 * TODO Find a way to configure values to set and which items to force.
	 */
	
	private CaseHandlingService caseService;
	
	/**
	 * The search, and one full case load per match, all happen here, so the returned collection
	 * holds complete case data for every entry.
	 */
	public Collection getData() throws Exception {
		String TIMESTAMP_ID = "336";
		Collection timestamp = new ArrayList();
		timestamp.addAll(searchScheduleTimestampOfType(TIMESTAMP_ID));
		return timestamp;
	}
	
	public void handleSingleEntry(Object o) throws Exception {
		// Only TimestampBatchResult entries are processed. Any other object is logged as an error
		// and skipped without an exception.
		if (o instanceof TimestampBatchResult) {
			TimestampBatchResult batchResult = (TimestampBatchResult)o;
			log("Setting timestamp " + batchResult.getTimestampData().getTimestampId() +
					" for case " + batchResult.getTimestampData().getCaseId());
			// Must run before setTimestamp so the case carries these force settings when the
			// service stores the timestamp.
			setForceItems(batchResult.getCaseData());
			getCaseHandlingService().setTimestamp(batchResult.getCaseData(), batchResult.getTimestampData());
		} else {
			logError("Entry object not instace of " + TimestampData.class.getName() + ": "
					+ o.getClass().getName());
		}
	}
	
	/**
	 * Item ids and force modes are fixed here: item 2 gets mode 1, and items 5, 10 and 1 get mode
	 * 2.
	 */
	private void setForceItems(BaseCaseData caseData) {
		// Item id, force mode
		caseData.forceItem(2, 1);
		caseData.forceItem(5, 2);
		caseData.forceItem(10, 2);
		caseData.forceItem(1, 2);
	}
	
	private Collection searchScheduleTimestampOfType(String timestampId) throws ApplicationException, RemoteException, HomeFactoryException, CreateException {
		BaseSearchCaseData searchData = getSearchData(timestampId);
		Collection timestamp = new ArrayList();
		// Each match costs one extra getCaseDataAll call, made through the same cached service.
		Iterator caseIterator = getCaseHandlingService().searchCase(searchData).iterator();
		while (caseIterator.hasNext()) {
			BaseSearchCaseData caseSearchData = (BaseSearchCaseData) caseIterator.next();
			BaseCaseData caseData = getCaseHandlingService().getCaseDataAll(caseSearchData.getCaseId());
			// The timestamp is taken from the freshly loaded case, so the entry pairs the case
			// with its own latest timestamp of that type.
			TimestampData timestampData = caseData.getLatestTimestamp(timestampId);
			timestamp.add(new TimestampBatchResult(caseData, timestampData));
		}
		return timestamp;
	}
	
	/**
	 * These are the same criteria as the meter-reading job, with the timestamp type passed in:
	 * latest entry not set, schedule date compared with the current time, and case status "1,2".
	 */
	private BaseSearchCaseData getSearchData(String TIMESTAMP_ID) {
		TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		timestampSearchData.setLatestTimestampMustNotBeSet(true);
		timestampSearchData.setScheduleDateBefore(new Date(), true);
		timestampSearchData.setTimestampId(TIMESTAMP_ID);
		
		BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		searchData.addTimestampSearchData(timestampSearchData);
		searchData.setStatusId("1,2"); // Öppna och pågående
		
		return searchData;
	}
	
	protected CaseHandlingService getCaseHandlingService() throws HomeFactoryException, CreateException, RemoteException {
		// The service is created on first use and kept in the field for the rest of this
		// instance's life.
		if (caseService == null) {
			CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(
					CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
			caseService = home.create();
		}
		return caseService;
	}
	
	/**
	 * Pairs a loaded case with the timestamp to set on it, so handleSingleEntry gets both from a
	 * single entry object.
	 */
	private class TimestampBatchResult {
		private BaseCaseData caseData;
		private TimestampData timestampData;
		
		private TimestampBatchResult(BaseCaseData caseData, TimestampData timestampData) {
			this.caseData = caseData;
			this.timestampData = timestampData;
		}
		public BaseCaseData getCaseData() {
			return caseData;
		}
		public void setCaseData(BaseCaseData caseData) {
			this.caseData = caseData;
		}
		public TimestampData getTimestampData() {
			return timestampData;
		}
		public void setTimestampData(TimestampData timestampData) {
			this.timestampData = timestampData;
		}
		/**
		 * Produces the case name, the case id in brackets, then the timestamp id, for example
		 * "Repair[123] timestamp [336]".
		 */
		public String toString() {
			return new StringBuilder()
				.append(getCaseData().getCaseName())
				.append("[")
					.append(getCaseData().getCaseId())
				.append("]")
				.append(" timestamp [")
					.append(getTimestampData().getTimestampId())
				.append("]")
				.toString();
		}
	}
}
