package com.norlelor.wms.psl.model;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.asset.Meter;

/**
 * Search criteria for delivery sites: a delivery site whose filled-in fields are searched for
 * (site id, meter number of its first meter, block, plot, property, municipality, address,
 * connection point, customer id), with the search options.
 */
public class DeliverySiteSearch<M extends Meter> extends ServiceDeliveryPoint<M> {

    /**
     * The search fields are inherited from the delivery site. Only the options below are added
     * here.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The flags are Boolean objects and may be null, which is a third state besides false.
     * Unboxing a null flag throws a NullPointerException.
     */
    private Boolean blockFlag;
    private Boolean plotFlag;
    private Boolean municipalityFlag;
    private Boolean streetFlag;
    private Boolean includeSiblings;
    private Integer maxReturn;

    /**
     * Bean introspection recognizes the "is" prefix only for primitive boolean. Tools that read
     * properties may not see these Boolean getters.
     */
    public Boolean isBlockFlag() {
        return blockFlag;
    }

    public void setBlockFlag(Boolean blockFlag) {
        this.blockFlag = blockFlag;
    }

    public Boolean isPlotFlag() {
        return plotFlag;
    }

    public void setPlotFlag(Boolean plotFlag) {
        this.plotFlag = plotFlag;
    }

    public Boolean isMunicipalityFlag() {
        return municipalityFlag;
    }

    public void setMunicipalityFlag(Boolean municipalityFlag) {
        this.municipalityFlag = municipalityFlag;
    }

    public Boolean isStreetFlag() {
        return streetFlag;
    }

    public void setStreetFlag(Boolean streetFlag) {
        this.streetFlag = streetFlag;
    }

    /**
     * Whether the other delivery sites on the connection point of the found site are wanted too.
     */
    public Boolean isIncludeSiblings() {
        return includeSiblings;
    }

    public void setIncludeSiblings(Boolean includeSiblings) {
        this.includeSiblings = includeSiblings;
    }

    /**
     * The largest number of sites to return; null or 0 for the default.
     */
    public Integer getMaxReturn() {
        return maxReturn;
    }

    public void setMaxReturn(Integer maxReturn) {
        this.maxReturn = maxReturn;
    }

}
