/*
 * Applies a fuse class from an installation change case through the fuse class service and reports
 * the resulting fuse class code to the delivery site service. process takes one of two paths. A
 * connection, meaning no ORIGINAL meters and at least one NEW meter, stores a fuse class for the
 * installation's latest contract. Any other case is a change, which stores the CHANGED fuse class
 * only when it differs from the installation's latest one. On both paths the stored fuse class is
 * then looked up by id, and an id that is not found becomes a LogicException.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.service.integration.DeliverySiteServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.fuseclass.FuseClassBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceLocal;

/**
 * Activates change of fuse class.
 *
 * CaseOperation parameters:
 * None.
 *
 */
public class ActivateFuseClassChange extends WMSBaseCaseFunction {

	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		InstallationChangeCase caseData = (InstallationChangeCase)inCaseData;
		CompositeInstallationVO instData = caseData.getCompositeInstallation();
		CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
		// The same service instance is reused on the connection path for lookup, storing and the
		// code lookup.
		FuseClassServiceLocal fuseClassService = getFuseClassService();

		// is this a connect
		if (caseData.getCaseMeterList("ORIGINAL").size() == 0 && caseData.getCaseMeterList("NEW").size() > 0) {
			// Case type ids 160, 170 and 180 are passed on as a new connection, and every other
			// type as false. A non-numeric case type id throws NumberFormatException.
			boolean newConnection = (Integer.parseInt(caseData.getCaseTypeId()) == 160
				|| Integer.parseInt(caseData.getCaseTypeId()) == 180
				|| Integer.parseInt(caseData.getCaseTypeId()) == 170);
			ContractVO contractToActivate = instData.getLatestContract();
			String fuseClassId = caseData.getCaseInstallationInfo("CHANGED").getFuseClass();
			// When the case carries no fuse class, the latest one recorded for the contract's
			// installation and network is used. If that is blank too, nothing is stored or sent.
			if (StringUtil.isBlank(fuseClassId)) {
				fuseClassId = fuseClassService.getLatestInstFuseClass(contractToActivate.getInstallationId(),
						contractToActivate.getNetwork()).getIfcFuseClassId();
			}
			if (!StringUtil.isBlank(fuseClassId)) {
				fuseClassService.updateOrCreateFuseClass(contractToActivate.getInstallationId(), contractToActivate.getNetwork(), fuseClassId,
				caseData.getCaseDate(), contractToActivate.getProductId(), newConnection, false, false);

				try {
					FuseClassBeanData fuseClassData = fuseClassService.getFuseClassFromID(fuseClassId);
					sendFuseClassChangeToExternalSystem(contractToActivate.getInstallationId(),
							contractToActivate.getNetwork(),
							fuseClassData.getFclFuseClassCode(),
							caseData.getCaseDate(), caseData);
				} catch (ObjectNotFoundException e) {
					throw new LogicException("Fuse class with id: {0} not found!", fuseClassId);
				}
			}

		} else { // a change
			String oldFuseClassId = getFuseClassService().getLatestInstFuseClass(instData.getIInstallationId(),
					instData.getINetwork()).getIfcFuseClassId();
			// An empty CHANGED fuse class, or one equal to the installation's latest, leads to
			// nothing being stored or sent.
			if (!changedInst.getFuseClass().equals("") && !oldFuseClassId.equals(changedInst.getFuseClass())) {
				fuseClassService.updateOrCreateFuseClass(instData, changedInst.getFuseClass(), caseData.getCaseDate(), null, false, false, false);

				try {
					FuseClassBeanData fuseClassData = fuseClassService.getFuseClassFromID(changedInst.getFuseClass());

					sendFuseClassChangeToExternalSystem(instData.getIInstallationId(), instData.getINetwork(), fuseClassData.getFclFuseClassCode(),
							caseData.getCaseDate(), caseData);
				} catch (ObjectNotFoundException e) {
					throw new LogicException("Fuse class with id: {0} not found!", changedInst.getFuseClass());
				}
			}
		}

	}

	/**
	 * Fetches the local delivery site service on each call and passes the installation, network,
	 * fuse class code, start date and case to it.
	 */
	private void sendFuseClassChangeToExternalSystem(String installationId, String network, String fuseClassCode, String fuseClassStartDate, BaseCaseData inCaseData) throws ApplicationException {
        DeliverySiteServiceInterface delSiteServiceExt = ServiceLocator.getLocalService(DeliverySiteServiceInterface.class);
        delSiteServiceExt.changeFuseClass(installationId, network, fuseClassCode, fuseClassStartDate, inCaseData);
	}
}
