package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.integration.performer.deliveryhandler.data.WorkorderData;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;

/**
 * Interface that specifices what methods a WorkOrder delivery handler class
 * must implement. 
 * The deliver handler is responsible for cases that should be 
 * delivered to a performer for execution.
 * 
 */
public interface WorkOrderDeliveryHandler<CaseClass> {
	/** Value marking multiple timestamps. **/
	public static final String IS_MULTIPLE_TIMESTAMP = "1";
	
	/**
	 * Timestamps might need to fit in a char limited task information.
	 */
	public static final int TASK_INFO_MAX_LENGTH = 2000;
	
    /**
     * <b>OBSERVE: Called automatically by framework.</b>
     * 
     *  Set the session context. Called by container! 
     * 
     * @param ctx The context for the session.
     * @throws javax.ejb.EJBException
     * @throws java.rmi.RemoteException
     */
    void setSessionContext(SessionContext ctx) throws EJBException, RemoteException;

	/**
	 * Sends a workorder. The nature of the workorder depends on the target
	 * system, what case types it handles and what the implementiong performer 
	 * subclass does with this method call. 
	 * @param caseData The case 
	 * @throws ApplicationException 
	 * 
	 */
	public void sendWorkorder(CaseClass caseData) throws ApplicationException;
	
	/**
	 * Sends a request for cancellation of a workorder, this will make whoever
	 * is handling our workorder stop.
	 * 
	 * The exact nature of the resulting actions is up to the implementation.
	 * @param caseData The case that represents the workorder that should be 
	 * cancelled.
	 * @throws ApplicationException 
	 * 
	 */
	public void sendCancelWorkorder(BaseCaseData caseData) throws ApplicationException;
	
	/**
	 * Receives a responds to a received workorder. The "work" consists of checking
	 * if the report seems OK. If so it updates the status of the messages etc. 
	 * If not validated it throws an exception.
	 * @param acknowledgeObject The acknowledgement received.
	 * @throws ApplicationException 
	 * 
	 */
	public void receiveWorkorderAcknowledge(Object acknowledgeObject) throws ApplicationException;
	
	/**
	 * Receives and handles the response for a received notification. The action depends on the 
	 * the implementing deliverer..
	 * @param woReport The received part report.
	 * @throws ApplicationException 
	 */
	public void receiveWorkorderReport(Object woReport) throws ApplicationException;
	
    /**
     * When implemented this method should construct a answer to 
     * a workordreq request.
     * @param workOrderRequestObject The performer request message.
     * @throws ApplicationException 
     */
	public void receiveWorkorderRequest(Object workOrderRequestObject)
			throws ApplicationException; 
	
	/**
	 * Perfom an acction on a case based on the incoming workorder or
	 * the type of performer.
	 * @param caseData The base case data
	 * @param workOrderCase The workorder case
	 * @param timestampList the timestamp list received
	 * @param performer unitgroup id of the performer
	 */
	public void handlePerformerTimestamps(CaseClass caseData, 
			CaseClass workOrderCase, TimestampList timestampList, String performer) throws Exception;
	
	/**
	 * Gets information sent from performer.
	 * @param worData object representing the workorder report.
	 * @return WorkorderData a java bean with the information
	 * @throws ApplicationException 
	 * 
	 */
	public WorkorderData getWorkorderDataFromReport(Object worData) throws ApplicationException;
	
	/**
	 * Returns Collection that contains all TimestampData objects that should
	 * be sent in this workorder.
	 * 
	 * @param caseData the case for which the workorder is generated.
	 * @param workOrderCase The workorder case it self can be null when creating the workorder.
	 * @param workOrderVersion the workorder version.
	 * @return A Collection of TimestampData objects.
	 * @throws ApplicationException	Thrown if errors occur during processing
	 */
	public Collection<BaseTimestampData> 
		getMandatoryTimestampsForWorkorder(CaseClass caseData, CaseClass workOrderCase, String workOrderVersion)throws ApplicationException;
	
	/**
	 * Returns a collections of all the timestamps the performer has entered on a
	 * a given case.
	 * @param caseId the case id the timestamps are stored in.
	 * @param unitGroupId the unit group of the performer.
	 * @param multipleTimestampValues should I return only one timestamp or multiple ones.
	 * @return A collection of WMS TimestampData objects.
	 * @throws ApplicationException 
	 * 
	 */
	public java.util.Collection getCasePerformerTimestamps(String caseId,
			String unitGroupId, boolean multipleTimestampValues)
		throws ApplicationException;
	
	
	
    /**
     * Creates and returns a workorder as a XML in a byte array based on the given parameters.
     *
     * @param idCase the id of the current case
     * @return is the XML as a byte array, null if errors occur during processing
     * @throws ApplicationException
     */
	public byte[] getWorkOrderAsXML(String idCase) throws ApplicationException;
	
	
	/**
	 *  Creates and returns a workorder object based on the given parameters.
	 * 
	 * @param caseId the case-id of the current workorder
	 * @return workorder object with all the relevant information.
	 * @throws ApplicationException
	 */
	public Object getWorkOrder(String caseId) throws ApplicationException;
	
	

	/**
	 * Called when a workorder is cancelled or finally closed.
	 * <p>The implementing method can then for example perform the following actions:</p>
	 * <ul>
	 * <li>Report the fact that the reported performer will not make any visit.</li>
	 * <li>Cancel anything that was cancelled as a result of the reception of the workorder.</li>
	 * </ul>
	 * 
	 * @param workOrderData the workorder case.
	 * @throws ApplicationException
	 */
	public void sendWorkOrderCancellation(BaseCaseData workOrderData) throws ApplicationException;

	/**
	 * Called to cancel a (open) work order.
	 * If a case is cancelled and there is an open work order, this method will be called.
	 * To call {@link #sendWorkOrderCancellation(BaseCaseData)} is up to the implementation class.
	 * 
	 * @param workOrderId the case-id associated with the work order.
	 * @throws ApplicationException
	 */
	public void cancelWorkOrder(String workOrderId)	throws ApplicationException;
	
	/**
	 * Updates the casetimestamplists on a case from the information in a workorder. The work order is
	 * either created from a WebService or received from performer.
	 * 
	 * Called when receiving a report from a WebService or based on the implementationa
	 * the response from a performer when report differs from default case data.
	 * 
	 * @param workOrderObject Object representing the workorder report.
	 * @param baseCaseData Base case data needed to get timestamp list 
	 * @throws ApplicationException 
	 */
	public void populateAndSaveCase(Object workOrderObject, BaseCaseData baseCaseData) throws ApplicationException;
	
	
	/**
	 * Checks if a case is valid for sending this workorder, it looks at the current case performer,
	 * case status and such and compares with this performer to check id it is ok. Throws exceptions
	 * if not ok. 
	 * This routine should be called as soon as possible when starting an send workorder method. If it
	 * does not succeed, reasons should be included in th error message that is sent when canceling the
	 * workorder. 
	 * @param caseData The case you want to do this for.
	 * @throws ApplicationException 
	 * 
	 */
	public void validateOnSend(CaseClass caseData) throws ApplicationException;
	
	/**
	 * Checks that the cancel request may be sent to a certain caseData object.
	 * Throws an ApplicationException if it is not valid.
	 * 
	 * @param caseData The case object that the request should be compared with
	 */
	public void validateOnSendCancelation(BaseCaseData caseData) throws ApplicationException;
	
	/**
	 * Validates a received report message.
	 * 
	 * @param ackObject The received report message.
	 */
	public void validateOnReceiveWorkorderReport(Object ackObject) throws ApplicationException;
	
	/**
	 * Validates a workorder request.
	 * @param workOrderRequestObject The workorder request object.
	 * @throws ApplicationException
	 */
	public void validateOnReceiveWorkorderRequest(Object workOrderRequestObject) throws ApplicationException;
	
   /**
     * Returns the last version of the workorder from the case with the given case ID.
     * If the case ID is a workorder, the last version of the workorder is returned.
     * if the case ID is not a workorder, the last version of the case's latest workorder is returned.
     * 
     * @param workorderCaseId the case ID that relates to the latest version.
     * @return a collection of workorders related to the given case or null if no workorder is found
     * @throws ApplicationException
     */
    public Collection<WorkOrder> findWorkorderMessagesListForWorkorder(String workorderCaseId) throws ApplicationException;
    
    /**
     * Converts work order data into the format of the implementing performer. Both the accepted
     * input and the returned type are decided by the implementation.
     */
    public Object convertToSpecificFormat(Object workorderData);
    
    
    /**
     * Check if we should cancel the manual workorder if the workorder is reported manually 
     */
    public boolean closeWorkorderWhenReportedManually();
    
	/**
	 * Sends an acknowledgement for a received message. TRANSACTION_TYPE selects which kind of
	 * acknowledgement is sent, and its values are defined by the implementation. Implementations
	 * that handle no replies may leave this empty.
	 */
	public void sendWorkOrderAcknowledge(Object ackObject, int TRANSACTION_TYPE) throws ApplicationException;
	
	/**
	 * Return the current workorder version we should send
	 */
    public String getCurrentWorkorderVersion();
    
	/**
	 * Use this to get the casetype name for the distributing unit. 
	 * Meaning S01PRI, S02PRI etc
	 * 
	 * @return String
	 */
	public String getPerformerUnitGroupId();

	/**
	 * Checks the given object against the work order for a meter error. It returns nothing, so an
	 * implementation can only report a result through side effects or exceptions.
	 */
	public void isErrorOnMeter(Object checkedObject, Object workorder);
}
