/*
 * Copies voltage-transformer asset fields into the flat VoltageTransfBeanData record and back
 * again. convert turns numbers and dates into strings and maps the status through
 * DeviceStatusConverter. convertBack parses those strings back and turns blank ones into null. The
 * collection methods hand a fresh list to the ConverterBase helpers, which fill it from the input
 * list.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.asset.VoltageTransformer;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;

public class VoltageTransformerToVoltageTransfBeanDataConverter extends ConverterBase<VoltageTransformer, VoltageTransfBeanData> {

	public VoltageTransfBeanData convert(VoltageTransformer voltageTransformer) {
		VoltageTransfBeanData voltageBeanData = new VoltageTransfBeanData();
		voltageBeanData.setVtVoltageTransfId(voltageTransformer.getAssetNo());
		voltageBeanData.setVtOwnerId(voltageTransformer.getOwner());
		voltageBeanData.setVtManufId(voltageTransformer.getManufCode());
		// The status is mapped only when it is present and its text is not blank; otherwise
		// vtStatus keeps whatever the new bean started with.
		if (voltageTransformer.getStatus() != null && !StringUtil.isBlank(voltageTransformer.getStatus().toString()))
		{
			voltageBeanData.setVtStatus(DeviceStatusConverter.getDeliverySiteStatusFromPSLStatus(voltageTransformer.getStatus()));
		}
		voltageBeanData.setVtManufactureDate(voltageTransformer.getManufactureYear() == null ? null : DateUtil.formatDateTime(voltageTransformer.getManufactureYear()));
		voltageBeanData.setVtFactoryId(voltageTransformer.getFactoryId());
		if (voltageTransformer.getPrimaryVoltage() != null)
		{
			// String.valueOf of a double always keeps a decimal part, so a primary voltage of 230
			// is written as "230.0".
			voltageBeanData.setVtPrimaryVoltage(String.valueOf(voltageTransformer.getPrimaryVoltage().doubleValue()));
		}
		if (voltageTransformer.getSecondaryVoltage() != null)
		{
			voltageBeanData.setVtSecondaryMeterVoltage(String.valueOf(voltageTransformer.getSecondaryVoltage().doubleValue()));
		}
		voltageBeanData.setVtStartDate(voltageTransformer.getStartDate() == null ? null : DateUtil.formatDateTime(voltageTransformer.getStartDate()));
		return voltageBeanData;
	}

	/**
	 * Builds an empty transformer and lets the two-argument overload fill it.
	 */
	public VoltageTransformer convertBack(VoltageTransfBeanData transfBeanData) {
		VoltageTransformer transformer = new VoltageTransformer();
		convertBack(transformer, transfBeanData);
		return transformer;
	}

	/**
	 * Overwrites every mapped field on the given transformer, so it can also refresh an existing
	 * instance; a blank source string sets the matching target field to null.
	 */
	public void convertBack(VoltageTransformer transformer, VoltageTransfBeanData transfBeanData) {
		transformer.setAssetNo(transfBeanData.getVtVoltageTransfId());
		transformer.setOwner(transfBeanData.getVtOwnerId());
		transformer.setManufCode(transfBeanData.getVtManufId());
		transformer.setStatus(DeviceStatusConverter.getDeviceStatus(transfBeanData.getVtStatus()));
		transformer.setManufactureYear(StringUtil.isBlank(transfBeanData.getVtManufactureDate()) ? null : DateUtil.parseSimpleDate(transfBeanData.getVtManufactureDate()));
		transformer.setFactoryId(transfBeanData.getVtFactoryId());
		try
		{
			// Parses the text that convert wrote, so "230.0" comes back as 230.
			transformer.setPrimaryVoltage(StringUtil.isBlank(transfBeanData.getVtPrimaryVoltage()) ? null : Double.valueOf(transfBeanData.getVtPrimaryVoltage()));
		}
		catch (NumberFormatException nbe)
		{
			// An unparsable primary voltage leaves the value unchanged
		}
		transformer.setSecondaryVoltage(StringUtil.isBlank(transfBeanData.getVtSecondaryMeterVoltage()) ? null : Double.valueOf(transfBeanData.getVtSecondaryMeterVoltage()));
		transformer.setStartDate(StringUtil.isBlank(transfBeanData.getVtStartDate()) ? null : DateUtil.parseSimpleDate(transfBeanData.getVtStartDate()));
	}

	/**
	 * The base-class helper fills the fresh list from the given transformers, and that list is
	 * returned.
	 */
	public List<VoltageTransfBeanData> convertCollection(List<VoltageTransformer> voltageTransformerList) throws ApplicationException {
		List<VoltageTransfBeanData> voltageTransfBeanDataList = new ArrayList<VoltageTransfBeanData>();
		super.convertCollection(voltageTransformerList, voltageTransfBeanDataList);
		return voltageTransfBeanDataList;
	}

	/**
	 * Same pattern in reverse: the base-class helper fills a new transformer list from the beans.
	 */
	public List<VoltageTransformer> convertBackCollection(List<VoltageTransfBeanData> voltageTransfBeanDataList) throws ApplicationException {
		List<VoltageTransformer> voltageTransformerList = new ArrayList<VoltageTransformer>();
		super.convertBackCollection(voltageTransformerList, voltageTransfBeanDataList);
		return voltageTransformerList;
	}
}
