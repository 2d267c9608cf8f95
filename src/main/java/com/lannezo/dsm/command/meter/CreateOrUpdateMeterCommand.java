/*
 * Hands the held MeterBeanData to the installation-change service's createMeter; since the field
 * is never reassigned, getMeter returns the object supplied.
 */
package com.lannezo.dsm.command.meter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;

public class CreateOrUpdateMeterCommand extends WMSEJBCommandBase {

	private MeterBeanData meter;

	@Override
	protected void myExecute() throws ApplicationException {
		getInstallationChangeService().createMeter(meter);
	}

	public MeterBeanData getMeter() {
		return meter;
	}

	public void setMeter(MeterBeanData meter) {
		this.meter = meter;
	}
}
