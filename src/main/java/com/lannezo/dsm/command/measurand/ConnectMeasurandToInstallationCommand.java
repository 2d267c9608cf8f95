/*
 * Creates an installation measurand only when no match exists: the held bean is first used as
 * search criteria, and only a null or empty result leads to updateOrCreateInstMeasurand.
 */
package com.lannezo.dsm.command.measurand;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Collection;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;

public class ConnectMeasurandToInstallationCommand extends WMSEJBCommandBase {
	
	private InstMeasurandBeanData instMeasurandBeanData;

	@Override
	protected void myExecute() throws ApplicationException {
		Collection intMeasurands = getInstallationService().searchInstMeasurand(instMeasurandBeanData);
		if (intMeasurands == null || intMeasurands.size() == 0) {
			// The field is replaced by the bean the service returns; when a match already existed,
			// it keeps the caller's original object.
			instMeasurandBeanData = getInstallationService().updateOrCreateInstMeasurand(instMeasurandBeanData);
		}
	}

	public InstMeasurandBeanData getInstMeasurandBeanData() {
		return instMeasurandBeanData;
	}

	public void setInstMeasurandBeanData(InstMeasurandBeanData instMeasurandBeanData) {
		this.instMeasurandBeanData = instMeasurandBeanData;
	}

}
