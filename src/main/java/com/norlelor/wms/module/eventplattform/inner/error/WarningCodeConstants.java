package com.norlelor.wms.module.eventplattform.inner.error;

/**
 * The warning codes WMS reports in acknowledgements.
 */
public class WarningCodeConstants {

    /**
     * Warnings use the 3000 range, apart from the error ranges, and are reported with WARNING
     * status rather than FAILED.
     */
    public static final WarningCode WARNING_HANDLING_OF_ARTICLES = new WarningCode("3000", "Articles could not be handled");
    public static final WarningCode WARNING_HANDLING_OF_GENERAL_PROCESS_EVENTS = new WarningCode("3001", "General process events could not be handled");
    public static final WarningCode WARNING_HANDLING_OF_READY_FOR_INSPECTION_DATE = new WarningCode("3002", "Ready for inspection date could not be handled");
    public static final WarningCode WARNING_UPDATE_DELIVERY_SITES_ON_SERVIS = new WarningCode("3003", "Delivery sites on servis could not be updated");

    private WarningCodeConstants() {
    }

}
