/*
 * Local EJB component interface for the performer integration session bean, with the same
 * operations as the remote PerformerIntegrationService. It declares only ApplicationException
 * because calls go through no RMI. Callers get it from
 * PerformerIntegrationServiceHomeLocal.create().
 */
package com.lannezo.wms.integration.performer.ejb.service.itf;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 *
 * Interface för PerformerIntegrationService Stateless databean.
 *
 */
public interface PerformerIntegrationServiceLocal 
	extends EJBLocalObject 
{
	public void sendWorkorder( BaseCaseData incaseData )
		throws ApplicationException;

	public void sendCancelWorkorder( BaseCaseData incaseData )
		throws ApplicationException;

	public void sendWorkorder( ErrandInfo incaseData )
		throws ApplicationException;

	public void receiveWorkorderRequest( Object workOrderRequest, String workOrderMessageId )
		throws ApplicationException;

	/**
	 * Variant of receiveWorkorderRequest that also passes the incoming session and user id along
	 * with the request object and its message id.
	 */
	public void receiveWorkorderRequest( Object workOrderRequest, String workOrderMessageId,
										 String incomingSession, String incomingUserId )
		throws ApplicationException;

	public void receiveWorkorderReport( Object workOrderRequest, String workOrderMessageId )
		throws ApplicationException;

	public void receiveWorkorderAcknowledge( Object workOrderRequest, String workOrderMessageId )
		throws ApplicationException;

	public void populateAndSaveCase( Object workOrderRequest, BaseCaseData caseData, String workOrderMessageId )
		throws ApplicationException;

	public Object getWorkOrder( String workOrderCaseId )
		throws ApplicationException;

	public byte[] getWorkOrderAsXML( String workOrderCaseId )
		throws ApplicationException;

	/**
	 * Returns a raw Collection whose element type the interface does not fix; the boolean is
	 * passed through as the lastOne flag.
	 */
	public Collection getCasePerformerTimestamps( BaseCaseData caseData, boolean lastOne )
		throws ApplicationException;

    public Collection findWorkorderMessagesListForWorkorder( String workOrderId )
    	throws ApplicationException;

    public boolean getCloseWorkOrderWhenReportedManually( String workOrderId )
    	throws ApplicationException;
    	
}
