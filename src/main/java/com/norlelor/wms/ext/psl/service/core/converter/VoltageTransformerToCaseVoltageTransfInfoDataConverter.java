/*
 * Converts voltage transformers to case voltage-transformer records and back, one object or a list
 * at a time. Status goes out through DeviceStatusConverter.getDeliverySiteStatusFromPSLStatus and
 * comes back through getDeviceStatus. Primary voltage travels as text, and the start date is
 * formatted with DateUtil on the way out and parsed with it on the way in.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.UtilityObjectType;
import com.norlelor.utility.model.asset.VoltageTransformer;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VoltageTransformerToCaseVoltageTransfInfoDataConverter extends ConverterBase<VoltageTransformer, CaseVoltageTransfInfoData> {

	@Override
	public CaseVoltageTransfInfoData convert(final VoltageTransformer source) throws ApplicationException {
		
		final CaseVoltageTransfInfoData caseVoltageTransfInfoData = new CaseVoltageTransfInfoData();

		caseVoltageTransfInfoData.setVoltageTransfId(source.getAssetNo());
		caseVoltageTransfInfoData.setStatus(DeviceStatusConverter.getDeliverySiteStatusFromPSLStatus(source.getStatus()));

		// A null primary voltage or start date leaves the record field unset instead of writing
		// text; a voltage of 10.0 is stored as the string 10.0.
		final Double primaryVoltage = source.getPrimaryVoltage();
		if (primaryVoltage != null) {
			caseVoltageTransfInfoData.setPrimaryVoltage(primaryVoltage.toString());
		}

		final Date startDate = source.getStartDate();
		if (startDate != null) {
			caseVoltageTransfInfoData.setStartDate(DateUtil.formatDate(startDate));
		}
		
		return caseVoltageTransfInfoData;
	}

	@Override
	public VoltageTransformer convertBack(final CaseVoltageTransfInfoData source) throws ApplicationException {

		final VoltageTransformer voltageTransformer = new VoltageTransformer();

		voltageTransformer.setAssetNo(source.getVoltageTransfId());
		voltageTransformer.setStatus(DeviceStatusConverter.getDeviceStatus(source.getStatus()));
		// A blank voltage string becomes null, and non-numeric text makes Double.valueOf throw
		// NumberFormatException.
		voltageTransformer.setPrimaryVoltage(StringUtil.isBlank(source.getPrimaryVoltage()) ? null : Double.valueOf(source.getPrimaryVoltage()));
		voltageTransformer.setStartDate(DateUtil.parseSimpleDate(source.getStartDate()));

		// Device type is set to voltage transformer on every result, whatever the record holds.
		voltageTransformer.setDeviceType(UtilityObjectType.DeviceType.VOLTAGE_TRANSFORMER);

		return voltageTransformer;
	}

	@Override
	public List<VoltageTransformer> convertBackCollection(final List<CaseVoltageTransfInfoData> voltageTransfBeanDataList)
			throws ApplicationException {

		// The empty list is passed together with the input to the base class's two-argument
		// convertBackCollection, and is returned after that call.
		final List<VoltageTransformer> voltageTransformerList = new ArrayList<VoltageTransformer>();

		super.convertBackCollection(voltageTransformerList, voltageTransfBeanDataList);

		return voltageTransformerList;
	}

}
