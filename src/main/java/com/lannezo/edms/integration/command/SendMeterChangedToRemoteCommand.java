/*
 * Reports a remote meter change to EDMS. The command loads the installation change case named by
 * caseId and builds the CISEDM01, CISEDM02, CISEDM03 and CISMDW02 messages from it, each with a
 * header from its own EDMS sequence. It queues all four under the event
 * SEND_NEW_INSTALLATIONS_TO_EDMS. It then builds and queues CISEDM05 only when the measure-method
 * rule in sendCISEDM05 holds. Most message bodies have one DATA entry per counter in the case's
 * NEW counter list.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.edms.integration.xml.cisedm01.CISEDM01;
import com.lannezo.edms.integration.xml.cisedm02.CISEDM02;
import com.lannezo.edms.integration.xml.cisedm03.CISEDM03;
import com.lannezo.edms.integration.xml.cisedm05.CISEDM05;
import com.lannezo.edms.integration.xml.cismdw02.CISMDW02;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.ejb.service.itf.PlanRollOutServiceLocal;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

public class SendMeterChangedToRemoteCommand extends EdmsBaseCommand
{
	public void setCaseId(String caseId)
	{
		this.caseId = caseId;
	}

	/**
	 * This must be set through setCaseId before execution, because myExecute loads the case with
	 * it.
	 */
	protected String caseId;

	protected void myExecute() throws ApplicationException
	{
		BaseLogHandler.debug(this.getClass().getName(), "myExecute", "Remote meter change. Sending an installation to EDMS. Using case " + caseId + ".");
		CaseHandlingServiceLocal caseHandlingService = getCaseService();
		// The loaded case is cast to InstallationChangeCase, so the id must name such a case or a
		// ClassCastException is thrown.
		InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseHandlingService.getCaseDataAll(caseId);

		// All four messages are built before any is sent, so an exception while building one of
		// them means none of the four is queued.
		CISEDM01 cisedm01 = createCISEDM01(installationChangeCase);
		CISEDM02 cisedm02 = createCISEDM02(installationChangeCase);
		CISEDM03 cisedm03 = createCISEDM03(installationChangeCase);
		CISMDW02 cismdw02 = createCISMDW02(installationChangeCase);
		// Each message is keyed by the reference id from its own header and is queued in the order
		// 01, 02, 03, MDW02.
		sendMessageOnQueue("SEND_NEW_INSTALLATIONS_TO_EDMS", cisedm01.getHEADER().getREFERENCEID(), installationChangeCase, cisedm01);
		sendMessageOnQueue("SEND_NEW_INSTALLATIONS_TO_EDMS", cisedm02.getHEADER().getREFERENCEID(), installationChangeCase, cisedm02);
		sendMessageOnQueue("SEND_NEW_INSTALLATIONS_TO_EDMS", cisedm03.getHEADER().getREFERENCEID(), installationChangeCase, cisedm03);
		sendMessageOnQueue("SEND_NEW_INSTALLATIONS_TO_EDMS", cismdw02.getHEADER().getREFERENCEID(), installationChangeCase, cismdw02);

		if (sendCISEDM05(installationChangeCase))
		{
			CISEDM05 cisedm05 = createCISEDM05(installationChangeCase);
			sendMessageOnQueue("SEND_NEW_INSTALLATIONS_TO_EDMS", cisedm05.getHEADER().getREFERENCEID(), installationChangeCase, cisedm05);
		}
	}

	private CISEDM01 createCISEDM01(InstallationChangeCase installationChangeCase) throws ApplicationException
	{
		CISEDM01 cisedm01 = new CISEDM01();
		// Each create method draws a fresh sequence, so one run uses four or five sequence values.
		String cisedm01MessageSequence = getNextEDMSSequence();
		cisedm01.setHEADER(getCISEDM01Header(cisedm01MessageSequence));
		CaseAmmInfoData caseAmmInfo = new CaseAmmInfoData();
		caseAmmInfo.setCaseId(installationChangeCase.getMainCaseId());
		PlanRollOutServiceLocal planRollOutService = this.getPlanRollOutService();

		// Determine ammAreaId
		Collection collectiontOfAmmInfo = planRollOutService.loadCaseAmmInfo(caseAmmInfo, false);
		// The AMM area, looked up by the main case id, is used only when the lookup gives exactly
		// one entry. With a null collection, no entries, or two or more entries, the area stays
		// null and null is passed to getCISEDM01Data.
		String milstoneAreaId = null;
		if ((collectiontOfAmmInfo != null) && (collectiontOfAmmInfo.size() == 1))
		{
			Iterator it = collectiontOfAmmInfo.iterator();
			PlanRollOutListData planRollOutListData = (PlanRollOutListData) it.next();
			milstoneAreaId = planRollOutListData.getAmmArea();
		}
		cisedm01.addDATA(getCISEDM01Data(installationChangeCase, milstoneAreaId));
		return cisedm01;
	}

	private CISEDM02 createCISEDM02(InstallationChangeCase installationChangeCase) throws ApplicationException
	{
		CISEDM02 cisedm02 = new CISEDM02();
		String cisedm02MessageSequence = getNextEDMSSequence();
		cisedm02.setHEADER(getCISEDM02Header(cisedm02MessageSequence));
		// Each NEW counter gets one DATA entry, and a second one with the first flag true when the
		// calculation method equals Z31 ignoring case. For example, three new counters under z31
		// give six entries, and under any other method they give three.
		List newCounters = installationChangeCase.getCaseCounterList("NEW");
		for (int i = 0; i < newCounters.size(); i++)
		{
			CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) newCounters.get(i);
			// The timestamp lookup does not depend on the counter, so every entry in one message
			// gets the same ammServiceActivated value. That value is true only when the timestamp
			// exists and has a date.
			TimestampData ts498 = installationChangeCase.getLatestTimestamp("498");
			boolean ammServiceActivated = false;
			if (ts498 != null && ts498.getTimestampDate() != null)
			{
				ammServiceActivated = true;
			}

			cisedm02.addDATA(getCISEDM02Data(installationChangeCase, caseCounterInfoData, false, false, ammServiceActivated, null));
			if (installationChangeCase.getInstallationInfo().getICalculationMethod().equalsIgnoreCase("Z31"))
			{
				cisedm02.addDATA(getCISEDM02Data(installationChangeCase, caseCounterInfoData, true, false, ammServiceActivated, null));
			}
		}
		return cisedm02;
	}

	private CISEDM03 createCISEDM03(InstallationChangeCase installationChangeCase) throws ApplicationException
	{
		CISEDM03 cisedm03 = new CISEDM03();
		String cisedm03MessageSequence = getNextEDMSSequence();
		cisedm03.setHEADER(getCISEDM03Header(cisedm03MessageSequence));
		// Unlike the other messages, CISEDM03 always holds exactly one DATA entry for the whole
		// case.
		cisedm03.addDATA(getCISEDM03Data(installationChangeCase, null));
		return cisedm03;
	}

	private CISEDM05 createCISEDM05(InstallationChangeCase installationChangeCase) throws ApplicationException
	{
		CISEDM05 cisedm05 = new CISEDM05();
		String cisedm05MessageSequence = getNextEDMSSequence();
		cisedm05.setHEADER(getCISEDM05Header(cisedm05MessageSequence));
		List newCounters = installationChangeCase.getCaseCounterList("NEW");
		for (int i = 0; i < newCounters.size(); i++)
		{
			CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) newCounters.get(i);
			cisedm05.addDATA(getCISEDM05Data(installationChangeCase, caseCounterInfoData));
		}
		return cisedm05;
	}

	private CISMDW02 createCISMDW02(InstallationChangeCase installationChangeCase) throws ApplicationException
	{
		CISMDW02 cismdw02 = new CISMDW02();
		String cismdw02MessageSequence = getNextEDMSSequence();
		cismdw02.setHEADER(getCISMDW02Header(cismdw02MessageSequence));

		List newCounters = installationChangeCase.getCaseCounterList("NEW");
		for (int i = 0; i < newCounters.size(); i++)
		{
			CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) newCounters.get(i);
			// Each new counter is paired with the NEW meter that has the same meter number.
			CaseMeterInfoData caseMeterInfoData = installationChangeCase.getCaseMeter("NEW", caseCounterInfoData.getMeterNo());
			cismdw02.addDATA(getCISMDW02Data(installationChangeCase, caseCounterInfoData, caseMeterInfoData, false, null));
		}
		return cismdw02;
	}

	/**
	 * If the changed measure method is Z02, nothing is sent. A non-blank changed method other than
	 * Z02, such as Z31, sends. A blank changed method sends only when the original method is not
	 * Z02: a blank changed method with original Z31 sends, and with original Z02 it does not.
	 */
	private boolean sendCISEDM05(InstallationChangeCase installationChangeCase)
	{
		// send if measure method is changed or not equal to standard (Z02)
		CaseInstallationInfoData changedInstallationData = installationChangeCase.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData originalInstallationData = installationChangeCase.getCaseInstallationInfo("ORIGINAL");
		// A null changed measure method passes the first condition and reaches the blank
		// check.
		return !"Z02".equals(changedInstallationData.getMeasureMethod())
				&& (!StringUtil.isBlank(changedInstallationData.getMeasureMethod()) || !originalInstallationData.getMeasureMethod().equals("Z02"));
	}
}
