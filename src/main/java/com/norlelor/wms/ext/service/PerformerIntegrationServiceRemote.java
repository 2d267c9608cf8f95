/*
 * Remote EJB counterpart of the performer integration view, with the same six operations and
 * signatures as the local interface. As there, getMessageId is the only call without
 * ApplicationException.
 */
package com.norlelor.wms.ext.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;

import javax.ejb.Remote;

@Remote
public interface PerformerIntegrationServiceRemote {

	public Object getWorkOrder(String workOrderId) throws ApplicationException;
	public byte[] getWorkOrderAsXML(String workOrderId) throws ApplicationException;


	public MessageLogData searchMessageLog(MessageLogData searchFilter) throws ApplicationException;

	public String getMessageId();

	public void receiveWorkorderReport(Object workOrderBeanData, String reportMessage) throws ApplicationException;

	public boolean getCloseWorkOrderWhenReportedManually(String workOrderID) throws ApplicationException;

}
