package com.lannezo.wms.amm.ejb.service;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.command.CreateCaseCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.AMMBatchCase;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.handler.WMSCaseHandlerFactory;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.AcknowledgeWorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgeworkorder.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.workorder.WorkOrder;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderrequest.WorkOrderRequest;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.integration.performer.deliveryhandler.BaseWorkOrderDeliveryHandler;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean that turns AMM work order requests into work order messages and sends acknowledges
 * back through the delivery handler.
 */
public class AmmServiceBean implements SessionBean {
	
	/**
	 * Used in handleNack for the caller principal and when obtaining the create-case command.
	 */
	public SessionContext objCtxt;

    /**
     * With woAck the type 529 timestamp is completed. Otherwise type 823 is completed, and if the
     * case has a type 470 timestamp, a case of type 220 is created and the recall timestamp gets
     * comment id 1503.
     */
    public void handleNack(boolean woAck, BaseCaseData caseData, ResponseReason responseReason, AcknowledgeWorkOrder ack, CaseHandlingServiceLocal service) throws ApplicationException {
        if (woAck) {
            TimestampData notRecTS = caseData.getLatestTimestamp("529");
            if (notRecTS != null) {
                // Only an undated timestamp is filled, so a repeated nack keeps the first comment,
                // signature and date.
                if (notRecTS.getTimestampDate() == null) {
                    notRecTS.setComment("Nack från AMM med kod:" + responseReason.getResponseReasonId() + ", meddelande: " + responseReason.getResponseReason());
                    notRecTS.setTimestampSignature("AMM/"+ack.getHeader().getRequestingUser());
                    notRecTS.setTimestampDate(new Date());
                    getCaseService().setTimestamp(caseData, notRecTS);
                }
            }
        }
        else {
            TimestampData nackRecTS = caseData.getLatestTimestamp("823");
            if (nackRecTS != null) {
                // Same undated-only rule as for the 529 timestamp.
                if (nackRecTS.getTimestampDate() == null) {
                    nackRecTS.setComment("Nack från AMM med kod:" + responseReason.getResponseReasonId() + ", meddelande: " + responseReason.getResponseReason());
                    nackRecTS.setTimestampSignature("AMM/"+ack.getHeader().getRequestingUser());
                    nackRecTS.setTimestampDate(new Date());
                    getCaseService().setTimestamp(caseData, nackRecTS);
                }
            }
            CaseServiceHandler handler = null;
			BaseTimestampData recallTS = (BaseTimestampData)caseData.getLatestTimestamp("470");
			if(recallTS!=null){
				handler = WMSCaseHandlerFactory.getInstance().getCaseHandler(caseData,objCtxt.getCallerPrincipal().getName(),"Focus",objCtxt);
	            CreateCaseCommand command = (CreateCaseCommand)CreateCaseCommand.getInstance(CreateCaseCommand.class, objCtxt);
	    		// Case type 220 is set on the new case data and again on the command.
	    		BaseCaseData jiraCase = CaseDataFactory.getInstance().getCaseData(String.valueOf(220));
	    		jiraCase.setCaseTypeId(String.valueOf(220));
	    		jiraCase.setCustomerId(caseData.getCustomerId());
	    		jiraCase.setCaseDateTime(DateUtil.getNow());
	    		command.setCaseData(jiraCase);
	    		command.setCaseInfo("AMM SP answered with a NACK on installation "+caseData.getInstallationId()+" " +
	    				"when recalling workorder on errand "+caseData.getCaseId()+", case type "+caseData.getCaseTypeId());
	            command.setDistrict(caseData.getDistrictId());
	            command.setNetwork(caseData.getNetwork());
	            command.setCaseServiceHandler(handler);
	            command.setCaseTypeId(String.valueOf(220));
	            command = (CreateCaseCommand)WMSCommandManager.getInstance().executeCommand(command);
	            // The original case is saved through the handler only after the new case has been
	            // created.
	            handler._updateOrCreateCase(caseData);
	            recallTS.setComment("Återkallning godkändes ej av AMM-leverantör");
	            recallTS.setCommentId("1503");
	            service.updateTimestamp(caseData, recallTS);
			}
        }
    }

    /**
     * With woAck the latest type 2 timestamp must exist, and it is signed only while undated.
     * Otherwise the type 456 timestamp is signed whenever present, dated or not.
     */
    private void handleAcknowledge(boolean woAck, BaseCaseData caseData, CaseHandlingServiceLocal service) throws ApplicationException {
        if (woAck) {
            TimestampList tList = caseData.getTimestampList();
            TimestampData ts2 = tList.getLatestTimestampOfType("2");
            if (ts2.getTimestampDate() == null) {
                ts2.setTimestampSignature("telenor");
                service.setTimestamp(caseData, ts2);
            }
        } else {
            TimestampData cancelTS = caseData.getLatestTimestamp("456");
            if (cancelTS != null) {
                cancelTS.setTimestampSignature("telenor");
                service.setTimestamp(caseData, cancelTS);
            }
        }
    }

    /**
     * Finds the requested work orders by batch id, by task id, or for task type 177 by creating a
     * new case from the EAN code. Each cancelled or excluded work order is nacked. For the rest,
     * the ready-for-work timestamp is set, the request is acked and the work order XML is queued.
     * Any exception is answered with an acknowledge built from it.
     */
    public void _recieveWorkOrderRequest(WorkOrderRequest workOrderRequest, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {
        CaseHandlingServiceLocal service = null;
        AMMBatchCase mainCase = null;
        BaseTimestampData tsData = null;
        // Taken once, so every isCorelatedMessageSent check in this call, including the one in the
        // catch block, uses the same start time.
        Date processingStartTime = new Date();
        try {
            service = getCaseService();

            String taskId = String.valueOf(workOrderRequest.getData().getTaskId());
            int taskTypeId = workOrderRequest.getData().getTaskTypeId();
            String installationEanId = workOrderRequest.getData().getDeliverySiteEANCode();

            Collection subCases = null;
            ArrayList workOrders = new ArrayList();

            if (workOrderRequest.getData().hasBatchId()) {
                int batchId = workOrderRequest.getData().getBatchId();
                FocusGetCaseFilter filter = new FocusGetCaseFilter();
                filter.setGetNone();
                filter.setGetSubCases(true);
                BaseSearchCaseData subCaseFilter = CaseDataFactory.getInstance().getCaseSearchCaseData(String.valueOf(157));
            	subCaseFilter.setMainCaseId(String.valueOf(batchId));
            	subCaseFilter.setCaseTypeId(String.valueOf(157));
				Iterator subCasesIter = service.searchCase(subCaseFilter).iterator();
				while (subCasesIter.hasNext()) {
					BaseSearchCaseData baseSearchCaseData = (BaseSearchCaseData) subCasesIter.next();
					BaseCaseData subCase = service.getCaseDataAll(baseSearchCaseData.getCaseId());
					Collection workOrderList = subCase.getWorkorderList();
					Iterator iterator1 = workOrderList.iterator();
					while (iterator1.hasNext()) {
						BaseCaseData workOrder = (BaseCaseData) iterator1.next();
						// Only the first work order of each sub case whose case type equals the
						// requested task type is taken. A sub case without a match adds nothing.
						if(workOrder.getCaseTypeId().equals(String.valueOf(workOrderRequest.getData().getTaskTypeId()))){
							workOrders.add(workOrder);
							break;
						}
					}
				}
            } else {
                // An empty or "0" task id counts as absent.
                if (taskId != null && !"".equals(taskId) && !"0".equals(taskId)) {
                	BaseCaseData workOrder = service.getCaseDataAll(taskId); 
                    workOrders.add(workOrder);
                } else if (taskTypeId != 0 && installationEanId != null && !installationEanId.equals("") && taskTypeId == 177) {
                	CaseDataFactory caseDataFactory = CaseDataFactory.getInstance();
                	BaseCaseData fieldCase = (BaseCaseData)caseDataFactory.getCaseData(205);
       			if (installationEanId != null && installationEanId.length() >= 12) {
                    InstallationBeanData instFilter = new InstallationBeanData();
                    // The last 9 characters are the installation part and the 3 before them the
                    // company code. For "123456789012" that gives "456789012" and "123".
                    instFilter.setIEanInstallationId(installationEanId.substring(installationEanId.length()-9));
                    instFilter.setIEanCompanyCode(installationEanId.substring(installationEanId.length()-12,installationEanId.length()-9));
                    // The results are discarded. Parsing only makes a non-numeric part throw
                    // NumberFormatException, which reaches the catch block below.
                    Long.parseLong(instFilter.getIEanInstallationId());
                    Long.parseLong(instFilter.getIEanCompanyCode());

					String installationId = getInstallationService().searchInstallationIdByEanCode(instFilter);
                    if(installationId == null)
						throw new LogicException("Anläggning hittades ej för EAN: " + installationEanId);
                    
    				instFilter = new InstallationBeanData();
    				instFilter.setIInstallationId(installationId);
    				// Exactly one installation must match the id found by EAN. None or several
    				// raise a LogicException.
    				Vector instVec = getInstallationService().searchInstallations(instFilter);
    				if(instVec.size() != 1)
    					throw new LogicException("Ingen entydig anläggning kunde hittas för anläggningsID: " + installationId);
    				InstallationBeanData instData = (InstallationBeanData)instVec.get(0);
                	
                    fieldCase.setInstallationId(installationId);
                    fieldCase.setNetwork(instData.getINetwork());
                    fieldCase.setCaseDateTime(KSSUtil.getCurrentDate());
                    fieldCase.setPerformerUnitId("20");
                    fieldCase.setExternalUser(workOrderRequest.getHeader().getRequestingUser());
                    fieldCase.setReferenceTaskId(String.valueOf(workOrderRequest.getData().getReferenceTaskId()));
                    if(workOrderRequest.getData().getReasonForRequest() != null)	
                    	fieldCase.setCaseInfo(workOrderRequest.getData().getReasonForRequest());
                    

                    // The returned case replaces the local one, because the timestamp and work
                    // order list below are read from it.
                    fieldCase = (BaseCaseData)getCaseService().updateOrCreateCase(fieldCase);
                    fieldCase.setHandlerUserId("");
                    // The handler user is cleared both on the object and in the handler_user
                    // column.
                    service.updateCaseFieldInDB(fieldCase, "handler_user", "");
                    
                   
                    // Expects the new case to carry a type 101 timestamp and at least one work
                    // order. The timestamp is dated now and signed by the requesting user.
                    TimestampData woTS = fieldCase.getLatestTimestamp("101");
                    woTS.setTimestampSignature(workOrderRequest.getHeader().getRequestingUser());
                    woTS.setTimestampDate(new Date());
                    fieldCase = (BaseCaseData)getCaseService().setTimestamp(fieldCase, woTS);
                    workOrders.add(fieldCase.getWorkorderList().iterator().next());
                } else {
                	// This else belongs to the EAN length check, not to the task id chain. The
                	// ParameterException is thrown only for an EAN shorter than 12 characters.
                	// With no batch id, no task id, and a task type other than 177 or an empty
                	// EAN, nothing is added, the loop below does nothing and no acknowledge is
                	// sent.
                	throw new ParameterException("Felaktig EAN-kod mottagen ("+installationEanId+"), kan ej hämta anläggning");
                }
            }
            }

            Iterator i = workOrders.iterator();
            while (i.hasNext()) {
                BaseCaseData workOrderCaseData = (BaseCaseData) i.next();
                //Workorder is not allowed to be requested if it or its sub case is cancelled, or if the sub case is in the excluded list
                BaseCaseData subcase = service.getCaseDataAll(workOrderCaseData.getMainCaseId());
                if ("4".equals(workOrderCaseData.getStatusId())
                        || "4".equals(subcase.getStatusId())
                        || "74".equals(subcase.getCaseReasonId())) {
                    String nackMessage = "Workorder cannot be requested. It either has status cancelled, or the corresponding sub case is cancelled, or the sub case is on the excluded list";
                    // The code 999910000 is given both to the constructor and as the response
                    // error code.
                    InvalidWorkorderException iwoe = new InvalidWorkorderException(nackMessage, 999910000);
                    iwoe.setResponseErrorCode(999910000);
                    // All acknowledge paths share this check. Once it reports a correlated
                    // acknowledge for the request's message id, no further ack or nack goes out
                    // for this request, though work order messages are still queued.
                    if(!isCorelatedMessageSent(workOrderRequest.getHeader().getMessageId(), "SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime)){
                        AcknowledgeWorkOrder nack = createAcknowledgeWorkOrder(workOrderRequest, iwoe, delHandler);
                        delHandler.sendWorkOrderAcknowledge(nack, 2);
                    }
                } else {
                    // Timestamp work order as ready for work
                    BaseTimestampData tsReadyForWorkData = (BaseTimestampData) workOrderCaseData.getTimestampList().getLatestTimestampOfType("469");
                    service.setTimestamp(workOrderCaseData, tsReadyForWorkData);
                    WorkOrder workOrder = _getAmmWorkorder(workOrderCaseData.getCaseId(), null, workOrderCaseData, delHandler);
                    // Set before marshalling so the XML carries the request's message id as
                    // correlation id.
                    workOrder.getHeader().setCorrelationId(workOrderRequest.getHeader().getMessageId());
                    StringWriter xmlWriter = new java.io.StringWriter();
                    // Marshalling runs before the acknowledge, so a marshal failure reaches the
                    // catch block before any positive acknowledge for this work order is sent.
                    Marshaller marshaller = new Marshaller(xmlWriter);
                    marshaller.setEncoding("UTF-8");
                    marshaller.setSuppressXSIType(true);
                    marshaller.marshal(workOrder);

                    if(!isCorelatedMessageSent(workOrderRequest.getHeader().getMessageId(), "SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime)){
                        // A null exception builds a positive acknowledge. The called method
                        // swallows sending failures, so they do not stop the work order from being
                        // queued.
                        _sendAcknowledgeWorkOrderRequestToAmmQueue(workOrderRequest, null, delHandler);
                    }

                    BaseLogHandler.debug(this.getClass().getName(), "recieveWorkOrderRequest", "Start adding requested workorder with id'" + workOrder.getData().getTaskId() + "' to message queue.");
                    EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler("SEND_WORKORDERS_FROM_WMS");
                	Message message = new Message(xmlWriter.toString(), "SEND_WORKORDERS_FROM_WMS");
                	message.setMessageId(workOrder.getHeader().getMessageId());
                	message.setCaseId(String.valueOf(workOrder.getData().getTaskId()));
                	message.setInstallationId(workOrder.getData().getDeliverySite().getDeliverySiteId());
                    message.setCorrelationId(workOrder.getHeader().getCorrelationId());                    
            		eventHandler.processMessage(message);
      
                    // Optional delay configured for the AMM simulator
                    if(System.getProperty("AMM_SIMULATOR_DEBUG_DELAY")!=null){
                    	try {
                        	BaseLogHandler.debug(this.getClass().getName(), "_recieveWorkOrderRequest", "Sleeping "+System.getProperty("AMM_SIMULATOR_DEBUG_DELAY") + " ms due to AMM simulator bug");
                    		Thread.sleep(Long.parseLong(System.getProperty("AMM_SIMULATOR_DEBUG_DELAY")));
                    	} catch (Exception e) {
                    		BaseLogHandler.log(this.getClass().getName(), "_recieveWorkOrderRequest", "Exception when trying to delay",e);
                    	}
                    }
                    
                    BaseLogHandler.debug(this.getClass().getName(), "_recieveWorkOrderRequest", "Finnished adding requested workorder with id'" + workOrder.getData().getTaskId() + "' to message queue.");


                }
            }
        } catch (Exception ex) {
            try{
                if(!isCorelatedMessageSent(workOrderRequest.getHeader().getMessageId(), "SEND_ACKNOWLEDGE_FROM_WMS", processingStartTime)){
                	// Called through getAmmService() rather than on this, because EJB container
                	// transaction attributes apply only to calls made through a bean interface.
                	getAmmService()._sendAcknowledgeWorkOrderToAmmQueueInNewTx(workOrderRequest, ex, delHandler);
                }

            } catch(IOException e){
                BaseLogHandler.log(this.getClass().getName(), "_recieveWorkOrderRequest", "Error trying to send nack!", ex);
            } catch(ValidationException e){
                BaseLogHandler.log(this.getClass().getName(), "_recieveWorkOrderRequest", "Error trying to send nack!", ex);
            } catch(MarshalException e){
                BaseLogHandler.log(this.getClass().getName(), "_recieveWorkOrderRequest", "Error trying to send nack!", ex);
            }

            BaseLogHandler.log(this.getClass().getName(), "_recieveWorkOrderRequest", "Exception for message'" + workOrderRequest.getHeader().getMessageId() + "'. Exception=" + ex.getMessage(), ex);
        }
    }

    /**
     * A null iwoe yields a positive acknowledge. Failures while building or sending are caught and
     * logged at debug level only, so callers do not see them.
     */
    public void _sendAcknowledgeWorkOrderRequestToAmmQueue(WorkOrderRequest wor, InvalidWorkorderException iwoe, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException{
        BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderRequestToAmmQueue", "Start createing acknwoledge for WorkOrderRequest for message with messageId'" + wor.getHeader().getMessageId() + "'.");
        try{
            AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(wor, iwoe, delHandler);
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderRequestToAmmQueue", "Start adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
            delHandler.sendWorkOrderAcknowledge(ack, 1);
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderRequestToAmmQueue", "Finnished adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
        }catch(Exception ex){
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderRequestToAmmQueue", "Exception for message'" + wor.getHeader().getMessageId() + "'. Exception=" + ex.getMessage());
        }
    }

    /**
     * Same as the request variant, sent with the value 1.
     */
    public void _sendAcknowledgeWorkOrderReportToAmmQueue(WorkOrderReport wo, InvalidWorkorderException iwoe, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {
        BaseLogHandler.debug(this.getClass().getName(), "sendAcknowledgeWorkOrderReportToAmmQueue", "Start createing ack for message with messageId'" + wo.getHeader().getMessageId() + "'.");
        try{
            AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(wo, iwoe, delHandler);
            BaseLogHandler.debug(this.getClass().getName(), "sendAcknowledgeWorkOrderReportToAmmQueue", "Start adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
            delHandler.sendWorkOrderAcknowledge(ack, 1);
            BaseLogHandler.debug(this.getClass().getName(), "sendAcknowledgeWorkOrderToAmmQueue", "Finnished adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
        }catch(Exception ex){
            BaseLogHandler.debug(this.getClass().getName(), "sendAcknowledgeWorkOrderReportToAmmQueue", "Exception for message'" + wo.getHeader().getMessageId() + "'. Exception=" + ex.getMessage());
        }
    }

    /**
     * Same as the report variant above but sent with the value 3.
     */
    public void _sendAcknowledgeWorkOrderReportToAmmQueueInNewTx(WorkOrderReport wo, InvalidWorkorderException iwoe, BaseWorkOrderDeliveryHandler delHandler) throws ApplicationException {
        BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderReportToAmmQueueInNewTx", "Start createing ack for message with messageId'" + wo.getHeader().getMessageId() + "'.");
        try{
            AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(wo, iwoe, delHandler);
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderReportToAmmQueueInNewTx", "Start adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
            delHandler.sendWorkOrderAcknowledge(ack, 3);
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderReportToAmmQueueInNewTx", "Finnished adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
        }catch(Exception ex){
            BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderReportToAmmQueueInNewTx", "Exception for message'" + wo.getHeader().getMessageId() + "'. Exception=" + ex.getMessage());
        }
    }


	/**
	 * Unlike the methods above, nothing is caught here: any failure reaches the caller, which is
	 * why _recieveWorkOrderRequest catches these checked exceptions around the call.
	 */
	public void _sendAcknowledgeWorkOrderToAmmQueueInNewTx(Object wo, Exception e, BaseWorkOrderDeliveryHandler delHandler) throws java.io.IOException, ValidationException, MarshalException, ApplicationException{
        AcknowledgeWorkOrder ack = createAcknowledgeWorkOrder(wo, e, delHandler);
        BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderToAmmQueueInNewTx", "Start adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
        delHandler.sendWorkOrderAcknowledge(ack, 3);
        BaseLogHandler.debug(this.getClass().getName(), "_sendAcknowledgeWorkOrderToAmmQueueInNewTx", "Finnished adding message with messageId'" + ack.getHeader().getMessageId() + "' to message queue.");
	}



}
