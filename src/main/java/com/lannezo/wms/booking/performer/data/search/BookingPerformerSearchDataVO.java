/*
 * Carries a single batch number as search data, null until set; nothing else is stored.
 */
package com.lannezo.wms.booking.performer.data.search;

public class BookingPerformerSearchDataVO implements SearchVO {

    private String batchNr = null;

    public String getBatchNr() {
        return batchNr;
    }

    public void setBatchNr(String batchNr) {
        this.batchNr = batchNr;
    }
}
