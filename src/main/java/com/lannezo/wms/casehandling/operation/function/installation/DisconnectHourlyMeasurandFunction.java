/*
 * Stops every hourly measurand of the case's installation, all with the same current date. This
 * runs only when the case is an InstallationChangeCase and its installation's measure method is
 * "Z02". process first validates the case and stores it in a field. diconnectMeasurand then reads
 * that field, so validateCase must run before it.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * Avkopplar timmätta mätvärden med dagens datum som stoppdatum.
 */
public class DisconnectHourlyMeasurandFunction extends WMSBaseCaseFunction implements CaseFunction {

	/**
	 * Shared between process and diconnectMeasurand, and it keeps the last validated case after
	 * process returns.
	 */
	private InstallationChangeCase caseData = null;
	
	@Override
	public void process(BaseCaseData _caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		validateCase(_caseData);
		// The constant comes first, so a null measure method skips disconnection instead of
		// throwing.
		if("Z02".equals(caseData.getInstallationInfo().getIMeasureMethod())) {
			diconnectMeasurand();
		}
	}

	private void validateCase(BaseCaseData _caseData) throws ApplicationException {
		if(!(_caseData instanceof InstallationChangeCase)) {
			// instanceof is false for null, so null input is also rejected, with "null" in the
			// message.
			throw new ApplicationException("caseData is not an InstallationChangeCase, caseData:" + (_caseData == null ? "null" : _caseData.getClass().getName()));
		}
		this.caseData = (InstallationChangeCase)_caseData;
	}

	/**
	 * Avkopplar nuvarande mätvärden
	 * 
	 * @throws ApplicationException
	 */
	private void diconnectMeasurand() throws ApplicationException {
		HourlyMeasurandServiceLocal hourlyDelegate = getHourlyMeasurandService();
		InstallationBeanData inst = caseData.getInstallationInfo();
		Collection col = hourlyDelegate.getHourlyMeasurandsForInstallation(inst.getIInstallationId(), inst.getINetwork());
		Iterator i = col.iterator();
		// Read once before the loop, so every measurand gets the same stop date.
		String stopDate = KSSUtil.getCurrentDateAsString();
		while(i.hasNext()) {
			HourlyMeasurandVO data = (HourlyMeasurandVO) i.next();
			hourlyDelegate.stopHourlyMeasurand(data.getMeasurandId(), stopDate);
		}
	}
}
