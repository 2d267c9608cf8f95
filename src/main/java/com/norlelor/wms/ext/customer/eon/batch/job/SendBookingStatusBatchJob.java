/*
 * Batch job that finds cases of type 157, not in status 3 or 4, whose latest timestamp 1159 is
 * unset. For each case it sets either timestamp 1153 or timestamp 1162, depending on which other
 * timestamps are present. getData supplies the entries, handleSingleEntry acts on one case and
 * records the outcome in entryMessage, and logSingleEntryMessage writes a log row only when that
 * field is non-null. Every use of the case service goes through retrieveCaseService, which creates
 * a fresh service instance on each call.
 */
package com.norlelor.wms.ext.customer.eon.batch.job;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;

import se.melritix.kss.util.KSSUtil;

public class SendBookingStatusBatchJob extends BatchJobBase<BaseSearchCaseData> {

	/**
	 * Per-entry outcome text shared between handleSingleEntry and logSingleEntryMessage; null
	 * means nothing was set for the current case, so no log row is written for it.
	 */
	private String entryMessage;
	
	
	@Override
	public Collection<BaseSearchCaseData> getData() throws Exception {
 
		BaseSearchCaseData caseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		
		caseFilter.setCaseTypeId(String.valueOf(157));
		// The status exclusion is passed as one comma-separated string, so a case in status 3 or 4
		// never reaches handleSingleEntry.
		caseFilter.setCaseStatusNotIn("3,4");

		TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		// Selects only cases where the latest timestamp 1159 has not been set yet.
		timestampSearchData.setLatestTimestampMustNotBeSet(true);
		timestampSearchData.setTimestampId("1159");
		caseFilter.addTimestampSearchData(timestampSearchData);		
		
		CaseHandlingService cs = retrieveCaseService();
		// The raw collection from searchCase is returned unchecked as the entry list.
		Collection caseCollection = cs.searchCase(caseFilter);
		
		return caseCollection;
	}
	
	

	@Override
	public void handleSingleEntry(BaseSearchCaseData o) throws Exception {
		// Cleared first so a message left over from the previous case is never logged for this
		// one.
		this.entryMessage = null;
		
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		// Clears every part of the fetch and then asks for the timestamp list only, since only
		// timestamps are read below.
		filter.setGetNone();
		filter.setGetTimestampList(true);
		BaseCaseData caseData = (BaseCaseData) retrieveCaseService().getCaseData(o.getCaseId(), filter);		
		
		
		// First branch: 1141, 1152 and 1156 are all set and 1153 is still unset; the unset 1153
		// entry is passed back to setTimestamp so that it gets set.
		if (	CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1141")) && 
				CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1152")) &&
				CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1156")) &&
				!CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1153"))
				){
			retrieveCaseService().setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("1153"));
			this.entryMessage = "Sent Booking message (MEBE)" ;			
		} else {
			// Cancel when timestamp 1140 is more than 10 days old and the case is neither registered nor cancelled
			if (		CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1156")) &&
						!CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1160")) &&
						!CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1162")) &&
						CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1140")) &&
						DateUtil.getNow().after(DateUtil.rollDays(caseData.getTimestampList().getLatestTimestampOfType("1140").getTimestampDate(), 10)) 
					){
			// Example: if timestamp 1140 is dated day 1, rollDays gives day 11, so from day 11
			// onward the age check passes and 1162 is set.
			retrieveCaseService().setTimestamp(caseData, caseData.getTimestampList().getLatestTimestampOfType("1162"));
			this.entryMessage = "Sent cancel message (CONF)" ;						
			}
		}
			
	}

	@Override
	protected void logSingleEntryMessage(BaseSearchCaseData o) throws Exception {
		if (entryMessage != null){
			// The row counter advances only for entries that produced a message, so written rows
			// are numbered one after another.
			setLogRowNum(getLogRowNum() + 1);
			logMessage(	getBatchTxId(),
					String.valueOf(getLogRowNum()),
					"OK",
					null,
					null,
					KSSUtil.getDateTimeAsString() + " CaseId " + o.getCaseId() + " message:"+ entryMessage);
			}	
		}

	
	protected CaseHandlingService retrieveCaseService() throws HomeFactoryException, CreateException, RemoteException {
		// Looks up the case service home by its JNDI name on every call and creates a new service
		// from it.
		CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
		return home.create();
	}	
}
