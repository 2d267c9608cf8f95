/*
 * Translates meter placement labels to numeric ids and back through one static map from label to
 * enum constant. Both lookups call initMap first, so the map is filled on first use and then
 * shared by every caller. A label or id that is not in the map raises ApplicationException.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.lannezo.exception.ApplicationException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public enum DeliverySiteMeterPlacement {

	ELRUM(1),
	NISCH(2),
	MATARSKAP(3),
	BYGSKAP(4),
	STATION(5),
	MISSING(6),
	I_BOSTAD(7),
	I_BUTIK(8),
	GROP_SCHAKT_TUNEL(9),
	I_LOKAL(10),
	I_OVRIG_BYGNAD(11),
	I_FRITDHUS(12),
	UNKNOWN(13);
	
	/**
	 * Table from label to constant; it stays null until the first lookup fills it.
	 */
	private static HashMap<String, DeliverySiteMeterPlacement> mapping;  
	
	/**
	 * Numeric code returned by the label lookup and matched by the id lookup; the constants carry
	 * 1 through 13 in declaration order.
	 */
	private int id;  

	private DeliverySiteMeterPlacement(int id) {  
			this.id = id;
	}  
	
	private static void initMap() {
		if (mapping == null) {
			mapping = new HashMap<String, DeliverySiteMeterPlacement>();  

			mapping.put("Elrum", DeliverySiteMeterPlacement.ELRUM);
			mapping.put("Nisch", DeliverySiteMeterPlacement.NISCH);
			// These keys use a Unicode escape for the accented character they contain.
			mapping.put("Mätarsk\u00E5p", DeliverySiteMeterPlacement.MATARSKAP);
			mapping.put("Byggsk\u00E5p", DeliverySiteMeterPlacement.BYGSKAP);
			mapping.put("Station", DeliverySiteMeterPlacement.STATION);
			mapping.put("Mätare saknas", DeliverySiteMeterPlacement.MISSING);
			mapping.put("I Bostad", DeliverySiteMeterPlacement.I_BOSTAD);
			mapping.put("I Butik", DeliverySiteMeterPlacement.I_BUTIK);
			mapping.put("Grop_Schakt_Tunnel", DeliverySiteMeterPlacement.GROP_SCHAKT_TUNEL);
			mapping.put("I Lokal", DeliverySiteMeterPlacement.I_LOKAL);
			mapping.put("I övrig Byggnad", DeliverySiteMeterPlacement.I_OVRIG_BYGNAD);
			mapping.put("I Fritidshus", DeliverySiteMeterPlacement.I_FRITDHUS);
			mapping.put("Okänd", DeliverySiteMeterPlacement.UNKNOWN);
		}
	}
	
	public static int getDeliverySiteMeterPlacement(String statusName) throws ApplicationException {
		initMap();

		// Matching is exact and case sensitive: "Elrum" gives 1, while "elrum", null or any
		// unlisted label gets null here and ends in the exception below.
		DeliverySiteMeterPlacement placement = mapping.get(statusName);

		if (placement == null) {
			throw new ApplicationException("Error while parsing meter placement");
		}

		return placement.id;
	}

	public static String getDeliverySiteMeterPlacement(int id) throws ApplicationException {
		initMap();

		Set<String> stringSet = mapping.keySet();
		Iterator<String> it = stringSet.iterator();
		// Linear scan over the 13 labels. Each id belongs to exactly one label, so HashMap
		// iteration order cannot change the result; for example, id 5 always returns "Station",
		// and id 0 or 14 ends in the exception.
		while (it.hasNext()) {
			String placement = it.next();
			if ( mapping.get(placement).id == id) {
				return placement;
			}
		}
		
		throw new ApplicationException("Error while parsing meter placement");
	}

}
