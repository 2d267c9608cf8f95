package com.lannezo.wms.integration.command;

import com.te.ediel.model.event.Event;
import com.te.ediel.service.event.queue.impl.QueueSender;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Collection;
import java.util.Date;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * This command is used to send an event message to ediel.
 * 
 * The event is handed to the queue sender configured in the
 * spring context.
 *
 */
public class SendMessageEventCommand extends WMSEJBCommandBase {

	protected Event event;
	protected String deliverySiteId;
	protected Date taskDate;
	protected String errandId;
	
	BaseLogHandler LOGGER = BaseLogHandler.getInstance(this.getClass());
	
	/**
	 * Loaded once per class and shared by all instances; a failure loading it stops the class from
	 * initialising.
	 */
	protected static ApplicationContext context = new ClassPathXmlApplicationContext(
			new String[] { "classpath:/com/lannezo/wms/integration/ediel/impl/config/spring-config.xml" });

			
	@Override
	protected void myExecute() throws ApplicationException {
		// With no event set, execute does nothing.
		if (event != null)
		{
			sendEvent();
		}
	}

	public void sendEvent() {
		LOGGER.debug("Sending Event to Ediel");
		QueueSender sender = (QueueSender) context.getBean("sender");
		sender.sendMessage(event);
		
		LOGGER.debug("Event has been sent to Ediel");
		
	}
	
	
	/**
	 * Find the existing errand to be attached to the message. It must work in the following order:
	 * 1. Find all cases related to the meterpoint.
	 * 2. Check if the retrieved cases exist in the collection (there could be more then one)  
	 * 3. Check if the cases status is <> 4 (closed)  
	 * 
	 * @param caseTypeIds
	 * @return String errand id
	 * @throws ApplicationException 
	 */
	protected String findExternalErrandId(Collection caseTypeIds) throws ApplicationException
	{
		BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData("");
		filter.setInstallationId(deliverySiteId);
		// Closed cases, with status "4", are excluded.
		filter.setCaseStatusNotIn("4");
		filter.setCaseDateTime(taskDate);
		
		Collection <BaseSearchCaseData> cases = getCaseService().searchCase(filter);

		// The list of cases for the meterpoint is found, loop through the cases and find the ones of the wanted type
		for (BaseSearchCaseData result: cases)
		{
			// Case type ids are matched as they are returned against the given collection; the
			// first match in search order wins, and "" means none was found.
			if (caseTypeIds.contains(result.getCaseTypeId()))
			{
				return result.getCaseId();
			}
		}			
		return "";				
	}
	
	public Event getEvent() {
		return event;
	}

	public void setEvent(Event event) {
		this.event = event;
	}

	public String getDeliverySiteId() {
		return deliverySiteId;
	}

	public void setDeliverySiteId(String deliverySiteId) {
		this.deliverySiteId = deliverySiteId;
	}

	public Date getTaskDate() {
		return taskDate;
	}

	public void setTaskDate(Date taskDate) {
		this.taskDate = taskDate;
	}

	public String getErrandId() {
		return errandId;
	}

	public void setErrandId(String errandId) {
		this.errandId = errandId;
	}
	
}
