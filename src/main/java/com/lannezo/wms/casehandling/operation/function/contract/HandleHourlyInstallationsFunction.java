/*
 * Completes steps of a contract case automatically, depending on the installation's metering and
 * billing. For hourly installations, the latest timestamp of type "27" is either scheduled at the
 * case date or set directly. When the contract service reports the debit system as "0" and the
 * case is of type 181, a new case of type 130 is created for the same installation and network.
 * Otherwise, pending timestamps of types "237", "324" and "101" are set or hidden. A case that is
 * not a ContractCase is left untouched.
 */
package com.lannezo.wms.casehandling.operation.function.contract;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.ContractCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.text.ParseException;

import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;

/**
 * This class takes an act on various hourly metered(Z02) or pomax installation. The most common actions is turning on and off
 * events or sending data forward in the workflow
 */
public class HandleHourlyInstallationsFunction extends WMSBaseCaseFunction implements CaseFunction {

	
	protected static final String SCHEDULE_ONLY = "SCHEDULE_ONLY";
	/**
	 * constructor.
	 */
	public HandleHourlyInstallationsFunction() {
		super();
	}

	/**
	 * constructor.
	 * 
	 * @param caseServiceHandler
	 * @param coInfo
	 */
	public HandleHourlyInstallationsFunction(CaseServiceHandler caseServiceHandler,
			CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// Creation is on by default. Only an explicit "false", in any letter case, turns it off,
		// so a missing parameter keeps it on.
		boolean createNetContractCase = true;
		
		if ("false".equalsIgnoreCase(getParameter("CREATE_NET_CONTRACT_CASE"))) {
			createNetContractCase = false;
		}
		
		if (inCaseData instanceof ContractCase) {
			ContractCase caseData = (ContractCase)inCaseData;
			boolean pomaxInstallation = false;
			ContractServiceLocal contractService = getContractService();
			// An ObjectNotFoundException from getDebitSystem aborts the whole function, so no
			// timestamp is touched when the billing system cannot be determined.
			try {
				// Check if this installation is in Pomax
				pomaxInstallation = contractService.getDebitSystem(caseData.getInstallationId(), caseData.getNetwork()).equals("0");
			} catch (ObjectNotFoundException e2) {
				throw new LogicException("Det finns ingen produkt på anläggningen. Kan ej avgöra anläggningens faktureringssystem.");
			}
			
			if (CaseUtil.isInstallationHourly(caseData)) {
				// The cast to BaseTimestampData gives access to setScheduleDate. Only the latest
				// timestamp of this type is handled, and nothing happens if the case has none.
				BaseTimestampData mrReceivedTS = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("27");
				if (mrReceivedTS != null) {
					// The comparison result starts at 0 and keeps that value if either date fails
					// to parse.
					int dateComp = 0;
					try {
						dateComp = XDINUtil.compareBeforeAfterDate(
								XDINUtil.getCurrentDateAsPattern("yyyy-MM-dd"),
								caseData.getCaseDate());
					} catch (ParseException e) {}

					// The comment is set before the branch, so it is stored whether the timestamp
					// ends up scheduled or set.
					mrReceivedTS.setComment("Automatiskt satt av WMS på timmätt (Z02) anläggning");
			        boolean onlySchedule = "Y".equalsIgnoreCase(getParameter("SCHEDULE_ONLY") );
                       
					// Scheduling stores the case date as the schedule date and persists it with
					// updateTimestamp, while the else branch sets the timestamp directly with
					// setTimestamp.
					if (dateComp == XDINUtil.DATE_COMPARE_AFTER || onlySchedule) { // schedule date
						mrReceivedTS.setScheduleDate(XDINUtil.formatStringToDate(caseData.getCaseDate()));
						getCaseService().updateTimestamp(caseData, mrReceivedTS);
					} else {
						getCaseService().setTimestamp(caseData, mrReceivedTS);
					}
				}

			}

			// This decision is independent of the hourly check above, so an hourly installation
			// can be handled by both parts.
			if (pomaxInstallation && caseData.isCaseType(181)) {
				// pomax installation: create a net contract case
				if (createNetContractCase) {
					// The new case copies only the installation id, network and external user from
					// the current case, and it is flagged to send SMS or mail at creation.
					BaseCaseData newCase = CaseDataFactory.getInstance().getCaseData(130);
					newCase.setInstallationId(caseData.getInstallationId());
					newCase.setNetwork(caseData.getNetwork());
					newCase.setExternalUser(caseData.getExternalUser());
					newCase.setSendSMSorMailAtCreation(true);
					getCaseService().updateOrCreateCase(newCase);
				}
			} else {
				// set the pending timestamps automatically
				TimestampData netContractTS = caseData.getTimestampList().getLatestTimestampOfType("237");
				// Reached for any case that does not match the branch above, including a Pomax
				// installation whose case is not type 181.
				if (netContractTS != null) {
					netContractTS.setComment("Automatiskt satt av WMS då anläggningen ej ligger i Pomax");
					getCaseService().setTimestamp(caseData, netContractTS);
				}
				// The "324" and "101" timestamps are handled only for case types 182 and 181.
				if (caseData.isCaseType(182) || caseData.isCaseType(181)) {
					TimestampData woFinishedTS = caseData.getTimestampList().getLatestTimestampOfType("324");
					if (woFinishedTS != null) {
						woFinishedTS.setComment("Automatiskt satt av WMS då anläggningen ej ligger i Pomax");
						getCaseService().setTimestamp(caseData, woFinishedTS);
					}
					TimestampData woCreate = caseData.getLatestTimestamp("101");
					if (woCreate != null) {
						woCreate.setHidden(true); // Don't show
						// Persisted with updateTimestamp, unlike the two timestamps above, which
						// go through setTimestamp.
						getCaseService().updateTimestamp(caseData, woCreate);
					}
						
				}
			}
		}
	}
}
