/*
 * Searches the message log by message, correlation, case or installation id and gathers the
 * matching rows into one list. Setters return the command so criteria can be chained before
 * execution. myExecute then builds a fresh filter from the current fields for each search and
 * appends each search's rows to the shared messages list. With no event types a single search
 * runs; otherwise one search runs per event name.
 */
package com.lannezo.wms.integration.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class FindMessagesCommand extends WMSEJBCommandBase {

	private String messageId;
	private String correlationId;	
	private String caseId;
	private String installationId;
	
	/**
	 * Filled only by myExecute and never cleared, so running the same instance twice appends the
	 * second run's rows after the first run's.
	 */
	private Collection<MessageLogData> messages;
	private Set<String> eventTypes;
	
	
	
	public FindMessagesCommand()
	{
		messages = new ArrayList<MessageLogData>();
		eventTypes = new HashSet<String>();
	}
	
	@Override
	protected void myExecute() throws ApplicationException {
		
		if (eventTypes.size() == 0)
		{
			messages.addAll(doSearch(getFilter()));
		}
		else
		{
			// Each event name gets its own freshly built filter, so one pass's event name never
			// carries into the next. Rows are concatenated without removing duplicates: event
			// types {A, B} give the A rows followed by the B rows, in the set's iteration order.
			for (String eventType : eventTypes)
			{
				MessageLogData filter = getFilter();
				filter.setEventName(eventType);				
				messages.addAll(doSearch(filter));
			}
		}
	}

	private MessageLogData getFilter()
	throws ApplicationException
	{
		MessageLogData filter = new MessageLogData();
		
		// Stays true only if all four ids are blank, so at least one criterion is required. Every
		// non-blank id is set on the same filter, so several ids given together narrow one search.
		boolean error = true;
		if (!StringUtil.isBlank(messageId))
		{
			filter.setMessageId(messageId);
			error = false;
		}
		
		if (!StringUtil.isBlank(correlationId))
		{
			filter.setCorrelationId(correlationId);
			error = false;
		}
		
		if (!StringUtil.isBlank(caseId))
		{
			filter.setCaseId(caseId);
			error = false;
		}
		
		if (!StringUtil.isBlank(installationId))
		{
			filter.setInstallationId(installationId);
			error = false;
		}

		if (error)
		{
			throw new ApplicationException("Error in " + getClass().getName() + " message or correlation or case id must be provided for search!!!");
		}
		return filter;
	}

	private Collection<MessageLogData> doSearch(MessageLogData filter) 
	throws ApplicationException
	{
		Collection<MessageLogData> messages = new ArrayList<MessageLogData>();
		
		MessageLogData result = getMessageHandlingService().searchMessageLog(filter);
		
		// A null result or a null result table adds nothing, so a search with no hits contributes
		// an empty collection instead of null.
		if (result != null && result.getResultTable() != null)
		{
			messages.addAll(result.getResultTable());			
		}
		return messages;
	}	
	
	public String getMessageId() {
		return messageId;
	}

	public FindMessagesCommand setMessageId(String messageId) {
		this.messageId = messageId;
		return this;
	}

	public Collection<MessageLogData> getMessages() {
		return messages;
	}

	public Collection<String> getEventTypes() {
		return eventTypes;
	}

	public FindMessagesCommand setEventTypes(Set<String> eventTypes) {
		this.eventTypes = eventTypes;
		return this;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public FindMessagesCommand setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
		return this;
	}

	public String getCaseId() {
		return caseId;
	}

	public FindMessagesCommand setCaseId(String caseId) {
		this.caseId = caseId;
		return this;
	}

	public String getInstallationId() {
		return installationId;
	}

	public FindMessagesCommand setInstallationId(String installationId) {
		this.installationId = installationId;
		return this;
	}

	public FindMessagesCommand addEventName(String eventName) {
		eventTypes.add(eventName);		
		return this;
	}
}
