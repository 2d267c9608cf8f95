/*
 * Fetches one equipment measurand by id through the measurand service and keeps it for
 * getEquipMeasurandVO.
 */
package com.lannezo.dsm.command.measurand;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.wms.command.DSMConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;

import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;

public class GetMeasurandInfoCommand extends DSMConnectionCommandBase implements Serializable {

	private String measurandId;
	private EquipMeasurandVO equipMeasurandVO;

	@Override
	protected void myExecute(Connection conn) throws ApplicationException {
		equipMeasurandVO = getMeasurandService().getMeasurand(measurandId);
	}

	public EquipMeasurandVO getEquipMeasurandVO() {
		return equipMeasurandVO;
	}

	public void setMeasurandId(String measurandId) {
		this.measurandId = measurandId;
	}

	/**
	 * A DataNotFoundException is dropped without rethrowing, so an unknown id leaves the value
	 * object null instead of failing; other exceptions go to the base handler.
	 */
	protected void handleException(Exception e) throws ApplicationException {
		if (e instanceof DataNotFoundException)
			return;
		super.handleException(e);
	}
}
