package com.lannezo.edms.integration.xml.meterreading;

/**
 * The Value element, one reading of type ValueType.
 */
@SuppressWarnings("serial")
public class Value extends ValueType implements java.io.Serializable {

    /**
     * Adds no state of its own; every field and accessor comes from ValueType.
     */
    public Value() {
        super();
    }
}
