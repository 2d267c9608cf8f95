package com.norlelor.wms.psl.model;

import java.io.Serializable;
import java.util.List;

/**
 * Real estates found by a search.
 */
public class RealEstates  implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<RealEstate> realEstates;

    public List<RealEstate> getRealEstates() {
        return realEstates;
    }

    public void setRealEstates(List<RealEstate> realEstates) {
        this.realEstates = realEstates;
    }

}
