/*
 * Handles interruption events from AMM and installation-status requests to it. For
 * GET_INTERRUPTION_FROM_AMM, processMessage saves each interruption in the incoming message on its
 * own and counts successes and failures. It then sends back an Acknowledgement correlated to the
 * incoming message id. For SEND_INSTALLATION_STATUS_REQUEST_TO_AMM it sends the message out and
 * then records each delivery site in the message log. For these two events
 * unmarshalDeliverySiteIds returns an empty list, and processMessage adds their delivery sites
 * itself.
 */
package com.lannezo.wms.integration.messagehandler.eventhandler;

import com.norlelor.wms.ext.service.util.XmlMessageParserUtil;
import com.lannezo.command.CommandManagerProvider;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.command.acknowledge.SendAcknowledgeCommand;
import com.lannezo.wms.amm.command.interruption.SaveInterruptionCommand;
import com.lannezo.wms.amm.data.interruption.PodisInterruptionData;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.amm.InstallationStatusRequest.InstallationStatusRequest;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Acknowledgement;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReason;
import com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.ResponseReasonList;
import com.lannezo.wms.integration.messagehandler.data.amm.interruption.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.interruption.Header;
import com.lannezo.wms.integration.messagehandler.data.amm.interruption.Interruption;
import com.lannezo.wms.integration.messagehandler.data.configuration.EventConfiguration;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class InterruptionEventHandler extends WMSEventHandler
{
    public static final String SEND_ACKNOWLEDGEMENT = "SEND_ACKNOWLEDGEMENT";
    public static final String GET_INTERRUPTION_FROM_AMM = "GET_INTERRUPTION_FROM_AMM";
    public static final String SEND_INSTALLATION_STATUS_REQUEST_TO_AMM = "SEND_INSTALLATION_STATUS_REQUEST_TO_AMM";

    public InterruptionEventHandler(EventConfiguration config)
    {
        this.setEventConfiguration(config);
    }

    @Override
    public void processMessage(Message message) throws ApplicationException
    {
        super.processMessage(message);
        String eventName = getEventConfiguration().getEventName();
        getEventConfiguration().getEndpoint();
        // Event names other than the two tested here pass through with only the base-class
        // processing and no error.
        if (eventName.equals(GET_INTERRUPTION_FROM_AMM))
        {
            // The raw message is written to the file log under the label InterruptionFROMAMM
            // before anything is saved.
            logToFile(message, "InterruptionFROMAMM");

            // One save command is reused for every interruption; its data is replaced before each
            // execution.
            SaveInterruptionCommand saveInterruptionCommand = (SaveInterruptionCommand)WMSEJBCommandBase.getInstance(SaveInterruptionCommand.class, 
                    2, 2,WMSConfig.getEdmsProperty().getIntegrationUser()); 
           
            SendAcknowledgeCommand sendAckCommand = (SendAcknowledgeCommand)WMSEJBCommandBase.getInstance(SendAcknowledgeCommand.class, 
                    2, 2,WMSConfig.getEdmsProperty().getIntegrationUser());
            
            Interruption interruptionObject = (Interruption) message.getMessageAsObject();
            Header interruptionHeader = interruptionObject.getHeader();

            // When the incoming header is null these stay null, and every saved interruption
            // carries null create and receive dates.
            Date messageCreateDate = null;
            Date messageReceiveDate = null;

            if (interruptionHeader != null)
            {
                messageCreateDate = interruptionHeader.getMessageCreatedTimestamp();
                messageReceiveDate = interruptionHeader.getMessageReceivedTimestamp();
            }

            Data[] interruptions = interruptionObject.getData();
            // Response Data
            ResponseReasonList responseList = new ResponseReasonList();
            com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Data ackData = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Data();
            // The total is the number of entries in the message, counted before any is saved.
            ackData.setTotalNumber(interruptions.length);
                        
            int numberFailed = 0;
            int numberAccepted = 0;
            
            for (int i = 0; i < interruptions.length; i++)
            {             
               // Podis Data
               PodisInterruptionData iDataPodis = new PodisInterruptionData();
               Data data = interruptions[i];
               iDataPodis.setData(data);
               iDataPodis.setMessageCreateDate(messageCreateDate);
               iDataPodis.setMessageReceiveDate(messageReceiveDate);
               saveInterruptionCommand.setInterruptionData(iDataPodis);               
               // The delivery site is logged before the save, so it is recorded even for an
               // interruption that fails.
               addDeliverySiteToMessageLog(message, data.getDeliverySiteEANCode());
               ResponseReason responseReason = new ResponseReason();
               // A failing save is caught here so the remaining interruptions are still processed.
               // Each failure adds one reason with id 999910000 naming the exception message and
               // the interruption id. For example, with 5 interruptions of which 2 fail, the
               // acknowledgement reports 3 accepted, 2 errors and two failure reasons.
               try
               {
                  CommandManagerProvider.getDefaultCommandManager().executeCommand(saveInterruptionCommand);
                  numberAccepted++;
               } catch (Exception e)
               {              
                 numberFailed++;
                 responseReason.setResponseReason("Unspcefied logic error: "+e.getMessage() +" for interruption " + interruptions[i].getInterruptionId() +".");
                 responseReason.setResponseReasonId(999910000);
                 responseList.addResponseReason(responseReason);  
               }
                             
            }           
            
            // A summary reason with id 0 is added only when nothing failed: with 3 interruptions
            // all saved, the list holds the single reason "Amount Accepted Interruptions: 3".
            if(numberFailed == 0)
            {
               // Response Reason & Response Reason List
               ResponseReason responseReason = new ResponseReason();
               responseReason.setResponseReason("Amount Accepted Interruptions: "+numberAccepted);
               responseReason.setResponseReasonId(0);
               responseList.addResponseReason(responseReason);              
            }
            
            // Response Head 
            com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Header header = new com.lannezo.wms.integration.messagehandler.data.amm.acknowledgement.Header();
            
            header.setCountryCode("SE");
            header.setLanguageCode("sv_SE");
            // The acknowledgement gets this handler's message id, and its correlation id is the
            // incoming message's id; the same pair is set on the send command below.
            header.setMessageId(this.getMessageId());
            header.setCorrelationId(interruptionObject.getHeader().getMessageId());
            header.setMessageType("Acknowledgement");
            header.setMessageName("Acknowledgement");
            header.setMessageVersion(WMSConfig.getAmmProperty().getCurrentAcknowledgementVersion());
            header.setRequestingSystem("WMS");
            header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());
            // The receive timestamp is carried over from the incoming header, while the created
            // timestamp is the current date.
            header.setMessageReceivedTimestamp(interruptionObject.getHeader().getMessageReceivedTimestamp());

            // Response Data
            ackData.setNumberAccepted(numberAccepted);      
            ackData.setNumberOfErrors(numberFailed);
            ackData.setResponseReasonList(responseList);

            // Response
            Acknowledgement acknowledgement = new Acknowledgement();
            acknowledgement.setHeader(header);
            acknowledgement.setData(ackData);
            
            // Return Data
            sendAckCommand.setAcknowledgement(acknowledgement);
            sendAckCommand.setMessageId(header.getMessageId());
            sendAckCommand.setCorrelationId(interruptionObject.getHeader().getMessageId());
            // The acknowledgement is sent once, after every interruption has been tried; an
            // exception from sending propagates out of processMessage.
            CommandManagerProvider.getDefaultCommandManager().executeCommand(sendAckCommand);

            BaseLogHandler.info(this.getClass(), "Total Amount of Interruptions: "+ackData.getTotalNumber()+" No Accepted/No Failed: "+ackData.getNumberAccepted()+"/"+ackData.getNumberOfErrors());

        } else if (eventName.equals(SEND_INSTALLATION_STATUS_REQUEST_TO_AMM))
        {
            logToFile(message, "InstallationStatusRequestToAMM");
            // The message is sent before its delivery sites are logged, so if sending throws, none
            // of them are recorded.
            super.sendMessage(message);
            // Log info
            InstallationStatusRequest request = (InstallationStatusRequest) message.getMessageAsObject();
            // A request without data is still sent and records no delivery sites.
            if (request.getData() != null) {
                for (com.lannezo.wms.integration.messagehandler.data.amm.InstallationStatusRequest.Data data : request.getData()){
                    addDeliverySiteToMessageLog(message, data.getDeliverySiteEANCode());
                }
            }
        }
    }
    
    /**
     * Both events handled in processMessage get a new empty list here, and their delivery sites
     * are recorded there through addDeliverySiteToMessageLog. Every other event name falls back to
     * parsing the message with XmlMessageParserUtil.
     */
    protected List unmarshalDeliverySiteIds(Message message)
    {
        if (getEventConfiguration().getEventName().equals((SEND_INSTALLATION_STATUS_REQUEST_TO_AMM)))
        {
            return new ArrayList();
        }else if(getEventConfiguration().getEventName().equals(GET_INTERRUPTION_FROM_AMM))
        {
            return new ArrayList();
        }
        else
            return XmlMessageParserUtil.unmarshalDeliverySiteIds(message);

    }
}
