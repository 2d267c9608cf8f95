/*
 * Blocks creation of a case when the case service reports other errands at the same delivery site
 * that prevent it. process builds a CaseBeanData filter from the errand's type, date and delivery
 * site ID and passes it to createCaseController. Any returned case types are joined into a single
 * LogicException message.
 */
package com.norlelor.wms.core.casehandling.function.ch5.validation;

import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.config.CreateCaseOperation;
import com.norlelor.wms.casehandling.service.function.BaseCaseFunction;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;

import java.util.Collection;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;

public class ExistingErrandsValidationFunction extends BaseCaseFunction implements CreateCaseOperation {

	/**
	 * {@inheritDoc}
	 */
	public void process(ErrandInfo caseData, ErrandTimestampInfo initiatedByTimestamp) throws Exception{
		ErrandServiceDeliveryPoint deliverySite = caseData.getChange(ErrandServiceDeliveryPoint.class).getFrom();

		if (deliverySite == null || StringUtil.isBlank(deliverySite.getDeliverySiteId())) {
			throw new LogicException("Cannot validate errands for delivery site, delivery site ID is missing!");
		}

		CaseServiceLocal caseService = ServiceProvider.getCaseServiceLocal();
		
		CaseBeanData searchFilter = new CaseBeanData();
		searchFilter.setCaseId("0");
		searchFilter.setCaseTypeId(String.valueOf(caseData.getErrandTypeId()));
		searchFilter.setCaseDateTime(caseData.getErrandDate());
		searchFilter.setIInstallationId(deliverySite.getDeliverySiteId());

		Collection<String> notAllowedCases = caseService.createCaseController(searchFilter);
		
		// A null result is treated the same as an empty one: no blocking errands, and process
		// returns normally.
		if (notAllowedCases != null && !notAllowedCases.isEmpty()) {
			StringBuilder stringBuilder = new StringBuilder();
			// The separator starts empty and becomes a comma after the first element, so types X
			// and Y produce "X, Y" with no leading or trailing comma.
			String separator = "";
			
			for (String caseType: notAllowedCases) {
				stringBuilder.append(separator).append(caseType);
				separator = ", ";
			}
			
			throw new LogicException("Cannot create case because there are other not closed errand types: {0}", stringBuilder.toString());
		}
	}
}
