package com.norlelor.wms.casehandling.model;

/**
 * A data object of an errand (delivery point, meter, device, reading ...), linked to the data it belongs to by the parent id.
 */
public interface ErrandInfoData extends ManipulationType {

    /**
     * Implementers inherit this from their utility base classes. Parent ids of other errand data
     * refer to it.
     */
    Long getId();

    Long getParentId();

    void setParentId(Long parentId);

}
