/*
 * Searches installation measurands through the measurand service, using the held bean as criteria,
 * and keeps the returned collection for getInstMeasurandsResult.
 */
package com.lannezo.dsm.command.measurand;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.command.DSMConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;

public class GetInstMeasurandsInfoCommand extends DSMConnectionCommandBase implements Serializable {
	private InstMeasurandBeanData instMeasurandBeanData;

	/**
	 * Untyped collection as the service returns it; it stays null until a search completes.
	 */
	private Collection instMeasurandsResult;

	@Override
	protected void myExecute(Connection conn) throws ApplicationException {
		instMeasurandsResult = getMeasurandService().searchInstMeasurands(instMeasurandBeanData);
	}

	public Collection getInstMeasurandsResult() {
		return instMeasurandsResult;
	}

	public void setInstMeasurandBeanData(InstMeasurandBeanData instMeasurandBeanData) {
		this.instMeasurandBeanData = instMeasurandBeanData;
	}

	/**
	 * A DataNotFoundException is dropped, leaving the result as it was, null on a fresh command;
	 * other exceptions reach the base handler.
	 */
	protected void handleException(Exception e) throws ApplicationException {
		if (e instanceof DataNotFoundException)
			return;
		super.handleException(e);
	}
}
