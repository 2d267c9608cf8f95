/*
 * Sends an updated annual consumption to EDMS as a CISEDM05 message. After caseId and newAnnuCons
 * are set, myExecute loads the installation change case and applies the measure-method rule in
 * sendCISEDM05. It then builds entries only for original counters whose consumption differs from
 * the new value. The message is queued under SEND_UPD_ANNUAL_CONS_TO_EDMS only when at least one
 * entry was added.
 */
package com.lannezo.edms.integration.command;

import com.lannezo.edms.integration.xml.cisedm05.CISEDM05;
import com.lannezo.edms.integration.xml.cisedm05.DATA;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.util.List;

import se.melritix.kss.logging.BaseLogHandler;

public class SendUpdateAnnualConsCommand extends EdmsBaseCommand
{
	protected String caseId;
	/**
	 * This holds the new yearly consumption as text. It is compared as a string with each
	 * counter's consumption and parsed as a double for the message value.
	 */
	protected String newAnnuCons;

	public String getCaseId()
	{
		return caseId;
	}

	public void setCaseId(String caseId)
	{
		this.caseId = caseId;
	}

	public String getNewAnnuCons()
	{
		return newAnnuCons;
	}

	public void setNewAnnuCons(String newAnnuCons)
	{
		this.newAnnuCons = newAnnuCons;
	}

	protected void myExecute() throws ApplicationException
	{
		BaseLogHandler.debug(this.getClass().getName(), "myExecute", "Sending updated annual consumption to EDMS. Using case " + caseId);
		CaseHandlingServiceLocal caseHandlingService = getCaseService();
		InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseHandlingService.getCaseDataAll(caseId);
		if (sendCISEDM05(installationChangeCase))
		{
			CISEDM05 cisedm05 = createCISEDM05(installationChangeCase);
			if (cisedm05 != null)
			{
				sendMessageOnQueue("SEND_UPD_ANNUAL_CONS_TO_EDMS", cisedm05.getHEADER().getREFERENCEID(), installationChangeCase, cisedm05);
			}
		}

	}

	private CISEDM05 createCISEDM05(InstallationChangeCase installationChangeCase) throws ApplicationException
	{

		boolean annuChanged = false;
		CISEDM05 cisedm05 = new CISEDM05();
		// The sequence is drawn before any counter is checked, so it is used up even when no
		// message is sent.
		String cisedm05MessageSequence = getNextEDMSSequence();
		cisedm05.setHEADER(getCISEDM05Header(cisedm05MessageSequence));
		// Despite its name, this variable holds the ORIGINAL counters. A counter counts as changed
		// when its consumption is non-null and not string-equal to newAnnuCons, so 1000 against
		// 1000.0 counts as changed, and a null consumption is skipped.
		List newCounters = installationChangeCase.getCaseCounterList("ORIGINAL");
		for (int i = 0; i < newCounters.size(); i++)
		{
			CaseCounterInfoData caseCounterInfoData = (CaseCounterInfoData) newCounters.get(i);
			String oldAnnuCons = caseCounterInfoData.getConsumption();
			if (oldAnnuCons != null && !oldAnnuCons.equals(newAnnuCons))
			{
				annuChanged = true;
				cisedm05.addDATA(prepCISEDM05Data(installationChangeCase, caseCounterInfoData));
			}
		}

		// Returning null means no counter differed, and myExecute then sends nothing.
		return annuChanged ? cisedm05 : null;
	}

	protected DATA prepCISEDM05Data(InstallationChangeCase installationChangeCase, CaseCounterInfoData caseCounterInfoData) throws ParameterException
	{
		DATA data = getCISEDM05Data(installationChangeCase, caseCounterInfoData);
		// The value from getCISEDM05Data is overwritten with the parsed new consumption. A
		// non-numeric newAnnuCons makes Double.parseDouble throw NumberFormatException.
		data.setVALUE(Double.parseDouble(newAnnuCons));
		return data;
	}

	private boolean sendCISEDM05(InstallationChangeCase installationChangeCase)
	{
		// send if measure method is changed or not equal to standard (Z02)
		CaseInstallationInfoData changedInstallationData = installationChangeCase.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData originalInstallationData = installationChangeCase.getCaseInstallationInfo("ORIGINAL");
		// For example, a changed method of Z02 blocks sending, a changed method of Z31 allows it,
		// and a blank changed method allows it only when the original method is not Z02.
		return !"Z02".equals(changedInstallationData.getMeasureMethod())
				&& (!StringUtil.isBlank(changedInstallationData.getMeasureMethod()) || !originalInstallationData.getMeasureMethod().equals("Z02"));
	}
}
