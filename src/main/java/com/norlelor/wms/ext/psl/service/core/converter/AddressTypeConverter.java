/*
 * Translates between string address type codes and Address.AddressType values through one static
 * map that is built on first use.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.Address;

import java.util.HashMap;
import java.util.Set;

/**
 * Utility class used for converting address
 * 
 * 
 */
@Deprecated
public class AddressTypeConverter {
	/**
	 * Stays null until initMap runs; both lookups call initMap first.
	 */
	private static HashMap<String, Address.AddressType> addressTypeMapping;
	public static String MAIN_ADDRESS_CONSTANT = "HA";
	
	private static void initMap(){
		if (addressTypeMapping == null){
			addressTypeMapping = new HashMap<String, Address.AddressType>();
			addressTypeMapping.put(MAIN_ADDRESS_CONSTANT, Address.AddressType.MAIN); // Main address
			addressTypeMapping.put("FA", Address.AddressType.INVOICE); // Invoice address
			addressTypeMapping.put("UNKNOWN", Address.AddressType.UNKNOWN); // Unknown address
			addressTypeMapping.put("BA", Address.AddressType.VISIT); // Visit address
		}
	}
	
	/**
	 * Returns null for any code not in the map.
	 */
	public static Address.AddressType getAddressType(String statusName){
		initMap();
		return addressTypeMapping.get(statusName);
	}

	/**
	 * Scans the keys for the one whose value equals the given type, so VISIT gives "BA"; each type
	 * occurs once in the map, so the match is unique, and no match or a null argument yields null.
	 */
	public static String getAddressTypeFromPSLAddressType(Address.AddressType addressTypeName){
		initMap();
		Set<String> stringSet = addressTypeMapping.keySet();
		for (String status : stringSet){
			if(addressTypeMapping.get(status).equals(addressTypeName)){
				return status;
			}
		}
		return null;
	}
	
}
