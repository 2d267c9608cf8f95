/*
 * Turns an incoming contract value object into a case on an installation, then asks the focus CAB
 * service to create a move-out, a move-in or a tariff change, or to destroy that case when the
 * contract is regretted. writeContract first puts logging context in place and builds one
 * CaseBeanData from the value object. It then looks up the installation and returns early if its
 * status compares as "Completed". Contract types 1, 2 and 3 each set their own case type and date
 * and make their own service call; any other type makes no call. The method runs in a new
 * transaction of its own.
 */
package com.norlelor.wms.ext.service.impl;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.ext.service.CABWMSIntegrationService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.XDINLogger;

import java.util.Date;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.external.cab.CABContractVO;
import se.melritix.kss.external.cab.itf.FocusCabServiceHomeLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.logging.ObjectSerializer;
import se.melritix.kss.util.KSSUtil;

@Stateless(name = "ejb3/CABWMSIntegrationService")
public class CABWMSIntegrationServiceImpl implements CABWMSIntegrationService {

	/**
	 * Local home; create() is called on it for each lookup to get the installation service.
	 */
	@EJB
	private InstallationServiceHomeLocal installationServiceHomeLocal;
	@EJB
	private FocusCabServiceHomeLocal focusCabServiceHomeLocal;

	/**
	 * Handles tasks according to CABContractVO
	 */
	@TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
	public void writeContract(CABContractVO vo) throws ApplicationException {
		XDINLogger logger = BaseLogHandler.getLogger(this.getClass().getName(), "writeContract");
		// MDC keys are set before any work so that every later log line from this call carries the
		// installation, customer, sign and transaction id.
		BaseLogHandler.setMDC("installationId", vo.getInstallationId());
		BaseLogHandler.setMDC("customerId", vo.getCustomerId());
		BaseLogHandler.setMDC("sign", vo.getUserName());
		BaseLogHandler.setMDC("txId", vo.getTxId());

		// One case object is shared by all branches; each branch then adds its own date and case
		// type id.
		CaseBeanData contractCase = new CaseBeanData();
		contractCase.setIInstallationId(vo.getInstallationId());
		contractCase.setINetwork(vo.getNetwork());
		contractCase.setCCustomerId(vo.getCustomerId());
		contractCase.setExternalSignature(vo.getExternalUserId());
		contractCase.setUserName(vo.getUserName());
		contractCase.setCaseInfo(vo.getCaseInfo());

		// Carries only the installation id and serves as the lookup key.
		InstallationBeanData installationBeanData = new InstallationBeanData();
		installationBeanData.setIInstallationId(vo.getInstallationId());

		Vector installations;
		try {
			// skip processing if the installation is Completed
			installations = installationServiceHomeLocal.create().getInstallationByInstallationId(installationBeanData);
			boolean skipProcessing = false;
			// Only the first returned installation is checked; a null or empty result lets
			// processing continue.
			if (installations != null && !installations.isEmpty()) {
				InstallationBeanData foundInstallation = (InstallationBeanData) installations.iterator().next();
				if (foundInstallation != null && InstallationStatusLangComparator.compare(foundInstallation.getIStatus(), "Completed")) {
					skipProcessing = true;
				}
			}

			// A completed installation ends the call quietly, with no case created or destroyed
			// and no exception.
			if (skipProcessing) {
				return;
			}

			if (vo.getContractType() == 1) {
				// Unlike the other branches, a move-out takes its date from the end date. The
				// string goes through KSSUtil.rollDateString with an offset of 1, is parsed, and
				// is then passed through addCurrentTimeToDate.
				Date contractEndDate = DateUtil.parseSimpleDate(KSSUtil.rollDateString(vo.getContractEndDate(), 1));
				contractEndDate = DateUtil.addCurrentTimeToDate(contractEndDate);
				contractCase.setCaseDateTime(contractEndDate);
				contractCase.setCaseTypeId("4");

				// A regretted contract destroys the case built from the same data instead of
				// creating it.
				if (vo.isRegretContract()) {
					logger.debug("Destroying move out: "+ObjectSerializer.objectToCompactString(vo));
					focusCabServiceHomeLocal.create().destroyContractCase(contractCase);
				} else {
					logger.debug("Creating move out: "+ObjectSerializer.objectToCompactString(vo));
					focusCabServiceHomeLocal.create().createMoveOut(contractCase);
				}
			} else if (vo.getContractType() == 2) {
				Date contractStartDate = DateUtil.parseSimpleDate(vo.getContractStartDate());
				contractStartDate = DateUtil.addCurrentTimeToDate(contractStartDate);
				contractCase.setCaseDateTime(contractStartDate);
				contractCase.setCaseTypeId("5");

				if (vo.isRegretContract()) {
					logger.debug("Destroying move in: "+ObjectSerializer.objectToCompactString(vo));
					focusCabServiceHomeLocal.create().destroyContractCase(contractCase);
				} else {
					logger.debug("Creating move in: "+ObjectSerializer.objectToCompactString(vo));
					CaseInstallationBeanData caseInstallation = null;
					// A tariff is attached only for a non-empty product code; otherwise a null
					// case installation is passed on together with the move-in fee flag.
					if (vo.getProductCode() != null && !vo.getProductCode().equals("")) {
						caseInstallation = new CaseInstallationBeanData();
						caseInstallation.setTariff(vo.getProductCode());
					}

					focusCabServiceHomeLocal.create().createMoveIn(contractCase, caseInstallation, vo.isSendMoveInFee());
				}
			} else if (vo.getContractType() == 3) {
				// The case type is set before the end-date check, but the ignored branch never
				// uses it.
				contractCase.setCaseTypeId(String.valueOf(199));
				// if there is an end date, then this product change signals the end of a product and should be ignored.
				if (vo.getContractEndDate() != null && !vo.getContractEndDate().equals("")) {
					logger.debug("Ignoring end of product: "+ObjectSerializer.objectToCompactString(vo));
				} else {
					Date contractStartDate = DateUtil.parseSimpleDate(vo.getContractStartDate());
					contractStartDate = DateUtil.addCurrentTimeToDate(contractStartDate);
					contractCase.setCaseDateTime(contractStartDate);

					if (vo.isRegretContract()) {
						// the customer ID is cleared before the contract case is destroyed
						contractCase.setCCustomerId("");

						logger.debug("Regretting product change: "+ObjectSerializer.objectToCompactString(vo));
						focusCabServiceHomeLocal.create().destroyContractCase(contractCase);
					} else {
						logger.debug("Creating product change: "+ObjectSerializer.objectToCompactString(vo));
						// The raw start date string and the product code are passed on, along with
						// a fixed false flag.
						focusCabServiceHomeLocal.create().changeTariff(contractCase, vo.getContractStartDate(), vo.getProductCode(), false);
					}
				}
			}
		} catch (CreateException e) {
			// A failure to create either service is wrapped as a ClientException.
			throw new ClientException(e);
		}
	}
}
