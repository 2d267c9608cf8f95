package com.norlelor.wms.core.casehandling.function.deliverysite;

import com.norlelor.wms.core.exception.BusinessLogicException;
import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

/**
 * Update the existing installation via the delivery site service updateInstallation.
 * 
 * For active installation change cases the update is skipped when the case only adds meters,
 * i.e. it has no original meters but at least one new meter.
 * 
 */

public class SendUpdateInstallationFunction extends WMSBaseCaseFunction {
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// Active installation change cases take the case-level update path. The cast is made
		// without an instanceof check.
		if(caseData.isActiveInstallationChangeCase()){
			InstallationChangeCase installationChangeCase=(InstallationChangeCase)caseData;
			//Do call to update installation only if the case does not only add new meters
			if(!((installationChangeCase.getCaseMeterList("ORIGINAL").size()==0) && (installationChangeCase.getCaseMeterList("NEW").size()>0))){
				DeliverySiteServiceInterface delSiteService=ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
				delSiteService.updateInstallation(caseData);
			}
		}else {
			// Other case types need installation info and update through it. Missing info throws.
			InstallationBeanData ibd = caseData.getInstallationInfo();		
			if (ibd != null) {
				DeliverySiteServiceInterface deliverySiteService = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
				deliverySiteService.updateInstallation(ibd, caseData);
			} else {
			throw new BusinessLogicException("SendUpdateInstallationFuntion - InstallationBeanData are null!");
			}
		}
	}
	
}
