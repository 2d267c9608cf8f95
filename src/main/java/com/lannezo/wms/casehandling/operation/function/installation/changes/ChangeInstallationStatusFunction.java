/*
 * Sets the installation's status from the colon-separated operation parameters, as status, a
 * status date rule, then an optional reason code and an optional expected old status. The
 * installation is taken from the case or loaded by its id and network, and it is updated only when
 * no old status is given or the current status matches the given one. For example,
 * "3:statusDate=caseDate:R1:2" sets status "3" dated with the case date and reason "R1", but only
 * while the current status compares equal to "2".
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.StringTokenizer;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * represent the class to change status on installation to number defined in operation info
 * parameter (can be on format MVT::installationChangeOrder=caseDate or
 * MVT::installationChangeOrder=activeDate, optionally followed by :reason:oldStatus)
 */

public class ChangeInstallationStatusFunction extends WMSBaseCaseFunction implements CaseFunction {

	/**
	 * No-argument constructor that does nothing, leaving the service handler and operation info
	 * unset.
	 */
	public ChangeInstallationStatusFunction() {
	}

	/**
	 * Constructor
	 * 
	 * @param caseServiceHandler
	 *            CaseServiceHandler
	 * @param coInfo
	 *            CaseOperationInfo
	 */
	public ChangeInstallationStatusFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

		String params = coInfo.getParameters();
		// A missing, empty or literal "null" parameter string means no new status was chosen and
		// is rejected with a LogicException.
		if (params == null || params.equals("") || params.equalsIgnoreCase("null")) {
			throw new LogicException("Kan ej ändra anläggningsstatus, ny status är ej vald");
		}

		StringTokenizer st = new StringTokenizer(params, ":");
		// StringTokenizer skips empty tokens, so "3::caseDate" still counts as two tokens, while a
		// lone "3" is rejected.
		if (st.countTokens() < 2) {
			throw new LogicException(
					"Ärendetyp "
							+ caseData.getCaseTypeId()
							+ " är felkonfigurerat. Två parametrar måste skickas in i ChangeInstallationStatusFunction, status och statusDate (format statusDate=caseDate eller statusDate=activeDate");
		}
		String status = (String) st.nextElement();
		String statusDate = (String) st.nextElement();
		// Only the text after the first '=' is kept, so "statusDate=activeDate" gives
		// "activeDate"; a token without '=' is kept whole because indexOf returns -1.
		statusDate = statusDate.substring(statusDate.indexOf("=") + 1);
		String reason = null;
		String oldStatus = null;
		if (st.hasMoreElements()) {
			reason = (String) st.nextElement();
		}
		if (st.hasMoreElements()) {
			oldStatus = (String) st.nextElement();
		}
		InstallationBeanData instData = caseData.getInstallationInfo();
		InstallationServiceLocal instService = getInstallationService();
		//////////////////////////////////////////////////////////////////
		// Update installation only if no old status is given or the
		// current status matches the given old status
		//////////////////////////////////////////////////////////////////
		if (instData == null) {
			// The installation is loaded only when the case holds none and has a non-empty
			// installation id; otherwise instData stays null and nothing is updated.
			if ((caseData.getInstallationId() != null) && (!caseData.getInstallationId().equals(""))) {
				instData = instService.getInstallation(caseData.getInstallationId(), caseData.getNetwork());
			}
		}
		if ((instData != null)
				&& ((((oldStatus != null) && !oldStatus.equals("")) && (InstallationStatusLangComparator.compare(
				instData.getIStatus(), oldStatus)))
				|| (oldStatus == null))) {
			if ((instData != null) && (!instData.getIInstallationId().equals(""))) {
				instData.setIStatus(status);
				// "caseDate" uses the case date, or the current date if that is null or empty, and
				// "activeDate" copies the installation's active date; any other value leaves the
				// status date unchanged.
				if (statusDate.equalsIgnoreCase("caseDate")) {
					if ((caseData.getCaseDate() != null) && (!caseData.getCaseDate().equals("")))
						instData.setIStatusDate(caseData.getCaseDate());
					else
						instData.setIStatusDate(KSSUtil.getCurrentDateAsString());
				} else if (statusDate.equalsIgnoreCase("activeDate")) {
					instData.setIStatusDate(instData.getIActiveDate());
				}
				// An empty or missing reason keeps the installation's existing reason code.
				if (reason != null && !"".equals(reason)) {
					instData.setIReasonCode(reason);
				}
				// The excluded update case id is set to "all" on every update made here, just
				// before the installation is saved.
				instData.setIExcludedUpdateCaseId("all");
				instService.updateOrCreateInstallation(instData);
			}
		}

	}
}
