package com.norlelor.utility.model;

import java.util.List;

/**
 * The electricity suppliers of a delivery point.
 */
public class Supplier extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    private String actorId;
    /**
     * Held as given, without a copy, and null until set. Unlike Register, no add method creates
     * the list.
     */
    private List<SupplierData> supplierDataList;

    public String getActorId() {
        return actorId;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public List<SupplierData> getSupplierDataList() {
        return supplierDataList;
    }

    public void setSupplierDataList(List<SupplierData> supplierDataList) {
        this.supplierDataList = supplierDataList;
    }

}
