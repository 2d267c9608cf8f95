/*
 * Manual work orders for the master interface: cancelling sets or re-enables the case's latest
 * timestamp "456", sending composes a message and passes it to the event handler's logMessage, and
 * acknowledgements are only logged at debug level. Sending is refused up front when configuration
 * disables work order messages.
 */
package com.lannezo.wms.integration.performer.deliveryhandler;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.properties.WMSConfig;

import se.melritix.kss.logging.BaseLogHandler;

public class MasterInterfaceManualWorkOrderDeliveryHandler extends MasterInterfaceWorkOrderDeliveryHandler {
    private static final BaseLogHandler log = BaseLogHandler.getInstance(MasterInterfaceManualWorkOrderDeliveryHandler.class);
    /**
     * Shared suffix for every debug line this class writes.
     */
    private static final String LOG_TEXT = "No message is sent for delivery handler " + MasterInterfaceManualWorkOrderDeliveryHandler.class.getName() + ".";  

    
    @Override
    public void sendCancelWorkorder(BaseCaseData caseData) throws ApplicationException {
        
        CaseHandlingServiceLocal caseService = getCaseHandlingService();
        
        TimestampData cancelTS =  caseData.getLatestTimestamp("456");
        
        // With no timestamp "456" on the case, nothing changes and only the debug line is written.
        if (cancelTS != null) {
            // An open case without a set timestamp "2" gets the cancel timestamp set; an open case
            // where "2" is set only has it enabled in the GUI and updated; a closed case is left
            // as it is.
            if (CaseUtil.checkCaseNotClosed(caseData.getStatusId()) && !CaseUtil.isTimestampSet(caseData.getLatestTimestamp("2"))) {
                caseService.setTimestamp(caseData, cancelTS);
            }
            else if (CaseUtil.checkCaseNotClosed(caseData.getStatusId())) {
                cancelTS.setEnabledGUI(true);
                caseService.updateTimestamp(caseData, cancelTS);
            }
        }
        log.debug("sendCancelWorkorder - " + LOG_TEXT);
    }

    @Override
    public void validateOnSendCancelation(BaseCaseData woCase) {}

	@Override
    public void sendWorkorder(BaseCaseData caseData)
        throws ApplicationException {
    	
    	// Checked before composing, so when sending is disabled no message is composed or logged.
    	if (WMSConfig.getAmmProperty().isSendWorkOrdersDisabled()) {
    		throw new ClientException("Not allowed to send any messages, using Master Interface, according to current configuration!");
    	}
    	
    	try {    	    
        	Message message =  composeMessage(caseData, "MANUAL_WORKORDER_FROM_WMS_TO_MASTER_INTERFACE");
            baseWorkOrderDataUtil.getEventHandler(message).logMessage(message);	
    	    log.debug("sendWorkorder - " + LOG_TEXT);
    	}    	    
    	catch (ApplicationException e) {
    	    BaseLogHandler.log(this.getClass().getName(), "sendWorkorder", "Exception", e);
    	    throw e;  
    	} 
    	catch (Exception ve) {
    	    BaseLogHandler.log(this.getClass().getName(), "sendWorkorder", "Exception", ve);
    	    throw new ClientException("Unable to send workorder. ", "", "", "", ve);    	    
    	}            
    }    
    
    @Override
    public void sendWorkOrderAcknowledge(Object ack, int transactionType) throws ApplicationException {
        log.debug("sendAcknowledge - " + LOG_TEXT);
    }
      
}
