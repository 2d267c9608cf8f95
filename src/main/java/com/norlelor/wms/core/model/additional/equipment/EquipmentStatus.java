/*
 * Maps each equipment status to two stored text values, a legacy one and a current one;
 * getRawStatus chooses between them on each call.
 */
package com.norlelor.wms.core.model.additional.equipment;

import com.lannezo.wms.properties.WMSConfig;

public enum EquipmentStatus
{
    ACTIVE  ("Aktiv", "Active"),
    STOCK   ("Lager", "Stock"),
    DISCARDED ("Skrotad", "Discarded"),
    MISSING ("Förkommen", "Missing");

    private final String legacyRawStatus;
    private final String rawStatus;

    EquipmentStatus(final String legacyRawStatus, final String rawStatus)
    {
        this.legacyRawStatus = legacyRawStatus;
        this.rawStatus = rawStatus;
    }

    @Deprecated
    public String getLegacyRawStatus()
    {
        return this.legacyRawStatus;
    }

    public String getRawStatus()
    {
        // The flag is read on every call, so a configuration change applies at once; true yields
        // the legacy value.
        if (WMSConfig.getLanguageProperty().getIsUsingTranslatedTables()) {
            return this.legacyRawStatus;
        } else {
            return this.rawStatus;
        }
    }
}
