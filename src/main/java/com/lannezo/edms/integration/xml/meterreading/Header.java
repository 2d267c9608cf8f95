package com.lannezo.edms.integration.xml.meterreading;

/**
 * The Header element of a MeterReading message.
 */
@SuppressWarnings("serial")
public class Header extends HeaderType implements java.io.Serializable {

    /**
     * Adds no fields; it only binds the Header element to HeaderType content.
     */
    public Header() {
        super();
    }
}
