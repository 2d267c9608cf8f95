/*
 * Updates a work order's date from the given case data through a newly created workorder DAO.
 */
package com.lannezo.wms.integration.mdms.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.integration.mdms.dao.MdmsWorkorderDAO;

public class UpdateMeterWorkOrderCommand extends WMSEJBCommandBase {

	/**
	 * Must be set through setWoData before execution; it is passed to the DAO as given.
	 */
	private BaseCaseData woData;
	
	@Override
	protected void myExecute() throws ApplicationException {
		new MdmsWorkorderDAO().updateWorkorderDate(woData);
	}

	
	public BaseCaseData getWoData() {
		return woData;
	}

	/**
	 * Returns this so the command can be configured and executed in one chain.
	 */
	public UpdateMeterWorkOrderCommand setWoData(BaseCaseData woData) {
		this.woData = woData;
		return this;
	}

}
