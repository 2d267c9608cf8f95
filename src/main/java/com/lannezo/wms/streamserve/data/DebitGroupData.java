package com.lannezo.wms.streamserve.data;

/**
 * The debit group part of a StreamServe delivery site. debitGroup2 carries the id of the
 * work order case the site was exported for.
 */
public class DebitGroupData {

    /**
     * Both start null and are plain strings; nothing here parses debitGroup2 as a case id.
     */
    private String debitGroup1;
    private String debitGroup2;

    public String getDebitGroup1() {
        return debitGroup1;
    }

    public void setDebitGroup1(String debitGroup1) {
        this.debitGroup1 = debitGroup1;
    }

    public String getDebitGroup2() {
        return debitGroup2;
    }

    public void setDebitGroup2(String debitGroup2) {
        this.debitGroup2 = debitGroup2;
    }
}
