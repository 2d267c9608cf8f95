/*
 * Lists installation designation types, each tied to a text id, and looks a type up from its id
 * through a static map built once when the enum class loads.
 */
package com.norlelor.wms.core.model.installation;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum DesignationType {
	
	T7("T7"),
	M1("M1"),
	HOURLY("Hourly"), // for hourly measured installations
	NOT_AVAILABLE("n/a");
	
	/**
	 * Keyed by the exact typeId text, so "Hourly" finds HOURLY but "HOURLY" does not.
	 */
	private static final Map<String, DesignationType> TYPE_MAP = new HashMap<String, DesignationType>();
	static {
		for (DesignationType designationType : EnumSet.allOf(DesignationType.class)) {
			TYPE_MAP.put(designationType.getTypeId(), designationType);
		}
	}
	
	private final String typeId;
	
	private DesignationType(String typeId) {
		this.typeId = typeId;
	}
	
	/**
	 * Returns null for any id not in the map, including null.
	 */
	public static DesignationType getDesignationType(String typeId) {
		return TYPE_MAP.get(typeId);
	}

	public String getTypeId() {
		return typeId;
	}
}
