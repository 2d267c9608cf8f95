package com.norlelor.wms.core.casehandling.function.ch5.activation;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.casehandling.util.TimestampUtil;
import com.norlelor.wms.core.service.integration.MeterEquipmentServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;

/**
 * Activates the changes to equipment data.
 */
public class ActivateEquipmentChangesFunction extends BaseCaseFunction {

	/**
	 * Activates the equipment changes when the timestamp 1188 is set.
	 *
	 *
	 * @param errandInfo				Compound object including any errand related data.
	 * @param initiatedByTimestamp		The timestamp for which this functions was initiated.
	 * 
	 * @throws      Exception			Exceptions thrown in called services
	 */
	public void process(ErrandInfo errandInfo, ErrandTimestampInfo initiatedByTimestamp) throws Exception {
		// Nothing is activated unless the latest timestamp of type 1188 is set, so a call without
		// it does nothing.
		if (TimestampUtil.isTimestampSet(errandInfo.getLatestTimestamp(Integer.valueOf("1188")))) {
			MeterEquipmentServiceInterface equipmentService = ServiceLocator.getLocalService(MeterEquipmentServiceInterface.class);
			equipmentService.activateEquipmentChanges(errandInfo);
		}
	}

}
