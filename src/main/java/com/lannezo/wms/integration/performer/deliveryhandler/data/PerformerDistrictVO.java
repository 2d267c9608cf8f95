package com.lannezo.wms.integration.performer.deliveryhandler.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A district a performer user works in.
 */
public class PerformerDistrictVO extends KSSSerializer implements Serializable {

    /**
     * Both fields start as empty strings and stay non-null unless a setter is given null.
     */
    private String districtId = "";
    private String name = "";

    public PerformerDistrictVO() {
        super();
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
