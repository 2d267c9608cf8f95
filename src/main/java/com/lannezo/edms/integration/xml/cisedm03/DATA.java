package com.lannezo.edms.integration.xml.cisedm03;

/**
 * The DATA element of a CISEDM03 message.
 */
@SuppressWarnings("serial")
public class DATA extends DataType implements java.io.Serializable {

    /**
     * Adds no fields. Every child element comes from DataType.
     */
    public DATA() {
        super();
    }
}
