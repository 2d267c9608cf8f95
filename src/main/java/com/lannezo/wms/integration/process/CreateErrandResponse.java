package com.lannezo.wms.integration.process;

/**
 * The answer of createErrand.
 * A bean of the processIntegrations web service; Axis maps it by its properties (see
 * ProcessIntegrations_ServiceLocator).
 */
public class CreateErrandResponse implements java.io.Serializable {

    /**
     * Null until set. Nothing here guarantees an answer is present.
     */
    private ErrandResponse errand;

    public ErrandResponse getErrand() {
        return errand;
    }

    public void setErrand(ErrandResponse errand) {
        this.errand = errand;
    }
}
