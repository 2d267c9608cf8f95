package com.lannezo.wms.amm.data.converter;

import com.lannezo.edms.integration.xml.meterreading.Data;
import com.lannezo.edms.integration.xml.meterreading.DataRows;
import com.lannezo.edms.integration.xml.meterreading.Header;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.edms.integration.xml.meterreading.Values;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.DeliverMeterReading;
import com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Value;

import java.io.IOException;
import java.io.StringWriter;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.util.KSSUtil;

/**
 * Class for converting Amm Data Structures to EDMS Data Structures
 *  
 */
public class AmmToEdmsMeterReadingConverter {
    
    /**
     * Converts AmmDataStructures.DeliverMeterReading object to EDMS.MeterReading
     * @param in DeliverMeterReading object
     * @return MeterReading object, or null if in is not a DeliverMeterReading
     */
    public static com.lannezo.edms.integration.xml.meterreading.MeterReading convertAmmDeliverMeterreadingToEdmsMeterReading(
            Object in) {
        // Any other type, including null, yields null instead of a ClassCastException.
        if (in instanceof DeliverMeterReading) {
            return AmmToEdmsMeterReadingConverter
                    .convertAmmDeliverMeterreadingToEdmsMeterReading((DeliverMeterReading) in);
        } else {
            return null;
        }
    }
    
    /**
     * Converts AmmDataStructures.DeliverMeterReading object to EDMS.MeterReading
     * @param in DeliverMeterReading object
     * @return MeterReading object
     */
    public static com.lannezo.edms.integration.xml.meterreading.MeterReading convertAmmDeliverMeterreadingToEdmsMeterReading(
            DeliverMeterReading in) {
        MeterReading out = new MeterReading();
        // Header and data rows are converted independently; a null header or null data rows from
        // the input throws NullPointerException.
        out.setHeader(AmmToEdmsMeterReadingConverter.convertToEdmsMeterReadingHeader(in.getHeader()));
        out.setDataRows(AmmToEdmsMeterReadingConverter.convertToEdmsMeterReadingDataRows(in.getDataRows()));
        
        return out;
    }
    
    /**
     * Help method to make the conversion of Header object, called from
     * convertAmmDeliverMeterreadingToEdmsMeterReading. Takes the attributes from
     * the AmmDataStructures.Header object and put it into the EDMS Object.
     * @param in AMM Header object
     * @return EDMS Header object
     */
    private static Header convertToEdmsMeterReadingHeader(com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Header in) {
        Header out = new Header();
        out.setCorrelationId(in.getCorrelationId());
        out.setCountryCode(in.getCountryCode());
        out.setErrorCode(in.getErrorCode());
        out.setErrorMessage(in.getErrorMessage());
        out.setLanguageCode(in.getLanguageCode());
        out.setMessageCreatedTimestamp(in.getMessageCreatedTimestamp());
        out.setMessageId(in.getMessageId());
        // The message name is filled from the message id, not from a name field of the input.
        out.setMessageName(in.getMessageId()); // sending messageid in name?
        out.setMessageType(in.getMessageType());
        out.setRecordCount(in.getRecordCount());
        out.setRequestingSystem(in.getRequestingSystem());
        out.setRequestingUser(in.getRequestingUser());
        /* Sets the messageVersion only if a non-empty value is given. */
        if (in.getMessageVersion() != null && !in.getMessageVersion().equals("")) {
            out.setMessageVersion(in.getMessageVersion());
        }
        
        return out;
    }
    
    /**
     * Help method to make the conversion of DataRows object, called from
     * convertAmmDeliverMeterreadingToEdmsMeterReading.
     * @param in Amm DataRows obj
     * @return EDMS DataRows obj
     */
    public static DataRows convertToEdmsMeterReadingDataRows(com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.DataRows in) {
        DataRows out = new DataRows();
        // Each row keeps its input order; an empty array gives empty DataRows, while a null array
        // throws.
        for (int i = 0; i < in.getData().length; i++) {
            out.addData(AmmToEdmsMeterReadingConverter.convertData(in.getData()[i]));
        }
        
        return out;
    }
    
    /**
     * Help method to make the conversion of Data object, called from
     * convertToEdmsMeterReadingDataRows.<br>
     * Takes the attributes from the AMM orientated Data object and put it
     * into the EDMS Object.
     * @param in Amm Data obj
     * @return EDMS Data obj
     */
    private static Data convertData(com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Data in) {
        Data out = new Data();
        // toString on delivery format and requirement requires both to be non-null.
        out.setDeliveryFormat(in.getDeliveryFormat().toString());
        out.setDeliveryRequirement(in.getDeliveryRequirement().toString());
        out.setDeliverySiteEANCode(in.getDeliverySiteEANCode());
        out.setDeliverySiteId(in.getDeliverySiteId());
        out.setGridArea(in.getGridArea());
        out.setMeterId(in.getMeterId());
        out.setReadingEndDate(in.getReadingEndDate());
        out.setReadingStartDate(in.getReadingStartDate());
        out.setResolution(in.getResolution());
        out.setSupplierTaskId(in.getSupplierTaskId());
        out.setSvkCode(in.getSvkCode());
        out.setTaskId(in.getTaskId());
        out.setTaskTypeId(in.getTaskTypeId());
        out.setValues(AmmToEdmsMeterReadingConverter.convertValues(in.getValues()));
        
        return out;
    }
    
    /**
     * Help method to make the conversion of Values object, called from
     * convertData.
     * @param in AMM Values object
     * @return EDMS Values object
     */
    private static Values convertValues(com.lannezo.wms.integration.messagehandler.data.amm.delviermeterreading.Values in) {
        Values outValues = new Values();
        for (int i = 0; i < in.getValue().length; i++) {
            Value inValue = in.getValue()[i];
            com.lannezo.edms.integration.xml.meterreading.Value outValue = new com.lannezo.edms.integration.xml.meterreading.Value();
            // Every value's status goes through convertReadingType, so unknown codes become "A".
            outValue.setStatus(convertReadingType(inValue.getStatus()));
            
            // Annual consumption is copied only when present and a real number, so NaN never
            // reaches the EDMS value.
            if (inValue.hasAnnualConsumption() && !Double.isNaN(inValue.getAnnualConsumption())) {
                outValue.setAnnualConsumption(inValue.getAnnualConsumption());
            }
            outValue.setPosition(inValue.getPosition());
            // The numeric reading becomes text through String.valueOf, e.g. a reading of 1234.5 is
            // sent as "1234.5".
            outValue.setReading(String.valueOf(inValue.getReading()));
            outValue.setReadingDate(inValue.getReadingDate());
            
            outValues.addValue(outValue);
        }
        
        return outValues;
    }
    
    /**
     * Takes an object and returns the XML representation as a String.
     * @param objToExport The object to be exported
     * @return String representation of the XML
     * @throws IOException
     * @throws MarshalException
     * @throws ValidationException
     */
    protected static String marshalObjectToString(Object objToExport) throws IOException, MarshalException,
            ValidationException {
        StringWriter sw = new StringWriter();
        // The marshaller writes into the StringWriter, so the buffer holds the whole document once
        // marshal returns.
        Marshaller marshaller = new Marshaller(sw);
        marshaller.setEncoding("UTF-8");
        marshaller.setSuppressXSIType(true);
        marshaller.setSuppressXSIType(true);
        marshaller.marshal(objToExport);
        sw.flush();
        return sw.getBuffer().toString();
    }
    
    /**
     * Maps an AMM reading status code to the EDMS reading status.
     */
    private static String convertReadingType(String inType) {
        // Blank input gives "", codes 20, 40 and 400 give "E", 50 gives "B", and 10 or any
        // unrecognised code gives "A".
        String convertedType = "A";
        if (KSSUtil.isBlank(inType)) {
            convertedType = "";
        } else if (inType.equals("10")) {
            convertedType = "A";
        } else if (inType.equals("20")) {
            convertedType = "E";
        } else if (inType.equals("40")) {
            convertedType = "E";
        } else if (inType.equals("50")) {
            convertedType = "B";
        } else if (inType.equals("400")) {
            convertedType = "E";
        } else {
            convertedType = "A";
        }
        return convertedType;
        
    }
}
