package com.norlelor.wms.ext.customer.eon.batch.model.tidb;

/**
 * Class Z1ISU_NOT_HUVUD: the customer specific main segment of a TIDB file, sent empty.
 */
@SuppressWarnings("serial")
public class Z1ISU_NOT_HUVUD implements java.io.Serializable {

    /**
     * No fields: an instance carries no data of its own.
     */
    public Z1ISU_NOT_HUVUD() {
        super();
    }
}
