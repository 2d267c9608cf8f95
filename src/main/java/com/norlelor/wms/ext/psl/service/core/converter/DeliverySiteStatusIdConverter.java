/*
 * Maps delivery site status names, in English or Swedish, to numeric status ids 1 to 7, and a
 * status gets the same id in both languages. The static table is filled on first use and shared by
 * every call. An unknown non-blank name gets id 0, while null or a blank name yields null.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.wms.ext.model.converter.DeliverySiteStatusConverter;
import com.lannezo.util.StringUtil;

import java.util.HashMap;

import se.melritix.kss.logging.BaseLogHandler;

public class DeliverySiteStatusIdConverter {

	private static BaseLogHandler logger = BaseLogHandler.getInstance(DeliverySiteStatusConverter.class);
	
	private static HashMap<String, Integer> statusMapping;

	/**
	 * Id given to a non-blank name that is missing from the table.
	 */
	private static Integer STATUS_ID_UNDEFINED = 0;
	
	private static void initMap() {
		if (statusMapping == null) {
			statusMapping = new HashMap<String, Integer>();

			statusMapping.put("Active", 1);
			statusMapping.put("Connecting", 2);
			statusMapping.put("Completed", 3);
			statusMapping.put("Discon. Contract less", 4);
			statusMapping.put("Discon. Contractual breach", 5);
			statusMapping.put("Discon. Optional", 6);
			statusMapping.put("Dis.cred.control", 7);

			// Swedish labels reuse the ids of the English ones above, so "Aktiv" and "Active" both
			// give 1.
			statusMapping.put("Aktiv", 1);
			statusMapping.put("Inkoppling", 2);
			statusMapping.put("Avslutad", 3);
			statusMapping.put("Från.avtalslös", 4);
			statusMapping.put("Från.avtalsbrott", 5);
			statusMapping.put("Från.frivillig", 6);
			statusMapping.put("Från.beg.säkerhet", 7);
		}
	}

	public static Integer getDeliverySiteStatusId(String statusName) {
		initMap();

		Integer deliverySiteStatusId = statusMapping.get(statusName);
		// Three outcomes: a listed name returns its id, for example "Completed" gives 3; an
		// unlisted non-blank name such as "Pending" gives 0; null or a blank name gives null, so
		// callers must handle a null result.
		if (deliverySiteStatusId == null && !StringUtil.isBlank(statusName)) {
			deliverySiteStatusId = STATUS_ID_UNDEFINED;
		}
		
		return deliverySiteStatusId;
	}

}
