package com.lannezo.wms.amm.data.converter;

import com.lannezo.edms.integration.xml.requestmeterreading.RequestMeterReading;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.CastorUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.DataRows;
import com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Header;
import com.lannezo.wms.integration.messagehandler.data.message.Message;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Class for converting EDMS Data structures to AMM Data structures
 */
public class EdmsToAmmRequestMeterReadingConverter {
    
    /**
     * Converts EDMS.RequestMeterReading object to
     * AMM.RequestMeterReading object
     * @param message Message Edms RequestmeterReading message
     * @return Message AMM.RequestMeterReading message
     */
    public static Message convertEdmsRequestMeterReadingToAmm(Message message) throws MarshalException,
            ValidationException, IOException, ApplicationException {
        
        // Unmarshals from the string only when no parsed object is cached on the message yet;
        // otherwise the existing object is reused.
        if (message.getMessageAsObject() == null && message.getMessageAsObject() == null) {
            // This Unmarshaller is configured but unused, because the static unmarshal call below
            // builds its own.
            Unmarshaller unm = new Unmarshaller();
            unm.setResolver(CastorUtil.getInstance().getClassDescriptorResolver());
            
            message.setMessageAsObject(Unmarshaller.unmarshal(RequestMeterReading.class,
                    new StringReader(message.getMessageAsString())));
        }
        
        // The cast requires the cached object to be an EDMS RequestMeterReading, or a
        // ClassCastException follows.
        Object newMessageAsObject = EdmsToAmmRequestMeterReadingConverter
                .convertEdmsRequestMeterReadingToAmm((com.lannezo.edms.integration.xml.requestmeterreading.RequestMeterReading) message
                        .getMessageAsObject());
        String newMessageAsString = EdmsToAmmRequestMeterReadingConverter.marshalObjectToString(newMessageAsObject);
        
        // The result carries only the new XML, event name and message id; the other fields are
        // passed as null.
        return new Message(newMessageAsString, message.getEventName(), message.getMessageId(), null, null, null, null);
    }
    
    /**
     * Converts EDMS.RequestMeterReading object to
     * AMM.RequestMeterReading object (Not converting it to message, just
     * converting the object)
     * @param in RequestMeterReading Edms RequestmeterReading object
     * @return RequestMeterReading AMM.RequestMeterReading object
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.RequestMeterReading convertEdmsRequestMeterReadingToAmm(
            Object in) throws ApplicationException {
        // The cast throws ClassCastException for any other type, unlike the null return of the AMM
        // converter.
        return EdmsToAmmRequestMeterReadingConverter
                .convertEdmsRequestMeterReadingToAmm((com.lannezo.edms.integration.xml.requestmeterreading.RequestMeterReading) in);
    }
    
    /**
     * Converts EDMS.RequestMeterReading object to
     * AMM.RequestMeterReading object
     * @param in RequestMeterReading Edms RequestmeterReading object
     * @return RequestMeterReading AMM.RequestMeterReading object
     */
    public static com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.RequestMeterReading convertEdmsRequestMeterReadingToAmm(
            RequestMeterReading in) throws ApplicationException {
        com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.RequestMeterReading out = new com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.RequestMeterReading();
        out.setHeader(
                EdmsToAmmRequestMeterReadingConverter.convertToAmmRequestMeterReadingHeader(in.getHeader()));
        out.setDataRows(
                EdmsToAmmRequestMeterReadingConverter.convertToAmmRequestMeterReadingData(in.getDataRows()));
        
        return out;
    }
    
    /**
     * Help method to make the conversion of Header object, called from
     * convertEdmsRequestMeterReadingToAmm.
     * Takes the attributes from the EDMS RequestMeterReading Header and put it
     * into the AMM RequestMeterReading orientated Header Object.
     * @param in EDMS Header
     * @return AMM Header
     */
    public static Header convertToAmmRequestMeterReadingHeader(
            com.lannezo.edms.integration.xml.requestmeterreading.Header in) {
        
        Header out = new Header();
        out.setCorrelationId(in.getCorrelationId());
        out.setCountryCode(in.getCountryCode());
        out.setErrorCode(in.getErrorCode());
        out.setErrorMessage(in.getErrorMessage());
        out.setLanguageCode(in.getLanguageCode());
        out.setMessageCreatedTimestamp(in.getMessageCreatedTimestamp());
        out.setMessageId(in.getMessageId());
        // As in the AMM converter, the message name repeats the message id.
        out.setMessageName(in.getMessageId());
        // The type is fixed to REQUESTMETERREADING regardless of the incoming header's message
        // type.
        out.setMessageType("REQUESTMETERREADING");
        out.setRecordCount(in.getRecordCount());
        out.setRequestingSystem(in.getRequestingSystem());
        out.setRequestingUser(in.getRequestingUser());
        out.setDispatchId(in.getDispatchId());
        
        /* Sets the messageVersion only if a non-empty value is given. */
        if (in.getMessageVersion() != null && !in.getMessageVersion().equals("")) {
            out.setMessageVersion(in.getMessageVersion());
        }
        
        return out;
    }
    
    /**
     * Help method to make the conversion of DataRows object, called from
     * convertEdmsRequestMeterReadingToAmm.<br>
     * Takes the attributes from the EDMS RequestMeterReading DataRows and put
     * it into the AMM RequestMeterReading DataRows type.
     * @param in EDMS DataRows
     * @return AMM DataRows
     */
    public static DataRows convertToAmmRequestMeterReadingData(
            com.lannezo.edms.integration.xml.requestmeterreading.DataRows in) throws ApplicationException {
        DataRows out = new DataRows();
        // An empty array gives empty DataRows; a null array throws NullPointerException.
        for (int i = 0; i < in.getData().length; i++) {
            out.addData(EdmsToAmmRequestMeterReadingConverter.convertData(in.getData()[i]));
        }
        
        return out;
    }
    
    /**
     * Help method to make the conversion of Data object, called from
     * convertToAmmRequestMeterReadingData.<br>
     * Takes the attributes from the EDMS RequestMeterReading Data type and put
     * it into the AMM orientated RequestMeterReading Data type.
     * @param in EDMS Data type
     * @return AMM Data type
     */
    private static Data convertData(com.lannezo.edms.integration.xml.requestmeterreading.Data in)
            throws ApplicationException {
        Data out = new Data();
        out.setDeliveryFormat(in.getDeliveryFormat().toString());
        out.setDeliveryRequirement(in.getDeliveryRequirement().toString());
        out.setDeliverySiteEANCode(in.getDeliverySiteEANCode());
        out.setDeliverySiteId(in.getDeliverySiteId());
        out.setGridArea(in.getGridArea());
        out.setMeterId(in.getMeterId());
        
        // Dates are formatted to text and parsed back; any failure in either step becomes one
        // ApplicationException.
        try {
            // A missing date is left unset rather than treated as an error.
            if (in.getReadingEndDate() != null) {
                out.setReadingEndDate(
                        XDINUtil.formatStringToDate(XDINUtil.formatDate(in.getReadingEndDate())));
            }
            if (in.getReadingStartDate() != null) {
                out.setReadingStartDate(
                        XDINUtil.formatStringToDate(XDINUtil.formatDate(in.getReadingStartDate())));
            }
        } catch (Exception e) {
            // The cause is not kept, so the original parse failure is not visible to callers.
            throw new ApplicationException("Error when parsing reading date!!!");
        }
        
        out.setResolution(in.getResolution());
        out.setSupplierTaskId(in.getSupplierTaskId());
        out.setSvkCode(in.getSvkCode());
        out.setTaskId(in.getTaskId());
        // String.valueOf turns the task type id into text; a null object becomes "null".
        out.setTaskTypeId(String.valueOf(in.getTaskTypeId()));
        out.setType(in.getType());
        
        return out;
    }
    
    /**
     * Takes an object and returns the XML representation as a String.
     * @param objToExport The object to be exported
     * @return String the xml representation of the object.
     */
    public static String marshalObjectToString(Object objToExport) throws IOException, MarshalException,
            ValidationException {
        
        StringWriter sw = new StringWriter();
        Marshaller marshaller = new Marshaller(sw);
        marshaller.setEncoding("UTF-8");
        marshaller.setSuppressXSIType(true);
        // The prefix and schema location must match the schema the receiving side validates
        // against.
        marshaller.setNamespaceMapping("rmr", "http://schemas.example/amm/requestmetereading");
        marshaller.setSchemaLocation("http://schemas.example/amm/requestmetereading RequestMeterReading.xsd");
        
        marshaller.marshal(objToExport);
        sw.flush();
        return sw.getBuffer().toString();
    }
    
}
