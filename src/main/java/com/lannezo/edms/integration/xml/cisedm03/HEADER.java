package com.lannezo.edms.integration.xml.cisedm03;

/**
 * The HEADER element of a CISEDM03 message.
 */
@SuppressWarnings("serial")
public class HEADER extends HeaderType implements java.io.Serializable {

    /**
     * Adds no fields. Every child element comes from HeaderType.
     */
    public HEADER() {
        super();
    }
}
