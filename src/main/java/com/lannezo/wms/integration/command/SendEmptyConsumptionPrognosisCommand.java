/*
 * Sends a consumption-prognosis event with no content for a delivery site. The event is built from
 * the inherited taskDate and deliverySiteId and given the id of an open case of type 182 or 123
 * for that site, or "" if none is found; the parent command then sends it.
 */
package com.lannezo.wms.integration.command;

import com.te.ediel.model.event.Event;
import com.lannezo.exception.ApplicationException;

import java.util.ArrayList;

public class SendEmptyConsumptionPrognosisCommand extends SendMessageEventCommand {

	@Override
	protected void myExecute() throws ApplicationException {
		
		LOGGER.info("Creating empty consumption prognosis");
		event = createEmptyConsumptionPrognosis();
		
		// The parent sends only when event is non-null, which the line above ensures.
		super.myExecute();
	}
	
	private Event createEmptyConsumptionPrognosis() throws ApplicationException
	{
		Event event = new Event();

		event.setEventType(Event.EventType.CONSUMPTION_PROGNOSIS);
		event.setEventDate(taskDate);
		event.setDeliverySiteId(deliverySiteId);
		// Create an empty transactionReferenceNumber
		event.setTransactionReferenceNumber("");

		// Find an existing errand with the relevant deliverySiteId
		ArrayList <String> caseTypeIds = new ArrayList <String>();
		caseTypeIds.add(String.valueOf(182));
		caseTypeIds.add(String.valueOf(123));
		
		event.setExternalErrandId(findExternalErrandId (caseTypeIds));		
		event.setEvent(null);
		return event;
	}
	
}
