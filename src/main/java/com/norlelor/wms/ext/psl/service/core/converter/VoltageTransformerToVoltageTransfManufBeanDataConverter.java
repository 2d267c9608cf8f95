/*
 * Maps only the manufacturer part of a voltage transformer to VoltageTransfManufBeanData and back.
 * Because no other field is touched, convertBack yields a new transformer whose remaining fields
 * are unset.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.asset.VoltageTransformer;
import com.lannezo.exception.ApplicationException;

import se.melritix.kss.ejb.entity.voltagetransfmanuf.VoltageTransfManufBeanData;

public class VoltageTransformerToVoltageTransfManufBeanDataConverter extends ConverterBase<VoltageTransformer, VoltageTransfManufBeanData> {

	@Override
	public VoltageTransfManufBeanData convert(VoltageTransformer transformer) throws ApplicationException {
		VoltageTransfManufBeanData voltageTransf = new VoltageTransfManufBeanData();
		// The same manufacturer code fills both the id field and the code field of the bean.
		voltageTransf.setVtmManufId(transformer.getManufCode());
		voltageTransf.setVtmManufCode(transformer.getManufCode());
		voltageTransf.setVtmTypeName(transformer.getManufCodeName());
		return voltageTransf;
	}

	@Override
	public VoltageTransformer convertBack(VoltageTransfManufBeanData transfManufBeanData) throws ApplicationException {
		VoltageTransformer transformer = new VoltageTransformer();
		convertBack(transformer, transfManufBeanData);
		return transformer;
	}

	/**
	 * Writes only the manufacturer code and manufCodeType and leaves every other field of the
	 * given transformer as it was; the bean's id field is not read.
	 */
	public void convertBack(VoltageTransformer transformer, VoltageTransfManufBeanData transfManufBeanData) {
		transformer.setManufCode(transfManufBeanData.getVtmManufCode());
		transformer.setManufCodeType(transfManufBeanData.getVtmTypeName());
	}
}
