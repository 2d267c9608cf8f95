/*
 * Translates between installation status names and ServiceDeliveryPointStatus values through one
 * lazily built static map. Both public methods call initMap first. On first use it stores an
 * English and a Swedish name for each of seven statuses, so every status has two keys. A name
 * lookup is a direct map get, and the reverse scans the keys for a matching value. Unmatched input
 * yields null and may log an error.
 */
package com.norlelor.wms.ext.model.converter;

import com.norlelor.utility.model.ServiceDeliveryPointStatus;
import com.lannezo.util.StringUtil;

import java.util.HashMap;

import se.melritix.kss.logging.BaseLogHandler;

public class DeliverySiteStatusConverter {

	private static BaseLogHandler logger = BaseLogHandler.getInstance(DeliverySiteStatusConverter.class);
	/**
	 * Stays null until the first call to either public method.
	 */
	private static HashMap<String, ServiceDeliveryPointStatus> statusMapping;

	private static void initMap() {
		// The null check lets later calls reuse the map already built.
		if (statusMapping == null) {
			statusMapping = new HashMap<String, ServiceDeliveryPointStatus>();

			// English
			statusMapping.put("Active", ServiceDeliveryPointStatus.ACTIVE);
			statusMapping.put("Connecting", ServiceDeliveryPointStatus.CONNECTING);
			statusMapping.put("Completed", ServiceDeliveryPointStatus.CLOSED);
			statusMapping.put("Discon. Contract less", ServiceDeliveryPointStatus.DISCONNECTED_NO_CUSTOMER);
			statusMapping.put("Discon. Contractual breach", ServiceDeliveryPointStatus.DISCONNECTED_CONTRACT_BREACH);
			statusMapping.put("Discon. Optional", ServiceDeliveryPointStatus.DISCONNECTED_VOLOUNTARY);
			statusMapping.put("Dis.cred.control", ServiceDeliveryPointStatus.DISCONNECTED_CREDIT_CONTROL);
			
			// Swedish
			statusMapping.put("Aktiv", ServiceDeliveryPointStatus.ACTIVE);
			statusMapping.put("Inkoppling", ServiceDeliveryPointStatus.CONNECTING);
			statusMapping.put("Avslutad", ServiceDeliveryPointStatus.CLOSED);
			statusMapping.put("Från.avtalslös", ServiceDeliveryPointStatus.DISCONNECTED_NO_CUSTOMER);
			statusMapping.put("Från.avtalsbrott", ServiceDeliveryPointStatus.DISCONNECTED_CONTRACT_BREACH);
			statusMapping.put("Från.frivillig", ServiceDeliveryPointStatus.DISCONNECTED_VOLOUNTARY);
			statusMapping.put("Från.beg.säkerhet", ServiceDeliveryPointStatus.DISCONNECTED_CREDIT_CONTROL);
		}
	}

	public static ServiceDeliveryPointStatus getDeliverySiteStatus(String statusName) {
		initMap();
		ServiceDeliveryPointStatus deliverySiteStatus = statusMapping.get(statusName);
		// Unknown names are logged only when not blank, so a blank name returns null quietly.
		if (deliverySiteStatus == null && !StringUtil.isBlank(statusName))
			logger.error("Error - unable to convert installation status: '" + statusName + "'");
		return deliverySiteStatus;
	}
	
	public static String getDeliverySiteStatusFromPSLStatus(ServiceDeliveryPointStatus statusName) {
		initMap();
		// Each status has two keys, and HashMap iteration does not follow insertion order. Whether
		// the English or the Swedish name comes back therefore depends on the map's hashing, not
		// on the order of the puts.
		for (String status: statusMapping.keySet()) {
			if (statusMapping.get(status).equals(statusName))
				return status;
		}
		// A null argument never matches, since equals is called on the stored status, and it
		// returns null without logging.
		if (statusName != null)
			logger.error("Error - unable to convert installation status: '" + statusName + "'");
		return null;
	}
}
