package com.norlelor.wms.core.model.additional.internaltemporary;

import com.norlelor.wms.core.model.PersistentEntityBase;

/**
 * Package specific class for internal temporary meter.
 * This class is not persistent, so the interface can't be fulfilled. If fulfilled, it can lead to problems in database
 * transactions.
 */
public class InternalTemporaryMeter extends PersistentEntityBase {
    private String installationId;
    private String meterNo;

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    /**
     * The id is always null and setId ignores its argument, so this entity never carries an
     * identity.
     */
    @Override
    public Long getId() {
        return null;
    }

    @Override
    public void setId(Long id) {
    }
}
