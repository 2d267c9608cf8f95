/*
 * Collects device assets from the local meter equipment service. It first fetches the equipment
 * for the case's from-side delivery site, then the equipment for the meter number of each meter in
 * the meter change list. Results are appended to one list in that order without removing
 * duplicates, so an asset returned for both the site and a meter appears twice.
 */
package com.norlelor.wms.core.casehandling.function.ch5.gather;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.asset.DeviceAsset;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.function.BaseGatherCaseFunction;
import com.norlelor.wms.core.service.integration.MeterEquipmentServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GatherEquipmentDataFunction extends BaseGatherCaseFunction<DeviceAsset> {
	public List<DeviceAsset> getGatheredData(ErrandInfo caseData) throws Exception {

		List<DeviceAsset> deviceAssetsList = new ArrayList<DeviceAsset>();
		ErrandServiceDeliveryPoint deliverySite = (caseData.getChange(ErrandServiceDeliveryPoint.class).getFrom());
		ChangeSet<ChangeItem<ErrandMeter>> meters = caseData.getChangeList(ErrandMeter.class);
		MeterEquipmentServiceInterface meterEquipmentServiceInterface = ServiceLocator
				.getLocalService(MeterEquipmentServiceInterface.class);

		Collection<DeviceAsset> assetsFromExternalSystem = meterEquipmentServiceInterface
				.getEquipmentForInstallation(deliverySite.getDeliverySiteId(), null);
		if (assetsFromExternalSystem != null) {
			deviceAssetsList.addAll(assetsFromExternalSystem);
		}

		// A null or empty meter change set is accepted, and only the site lookup then contributes.
		if (meters != null && !meters.isEmpty()) {
			for (ChangeItem<ErrandMeter> meterChange : meters) {
				ErrandMeter meter = meterChange.getFrom();
				// Meters with a null from side or a blank number are skipped; for example, three
				// meters with one blank number trigger two lookups.
				if (meter != null && !StringUtil.isBlank(meter.getMeterNo())) {
					assetsFromExternalSystem = meterEquipmentServiceInterface.getEquipmentForMeter(meter.getMeterNo(),
							null);
					if (assetsFromExternalSystem != null) {
						deviceAssetsList.addAll(assetsFromExternalSystem);
					}
				}
			}
		}
		// Never null: with no site equipment and no meters, the result is an empty list.
		return deviceAssetsList;
	}
}
