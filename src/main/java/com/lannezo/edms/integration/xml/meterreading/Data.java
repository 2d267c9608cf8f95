package com.lannezo.edms.integration.xml.meterreading;

/**
 * The Data element, one meter reading task of type MeterReadingType.
 */
@SuppressWarnings("serial")
public class Data extends MeterReadingType implements java.io.Serializable {

    /**
     * Adds no fields; it only binds the Data element to MeterReadingType content.
     */
    public Data() {
        super();
    }
}
