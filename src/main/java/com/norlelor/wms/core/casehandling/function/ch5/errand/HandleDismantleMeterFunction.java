/*
 * Marks each meter in the case's meter change list, and each device asset whose parent id equals
 * that meter's id, with the REMOVE manipulation type. process calls removeErrandMeters, which
 * walks the meter change set and calls removeMeterDevices once per meter to scan the whole device
 * change set. The work is therefore one device scan per meter, and it only updates change items
 * the case already holds.
 */
package com.norlelor.wms.core.casehandling.function.ch5.errand;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.wms.casehandling.model.ErrandDeviceAssetInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.ManipulationType;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;

public class HandleDismantleMeterFunction extends BaseCaseFunction {

	public HandleDismantleMeterFunction() {
	}

	@Override
	public void process(ErrandInfo caseData,
			ErrandTimestampInfo initiatedByTimestamp) throws Exception {
		removeErrandMeters(caseData);
	}

	private void removeMeterDevices(ErrandInfo caseData, ErrandMeter meterInfo) {
		ChangeSet<ChangeItem<ErrandDeviceAssetInfo>> changeList = caseData
				.getChangeList(ErrandDeviceAssetInfo.class);
		for (ChangeItem<ErrandDeviceAssetInfo> item : changeList) {
			ErrandDeviceAssetInfo deviceInfo = item
					.getTo();
			if (meterInfo.getId().equals(deviceInfo.getParentId())) {
				deviceInfo.setManipulationType(ManipulationType.Type.REMOVE);
			}
		}
	}

	private void removeErrandMeters(ErrandInfo caseData) {
		ChangeSet<ChangeItem<ErrandMeter>> meterChangeList = caseData
				.getChangeList(ErrandMeter.class);
		for (ChangeItem<ErrandMeter> item : meterChangeList) {
			item.getTo()
					.setManipulationType(ManipulationType.Type.REMOVE);

			// Devices are matched by the meter's from-side id, while REMOVE was set on the meter's
			// to-side object just above.
			removeMeterDevices(caseData, item.getFrom());
		}
	}

}
