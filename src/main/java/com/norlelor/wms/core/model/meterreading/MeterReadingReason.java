/*
 * Maps meter reading reasons to the text codes "1" to "9" and back, using a static map filled from
 * every constant when the enum loads.
 */
package com.norlelor.wms.core.model.meterreading;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum MeterReadingReason {
	REGULAR("1"), CHANGE_SUPPLIER("2"), CONTROL_READING("3"), END_READING("4"), START_READING("5"), CORRECTION("6"), BALANCE_PROVIDER_CHANGE("7"), CHANGE_DELIVERY_SITE("8"), RECONNECT_DELIVERY_SITE("9");

	private static final Map<String, MeterReadingReason> REASON_MAP = new HashMap<String, MeterReadingReason>();
	static {
		for (final MeterReadingReason meterReadingReason : EnumSet.allOf(MeterReadingReason.class)) {
			REASON_MAP.put(meterReadingReason.getReasonId(), meterReadingReason);
		}
	}

	private final String reasonId;

	private MeterReadingReason(String reasonId) {
		this.reasonId = reasonId;
	}

	/**
	 * Matches the exact code text only, so "01", " 1", an unknown code or null returns null.
	 */
	public static MeterReadingReason getMeterReadingReason(String reasonId) {
		return REASON_MAP.get(reasonId);
	}

	public String getReasonId() {
		return this.reasonId;
	}
}
