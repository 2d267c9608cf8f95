/*
 * Processes an incoming AcknowledgeTask message. handleEvent finds the logged messages whose
 * message id equals the acknowledgement's correlation id. It copies the installation and case id
 * from the first such log row that has either one onto the acknowledgement message and its log
 * detail. It then dispatches on the event name of the first found row: a change-of-supplier send
 * gets an existing timestamp on its case written back, and a meter reading send, when enabled in
 * the EDMS properties, gets a positive or negative reading timestamp that is set or created and
 * signed "EDMS". A separate entry point sends a negative acknowledgement for hourly consumption
 * errors.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler.edms;

import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.command.CommandUtil;
import com.lannezo.edms.integration.command.SendAcknowledgeTaskCommand;
import com.lannezo.edms.integration.xml.acknowledgetask.AcknowledgeTask;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.command.CreateTimestampCommand;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerService;
import com.lannezo.wms.integration.messagehandler.ejb.service.itf.MessageHandlerServiceHome;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.web.ajax.MessageLogData;
import com.lannezo.wms.properties.WMSConfig;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

public class AcknowledgementHandler {
    
    /**
     * A meter reading acknowledgement with accepted equal to 1 uses the positive id; any other
     * value uses the negative id.
     */
    private static final String POSITIVE_ACK_ON_READING_TIMESTAMP_ID = "855";
    private static final String NEGATIVE_ACK_ON_READING_TIMESTAMP_ID = "856";
    
    /**
     * Method for processing the incoming acknowledgement message.
     * 
     * @param message  AcknowledgeTask message.
     * @throws ApplicationException
     */  
    public void handleEvent(Message message, EventHandler eventHandler) 
                                                throws ApplicationException{

        // Find the original message used to update the acknowledgement log item.
        Collection<MessageLogData> foundMessages = findOriginalMessages(message);
        
        // Get the installation id and case id from original message and pass them
        // to acknowledge message log item.
        copyLogDetailFromOriginalMessage(message, foundMessages, eventHandler);
        
        // This runs after the copy step because the case handlers read message.getCaseId(), which
        // only that step fills in; with no copied case id, the meter reading branch skips.
        handleAcknowledge(message, foundMessages);

    }
    
    /**
     * Finds the original message which the received acknowledgement message
     * confirmed or rejected.
     * 
     * @param message  AcknowledgeTask message.
     * @return Collection of messages which correlation id matches with the
     * acknowledgement messages id. If no correlating messages are found, the
     * returned collection is empty.
     * @throws ApplicationException
     */
    private Collection<MessageLogData> findOriginalMessages(Message message) 
                                                 throws ApplicationException {
        // A body that is not an AcknowledgeTask gives an empty collection, so the copy and
        // handling steps do nothing.
        if (!(message.getMessageAsObject() instanceof AcknowledgeTask)) {
            return new ArrayList<MessageLogData>();
        }
        MessageLogData messageLogData = new MessageLogData();
        // The acknowledgement's correlation id is used as the message id to search for, which
        // matches the log row of the message being acknowledged.
        messageLogData.setMessageId(
            ((AcknowledgeTask)message.getMessageAsObject()).getHeader().getCorrelationId());
        try {
            // The search returns a new MessageLogData whose result table holds the matching rows;
            // the filter object is replaced by it.
            messageLogData = getMessageHandlerService().searchMessageLog(messageLogData);
        } catch (RemoteException e) {
            throw new ApplicationException(e);
        }
        
        Collection<MessageLogData> foundMessages = messageLogData.getResultTable();        
        // A null result table becomes an empty list, so callers can iterate without a null check.
        if (foundMessages == null || foundMessages.isEmpty()) {
          return new ArrayList<MessageLogData>();
        }
        return foundMessages;
    }
    
    /**
     * Method that sets the installation id and case id of the original message's
     * corresponding log row to the acknowledgement message.
     * 
     * @param message  AcknowledgeTask message.
     * @param originalMessages Collection of MessageLogData which correlation id
     * matches with the acknowledgement messages id.
     * @throws ApplicationException
     */  
    private void copyLogDetailFromOriginalMessage(Message message, 
                                               Collection<MessageLogData> originalMessages,
                                               EventHandler eventHandler)  
                                                         throws ApplicationException {
        try{
         	// The first row with either id non-blank wins, and both ids are copied even if one is
         	// blank; for example, a row with installation "A1" and a blank case id copies "A1" and
         	// the blank case id, and the loop stops.
         	for (MessageLogData mld : originalMessages) {
              if(!StringUtil.isBlank(mld.getInstallationId()) 
            		  || !StringUtil.isBlank(mld.getCaseId())) {
                message.setInstallationId(mld.getInstallationId());
                message.setCaseId(mld.getCaseId());
                // A log detail is added only when such a row is found; if no row matches, the
                // message keeps its own ids and nothing is written.
                eventHandler.addMessageLogDetail(message, message.getInstallationId(), message.getCaseId());
                break;
              } 
            }
        } catch (Exception ex){
          // Any exception, including one from addMessageLogDetail, becomes an ApplicationException
          // that carries only the message text.
          throw new ApplicationException("EdmsEvent.Handler.copyLogDetail " + ex.getMessage());
        }
    }
    
    private void handleAcknowledge(Message message, Collection<MessageLogData> originalMessages) 
                                                throws ApplicationException {
        
        if (null == originalMessages || originalMessages.isEmpty()) {
            return;
        }
        
        // Only the first found row decides which handler runs; it need not be the row whose ids
        // were copied onto the message.
        MessageLogData originalMessage = originalMessages.iterator().next();
        
        // The two checks are independent, and a row's event name can match at most one of them.
        if ("SEND_CHANGE_OF_SUPPLIER_TO_EDMS".equals(originalMessage.getEventName())) {
            handleActorChangeAcknowledgement(message, originalMessage);
        }
            
        if ("SEND_METER_READING_TO_EDMS".equals(originalMessage.getEventName())) {
            handleMeterReadingAcknowledgement(message);
        }
    }
    
    private void handleActorChangeAcknowledgement(Message message, 
            MessageLogData originalMessage)  throws ApplicationException {

        String caseId = originalMessage.getCaseId();
        // The guard tests the original row's case id: a blank id, "1" or "0" skips the timestamp
        // update.
        if(StringUtil.isBlank(caseId) || caseId.equals("1") 
                                      || caseId.equals("0")) {
            return;
        }
            
            try {
              // The filter starts with nothing requested and asks only for the timestamp list,
              // which is the only part setFinishedAcknowledgmentTimestamp reads.
              FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
              filter.setGetTimestampList(true);

              // The case is looked up by the message's case id, which
              // copyLogDetailFromOriginalMessage set from the first row with an id.
              BaseCaseData caseData = (BaseCaseData)ServiceProvider.getCaseHandlingService().getCaseData(
                                                              message.getCaseId(), 
                                                              filter);
              if(null != caseData) {
                AcknowledgeTask acknowledgeTask = 
                    ((AcknowledgeTask)message.getMessageAsObject());
                
                // An accepted value of 1 picks "888"; any other value picks "819".
                if(acknowledgeTask.getDataRows().getData().getAccepted() == 1) { 
                  // Positive or negative acknowledgement.
                  setFinishedAcknowledgmentTimestamp(caseData, 
                                                     "888");
                } else {
                  setFinishedAcknowledgmentTimestamp(caseData, 
                                                     "819");
                }
              }
            } catch (RemoteException e) {
                throw new ApplicationException(e);
            }  
    }

    /**
     * Finds the timestamp from casedata timestamplist and
     * sets it through the case handling service.
     * 
     * @param caseData  The related case's base case data.
     * @param timestampId The id of an acknowledgement timestamp.
     * @throws ApplicationException
     */
    private void setFinishedAcknowledgmentTimestamp(BaseCaseData caseData, 
                                                    String timestampId) 
                                       throws ApplicationException, RemoteException {

        // Only an existing timestamp with this id is written back; if the case has none, nothing
        // happens, unlike setReadingAcknowledgmentTimestamp, which creates one.
        TimestampData timestamp = caseData.getLatestTimestamp(timestampId);
        if (null != timestamp) {
            ServiceProvider.getCaseHandlingService().setTimestamp(caseData, timestamp);
        } 
    }
    
    private void handleMeterReadingAcknowledgement(Message message) 
                                                throws ApplicationException {
        // Meter reading acknowledgements are processed only while the EDMS property for sending
        // readings for validation is on.
        if (WMSConfig.getEdmsProperty().getSendMeterReadingToEDMSForValidation()) {
          // This is the same blank, "1" and "0" guard, but it checks the message's own case id.
          if(!StringUtil.isBlank(message.getCaseId()) && 
             !message.getCaseId().equals("1") 
             && !message.getCaseId().equals("0")) {    
            try {
              
              FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
              filter.setGetTimestampList(true);
              
              BaseCaseData caseData = (BaseCaseData)ServiceProvider.getCaseHandlingService().getCaseData(
                                                              message.getCaseId(), 
                                                              filter);
              if(null != caseData) {
                AcknowledgeTask acknowledgeTask = 
                    ((AcknowledgeTask)message.getMessageAsObject());
                if(acknowledgeTask.getDataRows().getData().getAccepted() == 1) { 
                  setReadingAcknowledgmentTimestamp(caseData, 
                                                    POSITIVE_ACK_ON_READING_TIMESTAMP_ID);
                } else {
                  setReadingAcknowledgmentTimestamp(caseData,
                                                    NEGATIVE_ACK_ON_READING_TIMESTAMP_ID);
                }
              }
            } catch (RemoteException e) {
                throw new ApplicationException(e);
            }
          }
        }
    }
    
    private void setReadingAcknowledgmentTimestamp(BaseCaseData caseData, 
                                                   String timestampId) 
                                       throws ApplicationException, RemoteException {
    
        TimestampData timestamp = caseData.getLatestTimestamp(timestampId);
        
        // A new timestamp is created when none exists or when the latest one is already set, so
        // each later acknowledgement adds another set timestamp; an existing unset one is reused
        // as is.
        if(timestamp == null || CaseUtil.isTimestampSet(timestamp)) {
          // We got fresh acknowledgement Just create new timestamp.
          timestamp = TimestampDataFactory.getInstance().getTimestampData(caseData.getCaseTypeId());
          timestamp.setTimestampId(timestampId);
          timestamp.setCaseId(caseData.getCaseId());
          CreateTimestampCommand command = (CreateTimestampCommand) CommandUtil.getCommand(
                                               CreateTimestampCommand.class, 
                                               2, 
                                               2);
          command.setCaseData(caseData);
          command.setTimestampToCreate(timestamp);
          command = (CreateTimestampCommand) CommandUtil.execute(command);  
          // The timestamp is taken back from the executed command, so the instance that gets
          // signed and set is the one the command created.
          timestamp = command.getTimestampToCreate();                       
        }
        
        if (null != timestamp) {
            // Reused and newly created timestamps both get the "EDMS" signature before they are
            // set.
            timestamp.setTimestampSignature("EDMS");
            ServiceProvider.getCaseHandlingService().setTimestamp(caseData, timestamp);
        }   
    }
        
    /**
     * Each call performs a fresh home lookup and create, and any failure becomes a ClientException
     * that carries the cause.
     */
    protected MessageHandlerService getMessageHandlerService() throws ApplicationException {
      try {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        MessageHandlerServiceHome home = (MessageHandlerServiceHome)hFact.lookUpHome(
                                            MessageHandlerServiceHome.class, 
                                            "ejb/service/MessageHandlerServiceBean");
        MessageHandlerService mHandler = home.create();
        return mHandler;
      } catch (Exception e) {
        throw new ClientException("Cannot get the MessageHandlerService.", "", "", "" , e);
      }
    }
    /**
     * Sends a negative acknowledgement for an hourly consumption message.
     * 
     * @param exception The error to report in the acknowledgement.
     * @param eventName The message type of the acknowledgement.
     * @param correlationId The correlation id of the acknowledgement.
     * @throws ApplicationException
     */
    public void sendHourlyConsumptionNack(ApplicationException exception, String eventName, String correlationId) 
                                    throws ApplicationException {
      
      // get the ack
      EdmsHourlyConsumptionEventHandler edmsHourlyConsumptionEventHandler = 
        new EdmsHourlyConsumptionEventHandler();
      // The error acknowledgement is built by EdmsHourlyConsumptionEventHandler from the exception
      // alone; null is passed as its first argument.
      AcknowledgeTask ack = 
        edmsHourlyConsumptionEventHandler.generateErrorAcknowledgement(
          null, exception);
      
      // The command is created for the EDMS integration user from the configuration.
      SendAcknowledgeTaskCommand sendAckCommand = (SendAcknowledgeTaskCommand)WMSEJBCommandBase.getInstance(
          SendAcknowledgeTaskCommand.class, 
          2, 
          2, 
          WMSConfig.getEdmsProperty().getIntegrationUser());      
      
      sendAckCommand.setAcknowledgement(ack);
      // The message id comes from the generated acknowledgement's header, while the correlation id
      // and message type come from the caller, so the negative acknowledgement points at the
      // rejected message.
      sendAckCommand.setMessageId(ack.getHeader().getMessageId());
      sendAckCommand.setCorrelationId(correlationId);
      sendAckCommand.setMessageType(eventName);
      CommandManagerProvider.getDefaultCommandManager().executeCommand(sendAckCommand);

    }
}
