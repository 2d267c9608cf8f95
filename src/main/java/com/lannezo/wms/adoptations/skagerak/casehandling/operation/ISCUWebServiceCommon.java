/*
 * Turns installation change subcases into UpdateOrdre payloads and sends them to the UpdateOrdre
 * web service port, then records each result on the matching case. On the case path,
 * syncronizeCases or syncronizeCase first filters cases through isDoSync. createOrder then builds
 * either a booking update from the booking service or a deleted order. runSyncronization calls
 * invokeUpdateISCUWS and then setTimestampsAfterWOCall. Results are matched to orders by array
 * index through OrderReturn, which carries each payload with its case and work order date. The
 * static comment paths send one order without touching any case. When the server mock mode flag is
 * on, no remote call is made and every order receives a fabricated ok result.
 */
package com.lannezo.wms.adoptations.skagerak.casehandling.operation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.Resultat;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.UpdateOrdre;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.UpdateOrdre_PortType;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.UpdateOrdre_Service;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.UpdateOrdre_ServiceLocator;
import com.lannezo.wms.booking.performer.data.ReservationInfoComposite;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.properties.WMSConfig;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Calls the ISCU UpdateOrdre webservice with booking data and comments
 * and updates the case timestamps with the result.
 */
public class ISCUWebServiceCommon {

	/**
	 * These stay null when the instance comes from the private constructor, which only the comment
	 * path uses; none of its steps reads them.
	 */
	CaseHandlingServiceLocal caseService = null;
	BookingServiceLocal bookingService = null;
	BookingWorkOrderHandler workOrderHandler = null; //used to set arrived on date

	private ISCUWebServiceCommon(){}

	public ISCUWebServiceCommon(CaseHandlingServiceLocal caseService, BookingServiceLocal bookingService){
		this.caseService = caseService;
		this.bookingService = bookingService;
		workOrderHandler = new BookingWorkOrderHandler(caseService, bookingService);
	}
	
	/**
	 * Sends a comment update for the installation
	 * @throws ApplicationException 
	 * 
	 * */
	public static void syncronizeComment(String installation, String comment) throws ApplicationException {
		// An instance is still needed because OrderReturn is an inner class that createOrder can
		// only create through an enclosing object.
		ISCUWebServiceCommon sync = new ISCUWebServiceCommon();
		OrderReturn order = sync.createOrder(installation, comment); 
		Resultat[] res = invokeUpdateISCUWS(new OrderReturn[]{order});
		// Only one order is sent, so only the first result is checked.
		if(res[0].getSTATUSID()!=1) //1 == ok
			throw new ApplicationException(res[0].getRESULTATSTRING());
		
	}
 	
	public boolean syncronizeCases(Collection cases, TimestampData initiatedByTimestamp) throws ApplicationException {
		Collection syncCases = new ArrayList();
		Iterator iter = cases.iterator();
		// The first pass fixes how many cases are sent, so the array below can be sized exactly.
		// If no case passes, an empty array is still handed to runSyncronization.
		while (iter.hasNext()){ //Keep only the cases that need to be synchronized
			InstallationChangeCase subCase = (InstallationChangeCase) iter.next();
			if (isDoSync(subCase, initiatedByTimestamp))
				syncCases.add(subCase);
		}
		
		OrderReturn[] orders = new OrderReturn[syncCases.size()];
		iter = syncCases.iterator();
		int i = 0;
		while (iter.hasNext()){
			InstallationChangeCase subCase = (InstallationChangeCase) iter.next();
			OrderReturn order = createOrder(subCase, initiatedByTimestamp);
			orders[i++] = order;
		}
		
		return runSyncronization(orders);
	}

	/**
	 * 
	 * @return true if the case was synchronized, false if no sync was needed
	 * @throws ApplicationException 
	 * */
	public boolean syncronizeCase(InstallationChangeCase subCase, TimestampData initiatedByTimestamp) throws ApplicationException {
		boolean doSync = isDoSync(subCase, initiatedByTimestamp); //Do sync?
		if (doSync){
			OrderReturn order = createOrder(subCase, initiatedByTimestamp);
			return runSyncronization(new OrderReturn[]{order});
		}
		return false;
	}
	
	/**
	 * Any exception raised by the call or by the timestamp updates is logged and rethrown as a new
	 * ApplicationException that carries only the message. So the method either returns true or
	 * throws.
	 */
	private boolean runSyncronization(OrderReturn[] order) throws ApplicationException{
		Resultat[] res = null;
			try {
				res = invokeUpdateISCUWS(order);
				setTimestampsAfterWOCall(order,res);
				return true;
			} catch (Exception e) {
				BaseLogHandler.error(this.getClass().getName(), true, e);
				throw new ApplicationException(e.getMessage());
			}
	}

	private void setTimestampsAfterWOCall(OrderReturn[] order, Resultat[] res) throws ApplicationException {
			/* Update cases with the response from the webservice:
			 * print errors to timestamps and
			 * set work order received date */
			for (int i = 0; i < order.length; i++) {
				// res[i] is read as the answer to order[i], so the result array must be in the
				// same order as the payload.
				InstallationChangeCase subCase = order[i].caseData;
				if(res[i].getSTATUSID()==1){
					TimestampData tsISOK = subCase.getTimestampList().getLatestTimestampOfType("1146"); //booking synchronized
					// woDate is filled only for booking updates, so a null value marks an order
					// that was sent with the deleted status.
					if(order[i].woDate != null){
						TimestampData tsCreateWO = subCase.getTimestampList().getLatestTimestampOfType("443");
						// The received-on date is written to the case's latest type 443 timestamp
						// using the ISO formatted booking date.
						workOrderHandler.setRecivedOnWO(subCase, tsCreateWO, order[i].woDate);
						tsISOK.setComment(res[i].getRESULTATSTRING()+" : updated");
					}else{
						tsISOK.setComment(res[i].getRESULTATSTRING()+" : deleted");
					}
					caseService.setTimestamp(subCase, tsISOK);
				}else{
					TimestampData tsISNotOK = subCase.getTimestampList().getLatestTimestampOfType("1150"); //synchronization failed
					// A failure stores both the result text and the status. For example, the text
					// "X" with status 3 becomes "X : 3".
					tsISNotOK.setComment(res[i].getRESULTATSTRING()+" : "+res[i].getSTATUSID());
					caseService.setTimestamp(subCase, tsISNotOK);
				}
			}
	}
	
	/**
	 * Comment-only order: caseData and woDate stay null, and its status is the literal "update
	 * comment".
	 */
	private OrderReturn createOrder(String installation, String comment) throws ApplicationException{
		OrderReturn returnOrder = new OrderReturn();
		UpdateOrdre uo1 = new UpdateOrdre();
		uo1.setINSTALLASJONSID(installation);
		uo1.setMERKNAD(comment);
		uo1.setSTATUS("update comment");
		returnOrder.updateOrder = uo1;
		return returnOrder;
		
	}

	private OrderReturn createOrder(InstallationChangeCase subCase, TimestampData initiatedByTimestamp) throws ApplicationException {
		OrderReturn returnOrder = new OrderReturn();
		boolean cancelBooking = initiatedByTimestamp.getTimestampId().equals("1142"); //cancel booking SYNC

		UpdateOrdre uo1 = new UpdateOrdre();
		uo1.setINSTALLASJONSID(subCase.getInstallationId());
		
		TimestampData tsApp = subCase.getTimestampList().getLatestTimestampOfType("1141");
		String comment = tsApp.getComment();
		uo1.setMERKNAD(comment);
		
		// Booking data is sent only when the trigger is not timestamp 1142 and the case status is
		// "1" or "2". Every other case is sent as deleted with only its installation id and
		// comment.
		if(!cancelBooking && ("1".equals(subCase.getStatusId())||"2".equals(subCase.getStatusId()))){
			ReservationInfoComposite rd = bookingService.getReservationInfoComposite(subCase.getCaseId());
			uo1.setDATO_PLANLAGT_UTFOERT(KSSUtil.formatDateToStringByPattern(rd.getReservationStartTime(), "dd.MM.yyyy")); 
			// The same start time is formatted twice: dd.MM.yyyy for the service, and yyyy-MM-dd
			// kept for setRecivedOnWO after a successful call.
			returnOrder.woDate = KSSUtil.formatDateToStringByPattern(rd.getReservationStartTime(), "yyyy-MM-dd"); //OBS this is used in setRecivedOnWO
			uo1.setTIDSPUNKT(KSSUtil.formatDateToStringByPattern(rd.getReservationStartTime(), "HH:mm"));
			// The interval is sent as text holding the span in minutes between the reservation
			// start and end.
			uo1.setINTERVALL(""+KSSUtil.getDateSpanInMinutes(rd.getReservationStartTime(), rd.getReservationEndTime()));
			uo1.setRESSURSID(rd.getPerformerSign());
			uo1.setSTATUS("updated");
		}else{
			uo1.setSTATUS("deleted");
		}
	
		returnOrder.updateOrder = uo1;
		returnOrder.caseData = subCase; //used to update the case timestamps after the call

		return returnOrder;

	}
	
	/** Do webservice sync?<br>
	 * 	No sync when the call was initiated by timestamp 1148 (deliver batch),
	 * timestamp 1141 is not set and the roll out follow up status is 1 or 4.
	 * Otherwise always sync. */
	private boolean isDoSync(InstallationChangeCase subCase, TimestampData initiatedByTimestamp) {
		boolean deliverBatch = initiatedByTimestamp.getTimestampId().equals("1148");
		TimestampData tsApp = subCase.getTimestampList().getLatestTimestampOfType("1141");
		String ros = subCase.getRollOutFollowUpStatus();
		// Short-circuit order means the rollout status is read only when timestamp 1141 has no
		// date and the trigger is 1148. A null status in that case would throw
		// NullPointerException.
		if(tsApp.getTimestampDate() == null && deliverBatch && (ros.equals("1")||ros.equals("4")))
			return false;
		return true;
		
	}

	private static Resultat[] invokeUpdateISCUWS(OrderReturn[] order) throws ApplicationException {
		UpdateOrdre_Service service;
		service = new UpdateOrdre_ServiceLocator();
		Resultat[] res = null;
		
		// The flag is read once per call and controls both whether the port is called and what is
		// returned.
		boolean mockMode = WMSConfig.getServerProperty().isBookingWebServiceMockMode(); //if true no call will be made 
		UpdateOrdre[] payload = null;
		try {

			String url = WMSConfig.getServerProperty().getBookingWebServiceURL();
			UpdateOrdre_PortType port = service.getUpdateOrdrePort(new URL(url));
			// The payload is built before the mock check, so logEvent also records what would have
			// been sent in mock mode.
			payload = new UpdateOrdre[order.length];
			for(int i=0; i<order.length;i++){
				payload[i] = order[i].updateOrder;
			}
			
			// In mock mode this exception only skips port.process. The ClientException handler
			// swallows it when mockMode is true.
			if(mockMode)
				throw new ClientException("Mock mode, no call to process is made");
			
			res = port.process(payload);
		} catch (ClientException ex){
			if(!mockMode){
				BaseLogHandler.error(ISCUWebServiceCommon.class.getName(),"invokeUpdateISCUWS", ex);
				throw ex;
			}
		} catch (Exception ex) {
			BaseLogHandler.error(ISCUWebServiceCommon.class.getName(),"invokeUpdateISCUWS", ex);
		}finally{
			// Runs even when the call fails. Outside mock mode an exception escapes after the log;
			// in mock mode each entry is logged with no result.
			logEvent(payload, res);
		}
		if(!mockMode && res==null)
			throw new ApplicationException("Webservice returnerade null");
		
		if(mockMode) //Fake res
			return getMockModeResult(order.length);

		return res;
	}


	private static void logEvent(UpdateOrdre[] payload,Resultat[] res) {
		// payload is still null if the port lookup or the URL failed before it was built.
		if (payload == null) //nothing was built before the call failed
			return;
		for(int i=0;i<payload.length;i++) {
			UpdateOrdre data = payload[i];
			String inforstring = "OUT:installationid:"+data.getINSTALLASJONSID()+
					"OUT:intervall:"+data.getINTERVALL()+
					"OUT:resursid:"+data.getRESSURSID()+
					"OUT:status:"+data.getSTATUS()+
					"OUT:date:"+data.getDATO_PLANLAGT_UTFOERT();
			if (res!=null) {
				// Reads res at the same index as payload, so a non-null result array must be at
				// least as long as the payload.
				Resultat result = res[i];
				inforstring+=
						"IN:status:"+result.getSTATUSID()+
						"IN:message:"+result.getRESULTATSTRING();
			} else {
					inforstring+="IN: noresult";
			}
			BaseLogHandler.info("com.lannezo.wms.adoptations.skagerak.amm.integration.ISCUWebService", "IntegrationLogg", inforstring);
		}
	}

	
	/**
	 * Every entry gets status 1 and the marker text, matching the ok check used by callers.
	 */
	private static Resultat[] getMockModeResult(int size) {
		Resultat[] resArray = new Resultat[size];
		for(int i=0; i<size; i++){
			Resultat fakeRes = new Resultat();
			fakeRes.setSTATUSID(1);//1 == ok
			fakeRes.setRESULTATSTRING("DEBUG-MODE");
			resArray[i] = fakeRes;
		}
		return resArray;
	}
	
	/**
	 * Non-static inner class: each instance is tied to an ISCUWebServiceCommon object, which is
	 * why the static comment path first creates one.
	 */
	class OrderReturn{
		InstallationChangeCase caseData;
		
		UpdateOrdre updateOrder;
		String woDate;
	}
	
	
	/**
	 * Sends a comment update for the installation
	 * @param installation
	 * @param comment
	 * @throws ApplicationException if the webservice returns no result or a status other than ok
	 * 
	 * */
	public static void updateComment(String installation, String comment) throws ApplicationException{
		
		// Date, time, interval and resource are sent as empty strings, so only installation,
		// status and comment carry data.
		Resultat res = invokeUpdateISCUWS(installation, "", "", "", "", "update comment", comment);
		// Status 1 passes. A null result, a status 0 or any other status throws, with the service
		// text used for statuses other than 0.
		if(res!=null && res.getSTATUSID()!=0)
			if(res.getSTATUSID()==1){ //1 == ok
			}else throw new ApplicationException(res.getRESULTATSTRING());
		else
			throw new ApplicationException("Webservice returnerade felaktigt v\u00ef\u00bf\u00bdrde"+res);
	}

	/**
	 * Single-order version of the array call, with the same mock handling. It prints stack traces
	 * and writes no integration log entries.
	 */
	private static Resultat invokeUpdateISCUWS(String installation, String date, String time, String intervall, String resId,
			String status, String comment) throws ApplicationException {
		UpdateOrdre_Service service;
		service = new UpdateOrdre_ServiceLocator();
		Resultat[] res = null;
		
		boolean mockMode = WMSConfig.getServerProperty().isBookingWebServiceMockMode(); //if true no call will be made 
		
		try {

			String url = WMSConfig.getServerProperty().getBookingWebServiceURL();
			UpdateOrdre_PortType port = service.getUpdateOrdrePort(new URL(url));
			UpdateOrdre uo1 = new UpdateOrdre();
			uo1.setDATO_PLANLAGT_UTFOERT(date);
			uo1.setINSTALLASJONSID(installation);
			uo1.setINTERVALL(intervall);
			uo1.setRESSURSID(resId);
			uo1.setSTATUS(status);
			uo1.setTIDSPUNKT(time);
			uo1.setMERKNAD(comment);

			UpdateOrdre[] payload = new UpdateOrdre[1];
			payload[0] = uo1;
			if(mockMode)
				throw new ClientException("Mock mode, no call to process is made");
			
			res = port.process(payload);
		} catch (ClientException ex){
			if(!mockMode){
				BaseLogHandler.error(ISCUWebServiceCommon.class.getName(),"invokeUpdateISCUWS", ex);
				ex.printStackTrace();
				throw ex;
			}
		} catch (Exception ex) {
			BaseLogHandler.error(ISCUWebServiceCommon.class.getName(),"invokeUpdateISCUWS", ex);
			ex.printStackTrace();
		}
		if(!mockMode && res==null)
			throw new ApplicationException("Webservice returnerade null");

		if(mockMode){ //FAKE ONE
			Resultat fakeRes = new Resultat();
			fakeRes.setSTATUSID(1);//1 == ok
			fakeRes.setRESULTATSTRING("DEBUG-MODE");
			return fakeRes;
		}
		
		// Only the first result is returned, since exactly one payload entry was sent.
		return res[0];
	}
}
