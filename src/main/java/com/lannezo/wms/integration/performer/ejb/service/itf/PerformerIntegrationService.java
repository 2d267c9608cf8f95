/*
 * Remote EJB component interface for the performer integration session bean, obtained from
 * PerformerIntegrationServiceHome.create() and called over RMI, so every method also declares
 * RemoteException besides ApplicationException. Its operations cover outgoing sends of work orders
 * or cancellations built from case data or an ErrandInfo, and receipt of incoming work order
 * requests, reports and acknowledgements identified by a message id. It also offers lookups of a
 * work order, its XML bytes, its message list, case timestamps and a manual-close flag, all
 * mirrored in PerformerIntegrationServiceLocal without RemoteException.
 */
package com.lannezo.wms.integration.performer.ejb.service.itf;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 *
 * Interface för PerformerIntegrationService Stateless databean.
 *
 */
public interface PerformerIntegrationService 
	extends EJBObject 
{
	public void sendWorkorder( BaseCaseData incaseData )
		throws ApplicationException, RemoteException;

	public void sendCancelWorkorder( BaseCaseData incaseData )
		throws ApplicationException, RemoteException;

	/**
	 * Overload of sendWorkorder taking an ErrandInfo instead of BaseCaseData; the static type of
	 * the argument picks which one is called.
	 */
	public void sendWorkorder( ErrandInfo incaseData )
		throws ApplicationException, RemoteException;

	public void receiveWorkorderRequest( Object workOrderRequest, String workOrderMessageId )
		throws ApplicationException, RemoteException;

	public void receiveWorkorderRequest( Object workOrderRequest, String workOrderMessageId,
										 String incomingSession, String incomingUserId )
		throws ApplicationException, RemoteException;

	public void receiveWorkorderReport( Object workOrderRequest, String workOrderMessageId )
		throws ApplicationException, RemoteException;

	public void receiveWorkorderAcknowledge( Object workOrderRequest, String workOrderMessageId )
		throws ApplicationException, RemoteException;

	public void populateAndSaveCase( Object workOrderRequest, BaseCaseData caseData, String workOrderMessageId )
		throws ApplicationException, RemoteException;

	public Object getWorkOrder( String workOrderCaseId )
		throws ApplicationException, RemoteException;

	public byte[] getWorkOrderAsXML( String workOrderCaseId )
		throws ApplicationException, RemoteException;

	public Collection getCasePerformerTimestamps( BaseCaseData caseData, boolean lastOne )
		throws ApplicationException, RemoteException;

    public Collection findWorkorderMessagesListForWorkorder( String workOrderId )
    	throws ApplicationException, RemoteException;

    public boolean getCloseWorkOrderWhenReportedManually( String workOrderId )
    	throws ApplicationException, RemoteException;
}
