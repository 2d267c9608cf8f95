package com.lannezo.wms.amm.data.ammregion;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * An AMM roll-out region.
 */
public class AmmRegionData extends KSSSerializer implements Serializable {

    /**
     * Both fields start as empty strings, so an unset region reads as "" rather than null.
     */
    private String regionId = "";
    private String name = "";

    public AmmRegionData() {
        super();
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
