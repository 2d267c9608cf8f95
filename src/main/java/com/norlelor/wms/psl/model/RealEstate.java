package com.norlelor.wms.psl.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A real estate with the count of its installations per status.
 */
public class RealEstate  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The property number, block and plot are free strings and are not checked.
     */
    private String propertyNo;
    private String block;
    private String plot;
    private String postAddress;
    /**
     * The counts are keyed by status string. get() on a status that is absent returns null, and
     * unboxing that null to int throws.
     */
    private Map<String, Integer> installationStatusesCount;

    public String getPropertyNo() {
        return propertyNo;
    }

    public void setPropertyNo(String propertyNo) {
        this.propertyNo = propertyNo;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getPlot() {
        return plot;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public String getPostAddress() {
        return postAddress;
    }

    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }

    public Map<String, Integer> getInstallationStatusesCount() {
        return installationStatusesCount;
    }

    public void setInstallationStatusesCount(Map<String, Integer> installationStatusesCount) {
        this.installationStatusesCount = installationStatusesCount;
    }

}
