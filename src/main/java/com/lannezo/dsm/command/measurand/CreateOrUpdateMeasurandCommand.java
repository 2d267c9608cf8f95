/*
 * Sends an EquipMeasurandVO to the measurand service's updateOrCreateMeasurand; if none was set,
 * execution does nothing.
 */
package com.lannezo.dsm.command.measurand;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;

public class CreateOrUpdateMeasurandCommand extends WMSEJBCommandBase implements Serializable {

	/**
	 * Never reassigned during execution, so getEquipMeasurandVO returns the object that was set.
	 */
	protected EquipMeasurandVO equipMeasurandVO;

	@Override
	protected void myExecute() throws ApplicationException {
		if (equipMeasurandVO != null) {
			getMeasurandService().updateOrCreateMeasurand(equipMeasurandVO);
		}
	}

	public void setEquipMeasurandVO(EquipMeasurandVO equipMeasurandVO) {
		this.equipMeasurandVO = equipMeasurandVO;
	}

	public EquipMeasurandVO getEquipMeasurandVO() {
		return equipMeasurandVO;
	}
}
