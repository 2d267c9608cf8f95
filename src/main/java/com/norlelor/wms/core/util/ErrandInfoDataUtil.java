package com.norlelor.wms.core.util;

import com.norlelor.utility.model.ChangeItem;
import com.norlelor.utility.model.ChangeSet;
import com.norlelor.utility.model.UtilityType;
import com.norlelor.wms.casehandling.model.ErrandDeviceAssetInfo;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.base.ErrandMeter;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.districtheating.DistrictHeatingErrandMeterInfo;
import com.norlelor.wms.casehandling.model.districtheating.DistrictHeatingErrandServiceDeliveryPointInfo;
import com.norlelor.wms.casehandling.model.electricity.ElectricityErrandMeterInfo;
import com.norlelor.wms.casehandling.model.electricity.ElectricityErrandServiceDeliveryPoint;
import com.norlelor.wms.core.casehandling.cache.CaseTypeCache;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

/**
 * 
 * Util for errand data objects retrieval and update
 *
 */
public class ErrandInfoDataUtil {
	
	/**
	 * District heating case types get a district heating delivery point; any other type, unknown
	 * type or missing errand falls back to electricity.
	 */
	public static ErrandServiceDeliveryPoint createDeliveryPointDataForErrandType(ErrandInfo errandInfo) {
		ErrandServiceDeliveryPoint deliveryPoint;
		
		if (errandInfo != null && errandInfo.getErrandTypeId() != null) {
			CaseTypeData caseType = CaseTypeCache.INSTANCE.getCaseTypeById(errandInfo.getErrandTypeId());
			
			if (caseType != null && UtilityType.DISTRICT_HEATING.getValue() == caseType.getUtilityTypeGroup()) {
				deliveryPoint = new DistrictHeatingErrandServiceDeliveryPointInfo();
			} else {
				deliveryPoint = new ElectricityErrandServiceDeliveryPoint();
			}
		} else {
			deliveryPoint = new ElectricityErrandServiceDeliveryPoint();
		}
		return deliveryPoint;
	}
	
	/**
	 * Same type selection as the delivery point: district heating only when the case type's
	 * utility group says so, otherwise electricity.
	 */
	public static ErrandMeter createMeterDataForErrandType(ErrandInfo errandInfo) {
		ErrandMeter meter;
		
		if (errandInfo != null && errandInfo.getErrandTypeId() != null) {
			CaseTypeData caseType = CaseTypeCache.INSTANCE.getCaseTypeById(errandInfo.getErrandTypeId());
			
			if (caseType != null && UtilityType.DISTRICT_HEATING.getValue() == caseType.getUtilityTypeGroup()) {
				meter = new DistrictHeatingErrandMeterInfo();
			} else {
				meter = new ElectricityErrandMeterInfo();
			}
		} else {
			meter = new ElectricityErrandMeterInfo();
		}
		return meter;
	}

	
	/**
	 * Checks whether the change set is empty or the object before the change (from) is empty and returns boolean flag.
	 * @param changeSet - change set object
	 * @param index - index of interested in change item
	 * @return boolean flag
	 */
	public static boolean isFromObjectEmpty(ChangeSet<?> changeSet, int index) {
		// get(index) on a non-empty set can still throw if index is out of range.
		return changeSet == null || changeSet.isEmpty() || changeSet.get(index).getFrom() == null;
	}
	
	/**
	 * Checks whether the change set is empty or the object after the change (to) is empty and returns boolean flag.
	 * 
	 * @param changeSet - change set object
	 * @param index - index of interested in change item
	 * @return boolean flag
	 */
	public static boolean isToObjectEmpty(ChangeSet<?> changeSet,  int index) {
		return changeSet == null || changeSet.isEmpty() || changeSet.get(index).getTo() == null;
	}
	
	
	/**
	 * Checks whether changed object before the change is empty or not.
	 * @param changeItem - change item object
	 * @return boolean flag
	 */
	public static boolean isFromObjectEmpty(ChangeItem<?> changeItem) {
		return changeItem == null || changeItem.getFrom() == null;
	}
	
	/**
	 * Checks whether changed object after change is empty or not.
	 * 
	 * @param changeItem - change item object
	 * @return boolean flag
	 */
	public static boolean isToObjectEmpty(ChangeItem<?> changeItem) {
		return changeItem == null || changeItem.getTo() == null;
	}
	
	/**
	 * Checks whether the meter has been changed or whether a new one is added,
	 * i.e. the changed meter has no meter number yet.
	 * 
	 * @param meterChangeItem - change item object for meter
	 * @return boolean flag
	 */
	public static boolean isMeterChanged(ChangeItem<ErrandMeter> meterChangeItem) {
		// A meter counts as changed or new only when a target exists and its meter number is
		// blank.
		if (!isToObjectEmpty(meterChangeItem)) {
			if (StringUtil.isBlank(meterChangeItem.getTo().getMeterNo())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks whether equipment has been changed or newly added,
	 * i.e. the changed equipment has no asset number yet.
	 * 
	 * @param equipmentChangeItem
	 * @return boolean flag
	 */
	public static boolean isEquipmentChanged(ChangeItem<ErrandDeviceAssetInfo> equipmentChangeItem) {
		if (!isToObjectEmpty(equipmentChangeItem)) {
			if (StringUtil.isBlank(equipmentChangeItem.getTo().getAssetNo())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks whether DeliverySite has been changed or newly added,
	 * i.e. the changed delivery site has no id yet.
	 */
	public static boolean isDeliverySiteChanged(ChangeItem<ErrandServiceDeliveryPoint> delPointChangeItem) {
		if (!isToObjectEmpty(delPointChangeItem)) {
			if (StringUtil.isBlank(delPointChangeItem.getTo().getDeliverySiteId())) {
				return true;
			}
		}
		
		return false;
	}
	
}
