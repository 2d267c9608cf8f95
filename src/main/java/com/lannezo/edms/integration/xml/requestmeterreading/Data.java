package com.lannezo.edms.integration.xml.requestmeterreading;

/**
 * The Data element, one requested meter reading.
 */
@SuppressWarnings("serial")
public class Data extends DataType implements java.io.Serializable {

    /**
     * Adds nothing to DataType; all fields and rules are inherited.
     */
    public Data() {
        super();
    }
}
