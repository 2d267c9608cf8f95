package com.lannezo.wms.casehandling.operation.function.investigation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.handler.CaseResponsibleHandler;
import com.lannezo.wms.casehandling.handler.TimestampHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * Case function for handling finished investigations.
 * The parent timestamp of the initiating timestamp is copied as a new unsigned timestamp
 * (same type, group id and group name), or the work order status is updated instead,
 * and the case responsible is set when finished.
 * 
 */
public class HandleFinishedInvestigationFunction extends WMSBaseCaseFunction implements CaseFunction
{
	/**
	 * Constructor
	 */
	public HandleFinishedInvestigationFunction()
	{
		super();
	}

	/**
	 * Constructor
	 * @param caseServiceHandler reference to a Case Service Handler
	 * @param coInfo CoInfo object
	 */
	public HandleFinishedInvestigationFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo)
	{
		super(caseServiceHandler, coInfo);
	}

	/**
	 * Processes the Case data
	 * 
	 * @param caseData
	 *            reference to the case data
	 * @param initiatedByTimestamp
	 *            the TimestampData initiating the operation
	 * @throws ApplicationException
	 */
	@Override
	public void process(final BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		final BaseCaseData fCaseData = caseData;
		// The parent timestamp is looked up by the initiating timestamp's parent id; if none is
		// found, tsToCopy is null and the next line throws.
		TimestampData tsToCopy = fCaseData.getTimestampList().getTimestamp(initiatedByTimestamp.getParentCaseTimestampId());

		// an unsigned timestamp of the same type already exists
		boolean alreadyExist = false;
		// An unsigned copy of the same type already waiting blocks both the status update and a
		// second copy, so repeated finishes add no duplicates.
		TimestampData existingCopy = fCaseData.getTimestampList().getLatestTimestampOfType(tsToCopy.getTimestampId());
		if (existingCopy != null && existingCopy.getTimestampDate() == null)
		{
			alreadyExist = true;
		}

		// don't copy the create work order timestamp "443" on case type 157 when timestamp "101" is signed
		if (!alreadyExist && TimestampHandler.getInstance().isCreateWorkorderTimestamp(tsToCopy)
				&& !(caseData.isCaseType(157)
						&& caseData.getLatestTimestamp("101") != null
						&& caseData.getLatestTimestamp("101").getTimestampDate() != null && tsToCopy
						.getTimestampId().equals("443")))
		{
			// With "336" set, the work order status is updated instead of copying, except that a
			// "512" copy also needs "498" set; otherwise a new timestamp is created.
			if (!CaseUtil.isTimestampEmpty("336", caseData)
					&& (!tsToCopy.getTimestampId().equals("512") || !CaseUtil.isTimestampEmpty("498", caseData)))
			{
				// update the work order status instead of creating a new timestamp
				WMSCaseDatabaseHandler fdbHandler = getDatabaseHandler();
				CaseMiscInfoData woStatusData = caseData.getCaseMiscInfoMap().get("14");
				if (woStatusData != null && "7".equals(woStatusData.getValue()))
				{
					// Status moves from "7" to "5" only; any other value in misc info "14" leaves
					// the status untouched.
					caseData.setWorkOrderStatus("5");
					// The misc info map is written back only when it holds entries, so an empty or
					// null map skips the database call.
					if (caseData.getCaseMiscInfoMap() != null && caseData.getCaseMiscInfoMap().size() != 0)
					{
						caseData.setCaseMiscInfoMap(fdbHandler.updateCaseMiscInfoMap(caseData));
					}
				}
			} else
			{
				// Must run before the copy is created, so that on case type 187 the "443"
				// timestamp's prohibited dependents no longer block the new timestamp.
				clearForbidden(caseData);
				
				// create new	signature timestamp
				BaseTimestampData newTS = TimestampDataFactory.getInstance().getTimestampData(null);
				newTS.setCaseId(fCaseData.getCaseId());
				newTS.setEnabledBusinessLogic(true);
				newTS.setEnabledClearTimestamp(false);
				newTS.setEnabledGUI(true);
				newTS.setEnabledSignatureChange(false);
				newTS.setGroupId(tsToCopy.getGroupId());
				newTS.setHidden(false);
				newTS.setTimestampId(tsToCopy.getTimestampId());
				
				
				newTS.setGroupName(tsToCopy.getGroupName());
				// The created timestamp replaces newTS; the copy is unsigned because no timestamp
				// date is set on it.
				newTS = (BaseTimestampData) caseServiceHandler._createNewTimestamp(fCaseData, newTS);
			}
		}

		// An unsigned "445" under the copied parent is hidden from the GUI and business logic
		// whether or not a copy was made.
		TimestampData cicTS = caseData.getTimestampList().getLatestTimestampOfTypeAndParent("445",
				tsToCopy.getCaseTimestampId());
		if (cicTS != null && cicTS.getTimestampDate() == null)
		{
			cicTS.setEnabledGUI(false);
			cicTS.setEnabledBusinessLogic(false);
			getCaseService().updateTimestamp(caseData, cicTS);
		}

		// Runs on every path, including when a copy already existed.
		CaseResponsibleHandler.setCaseResponsibleId(caseData, "2", caseServiceHandler);

	}

	/**
	 * Clears the prohibited dependent timestamps of the create work order timestamp on case type 187.
	 * 
	 * @param caseData
	 * @throws ApplicationException
	 */
	private void clearForbidden(final BaseCaseData caseData)
			throws ApplicationException{
		if (caseData.getCaseTypeId().equals(String.valueOf(187)))
		{
			TimestampData createWorkOrderTS = caseData.getTimestampList().getLatestTimestampOfType("443");
			// Throws if case type 187 has no "443" timestamp.
			if (createWorkOrderTS.getProhibitedDependentTimestamps() != null
					&& createWorkOrderTS.getProhibitedDependentTimestamps().length > 0)
			{
				createWorkOrderTS.setProhibitedDependentTimestamps(null);
				getCaseService().updateTimestamp(caseData, createWorkOrderTS);
			}
		}

	}
}
