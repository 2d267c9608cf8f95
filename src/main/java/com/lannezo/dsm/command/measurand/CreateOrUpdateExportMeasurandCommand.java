/*
 * Sends an ExportMeasurandVO to the measurand service's updateOrCreateExportMeasurand; with no
 * value object set, execution does nothing.
 */
package com.lannezo.dsm.command.measurand;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;

import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;

public class CreateOrUpdateExportMeasurandCommand extends WMSEJBCommandBase implements Serializable {

	/**
	 * Never reassigned during execution, so getExportMeasurandVO returns the same object that was
	 * set.
	 */
	protected ExportMeasurandVO exportMeasurandVO;

	@Override
	protected void myExecute() throws ApplicationException {
		if (exportMeasurandVO != null) {
			getMeasurandService().updateOrCreateExportMeasurand(exportMeasurandVO);
		}
	}

	public void setExportMeasurandVO(ExportMeasurandVO exportMeasurandVO) {
		this.exportMeasurandVO = exportMeasurandVO;
	}

	public ExportMeasurandVO getExportMeasurandVO() {
		return exportMeasurandVO;
	}
}
