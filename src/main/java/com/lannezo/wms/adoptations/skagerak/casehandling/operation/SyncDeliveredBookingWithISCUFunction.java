/*
 * Starts ISCU synchronization of an installation change sub-case, but only once its main case
 * carries a dated timestamp of type 472. process first loads the main case with a filter that
 * fetches only the timestamp list. It then checks the latest such timestamp, reloads the sub-case
 * in full and passes it to ISCUWebServiceCommon. That helper is built with the case service and a
 * booking service, and getBookingService obtains a booking service through a JNDI lookup of a
 * local EJB home on each call.
 */
package com.lannezo.wms.adoptations.skagerak.casehandling.operation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceHomeLocal;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.MainCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

public class SyncDeliveredBookingWithISCUFunction extends WMSBaseCaseFunction implements CaseFunction
{

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
			throws ApplicationException
	{
		// The filter is reset with setGetNone before the timestamp list is enabled, so the main
		// case lookup loads only what the type 472 check reads.
		FocusGetCaseFilter filter = new FocusGetCaseFilter();
		filter.setGetNone();
		filter.setGetTimestampList(true);
		
		// The result is cast to MainCase, so an id that resolves to another case type fails here
		// with a ClassCastException.
		MainCase mainCase = (MainCase) getCaseService().getCaseData(caseData.getMainCaseId(), filter);
		// timestamp type 472: work orders sent
		TimestampData tsWorkOrdersSent = mainCase.getTimestampList().getLatestTimestampOfType("472");
		
		// A missing type 472 timestamp or a null date means the orders are not sent yet and
		// nothing is synchronized.
		if (tsWorkOrdersSent != null && tsWorkOrdersSent.getTimestampDate() != null)
		{
			// The sub-case is loaded again in full, because the caseData passed in is not relied
			// on to hold everything synchronization needs.
			InstallationChangeCase subCase = (InstallationChangeCase) getCaseDataAll(caseData.getCaseId(), caseData);
			// A new helper and a freshly created booking service bean are built on every call that
			// passes the check.
			ISCUWebServiceCommon commonISCU = new ISCUWebServiceCommon(getCaseService(), getBookingService());
            commonISCU.syncronizeCase(subCase,initiatedByTimestamp);
		}
	}
	
	
	/**
	 * Returns an instance of BookingServiceLocal
	 * @return
	 * @throws ApplicationException
	 */
	protected BookingServiceLocal getBookingService() throws ApplicationException 
    {
        // Any exception from the factory, the lookup or create() is wrapped in a ClientException
        // with the original as its cause.
        try 
        {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            BookingServiceHomeLocal home = (BookingServiceHomeLocal) hFact.lookUpLocalHome(BookingServiceHomeLocal.class, "java:comp/env/ejb/BookingServiceBeanLocal");
            return home.create();
        } 
        catch (Exception e) 
        {
            throw new ClientException("Fel n\u00ef\u00bf\u00bdr BookingServiceLocal skulle h\u00ef\u00bf\u00bdmtas", "", "", "", e);
        }
    }

}
