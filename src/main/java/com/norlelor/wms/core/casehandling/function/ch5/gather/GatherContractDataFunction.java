/*
 * Builds the gathered contract list by asking the PSL contract integration service for active
 * contracts at the case's from-side delivery site. Exactly one match yields a one-element list
 * whose product code and type are both set from that match's product name. Zero or several matches
 * yield an empty list, not null.
 */
package com.norlelor.wms.core.casehandling.function.ch5.gather;

import com.norlelor.utility.model.Contract;
import com.norlelor.utility.model.districtheating.DistrictHeatingServiceDeliveryPoint;
import com.norlelor.wms.casehandling.model.ErrandInfo;
import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;
import com.norlelor.wms.casehandling.service.function.BaseGatherCaseFunction;
import com.norlelor.wms.ext.psl.service.handling.impl.psl.PSLContractIntegrationServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers contract data. Uses the case's service delivery point id to find
 * the active contract.
 */
public class GatherContractDataFunction extends BaseGatherCaseFunction<Contract> {

	public GatherContractDataFunction() {
	}

	@Override
	public List<Contract> getGatheredData(ErrandInfo caseData) throws Exception {
		// Requires an ErrandServiceDeliveryPoint change on the case; neither getChange nor getFrom
		// is checked before use.
		ErrandServiceDeliveryPoint deliverySite = caseData.getChange(
				ErrandServiceDeliveryPoint.class).getFrom();

		PSLContractIntegrationServiceImpl contractIntegrationService = new PSLContractIntegrationServiceImpl();

		@SuppressWarnings("unchecked")
		List<DistrictHeatingServiceDeliveryPoint> delSiteList = contractIntegrationService
				.searchActiveContractsByDeliverySite(deliverySite.getDeliverySiteId());

		if (delSiteList != null && delSiteList.size() == 1) {
			DistrictHeatingServiceDeliveryPoint foundDelSite = delSiteList.get(0);
			Contract contract = foundDelSite.getContract();
			// Both fields receive the same product name and overwrite whatever the contract
			// carried.
			contract.setProductCode(foundDelSite.getProductName());
			contract.setProductType(foundDelSite.getProductName());
			ArrayList<Contract> contractList = new ArrayList<Contract>();
			contractList.add(contract);
			return contractList;
		}
		return new ArrayList<Contract>();
	}
}
