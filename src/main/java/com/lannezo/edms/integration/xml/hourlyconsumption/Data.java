package com.lannezo.edms.integration.xml.hourlyconsumption;

/**
 * The Data element, the consumption of one delivery site.
 */
@SuppressWarnings("serial")
public class Data extends ConsumptionType implements java.io.Serializable {

    /**
     * Adds nothing to ConsumptionType. The Data element carries exactly the inherited fields.
     */
    public Data() {
        super();
    }
}
