/*
 * Turns a composite voltage-transformer value object into case voltage-transformer info data by
 * passing it through the domain VoltageTransformer. The first helper's convertBack builds the
 * domain object, and the second helper's convert produces the case data. Only this direction is
 * supported, because convertBack throws for every input. convertCollection gathers the results
 * into a new list in source order through ConverterBase's loop.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.asset.VoltageTransformer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;

public class CompositeVoltageTransfVOToCaseVoltageTransfInfoDataConverter extends
		ConverterBase<CompositeVoltageTransfVO, CaseVoltageTransfInfoData> {

	/**
	 * Used in reverse: its convertBack reads a CompositeVoltageTransfVO into a VoltageTransformer.
	 * One instance is created per converter and reused on every call.
	 */
	private final VoltageTransformerToCompositeVoltageTransfVOConverter voltageTransformerToCompositeVoltageTransfVOConverter = new VoltageTransformerToCompositeVoltageTransfVOConverter();
	private final VoltageTransformerToCaseVoltageTransfInfoDataConverter voltageTransformerToCaseVoltageTransfInfoDataConverter = new VoltageTransformerToCaseVoltageTransfInfoDataConverter();

	@Override
	public CaseVoltageTransfInfoData convert(CompositeVoltageTransfVO source) throws ApplicationException {
		// Step one: VO to domain model. A failure here stops the call before any case data is
		// built.
		VoltageTransformer voltageTransformer = voltageTransformerToCompositeVoltageTransfVOConverter.convertBack(source);
		// Step two: domain model to case data, reusing the mapping rules of the VoltageTransformer
		// converter.
		return voltageTransformerToCaseVoltageTransfInfoDataConverter.convert(voltageTransformer);
	}

	@Override
	public CompositeVoltageTransfVO convertBack(CaseVoltageTransfInfoData source) throws ApplicationException {
		// Throws for every input, so ConverterBase's convertBackCollection fails on the first
		// element of any non-empty collection.
		throw new UnsupportedOperationException("class: " + this.getClass() +
				", method: public CaseVoltageTransfInfoData convert(CaseVoltageTransfInfoData source).");
	}
	
	/**
	 * Returns a new ArrayList in input order, or an empty list for empty input. A null list fails
	 * in the for-each loop, and the first failing element ends the call.
	 */
	public List<CaseVoltageTransfInfoData> convertCollection(List<CompositeVoltageTransfVO> compositeVoltageTransfVOList) throws ApplicationException {
		List<CaseVoltageTransfInfoData> caseVoltageTransfInfoDataList = new ArrayList<CaseVoltageTransfInfoData>();
		super.convertCollection(compositeVoltageTransfVOList, caseVoltageTransfInfoDataList);
		return caseVoltageTransfInfoDataList;
	}

}
