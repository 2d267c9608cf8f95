/*
 * Builds a composite voltage-transformer value object from a transformer, and back again, by
 * delegating to two other converters: one for the transformer bean and one for its manufacturer
 * bean. The manufacturer-code bean is handled here. Both delegates are created along with this
 * converter and reused for every call. The list methods pass an empty result list and the input to
 * the base class's two-argument collection methods, then return that list.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.asset.VoltageTransformer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.entity.voltagetransfmanufcode.VoltageTransfManufCodeBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;

public class VoltageTransformerToCompositeVoltageTransfVOConverter extends ConverterBase<VoltageTransformer, CompositeVoltageTransfVO> {

	private final VoltageTransformerToVoltageTransfBeanDataConverter transformerToTransfBeanData = new VoltageTransformerToVoltageTransfBeanDataConverter();
	private final VoltageTransformerToVoltageTransfManufBeanDataConverter transformerToTransfManufBeanData = new VoltageTransformerToVoltageTransfManufBeanDataConverter();

	@Override
	public CompositeVoltageTransfVO convert(VoltageTransformer source) throws ApplicationException {

		CompositeVoltageTransfVO compositeVoltageTransfVO = new CompositeVoltageTransfVO();
		compositeVoltageTransfVO.setVoltageTransfBeanData(transformerToTransfBeanData.convert(source));
		compositeVoltageTransfVO.setVoltageTransfManufBeanData(transformerToTransfManufBeanData.convert(source));

		// A manufacturer-code bean is created only for a non-blank code name, so a blank or null
		// name leaves it null in the composite.
		if (!StringUtil.isBlank(source.getManufCodeName())) {
			compositeVoltageTransfVO.setVoltageTransfManufCodeBeanData(new VoltageTransfManufCodeBeanData());
			compositeVoltageTransfVO.getVoltageTransfManufCodeBeanData().setVtmcManufName(source.getManufCodeName());
		}

		return compositeVoltageTransfVO;

	}

	@Override
	public VoltageTransformer convertBack(CompositeVoltageTransfVO source) throws ApplicationException {

		VoltageTransformer transformer = new VoltageTransformer();
		// The same new transformer instance is passed to both delegate calls, and that instance is
		// the one this method returns.
		transformerToTransfBeanData.convertBack(transformer, source.getVoltageTransfBeanData());
		transformerToTransfManufBeanData.convertBack(transformer, source.getVoltageTransfManufBeanData());

		// A null manufacturer-code bean leaves the transformer's code name unset.
		if (source.getVoltageTransfManufCodeBeanData() != null) {
			transformer.setManufCodeName(source.getVoltageTransfManufCodeBeanData().getVtmcManufName());
		}

		return transformer;

	}

	@Override
	public List<CompositeVoltageTransfVO> convertCollection(List<VoltageTransformer> voltageTransformerList) throws ApplicationException {

		List<CompositeVoltageTransfVO> voltageTransfBeanDataList = new ArrayList<CompositeVoltageTransfVO>();

		super.convertCollection(voltageTransformerList, voltageTransfBeanDataList);

		return voltageTransfBeanDataList;

	}

	@Override
	public List<VoltageTransformer> convertBackCollection(List<CompositeVoltageTransfVO> voltageTransfBeanDataList) throws ApplicationException {

		List<VoltageTransformer> voltageTransformerList = new ArrayList<VoltageTransformer>();

		super.convertBackCollection(voltageTransformerList, voltageTransfBeanDataList);

		return voltageTransformerList;

	}

}
