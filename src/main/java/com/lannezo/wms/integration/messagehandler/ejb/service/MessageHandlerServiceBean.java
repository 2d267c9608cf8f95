/*
 * Reads and updates the AMM message log in the AmmArendeDB database and replays logged messages.
 * Each database method opens its own connection, hands it to a DAO and closes it in finally. The
 * Oracle DAO is tagged with application "Focus" and the caller's name. resendMessage ties these
 * together: it loads a log entry and checks the acknowledgements correlated with it. It then
 * either marks and replays the message through the event handler for its event name, or, after a
 * negative acknowledgement, sets timestamps on the main case. Some calls go through the bean's own
 * local EJB interface rather than this, and methods that read objCtxt need setSessionContext to
 * have run first.
 */
package com.lannezo.wms.integration.messagehandler.ejb.service;

import com.norlelor.wms.core.util.ServiceProvider;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.CastorUtil;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.amm.integration.data.message.AMMMessage;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.integration.messagehandler.dao.LoggerDAOHandler;
import com.lannezo.wms.integration.messagehandler.dao.MessageLoggerDAO;
import com.lannezo.wms.integration.messagehandler.dao.OracleMessageLogDAO;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.ActionInfo;
import com.lannezo.wms.integration.messagehandler.data.amm.operationworkorderreport.OperationWorkOrderReport;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHomeLocal;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceLocal;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.integration.performer.deliveryhandler.mi.util.OperationWorkOrderUtil;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Session bean for handling AMM messages
 * 
 * 
 */
public class MessageHandlerServiceBean implements SessionBean {

	/**
	 * Session context stored by setSessionContext; its caller principal name is passed to the DAOs
	 * and written into the case note on resend.
	 */
	public javax.ejb.SessionContext objCtxt;

	/**
	 * Default constructor.
	 */
	public MessageHandlerServiceBean() {
	}

	/**
	 * Method for searching for message log entries in the database.
	 * @param data 
	 * @throws ApplicationException

	 */
	public MessageLogData searchMessageLog(MessageLogData data) throws ApplicationException {

		// Stays null if getConnection throws; the close in finally then fails and the empty catch
		// swallows that, so the original exception is the one that propagates.
		Connection conn = null;
		try {
			// get connection
			conn = ConnectionFactory.getFactory().getConnection("AmmArendeDB");

			OracleMessageLogDAO dao = new OracleMessageLogDAO();
			dao.setApplication("Focus");
			dao.setUser(this.objCtxt.getCallerPrincipal().getName());
			// The search criteria travel in data and the DAO returns the filled object; callers
			// read the matches through getResultTable.
			data = dao.searchMessageLog(data, conn);

			return data;
		} catch (com.lannezo.exception.ConstraintException ce) {
			// A constraint failure is passed on unchanged, while a connection failure becomes a
			// ClientException; other exceptions from the DAO propagate as declared.
			throw ce;
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Ett resursfel uppstod när meddelandelogg skulle sökas", "", "", "",
					e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Method for loading a message log entry from the database.
	 * @param logId 
	 * @throws ApplicationException

	 */
	public MessageLogData loadMessageLog(String logId) throws ApplicationException {

		Connection conn = null;
		try {
			// get connection
			conn = ConnectionFactory.getFactory().getConnection("AmmArendeDB");

			OracleMessageLogDAO dao = new OracleMessageLogDAO();
			dao.setApplication("Focus");
			dao.setUser(this.objCtxt.getCallerPrincipal().getName());
			MessageLogData data = dao.loadMessageLog(logId, conn);

			return data;
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Ett resursfel uppstod när meddelandelogg skulle sökas", "", "", "",
					e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Method for resending a message.
	 * @param logId 
	 * @param caseId  If set, the message will be sent in connection with this case instead of with the case that the message log record had
	 * @throws ApplicationException
	 */
	public void resendMessage(String logId, String caseId) throws ApplicationException {

		//Check if it is okay to resend the message		
		try {		
			// Becomes true when a correlated acknowledgement carries a non-zero reason; it selects
			// between replaying the message and the timestamp branch below.
			boolean negativeResponse = false;
			//Get the message log record in order to check if it already has been resent to AMM			
			MessageLogData data = loadMessageLog(logId);
			
			// A non-blank caseId replaces the case of the log entry for the replay; a blank one
			// leaves the logged case in place.
			if (!StringUtil.isBlank(caseId)) {
				// Set the caseId
				data.setCaseId(caseId);
			}

			// Acknowledgements are found by their correlation id, which equals the message id of
			// the entry being resent.
			MessageLogData temp = new MessageLogData();
			temp.setCorrelationId(data.getMessageId());
			temp.setEventName("GET_ACKNOWLEDGE_FROM_AMM");
			temp = searchMessageLog(temp);
			if (temp.getResultTable().size() > 0) {
				Iterator it = temp.getResultTable().iterator();
				// Entries are checked in result order. An entry with a non-blank reason other than
				// "0" and an action type other than "2" marks a negative response and stops the
				// loop. An entry with reason "0" met first means a positive acknowledgement
				// exists, so the method returns without resending. For example, [reason "0"]
				// returns at once and [reason "7", action "1"] goes to the timestamp branch.
				// Entries such as [reason "7", action "2"] are skipped, as are entries with blank
				// reasons.
				while (it.hasNext()) {
					MessageLogData dataTemp = (MessageLogData) it.next();
					if (!StringUtil.isBlank(dataTemp.getResponseReasonId())
							&& !dataTemp.getResponseReasonId().equals("0") && !dataTemp.getMessageActionTypeId().equals("2")) {

						negativeResponse = true;
						break;

					} else {
						if (dataTemp.getResponseReasonId() != null && dataTemp.getResponseReasonId().equals("0")) {
							return;
						}
					}
				}
			}

			CaseHandlingServiceLocal caseHandling = getCaseHandlingService();
			// Also reached when there are no acknowledgements at all, so a message that was never
			// answered is replayed.
			if (!negativeResponse) {
	
				// The logged message is stored as bytes and decoded as UTF-8 before it is wrapped
				// in an AMMMessage.
				String messageString = new String(loadMessage(logId), "UTF-8");

				//Update the message log entry
				com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData dataEJB = new com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData();
				dataEJB.setLogId(data.getLogId());
				dataEJB.setMessageActionTypeId("1");
				dataEJB.setCaseId(data.getCaseId());
				
				
				// Action type "1" is written to the log entry before the replay, through the
				// bean's local interface so the call passes the container instead of being a
				// direct method call.
				getMessageHandlerService().updateMessageActionTypeInNewTX(dataEJB);
			
				// The note is added only when the logged entry has a case and no caseId was
				// passed. An empty string caseId is not null, so it suppresses the note although
				// it did not replace the case.
				if (!StringUtil.isBlank(data.getCaseId()) && caseId == null) {
				
					BaseCaseData caseData = getCaseHandlingService().getCaseDataAll(data.getCaseId());
													
					// Appends the resend note, with the caller name and the current date, to the
					// existing case info; the case is then saved.
					caseData.setCaseInfo(
							caseData.getCaseInfo()
									+ ""
									+ " The work order has been resent (from user interface 'Search AMM messages') by "
									+ this.objCtxt.getCallerPrincipal().getName() + ", " + XDINUtil.getCurrentDate());
					
					caseHandling.updateOrCreateCaseInNewTX(caseData);
					
				}
				
				// The event handler is chosen by the logged event name, and the rebuilt message
				// carries the same ids as the log entry plus action type "1".
				EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(data.getEventName());

				AMMMessage message = new AMMMessage(messageString, data.getEventName(), 
						data.getMessageId(), data.getCaseId(), data.getInstallationId(), data.getBatchId(), data.getLogId());
				message.setActionTypeId("1");
				
				eventHandler.processMessage(message);
			} else if (negativeResponse) {
				// The negative branch loads the case of the log entry and then its main case,
				// whose timestamp list is examined and updated.
				BaseCaseData caseData = caseHandling.getCaseDataAll(data.getCaseId());
				BaseCaseData mainCaseData = 
					caseHandling.getCaseDataAll(caseData.getMainCaseId());
				
				TimestampList timestampList = mainCaseData.getTimestampList();
				TimestampData investTimeData = timestampList.getLatestTimestampOfType("319");
				
			
				// Timestamps are set only when the main case status is "2", the case status is "3"
				// and the latest type "319" timestamp exists without a date (null or empty);
				// otherwise the negative branch changes nothing.
				if (mainCaseData.getStatusId().equals("2")
					&& caseData.getStatusId().equals("3")
					&& (investTimeData != null && (investTimeData.getTimestampDate() == null || investTimeData.getTimestampDate().equals("")))) {
						
						caseHandling.setTimestamp(mainCaseData, investTimeData);
						
						TimestampData investFinishedTimeData = timestampList.getLatestTimestampOfType("320");
						caseHandling.setTimestamp(mainCaseData, investFinishedTimeData);
						
						// Case type id -> timestamp type for creating the work order
						Map tsMap = new HashMap();
						tsMap.put(String.valueOf(151), "443");
						tsMap.put(String.valueOf(177), "101");
						tsMap.put(String.valueOf(206), "101");
						tsMap.put(String.valueOf(175), "443");
						tsMap.put(String.valueOf(176), "443");
						tsMap.put(String.valueOf(203), "512");
						tsMap.put(String.valueOf(207), "101");
						tsMap.put(String.valueOf(211), "101");


						TimestampData createWorkOrder = timestampList.getLatestTimestampOfType((String)(tsMap.get(caseData.getCaseTypeId())));
						caseHandling.setTimestamp(mainCaseData, createWorkOrder);
						
						TimestampData startWorkOrder = timestampList.getLatestTimestampOfType("511");
						caseHandling.setTimestamp(mainCaseData, startWorkOrder);
					}
					
			
			}
		} catch (Exception e) {
			// Every exception, including ApplicationExceptions from the nested calls, is wrapped
			// into a single ClientException.
			throw new ClientException("Error when resending the message", "", "",
					"", e);
		}
	}
	
	/**
	 * Method for resending a message.
	 * @param logId 
	 * @throws ApplicationException
	 */
	public void resendMessage(String logId) throws ApplicationException {
		// With a null caseId the logged case is kept and, if there is one, it gets the resend
		// note.
		resendMessage(logId, null);
	}
	
	/**
	 * Method for resending several messages. Does the same as
	 * resendMessage(String logId) but in a batch.
	 * @param messages 
	 * @throws ApplicationException

	 */
	public void resendMessages(Collection messages) throws ApplicationException {
		try {
			// Each element must be a log id String. The first failure aborts the batch, and
			// messages already resent stay resent.
			Iterator it = messages.iterator();

			while (it.hasNext()) {
				String logId = (String) it.next();
				resendMessage(logId);
			}
		} catch (Exception e) {
			throw new ClientException("Ett resursfel uppstod när meddelande skulle skickas om", "",
					"", "", e);
		}
	}

	/**
	 * Method for loading a message.
	 * @param logId 
	 * @throws ApplicationException

	 */
	public byte[] loadMessage(String logId) throws ApplicationException {
		Connection conn = null;
		try {
			// get connection
			conn = ConnectionFactory.getFactory().getConnection("AmmArendeDB");

			OracleMessageLogDAO dao = new OracleMessageLogDAO();
			dao.setApplication("Focus");
			dao.setUser(this.objCtxt.getCallerPrincipal().getName());
			// Raw bytes as stored by the DAO; resendMessage decodes them as UTF-8.
			byte[] message = dao.loadMessage(logId, conn);

			return message;
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Ett resursfel uppstod när meddelande skulle hämtas", "", "",
					"", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Checks if the string is null, "null" or empty. If so it sets it to empty string
	 * 
	 * @param str
	 * @return String new value
	 * 
	 */
	private String NVL(String str) {
		// Example: null, "null" and "" all give "", while " " is returned unchanged.
		if (str == null || str.equals("null") || str.equals(""))
			return "";
		else
			return str;
	}

	/**
	 * Method for getting a list with the event names for the message
	 * logs.
	 * @throws ApplicationException
	 */
	public Collection getEventList() throws ApplicationException {
		Connection conn = null;
		try {
			// get connection
			conn = ConnectionFactory.getFactory().getConnection("AmmArendeDB");

			OracleMessageLogDAO dao = new OracleMessageLogDAO();
			dao.setApplication("Focus");
			dao.setUser(this.objCtxt.getCallerPrincipal().getName());
			// The DAO supplies the collection of event names found in the log.
			Collection events = dao.getEventList(conn);
			
			return events;
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Ett resursfel uppstod när event lista skulle hämtas",
					"", "", "", e);
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}


	public void updateMessageActionTypeInNewTX(
			com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData data) throws ApplicationException {
		// Only delegates. resendMessage reaches it through the local interface, so whatever
		// container settings apply to this method also apply to the update.
		updateMessageActionType(data);
		
	}
	
	
	/**
	 * Method for updatin a message logs action type
	 * @throws ApplicationException
	 */
	public void updateMessageActionType(
			com.lannezo.wms.integration.messagehandler.data.logging.MessageLogData data) throws ApplicationException {
		Connection conn = null;
		try {
			MessageLoggerDAO dao = LoggerDAOHandler.getLoggerDAO("");
			
			// get connection
			conn = ConnectionFactory.getFactory().getConnection("AmmArendeDB");
			
			// Unlike the Oracle DAO calls above, this DAO is not given an application or a user
			// before the update.
			dao.updateMessageActionType(data, conn);
			
		} catch (ConnectionFactoryException e) {
			
			throw new ClientException("Ett resursfel uppstod när meddelandeloggen skulle uppdateras",
					"", "", "", e);
			
		} catch (ApplicationException ae) {
			
			// Application errors pass through unchanged; any other exception is wrapped in an
			// ApplicationException.
			throw ae;
			
		} catch (Exception e) {
			
			throw new ApplicationException(e);
		
		} finally {
			try {
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	
	/**
	 * Method for translating a logged message from a string to an object using Castor
	 * @param messageLogId 
	 * @param objectClass 
	 */
	public <T>T convertMessageIntoObject(String messageLogId, Class<T> objectClass) throws UnsupportedEncodingException, ApplicationException, MarshalException, ValidationException{
	        // The message is loaded through ServiceProvider's message handling service, not
	        // through this bean's loadMessage, and is then decoded as UTF-8.
	        StringReader reader = new StringReader(new String(ServiceProvider.getMessageHandlingService().loadMessage(messageLogId), "UTF-8"));
	        // Castor unmarshals into objectClass using the shared class descriptor resolver with
	        // validation switched off; the cast to T is unchecked.
	        Unmarshaller unmar = new Unmarshaller(objectClass);
	        unmar.setResolver(CastorUtil.getInstance().getClassDescriptorResolver());
	        unmar.setValidation(false);
	        return (T) unmar.unmarshal(reader);
	 }

	 
	 /**
	  * Returns the report with the lowest log id whose action for activationTimestampId has a date
	  * and a positive fixed comment, or null if none qualifies; every failure is wrapped in an
	  * ApplicationException.
	  */
	 public OperationWorkOrderReport getFirstWorkOrderReportWithSetTimestamp(BaseCaseData workOrderCase, String activationTimestampId) throws ApplicationException {
		 try{
			 MessageLogData messageLogData = new MessageLogData();
	         messageLogData.setCaseId(workOrderCase.getCaseId());
         
	         messageLogData.setEventName("GET_WORKORDER_REPORT_FROM_MASTER_INTERFACE");
	         // Both searches fill the same criteria object and their return values are ignored, so
	         // the loop reads whatever result table the DAO leaves on messageLogData after the
	         // second search.
	         getMessageHandlerService().searchMessageLog(messageLogData);
	         messageLogData.setEventName("GET_MANUAL_WORKORDER_REPORT_FROM_WMS_(MI)");
	         getMessageHandlerService().searchMessageLog(messageLogData);
	         
	         OperationWorkOrderReport workOrderReport = null;
	         long logId = -1;
	         for (MessageLogData messageData : (Collection<MessageLogData>)messageLogData.getResultTable()) {
	        	 // Entries with a logged exception are skipped; logId starts at the id of the
	        	 // first entry without one.
	        	 if(StringUtil.isBlank(messageData.getException())){
	        		 if (logId == -1){
	        			 logId = Long.parseLong(messageData.getLogId());
	        		 }
	        		 // Once a report is chosen, logId only decreases, so a later entry replaces it only
	        		 // if its id is lower or equal; results need not be sorted.
	        		 if (workOrderReport == null || Long.parseLong(messageData.getLogId()) <= logId){
		 	        	 long messageLogId = Long.parseLong(messageData.getLogId());
		 	        	 OperationWorkOrderReport workOrderReportTemp = convertMessageIntoObject(String.valueOf(messageLogId), OperationWorkOrderReport.class);
		 	        	 ActionInfo actionInfo = OperationWorkOrderUtil.getTimestampFromWorkOrderReport(workOrderReportTemp, activationTimestampId);
		 	        	 //Check if Timestamp is not set to NULL and that the FixedComment state that the R has been received.
		 	        	 if (actionInfo != null && actionInfo.getActionDate() != null && OperationWorkOrderUtil.isRecievedFixedCommentPositive(actionInfo.getActionFixedComment())){
		 		        	 // Reports from the master interface count only if the first
		 		        	 // correlated acknowledgement sent back has response reason id 0 in
		 		        	 // its first position; manual MI reports are accepted without that
		 		        	 // check.
		 		        	 if (!"GET_MANUAL_WORKORDER_REPORT_FROM_WMS_(MI)".equals(messageData.getEventName())){
		 		        		 MessageLogData acknackMessageLogData = new MessageLogData();
		 		        		 acknackMessageLogData.setCaseId(workOrderCase.getCaseId());
		 		        		 acknackMessageLogData.setEventName("SEND_ACKNOWLEDGE_FROM_WMS_TO_MASTER_INTERFACE");
		 		        		 acknackMessageLogData.setCorrelationId(workOrderReportTemp.getHeader().getMessageId());
		 		        		 
		 		        		 getMessageHandlerService().searchMessageLog(acknackMessageLogData);
		 		        		 Collection<MessageLogData> acknackResults = acknackMessageLogData.getResultTable();
		 		        		 // Only the first acknowledgement result is examined; if there is
		 		        		 // none, the report is not chosen.
		 		        		 if(acknackResults!=null && acknackResults.iterator().hasNext()) {
		 		        			 MessageLogData data3 = acknackResults.iterator().next();
		 		        			 //double check with the Ack message to see if it was Negative or Positive.
		 			   	        	 AcknowledgeWorkOrder acknackTemp = convertMessageIntoObject(data3.getLogId(), AcknowledgeWorkOrder.class);
		 			   	        	 if (acknackTemp != null && acknackTemp.getData() != null && acknackTemp.getData().getResponseReasonList() != null && acknackTemp.getData().getResponseReasonList().getResponseReason(0) != null && acknackTemp.getData().getResponseReasonList().getResponseReason(0).getResponseReasonId() == 0){
		 			   	        		 workOrderReport = workOrderReportTemp;
		 			   	        		 logId = messageLogId;
		 			   	        	 }
		 		        		 }		 		        		 		 		        		 
		 		        	 }else{
		 		        		 workOrderReport = workOrderReportTemp;
		 		        		 logId = messageLogId;
		 		        	 }
		 	        	 }
	        		 }
	        	 }
	         }
	         return workOrderReport;
		 }catch(Exception ce){
			 throw new ApplicationException(ce);			 
		 }		
	 }
	
	/** Looks up the local CaseHandling EJB **/
	private com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal getCaseHandlingService(){
		try { 
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// Each call looks up the local home under this JNDI name and creates a new bean
			// reference; lookup and create failures surface as unchecked EJBExceptions.
			CaseHandlingServiceHomeLocal csHome = (CaseHandlingServiceHomeLocal)hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			CaseHandlingServiceLocal serviceBean = csHome.create();
			return serviceBean;
		} catch (HomeFactoryException hfe) { 
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}	

	
	/** Looks up the local MessageHandler EJB **/
	private MessageHandlerServiceLocal getMessageHandlerService(){
		try { 
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			
			// Same pattern for this bean's own local interface, so calls made through it pass
			// through the container.
			MessageHandlerServiceHomeLocal home = (MessageHandlerServiceHomeLocal)hFact.lookUpLocalHome(MessageHandlerServiceHomeLocal.class, "java:comp/env/ejb/MessageHandlerServiceBeanLocal");
			MessageHandlerServiceLocal serviceBean = home.create();
			return serviceBean;
		} catch (HomeFactoryException hfe) { 
			throw new EJBException(hfe);
		} catch (CreateException ejbe) {
			throw new EJBException(ejbe);
		}
	}	
	

	
	
	
	/**
	 * The bean keeps no per-instance state beyond the context, so the lifecycle callbacks do
	 * nothing.
	 */
	public void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}

	public void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}

	public void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException {
	}

	public void setSessionContext(javax.ejb.SessionContext sessionContext)
			throws javax.ejb.EJBException, java.rmi.RemoteException {
		objCtxt = sessionContext;
	}
}
