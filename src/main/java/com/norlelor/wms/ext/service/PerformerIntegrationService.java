/*
 * Local EJB view of the performer work order integration. It covers work order retrieval as an
 * object or as XML bytes, message log search, report intake and the close-on-manual-report
 * setting. getMessageId is the only call that declares no ApplicationException.
 */
package com.norlelor.wms.ext.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;

import javax.ejb.Local;

@Local
public interface PerformerIntegrationService {

	public Object getWorkOrder(String workOrderId) throws ApplicationException;
	public byte[] getWorkOrderAsXML(String workOrderId) throws ApplicationException;


	public MessageLogData searchMessageLog(MessageLogData searchFilter) throws ApplicationException;

	public String getMessageId();

	public void receiveWorkorderReport(Object workOrderBeanData, String reportMessage) throws ApplicationException;

	public boolean getCloseWorkOrderWhenReportedManually(String workOrderID) throws ApplicationException;

}
