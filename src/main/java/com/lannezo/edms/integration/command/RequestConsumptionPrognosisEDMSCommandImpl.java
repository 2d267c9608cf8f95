package com.lannezo.edms.integration.command;

import com.lannezo.edms.integration.xml.requestconsumptionprognosis.Data;
import com.lannezo.edms.integration.xml.requestconsumptionprognosis.DataRows;
import com.lannezo.edms.integration.xml.requestconsumptionprognosis.Header;
import com.lannezo.edms.integration.xml.requestconsumptionprognosis.RequestConsumptionPrognosis;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EventHandlerFactory;
import com.lannezo.wms.meterreading.command.RequestConsumptionPrognosisCommand;

import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.Date;

import org.exolab.castor.types.Duration;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Command to request consumption prognosis from EDMS.
 */
public class RequestConsumptionPrognosisEDMSCommandImpl extends WMSEJBCommandBase implements RequestConsumptionPrognosisCommand {

    // Static ---------------------------------------------------------------
    private static final BaseLogHandler log = BaseLogHandler.getInstance(RequestConsumptionPrognosisEDMSCommandImpl.class);

    // Private members ------------------------------------------------------

    private String installationId;
    private Date startDate;
    private Date endDate;
    private Date taskDate;
    private static String COUNTRY_CODE = "SE";
    private static String LANGUAGE_CODE = "sv_SE";
    private static String REQUESTING_SYSTEM = "WMS";
    private static String MESSAGE_NAME = "ConsumptionPrognosisRequest";
    private static String MESSAGE_TYPE = "ConsumptionPrognosisRequest";
    private static String MESSAGE_VERSION = "2.0";
    private static String DEFAULT_DURATION = "P1M";
    private String taskId;

    public RequestConsumptionPrognosisEDMSCommandImpl setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public RequestConsumptionPrognosisCommand setInstallationId(String installationId) {
        this.installationId = installationId;
        return this;
    }

    public RequestConsumptionPrognosisCommand setStartDate(Date startDate) {
        this.startDate = startDate;
        return this;
    }

    public RequestConsumptionPrognosisCommand setEndDate(Date endDate) {
        this.endDate = endDate;
        return this;
    }

    public RequestConsumptionPrognosisCommand setTaskDate(Date taskDate) {
        this.taskDate = taskDate;
        return this;
    }


    @Override
	protected void myExecute() throws ApplicationException {

        // Create a consumption prognosis object to marshal to an XML document
        RequestConsumptionPrognosis prognosisObject = new RequestConsumptionPrognosis();

        // Create the data rows object
        DataRows rows = new DataRows();

        // A fresh sequence is taken for every request and used both as the header message id and
        // as the message sequence.
        String messageSequence = getEdmsIntegrationService().getNextFileSequence();

        log.info("Execution with the following parameters: installationId = " + installationId + ", startDate = "
                + startDate + ", endDate = " + endDate + " message " + messageSequence);

        // Populate the header
        Header header = populateHeader(messageSequence);

        // Assign the header to the object
        prognosisObject.setHeader(header);

        // Create the data to give to the data rows object
        Data data = populateData();

        // Add the data object to the rows object
        rows.addData(data);

        // Assign the rows object to the main prognosis object
        prognosisObject.setDataRows(rows);

        StringWriter sw = new StringWriter();
        try {

            Marshaller marshaller = new Marshaller(sw);
            
            // The encoding must be set before marshal() is called to affect the output, and
            // xsi:type attributes are suppressed in the XML.
            marshaller.setEncoding("UTF-8");
            marshaller.setSuppressXSIType(true);
            marshaller.marshal(prognosisObject);

            sw.flush();
            // The sequence, task id and installation id also go with the message, beside the XML
            // text.
            String prognosisXmlObject = sw.getBuffer().toString();

            // Pass the consumption prognosis over to the message handler in charge of getting it
            // out into EDMS.
            Message message = new Message(prognosisXmlObject, "SEND_CONSUMPTION_PROGNOSIS_REQUEST_TO_EDMS",
            messageSequence, taskId, installationId, null, null);

            // Get the event handler responsible for the message type and pass the message on to it.
            EventHandler eventHandler = EventHandlerFactory.getInstance().getEventHandler(message.getEventName());

            // Pass the message and its content to the event handler
            eventHandler.processMessage(message);

        } catch (IOException e) {

            // Each Castor failure is logged with its cause but rethrown with a fixed message only.
            log.error("Error adding StringWriter Castor Marshaller object.", e);
            throw new ApplicationException("Error marshaling consumption prognosis object to XML.");

        } catch (ValidationException e) {

            log.error("Error validating EDMS XML.", e);
            throw new ApplicationException("Error validating consumption prognosis XML.");

        } catch (MarshalException e) {

            log.error("Error marshalling EDMS object XML.", e);
            throw new ApplicationException("Error marshalling consumption prognosis object XML.");

        }

    }

    /**
     * Populates the Header part of the XML request.
     * @param messageSequence 
     * 
     * @return Header a header object for the XML request.
     */
    private Header populateHeader(String messageSequence) {

        Header header = new Header();
        header.setCountryCode(COUNTRY_CODE);
        header.setLanguageCode(LANGUAGE_CODE);
        header.setMessageId(messageSequence);
        header.setMessageName(MESSAGE_NAME);
        header.setMessageType(MESSAGE_TYPE);
        header.setMessageVersion(MESSAGE_VERSION);
        header.setRequestingSystem(REQUESTING_SYSTEM);
        // The timestamp is taken when the header is built, just before marshalling.
        header.setMessageCreatedTimestamp(KSSUtil.getCurrentDate());

        return header;

    }

    /**
     * Creates a new Data object based on this command's instance variables.
     * 
     * @return Data used to populate the request object in XML.
     * @throws ApplicationException when the resolution is wrong. Should never happen.
     */
    private Data populateData() throws ApplicationException {

        Data data = new Data();

        // The installation id is sent as the delivery site EAN code. taskDate is not written into
        // the request.
        data.setDeliverySiteEANCode(installationId);
        data.setStartDate(startDate);
        data.setEndDate(endDate);

        if (!StringUtil.isBlank(taskId)) {
            // A non-blank task id that is not numeric throws NumberFormatException, which is not
            // turned into an ApplicationException.
            data.setTaskId(Integer.parseInt(taskId));
        }
        
        try {
            // The resolution is always the fixed ISO 8601 duration "P1M", one month, so this parse
            // is not expected to fail.
            data.setResolution(new Duration(DEFAULT_DURATION));
        } catch (ParseException e) {
            throw new ApplicationException(e.getMessage());
        }

        return data;

    }

}
