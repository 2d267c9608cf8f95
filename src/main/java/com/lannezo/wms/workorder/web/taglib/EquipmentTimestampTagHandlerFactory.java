/*
 * A lazily created singleton that picks the tag handler for an equipment timestamp from its type
 * id. Type 213 gets the current-transformer handler, 212 the voltage-transformer handler, and
 * every other id the hidden handler. The displayClosingTS argument is not read.
 */
package com.lannezo.wms.workorder.web.taglib;

import com.lannezo.wms.integration.messagehandler.data.general.workorder.TimestampInfo;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder;

public class EquipmentTimestampTagHandlerFactory implements TagHandlerFactoryInterface {

	private static EquipmentTimestampTagHandlerFactory instance = null;

	private EquipmentTimestampTagHandlerFactory() {
	}

	/**
	 * The second null check inside the class lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static EquipmentTimestampTagHandlerFactory getInstance() {
		if (instance == null) {
			synchronized (EquipmentTimestampTagHandlerFactory.class) {
				if (instance == null) {
					instance = new EquipmentTimestampTagHandlerFactory();
				}
			}
		}
		return instance;
	}

	public TimestampTagHandler getTimestampTagHandler(WorkOrder workorder, TimestampInfo timestampInfo, boolean displayClosingTS) {
		// The int id is compared as text, so type id 213 becomes "213" and matches the first
		// branch.
		String timestampTypeId = String.valueOf(timestampInfo.getTimestampTypeId());
		if (timestampTypeId.equals("213")) {
			return new ChangeCurrentTrafoTagHandler(workorder, timestampInfo);
		} else if (timestampTypeId.equals("212")) {
			return new ChangeVoltageTrafoTagHandler(workorder, timestampInfo);
		} else {
			return new HiddenTimestampTagHandler(workorder, timestampInfo);
		}
	}
}
