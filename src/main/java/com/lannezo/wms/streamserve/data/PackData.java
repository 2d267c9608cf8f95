package com.lannezo.wms.streamserve.data;

/**
 * The pack part of a StreamServe delivery site: the data pack and the area it belongs to.
 */
public class PackData {

    /**
     * Both names are plain text and null until set. Nothing here links the pack to the area.
     */
    private String dataPackName;
    private String areaName;

    public String getDataPackName() {
        return dataPackName;
    }

    public void setDataPackName(String dataPackName) {
        this.dataPackName = dataPackName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
