/*
 * Pushes installation data changes out to related installation-change cases through the
 * case-handling service EJB. One method finds type 157 cases for an installation and network and
 * stores an AMM status on each. The other finds cases for the same installation with status 1, 2
 * or 3 and a timestamp 458 criterion, and reruns MoveInstallationDataToCaseFunction on each so
 * they take in the new installation data. Both get the service from getCaseHandlingService,
 * rethrow ApplicationException unchanged and wrap any other exception in a ClientException.
 */
package com.lannezo.wms.installationchanges.util;

import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.installation.changes.MoveInstallationDataToCaseFunction;

import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class SyncCaseUtil {

	public static void saveAmmStatusOnMeterChangeRemoteCase(String installationId, String network, String ammStatus) throws ApplicationException {
		try {

			CaseHandlingServiceLocal caseService = null;
			caseService = getCaseHandlingService();

			BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
			filter.setInstallationId(installationId);
			filter.setNetwork(network);
			// Only case type 157 is searched; the type id is passed as a string because the filter
			// setter takes a String.
			filter.setCaseTypeId(String.valueOf(157));

			Collection cases = caseService.searchCase(filter);
			Iterator it = cases.iterator();
			while(it.hasNext()) {
				BaseSearchCaseData searchData = (BaseSearchCaseData) it.next();
				// Each hit is loaded in full and cast to InstallationChangeCase, so a case of
				// another class fails with ClassCastException, which ends up wrapped in a
				// ClientException below.
				InstallationChangeCase caseData = (InstallationChangeCase) caseService.getCaseDataAll(searchData.getCaseId());
				caseData.setAmmStatus(ammStatus);
				// With no matching cases the loop does nothing and the method returns without
				// error.
				caseService.updateOrCreateCaseMiscInfo(caseData);
			}

		} catch(ApplicationException e) {
			// Rethrown as it is so callers get the original application error instead of a second
			// wrapper.
			throw e;
		} catch(Exception e) {
			throw new ClientException("Fel uppstod när anläggningsförändringsärenden skulle uppdateras", "", "", "", e);
		}
	}

	/**
	 * Syncar alla anläggningsändringsärenden med det givna anläggningsId och nät
	 *
	 * @param installation InstallationBeanData
	 * @param excludeCaseId String
	 * @throws ApplicationException
	 */
	public static void syncInstallationChangeCaseForInstallation(InstallationBeanData installation, String excludeCaseId) throws ApplicationException {
		// Värdet "all" betyder att inget ärende ska sync:as
		if ("all".equals(excludeCaseId))
			return; // Vi ska inte sync:a detta case.
		
		// The service is fetched outside the try, so a lookup failure reaches the caller as the
		// ClientException built in getCaseHandlingService.
		CaseHandlingServiceLocal caseService = null;
		caseService = getCaseHandlingService();
		BaseSearchCaseData sCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		sCaseData.setInstallationId(installation.getIInstallationId());
		sCaseData.setNetwork(installation.getINetwork());
		// Status ids are given as one comma-separated string.
		sCaseData.setStatusId("1,2,3");
		TimestampSearchData timestampSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
		timestampSearchData.setLatestTimestampMustBeSet(false);
		timestampSearchData.setTimestampId("458");
		sCaseData.addTimestampSearchData(timestampSearchData);

		try {
			Collection cases = caseService.searchCase(sCaseData);
			if(cases == null) {
				// A null search result ends the sync quietly.
				return;
			}

			// Om det exkluderade ärendet är av typ 162 ska inget sync:as
			if (!StringUtil.isBlank(excludeCaseId)) {
				// The excluded case is looked up by id; if it is type 162, the method returns and
				// no case is synced at all, not only the excluded one.
				BaseSearchCaseData searchCaseData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
				searchCaseData.setCaseId(excludeCaseId);

				Collection<BaseSearchCaseData> coll = caseService.searchCase(searchCaseData);
				if (coll != null) {
					if (!coll.isEmpty()) {
						BaseSearchCaseData foundCase = coll.iterator().next();
						if (foundCase.getCaseTypeId().equals(String.valueOf(162))) {
							return; // Vi ska inte sync:a detta case.
						}
					}
				}
			}

			Iterator it = cases.iterator();
			while(it.hasNext()) {
				BaseSearchCaseData searchData = (BaseSearchCaseData) it.next();

				// With a null or blank excludeCaseId, equals is false for every found case, so all
				// of them are synced.
				if(!searchData.getCaseId().equals(excludeCaseId)) {
					BaseCaseData caseData = caseService.getCaseDataAll(searchData.getCaseId());
					// The passed installation is set on the case before the operation runs, so the
					// function works from the changed data.
					caseData.setInstallationInfo(installation);

          XDINLogger logger = BaseLogHandler.getLogger(SyncCaseUtil.class.getName(), "syncInstallationChangeCaseForInstallation");
          // MDC keys are set per case, so the warning below carries that case's installationId and
          // caseId.
          BaseLogHandler.setMDC("installationId", installation.getIInstallationId());
					BaseLogHandler.setMDC("caseId", caseData.getCaseId());

          logger.warn("Installation changes was made that affects an installation change case: " + caseData.getCaseId());

					CaseOperationInfo info = new CaseOperationInfo();
					// The two flags are joined with a colon, giving
					// "ONLY_INSTALLATION_INFO=true:ONLY_CHANGED_FIELDS=true".
					info.setParameters("ONLY_INSTALLATION_INFO=true" + ":" + "ONLY_CHANGED_FIELDS=true");

					caseService.runOperationByClassName(caseData, MoveInstallationDataToCaseFunction.class.getName(), info);
				}
			}
		} catch(ApplicationException e) {
			throw e;
		} catch(Exception e) {
			throw new ClientException("Fel uppstod när anläggningsförändringsärenden skulle uppdateras", "", "", "", e);
		}
	}

	/**
	 * Hämtar CaseHandlingService-EJB-beanen
	 *
	 * @return CaseHandlingServiceLocal
	 * @throws ApplicationException
	 */
	protected static CaseHandlingServiceLocal getCaseHandlingService() throws ApplicationException {
		try {
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			// The local home is looked up by its JNDI name, and create() returns a service
			// reference on each call.
			CaseHandlingServiceHomeLocal home = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, "java:comp/env/ejb/CaseHandlingServiceBeanLocal");
			return home.create();
		} catch(Exception e) {
			throw new ClientException("Fel när CaseHandlingService skulle hämtas", "", "", "", e);
		}
	}

}
