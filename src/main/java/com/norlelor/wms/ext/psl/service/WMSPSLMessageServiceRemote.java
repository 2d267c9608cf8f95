package com.norlelor.wms.ext.psl.service;

import com.norlelor.wms.psl.model.logger.ExtendedLogMessage;
import com.norlelor.wms.psl.model.logger.MarshallerMapping;
import com.norlelor.wms.psl.model.logger.MessageLogSearch;
import com.lannezo.exception.ApplicationException;

import java.util.Set;

import javax.ejb.Remote;

/**
 * Remote view of the message log service; it mirrors WMSPSLMessageService method for method, so
 * changes must be applied to both. Arguments and results cross the remote boundary, so the search,
 * log and mapping types passed here must be serializable for the remote call.
 */
@Remote
public interface WMSPSLMessageServiceRemote{

	/**
	 * Finds all the messages in the system based on the search criteria.
	 * @param messageLogSearch the search criteria used to get the list of messages.
	 * @return messageLogSearch.
	 */
	MessageLogSearch findMessageLogs(MessageLogSearch messageLogSearch)throws ApplicationException;

	/**
	 * Re-sends the selected messages to the respective target systems.
	 * @param messageLogSearch the list of selected messages and sender details.
	 */
	void resendMessage(MessageLogSearch messageLogSearch)throws ApplicationException;
	
	/**
	 * Finds all the supported endpoint Types.
	 * @return Set of MarshallerMapping associated with endpoint type
	 */
	public Set<MarshallerMapping> getSupportedEndpointTypes(String externalSystemName)throws ApplicationException;
	
	/**
	 * Finds all the supported Event Types for a selected endpoint Type.
	 * @param endpointType the selected endpoint Type.
	 * @return Set of MarshallerMapping associated with Event type
	 */	
	public Set<MarshallerMapping> getSupportedEventTypes(String endpointType)throws ApplicationException;
	
	/**
	 * Finds all the Sending/Receiving External Systems associated with the selected endpointType.
	 * @param eventType the selected endpoint Type.
	 * @return Set of MarshallerMapping associated with Sending/Receiving External Systems.
	 */	
	public Set<MarshallerMapping> getExternalSystemNames(String eventType)throws ApplicationException;
	
	/**
	 * Finds the Log details for a selected Message.
	 * @param messageLogSearch the selected message Type.
	 * @return the log message details.
	 */	
	ExtendedLogMessage getMessageLogDetails(MessageLogSearch messageLogSearch)throws ApplicationException;
	
}
