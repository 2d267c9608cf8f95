package com.lannezo.wms.integration.process;

/**
 * The parameters of createErrand: a header and one errand.
 * A bean of the processIntegrations web service; Axis maps it by its properties (see
 * ProcessIntegrations_ServiceLocator).
 */
public class CreateErrandParams implements java.io.Serializable {

    /**
     * Both are null until set. Nothing here checks that the header or the errand is present.
     */
    private HeaderType header;
    private ErrandType data;

    public HeaderType getHeader() {
        return header;
    }

    public void setHeader(HeaderType header) {
        this.header = header;
    }

    public ErrandType getData() {
        return data;
    }

    public void setData(ErrandType data) {
        this.data = data;
    }
}
