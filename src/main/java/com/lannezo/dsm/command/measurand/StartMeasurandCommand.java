/*
 * Forwards a measurand id, consumption, start reading and start date, all as strings, unchanged to
 * the measurand service's startMeasurand. Any setter not called leaves its value null. No getters
 * exist, so nothing is returned to the caller.
 */
package com.lannezo.dsm.command.measurand;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

public class StartMeasurandCommand extends WMSEJBCommandBase implements Serializable {

	private String measurandId;
	private String consumption;
	private String startReading;
	private String startDate;

	@Override
	protected void myExecute() throws ApplicationException {
		getMeasurandService().startMeasurand(measurandId, consumption, startReading, startDate);
	}

	public void setMeasurandId(String measurandId) {
		this.measurandId = measurandId;
	}

	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}

	public void setStartReading(String startReading) {
		this.startReading = startReading;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
