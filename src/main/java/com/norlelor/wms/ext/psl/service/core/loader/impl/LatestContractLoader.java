/*
 * Fetches the latest contract for the case's installation and network from the contract service
 * and sets a minimal contract on the errand's original delivery point.
 */
package com.norlelor.wms.ext.psl.service.core.loader.impl;

import com.norlelor.utility.model.Contract;
import com.norlelor.utility.model.electricity.ElectricityServiceDeliveryPoint;
import com.norlelor.wms.core.model.casehandling.function.FunctionDataComposite;
import com.norlelor.wms.core.util.ServiceProvider;
import com.norlelor.wms.ext.psl.service.core.loader.BaseLoader;
import com.norlelor.wms.psl.model.ExtendedErrand;

import se.melritix.kss.ejb.service.contract.ContractVO;

public class LatestContractLoader extends BaseLoader<ContractVO> {

	@Override
	protected ContractVO loadAdditionalData(final FunctionDataComposite integrationComposite, final ExtendedErrand errand) throws Exception {
		// Installation id and network both come from the composite's case data.
		return ServiceProvider.getContractService().getLatestContract(integrationComposite.getCaseData()
				.getInstallationId(), integrationComposite.getCaseData().getNetwork());
	}

	@Override
	protected void convertLoadedData(final ContractVO contractVO, final ExtendedErrand errand) {
		
		// Only a contract category of "0" and the contract number are copied. Setting this
		// contract replaces any richer contract already on the original site, such as one built by
		// the general loader.
		Contract contract = new Contract();
		
		contract.setContractCategory("0");
		contract.setContractNo(contractVO.getContractId());
		
		errand.getOriginalData(ElectricityServiceDeliveryPoint.class ).setContract(contract);
	}
}
