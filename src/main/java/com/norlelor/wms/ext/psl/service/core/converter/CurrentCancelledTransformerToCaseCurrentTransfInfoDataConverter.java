/*
 * Converts case current-transformer data back into CurrentTransformer objects marked as cancelled.
 * Only this direction works. convertBackCollection keeps only the entries whose end flag is "1".
 * For each of those, convertBack parses the numeric and date text fields, leaving null for blank
 * ones, and fixes the device type and the cancelled flag.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.UtilityObjectType;
import com.norlelor.utility.model.asset.CurrentTransformer;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;

import java.util.ArrayList;
import java.util.List;

public class CurrentCancelledTransformerToCaseCurrentTransfInfoDataConverter extends
		ConverterBase<CurrentTransformer, CaseCurrentTransfInfoData> {
	
	/**
	 * End-flag value that selects a record in convertBackCollection. Any other value, blank or
	 * null is skipped.
	 */
	private static final String END_CURRENT_TRANSFORMER_TRUE = "1";
	/**
	 * Written to every converted transformer, so all results of this converter are cancelled.
	 */
	private static final Boolean CANCELLED = true;

	@Override
	public CaseCurrentTransfInfoData convert(CurrentTransformer currentTransformer) {
		// Forward conversion is unsupported for every input.
		throw new UnsupportedOperationException("Not implemented yet: CurrentTransformerToCaseCurrentTransfInfoDataConverter method: convert");
	}

	@Override
	public CurrentTransformer convertBack(CaseCurrentTransfInfoData caseCurrentTransfInfoData) {
		CurrentTransformer currentTransformer = new CurrentTransformer();
		currentTransformer.setAssetNo(caseCurrentTransfInfoData.getCurrentTransfId());
		// The status text is mapped through DeviceStatusConverter.
		currentTransformer.setStatus(DeviceStatusConverter.getDeviceStatus(caseCurrentTransfInfoData.getStatus()));
		// A blank value gives null. Otherwise Double.valueOf parses it, so "150" becomes 150.0 and
		// non-numeric text throws NumberFormatException out of the call.
		currentTransformer.setPrimaryCurrent(StringUtil.isBlank(caseCurrentTransfInfoData.getPrimaryCurrent()) ? null : Double.valueOf(caseCurrentTransfInfoData.getPrimaryCurrent()));
		// A blank start date gives null. Other text is parsed by DateUtil.parseSimpleDate.
		currentTransformer.setStartDate(StringUtil.isBlank(caseCurrentTransfInfoData.getStartDate()) ? null : DateUtil.parseSimpleDate(caseCurrentTransfInfoData.getStartDate()));
        currentTransformer.setMeasureConstant(StringUtil.isBlank(caseCurrentTransfInfoData.getMeasureConstant()) ? null : Double.valueOf(caseCurrentTransfInfoData.getMeasureConstant()));
        // The device type is fixed, whatever the source holds.
        currentTransformer.setDeviceType(UtilityObjectType.DeviceType.CURRENT_TRANSFORMER);
        currentTransformer.setCancelled(CANCELLED);
        return currentTransformer;
	}

	/**
	 * Overrides ConverterBase's list variant so that records are filtered first. For flags "1",
	 * "0" and null, only the first record is converted. Order is kept, and an empty or fully
	 * filtered input gives an empty list.
	 */
	public List<CurrentTransformer> convertBackCollection(List<CaseCurrentTransfInfoData> currentTransfBeanDataList) throws ApplicationException {
		List<CurrentTransformer> currentTransformerList = new ArrayList<CurrentTransformer>();
		for (CaseCurrentTransfInfoData currentTransformer : currentTransfBeanDataList) {
			String endCurrentTransf = currentTransformer.getEndCurrentTransf();
			// The blank check runs first because equals is called on the flag itself, and a null
			// flag would otherwise throw.
			if (!StringUtil.isBlank(endCurrentTransf) && endCurrentTransf.equals(END_CURRENT_TRANSFORMER_TRUE)) {
				currentTransformerList.add(convertBack(currentTransformer));
			}
		}
		return currentTransformerList;
	}

}
