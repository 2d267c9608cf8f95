/*
 * Sends the booking state of every other case linked to this case as its main case to the ISCU
 * service in a single call. process searches for type 157 cases whose main case id is this case
 * and loads each one fully. It passes them to ISCUWebServiceCommon.syncronizeCases, which chooses
 * which cases to send, makes the call and writes the result timestamps on them. The main case's
 * type 472 timestamp is set only after that call returns true. The booking service it uses is
 * looked up through JNDI by getBookingService.
 */
package com.lannezo.wms.adoptations.skagerak.casehandling.operation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHomeLocal;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Exports the booking info of all sub cases of the case to ISCU
 */
public class ExportAllBookingInfoToISCustFunction extends WMSBaseCaseFunction implements CaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Read before the search so the same timestamp object is the one set once the sync has
		// succeeded.
		TimestampData tsWOSent = caseData.getTimestampList().getLatestTimestampOfType("472");
		BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		filter.setMainCaseId(caseData.getCaseId());
		filter.setCaseTypeId("157"); //Subcase
		CaseHandlingServiceLocal caseService = getCaseService();
		Collection list = caseService.searchCase(filter);
		Iterator it = list.iterator();
		
		BookingServiceLocal bookingService = getBookingService();
		ISCUWebServiceCommon commonISCU = new ISCUWebServiceCommon(caseService, bookingService);
		
		Collection syncCases = new ArrayList();
		
		while(it.hasNext()){
			BaseSearchCaseData cancelCase = (BaseSearchCaseData) it.next();
			// The search filters only on main case id and type, so any hit with the main case's
			// own id is skipped, and that case is never synchronised as its own subcase.
			if(!cancelCase.getCaseId().equals(caseData.getCaseId())){
					// The cast requires every loaded subcase to be an InstallationChangeCase. Any
					// other type throws ClassCastException and stops the whole export.
					InstallationChangeCase subCase = (InstallationChangeCase) getCaseDataAll(cancelCase.getCaseId(), caseData);
					syncCases.add(subCase);
			}
		}
		// syncronizeCases either returns true or throws, so the 472 timestamp is set whenever the
		// synchronisation completes without an exception.
		if(commonISCU.syncronizeCases(syncCases, initiatedByTimestamp)){
			caseService.setTimestamp(caseData, tsWOSent);
		}

	}
	
	protected BookingServiceLocal getBookingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Any failure in the lookup or in create, whether a missing JNDI entry or a wrong home
			// type, is caught below and wrapped in a ClientException that keeps the cause.
			BookingServiceHomeLocal home = (BookingServiceHomeLocal)hFact.lookUpLocalHome(BookingServiceHomeLocal.class, 
					"java:comp/env/ejb/BookingServiceBeanLocal");
			return home.create();
		} catch (Exception e) {
			throw new ClientException( "Fel n\u00ef\u00bf\u00bdr BookingServiceLocal skulle h\u00ef\u00bf\u00bdmtas","","","",e);
		}
	}

}
