/*
 * Command that saves a meter reading bookmark row through the Oracle DAO inside the WMS EJB
 * command framework.
 */
package com.lannezo.wms.integration.ediel.impl;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class WMSEdielEdifactMeterReadingCommand extends WMSEJBCommandBase {

	private MeterReadingVO meterReading;
	
	/**
	 * A new DAO is made per run. setMeterReading must be called first, or a null reading is passed
	 * on.
	 */
	@Override
	protected void myExecute() throws ApplicationException {
		WMSEdielEdifactMeterReadingDAO meterReadingDAO = new OracleWMSEdielEdifactMeterReadingDAO();
		meterReadingDAO.saveMeterReadingBookmark(meterReading);
	}
	
	public void setMeterReading(MeterReadingVO mrvo){
		this.meterReading = mrvo;
	}
}
