/*
 * Creates an errand of case type 398 for each installation with pending actor changes. getData
 * asks the history service for the pending changes and turns each one into an installation key of
 * id and network. handleSingleEntry then creates or updates the errand for that installation,
 * attaches the current customer and tries to set timestamp "886". Each created case is stored in
 * resultCases by installation id, and logSingleEntryMessage reads it back from there. Each service
 * getter does a fresh JNDI home lookup and create on every call.
 */
package com.norlelor.wms.ext.batch.job;

import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingService;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHome;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

import se.melritix.kss.ejb.data.InstActorChangeComposite;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.itf.ContractService;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceHome;
import se.melritix.kss.ejb.service.history.itf.HistoryService;
import se.melritix.kss.ejb.service.history.itf.HistoryServiceHome;

/**
 * <h4>
 * <strong>Title</strong>: CreateActorChangesErrandBatchJob
 * </h4>
 * <p>
 * <strong>Description</strong>:
 * Batch job which creates installation errand (398) for all installations with actor changes.
 * </p>
 * 
 */
public class CreateActorChangesErrandBatchJob extends BatchJobBase<InstallationBeanData> {

	/** A HashMap that holds all resulting entries key => installation id, value CaseData. */
	private Map<String, SimpleCaseData> resultCases = new HashMap<String, SimpleCaseData>();
	
	/** {@inheritDoc} */
	public Collection<InstallationBeanData> getData() throws Exception {
		// Fetch all installations with actors to investigate
		InstActorBeanData instActor = new InstActorBeanData();
		// The probe object is empty, so no installation or network filter is set here.
		List<InstActorChangeComposite> instActors = getHistoryService().getInstActorPendingChanges(instActor, true);
		
		// Several changes on the same installation map to equal keys only if InstallationBeanData
		// defines equality on id and network; otherwise each change becomes its own entry.
		Set<InstallationBeanData> instDataSet = new HashSet<InstallationBeanData>();
		for (InstActorChangeComposite actor: instActors) {
			InstallationBeanData instData = new InstallationBeanData();
			// Only id and network are copied, which are all that handleSingleEntry reads.
			instData.setIInstallationId(actor.getOriginalData().getIaInstallationId());
			instData.setINetwork(actor.getOriginalData().getIaNetwork());

            instDataSet.add(instData);
		}
		return instDataSet;
	}

	/** {@inheritDoc} */
	public void handleSingleEntry(InstallationBeanData instData) throws Exception {
		CaseHandlingService caseService = retrieveCaseHandlingService();
		BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData(398);
		caseData.setInstallationId(instData.getIInstallationId());
		caseData.setCaseDateTime(DateUtil.getNow());
		caseData.setNetwork(instData.getINetwork());
	
		// fetch current contract
		InstCustomerBeanData instCustData = getContractService().findInstCustomerByInstallationCurrentCust(
				instData.getIInstallationId(), instData.getINetwork());
		// This requires the contract service to return a current customer for the installation.
		caseData.setCustomerId(instCustData.getIcCustomerId());
		// The returned case replaces the local one, so resultCases holds the stored case with its
		// assigned case id.
		caseData = (BaseCaseData) caseService.updateOrCreateCase(caseData);
		
		// The key is the installation id alone, so a second entry for the same id overwrites the
		// first.
		resultCases.put(instData.getIInstallationId(), caseData);

		// A failure to set the timestamp is only logged and is not thrown out of this method. The
		// errand created above therefore stays in place.
		try {
			// set timestamp 886
			TimestampData timestamp = caseData.getLatestTimestamp("886");
			// When the case has no "886" timestamp, the step is skipped.
			if (timestamp != null) {
				caseService.setTimestamp(caseData, timestamp);
			}
		} catch (ApplicationException ae) {
			logSingleEntryErrorMessage(instData, ae);
		}
	}

	/** {@inheritDoc} */
	protected Collection handleSuccessEntries(Collection successEntries, BatchResultCompositeVO result) {
		// Keep all entries in the "ok" pile
		return successEntries;
	}
	
	/**
	 * A new remote contract service is created on each call.
	 */
	protected ContractService getContractService() throws HomeFactoryException, CreateException, RemoteException {
		ContractServiceHome home = (ContractServiceHome) EJBHomeFactory.getFactory().lookUpHome(
			ContractServiceHome.class, "ejb/service/contract/ContractService");

		return home.create();
	}
	
	protected HistoryService getHistoryService() throws HomeFactoryException, CreateException, RemoteException {
		HistoryServiceHome home = (HistoryServiceHome) EJBHomeFactory.getFactory().lookUpHome(
			HistoryServiceHome.class, "ejb/service/history/HistoryService");

		return home.create();
	}
	
	protected CaseHandlingService retrieveCaseHandlingService()
			throws HomeFactoryException, CreateException, RemoteException {
		CaseHandlingServiceHome home = (CaseHandlingServiceHome) EJBHomeFactory.getFactory().lookUpHome(
			CaseHandlingServiceHome.class, "ejb/service/caseservice/CaseHandlingService");
		
		return home.create();
	}

	/** {@inheritDoc} */
	protected void logSingleEntryMessage(InstallationBeanData instData) throws Exception {
		// This expects handleSingleEntry to have stored a case for this installation id. Without
		// one, get returns null.
		log("Errand with id " + resultCases.get(instData.getIInstallationId()).getCaseId() + 
				" created for installation " + instData.getIInstallationId());
	}

	/** {@inheritDoc} */
	protected void logSingleEntryErrorMessage(InstallationBeanData instData, Throwable t) throws Exception {
		// The message text is the current time, then "Object:" with the entry, then "Error:" with
		// the exception message.
		logMessage(getBatchTxId(), instData.getIInstallationId(), "ERROR", null, null, DateUtil.formatDateTime(DateUtil
				.getNow())
				+ " Object: "
				+ instData.toString() + " Error: " + t.getMessage());
	}
}
