/*
 * Signs the latest timestamp of the configured type on each given case, skipping cases where
 * CaseUtil reports it already set. The performer unit, date and comment are overridden only when
 * they are non-blank. A failure on one case is logged and collected, and the loop moves on to the
 * next case.
 */
package com.lannezo.wms.installationchanges.command;

import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.logging.BaseLogHandler;

public class SetTimestampOnCasesCommand extends WMSEJBCommandBase {

	private Collection<BaseCaseData> cases;
	private String timestampId;
	private String performerUnitId;
	private String timestampDate;
	private String timestampComment;
	private boolean setTimestampInNewTransaction = false;
	/**
	 * Filled in step with activationExceptions, so the same position in both lists describes the
	 * same failed case. myExecute never clears them, so a reused instance keeps earlier entries.
	 */
	private Collection<String> activationErrorMsg = new ArrayList<String>();
	private Collection<Exception> activationExceptions = new ArrayList<Exception>();

	@Override
	protected void myExecute() {
		// Nothing happens when there are no cases or no timestamp type.
		if (cases != null && !cases.isEmpty() && !StringUtil.isBlank(timestampId)) {
			for (BaseCaseData caseData : cases) {

				BaseTimestampData timestampToSet = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType(timestampId);

				//If the timestamp is already set, continue to next
				if (!CaseUtil.isTimestampSet(timestampToSet)) {
					try{
						if(!StringUtil.isBlank(performerUnitId)) timestampToSet.setPerformerUnitId(performerUnitId);
						// The date string is parsed with XDINUtil. A parse failure lands in the
						// catch below and is recorded for that case only.
						if(!StringUtil.isBlank(timestampDate)) timestampToSet.setTimestampDate(XDINUtil.formatStringToDate(timestampDate));
						if(!StringUtil.isBlank(timestampComment)) timestampToSet.setComment(timestampComment);
						// The flag defaults to false, which uses setTimestamp; when true,
						// setTimestampInNewTransaction is called instead.
						if (setTimestampInNewTransaction) {
							getCaseService().setTimestampInNewTransaction(caseData, timestampToSet);
						} else {
							getCaseService().setTimestamp(caseData, timestampToSet);
						}
					}catch (Exception appe) {
						BaseLogHandler.error(getClass().getName(),  "Setting timestamp " + timestampId + " on case " + caseData.getCaseId(), appe);
						// The installation id is empty in the message when the case has no
						// installation info.
						String installationId = caseData.getInstallationInfo() != null ? caseData.getInstallationInfo().getIInstallationId() : "";
						String error = "Activate changes was not possible for errand " + caseData.getCaseId() + ", installation  " + installationId + ". " + appe.getMessage();
						activationErrorMsg.add(error);
						activationExceptions.add(appe);
					}
				}
			}
		}
	}

	public void setSetTimestampInNewTransaction(boolean setTimestampInNewTransaction) {
		this.setTimestampInNewTransaction = setTimestampInNewTransaction;
	}

	public void setCases(Collection cases) {
		this.cases = cases;
	}

	public Collection<String> getActivationErrorMsg() {
		return activationErrorMsg;
	}

	public Collection<Exception> getActivationExceptions() {
		return activationExceptions;
	}

	public void setTimestampId(String timestampId) {
		this.timestampId = timestampId;
	}

	public void setPerformerUnitId(String performerId) {
		this.performerUnitId = performerId;
	}

	public void setTimestampDate(String timestampDate) {
		this.timestampDate = timestampDate;
	}

	public void setTimestampComment(String timestampComment) {
		this.timestampComment = timestampComment;
	}

}
