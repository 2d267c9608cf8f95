package com.lannezo.wms.integration.process;

/**
 * The answer of createErrands: one answer per errand, in the order of the errands, and the
 * numbers of errands that succeeded and failed.
 * A bean of the processIntegrations web service; Axis maps it by its properties (see
 * ProcessIntegrations_ServiceLocator).
 */
public class CreateErrandsResponse implements java.io.Serializable {

    /**
     * The array is kept and returned as given.
     */
    private ErrandResponse[] errand;
    /**
     * The counts start at 0 and nothing here derives them from the array. Whoever fills the
     * response must keep them in step with it.
     */
    private int nrOfSuccess = 0;
    private int nrOfFailed = 0;

    public ErrandResponse[] getErrand() {
        return errand;
    }

    public void setErrand(ErrandResponse[] errand) {
        this.errand = errand;
    }

    public int getNrOfSuccess() {
        return nrOfSuccess;
    }

    public void setNrOfSuccess(int nrOfSuccess) {
        this.nrOfSuccess = nrOfSuccess;
    }

    public int getNrOfFailed() {
        return nrOfFailed;
    }

    public void setNrOfFailed(int nrOfFailed) {
        this.nrOfFailed = nrOfFailed;
    }
}
