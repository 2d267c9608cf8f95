/*
 * Lists meter statuses, each with two raw text forms, and picks which form to report from a global
 * language setting.
 */
package com.norlelor.wms.core.model.meter;

import com.lannezo.wms.properties.WMSConfig;

public enum MeterStatus {
	
	STOCK("Lager", "Stock"), 
	
	ACTIVE("Aktiv", "Active"),
	
	MISSING("F\u00f6rkommen", "Missing"),
	
	DISCARDED("Skrotad", "Discarded"),
	
	SEALED("Plomberad", "Sealed"),
	
	NOT_ENERGIZED("Sp\u00e4nningsl\u00f6s", "NotEnergized"),
	
	DISASSEMBLE("Disassemble", "Disassemble");

	private final String legacyRawStatus;
	private final String rawStatus;

	private MeterStatus(String legacyRawStatus, String rawStatus) {
		this.legacyRawStatus = legacyRawStatus;
		this.rawStatus = rawStatus;
	}

	/**
	 * @deprecated Use {@link #getRawStatus() getRawStatus} instead
	 */
	@Deprecated
	public String getLegacyRawStatus() {
		return this.legacyRawStatus;
	}
	
	public String getRawStatus() {
		// The setting is read on every call. With translated tables in use, ACTIVE reports the
		// legacy text "Aktiv"; otherwise it reports "Active".
		if (WMSConfig.getLanguageProperty().getIsUsingTranslatedTables()) {
			return this.legacyRawStatus;
		} else {
			return this.rawStatus;
		}
	}
}
