/*
 * Turns case voltage-transformer records back into transformers marked as cancelled; the forward
 * direction is unsupported and convert always throws UnsupportedOperationException.
 * convertBackCollection keeps only records whose end flag is "1" and passes each one to
 * convertBack. convertBack copies the id, status, primary voltage and start date, then sets the
 * device type and the cancelled flag.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.UtilityObjectType;
import com.norlelor.utility.model.asset.VoltageTransformer;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;

import java.util.ArrayList;
import java.util.List;

public class VoltageCancelledTransformerToCaseVoltageTransfInfoDataConverter extends ConverterBase<VoltageTransformer, CaseVoltageTransfInfoData> {

	/**
	 * Flag text that selects a record for conversion; any other value, blank or null, skips the
	 * record.
	 */
	private static final String END_VOLTAGE_TRANSFORMER_TRUE = "1";
	private static final Boolean CANCELLED = true;

	@Override
	public CaseVoltageTransfInfoData convert(final VoltageTransformer source) throws ApplicationException {
		throw new UnsupportedOperationException(
				"class: " + this.getClass() + ", method: public CaseVoltageTransfInfoData convert(VoltageTransformer source).");
	}

	@Override
	public VoltageTransformer convertBack(final CaseVoltageTransfInfoData source) throws ApplicationException {
		final VoltageTransformer voltageTransformer = new VoltageTransformer();

		voltageTransformer.setAssetNo(source.getVoltageTransfId());
		voltageTransformer.setStatus(DeviceStatusConverter.getDeviceStatus(source.getStatus()));
		voltageTransformer.setPrimaryVoltage(StringUtil.isBlank(source.getPrimaryVoltage()) ? null : Double.valueOf(source.getPrimaryVoltage()));
		voltageTransformer.setStartDate(DateUtil.parseSimpleDate(source.getStartDate()));

		voltageTransformer.setDeviceType(UtilityObjectType.DeviceType.VOLTAGE_TRANSFORMER);
		voltageTransformer.setCancelled(CANCELLED);

		return voltageTransformer;
	}

	@Override
	public List<VoltageTransformer> convertBackCollection(final List<CaseVoltageTransfInfoData> voltageTransfBeanDataList)
			throws ApplicationException {
		final List<VoltageTransformer> voltageTransformerList = new ArrayList<VoltageTransformer>();

		for (final CaseVoltageTransfInfoData voltageTransformer : voltageTransfBeanDataList) {
			final String endVoltageTransf = voltageTransformer.getEndVoltageTransf();
			// Blank or any value other than "1" skips the record. Of records flagged "1", "0" and
			// null, only the first is converted, so the result can be shorter than the input or
			// empty.
			if (StringUtil.isBlank(endVoltageTransf) || !endVoltageTransf.equals(END_VOLTAGE_TRANSFORMER_TRUE)) {
				continue;
			}

			voltageTransformerList.add(convertBack(voltageTransformer));
		}

		return voltageTransformerList;
	}

}
