/*
 * Finds the work order case linked to a sub-case and updates it. getWorkOrder matches the
 * sub-case's relations against a work order timestamp. updateWordOrder signs the work order's
 * latest timestamp of a given status with the performer from the sub-case's reservation, then
 * saves the timestamp, the case date and the case. Which constructor is used decides which
 * services are set. updateWordOrder needs both services; getWorkOrder needs the case service.
 */
package com.lannezo.wms.adoptations.skagerak.casehandling.operation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.util.Iterator;

public class BookingWorkOrderHandler {
	/**
	 * Stays null unless a constructor that takes a case service is used.
	 */
	CaseHandlingServiceLocal caseService = null;
	BookingServiceLocal bookingService = null;

	public BookingWorkOrderHandler() {
		
	}
	public BookingWorkOrderHandler(CaseHandlingServiceLocal caseService) {
		this.caseService = caseService;
	}

	public BookingWorkOrderHandler(BookingServiceLocal bookingService) {
		this.bookingService = bookingService;
	}

	public BookingWorkOrderHandler(CaseHandlingServiceLocal caseService, BookingServiceLocal bookingService) {
		this.caseService = caseService;
		this.bookingService = bookingService;
	}

	public void updateWordOrder(String status, String woCaseDate, BaseCaseData workOrder, InstallationChangeCase subCase) throws ApplicationException{
		// The work order must already have a timestamp of the given status type; the returned
		// timestamp is dereferenced without a check.
		TimestampData ts = workOrder.getTimestampList().getLatestTimestampOfType(status);

		// Set Performer Sign from the sub case's reservation
		String userSign = bookingService.getReservationInfoComposite(subCase.getCaseId()).getPerformerSign();
		ts.setTimestampSignature(userSign);
		// The timestamp is saved before the case date is changed and the case is saved.
		caseService.setTimestamp(workOrder, ts);
		workOrder.setCaseDate(woCaseDate);
		caseService.updateOrCreateCase(workOrder); 
	}
	public void setRecivedOnWO(InstallationChangeCase sCase, TimestampData woTs, String woCaseDate) throws ApplicationException{
		BaseCaseData workOrder = getWorkOrder(sCase, woTs);
		// Status:Recieved
		updateWordOrder("2", woCaseDate, workOrder, sCase);
	}
	
	/**
	 * Walks the sub-case's relations and takes the first one whose creating timestamp id matches
	 * the work order timestamp's case timestamp id, ignoring case. Its second case id names the
	 * work order. A relation with no creating timestamp id fails the comparison with an exception.
	 */
	public BaseCaseData getWorkOrder(InstallationChangeCase sCase, TimestampData woTs) throws ApplicationException{
		Iterator relations = sCase.getRelations().iterator();
		String woCaseId = null; 
		while (relations.hasNext()) {
			CaseTimestampRelationData rel = (CaseTimestampRelationData) relations.next();
			if(rel.getCreatedOnCaseTimestamp().equalsIgnoreCase(woTs.getCaseTimestampId())){
				woCaseId = rel.getCaseId2();
				break;
			}
		}
		// No matching relation means no work order, and an ApplicationException carrying the
		// sub-case id is thrown.
		if(woCaseId==null)
			throw new ApplicationException("Arbetsorder till ï¿½rende "+sCase.getCaseId()+" hittades ej.");
			
		// Loads the full data of the work order case.
		return caseService.getCaseDataAll(woCaseId);
		
	}
}
