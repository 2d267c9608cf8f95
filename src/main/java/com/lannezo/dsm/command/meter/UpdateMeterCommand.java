/*
 * Sends the held MeterBeanData to the installation-change service's updateMeter; getMeter returns
 * the same object afterwards, as the field is not reassigned.
 */
package com.lannezo.dsm.command.meter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;

public class UpdateMeterCommand extends WMSEJBCommandBase {
	
	private MeterBeanData meter;

	@Override
	protected void myExecute() throws ApplicationException {
		getInstallationChangeService().updateMeter(meter);
	}

	public MeterBeanData getMeter() {
		return meter;
	}

	public void setMeter(MeterBeanData meter) {
		this.meter = meter;
	}
}
