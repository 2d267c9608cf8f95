/*
 * Loads a meter by id through the installation-change service. It then fetches that meter's
 * manufacturer data through the equipment installation service, using the meter's manufacturer id.
 */
package com.lannezo.dsm.command.meter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData;

public class GetMeterInfoCommand extends WMSEJBCommandBase implements Serializable {
	
	protected String meterId;
	protected MeterBeanData meterInfo;
	MeterManufBeanData meterManufBeanData;
	

	@Override
	protected void myExecute() throws ApplicationException {
		meterInfo = getInstallationChangeService().getMeter(meterId);
		meterManufBeanData = retrieveEquipInstallationService().getMeterManufData(meterInfo.getMManufId());
	}

	/**
	 * Returns this, so a caller can chain setMeterId with execute.
	 */
	public GetMeterInfoCommand setMeterId(String meterId) {
		this.meterId = meterId;
		return this;
	}

	public MeterBeanData getMeterInfo() {
		return meterInfo;
	}
	
	public MeterManufBeanData getMeterManufBeanData(){
		return meterManufBeanData;
	}

	/**
	 * A DataNotFoundException is dropped. If the meter lookup fails, both results stay as they
	 * were; if only the manufacturer lookup fails, meterInfo is kept.
	 */
	protected void handleException(Exception e) throws ApplicationException {
		if (e instanceof DataNotFoundException)
			return;
		super.handleException(e);
	}
}
