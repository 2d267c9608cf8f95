/*
 * Turns a composite current-transformer value object into case current-transformer info data by
 * passing it through the domain CurrentTransformer. The first helper's convertBack builds the
 * CurrentTransformer, and the second helper's convert maps that to case data. Only this forward
 * direction works, because convertBack throws for every input. convertCollection uses
 * ConverterBase's loop to fill a new list in source order.
 */
package com.norlelor.wms.ext.psl.service.core.converter;

import com.norlelor.utility.model.asset.CurrentTransformer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;

import java.util.ArrayList;
import java.util.List;

import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;

public class CompositeCurrentTransfVOToCaseCurrentTransfInfoDataConverter extends
		ConverterBase<CompositeCurrentTransfVO, CaseCurrentTransfInfoData> {

	/**
	 * Used in reverse: its convertBack, not its convert, is what reads a CompositeCurrentTransfVO.
	 * It is created once for each converter instance and reused on every call.
	 */
	private final CurrentTransformerToCompositeCurrentTransfVO currentTransformerToCompositeCurrentTransfVOConverter = new CurrentTransformerToCompositeCurrentTransfVO();
	private final CurrentTransformerToCaseCurrentTransfInfoDataConverter currentTransformerToCaseCurrentTransfInfoDataConverter = new CurrentTransformerToCaseCurrentTransfInfoDataConverter();

	@Override
	public CaseCurrentTransfInfoData convert(CompositeCurrentTransfVO source)
			throws ApplicationException {
		// Step one: VO to domain model. Any ApplicationException from this step ends the
		// conversion before the case-data helper runs.
		CurrentTransformer currentTransformer = currentTransformerToCompositeCurrentTransfVOConverter.convertBack(source);
		// Step two: domain model to case data, so the case-data mapping rules live only in the
		// other converter.
		return currentTransformerToCaseCurrentTransfInfoDataConverter.convert(currentTransformer);
	}

	@Override
	public CompositeCurrentTransfVO convertBack(CaseCurrentTransfInfoData source) throws ApplicationException {
		// Reverse conversion is unsupported. ConverterBase's convertBackCollection therefore
		// throws on the first element of any non-empty input and does nothing for an empty one.
		throw new UnsupportedOperationException("class: " + this.getClass() + 
				", method: public CompositeCurrentTransfVO convertBack(CaseCurrentTransfInfoData source).");
	}
	
	/**
	 * Returns a new ArrayList in input order, and an empty list for empty input. A null list fails
	 * in the for-each loop. An exception on any element ends the call, so no partly filled list is
	 * returned.
	 */
	public List<CaseCurrentTransfInfoData> convertCollection(List<CompositeCurrentTransfVO> compositeCurrentTransfVOList) throws ApplicationException {
		List<CaseCurrentTransfInfoData> caseCurrentTransfInfoDataList = new ArrayList<CaseCurrentTransfInfoData>();
		super.convertCollection(compositeCurrentTransfVOList, caseCurrentTransfInfoDataList);
		return caseCurrentTransfInfoDataList;
	}

}
