/*
 * Holds everything shown about one errand as a serializable bean: its core info and type, resolved
 * status name, workorder group, service delivery point, customer, meter, contract and a list of
 * workorder summaries. ErrandInfoWrapperPopulator creates it, fills it through the setters and
 * marks it with a DataOrigin. The class has no logic of its own: each getter returns exactly what
 * its setter last stored, and every field starts as null. Because it implements Serializable,
 * serializing an instance fails unless each non-null field refers to a serializable object.
 */
package com.norlelor.wms.core.service.xhr.impl;

import com.norlelor.wms.casehandling.model.ErrandContractInfo;
import com.norlelor.wms.casehandling.model.ErrandCustomerInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandMeterReadingInfo;
import com.norlelor.wms.casehandling.model.ErrandTypeInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;

import java.io.Serializable;
import java.util.Collection;

public class ErrandInfoWrapper implements Serializable {

    private ErrandInfo errandInfo;
    private ErrandTypeInfo errandTypeInfo;
    /**
     * Stays null when the source errand has no workorder list at all. When the list exists, the
     * populator stores an ArrayList, which may be empty.
     */
    private Collection<WorkorderWrapper> workorders;
    private String errandStatusName;
    /**
     * Set only when a workorder group is found for the errand type, so null means no group rather
     * than an error.
     */
    private Long workorderGroupId;
    private String lastDisconnectionType;
    private String installationIdOld;
    /**
     * This field, errandCustomerInfo, errandMeter and errandContractInfo are filled only when the
     * errand carries installation data; otherwise they stay null.
     */
    private ErrandServiceDeliveryPoint errandServiceDeliveryPoint;
    private ErrandCustomerInfo errandCustomerInfo;
    private ErrandMeterReadingInfo errandMeterReadingInfo;
    private ErrandMeter errandMeter;
    /**
     * Can be null even when installation data exists, because the populator returns null when no
     * contract is found.
     */
    private ErrandContractInfo errandContractInfo;
    /**
     * Records which back end the data came from; the populator in this code always sets Legacy.
     */
    private DataOrigin dataOrigin;

    public DataOrigin getDataOrigin() {
        return dataOrigin;
    }

    public void setDataOrigin(final DataOrigin dataOrigin) {
        this.dataOrigin = dataOrigin;
    }

    /**
     * The two possible sources of the wrapped data; a maintainer adding a source must also set it
     * wherever a wrapper is populated.
     */
    public static enum DataOrigin {
        CH5, Legacy;
    }

    public ErrandInfo getErrandInfo() {
        return errandInfo;
    }

    public void setErrandInfo(final ErrandInfo errandInfo) {
        this.errandInfo = errandInfo;
    }

    public ErrandTypeInfo getErrandTypeInfo() {
        return errandTypeInfo;
    }

    public void setErrandTypeInfo(final ErrandTypeInfo errandTypeInfo) {
        this.errandTypeInfo = errandTypeInfo;
    }

    public Collection<WorkorderWrapper> getWorkorders() {
        return workorders;
    }

    public void setWorkorders(final Collection<WorkorderWrapper> workorders) {
        this.workorders = workorders;
    }

    public String getErrandStatusName() {
        return errandStatusName;
    }

    public void setErrandStatusName(final String errandStatusName) {
        this.errandStatusName = errandStatusName;
    }

    public Long getWorkorderGroupId() {
        return workorderGroupId;
    }

    public void setWorkorderGroupId(final Long workorderGroupId) {
        this.workorderGroupId = workorderGroupId;
    }

    public String getLastDisconnectionType() {
        return lastDisconnectionType;
    }

    public void setLastDisconnectionType(final String lastDisconnectionType) {
        this.lastDisconnectionType = lastDisconnectionType;
    }

    public String getInstallationIdOld() {
        return installationIdOld;
    }

    public void setInstallationIdOld(final String installationIdOld) {
        this.installationIdOld = installationIdOld;
    }

    public ErrandServiceDeliveryPoint getErrandServiceDeliveryPoint() {
        return errandServiceDeliveryPoint;
    }

    public void setErrandServiceDeliveryPoint(final ErrandServiceDeliveryPoint errandServiceDeliveryPoint) {
        this.errandServiceDeliveryPoint = errandServiceDeliveryPoint;
    }

    public ErrandCustomerInfo getErrandCustomerInfo() {
        return errandCustomerInfo;
    }

    public void setErrandCustomerInfo(final ErrandCustomerInfo errandCustomerInfo) {
        this.errandCustomerInfo = errandCustomerInfo;
    }

    public ErrandMeterReadingInfo getErrandMeterReadingInfo() {
        return errandMeterReadingInfo;
    }

    public void setErrandMeterReadingInfo(final ErrandMeterReadingInfo errandMeterReadingInfo) {
        this.errandMeterReadingInfo = errandMeterReadingInfo;
    }

    public ErrandMeter getErrandMeter() {
        return errandMeter;
    }

    public void setErrandMeter(final ErrandMeter errandMeter) {
        this.errandMeter = errandMeter;
    }

    public ErrandContractInfo getErrandContractInfo() {
        return errandContractInfo;
    }

    public void setErrandContractInfo(final ErrandContractInfo errandContractInfo) {
        this.errandContractInfo = errandContractInfo;
    }

    /**
     * Summary of one workorder: its errand-style info, its type info and its resolved status name.
     * Nested as a static class so it can be created without an enclosing wrapper and serialized
     * together with it.
     */
    public static class WorkorderWrapper implements Serializable {

        /**
         * Reuses ErrandInfo, so a workorder carries the same id, parent, type, status and
         * timestamp data as an errand.
         */
        private ErrandInfo workorderInfo;
        private ErrandTypeInfo workorderTypeInfo;
        private String workorderStatusName;

        public ErrandInfo getWorkorderInfo() {
            return workorderInfo;
        }

        public void setWorkorderInfo(final ErrandInfo workorderInfo) {
            this.workorderInfo = workorderInfo;
        }

        public ErrandTypeInfo getWorkorderTypeInfo() {
            return workorderTypeInfo;
        }

        public void setWorkorderTypeInfo(final ErrandTypeInfo workorderTypeInfo) {
            this.workorderTypeInfo = workorderTypeInfo;
        }

        public String getWorkorderStatusName() {
            return workorderStatusName;
        }

        public void setWorkorderStatusName(final String workorderStatusName) {
            this.workorderStatusName = workorderStatusName;
        }

    }
}
