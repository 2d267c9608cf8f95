package com.lannezo.edms.integration.xml.hourlyconsumption;

/**
 * The Value element, the consumption of one period.
 */
@SuppressWarnings("serial")
public class Value extends ValueType implements java.io.Serializable {

    /**
     * Adds no fields; it only binds the Value element to ValueType content.
     */
    public Value() {
        super();
    }
}
