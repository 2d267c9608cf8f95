package com.lannezo.edms.integration.xml.hourlyconsumption;

/**
 * The Header element of an HourlyConsumption message.
 */
@SuppressWarnings("serial")
public class Header extends HeaderType implements java.io.Serializable {

    /**
     * Adds nothing to HeaderType. The Header element carries exactly the inherited fields.
     */
    public Header() {
        super();
    }
}
