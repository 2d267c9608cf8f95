package com.norlelor.utility.model.electricity;

import com.norlelor.utility.model.ServiceDeliveryPoint;
import com.norlelor.utility.model.Supplier;
import com.norlelor.utility.model.asset.Meter;
import java.util.Date;

/**
 * An electricity delivery point.
 */
public class ElectricityServiceDeliveryPoint<M extends Meter> extends ServiceDeliveryPoint<M> {

    /**
     * M types the delivery point by its meter; ChangeableElectricityServiceDeliveryPoint fixes it
     * to ElectricityMeter.
     */
    private static final long serialVersionUID = 1L;

    private String gridPriceAreaCode;
    /**
     * Kept apart from the area code, so a change of area needs both set.
     */
    private Date gridPriceAreaStart;
    private Supplier supplier;

    public String getGridPriceAreaCode() {
        return gridPriceAreaCode;
    }

    public void setGridPriceAreaCode(String gridPriceAreaCode) {
        this.gridPriceAreaCode = gridPriceAreaCode;
    }

    public Date getGridPriceAreaStart() {
        return gridPriceAreaStart;
    }

    public void setGridPriceAreaStart(Date gridPriceAreaStart) {
        this.gridPriceAreaStart = gridPriceAreaStart;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

}
