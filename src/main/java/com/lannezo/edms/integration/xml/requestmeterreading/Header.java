package com.lannezo.edms.integration.xml.requestmeterreading;

/**
 * The Header element of a RequestMeterReading message.
 */
@SuppressWarnings("serial")
public class Header extends HeaderType implements java.io.Serializable {

    /**
     * Adds nothing of its own; every header field and accessor comes from HeaderType.
     */
    public Header() {
        super();
    }
}
