/*
 * Checks that a case's installation falls into at least one AMM area. The areas are found by the
 * installation's network, reading area and post code through the plan rollout service. When no
 * area matches, the THROW_EXCEPTION parameter chooses the outcome. If it is "true", the operation
 * stops with a LogicException. Otherwise the mismatch is logged at info level, and a translated
 * note is put in front of the comment on the case's latest timestamp with id 336. A non-empty
 * result returns with no effect.
 */
package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.CollectionUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.lang.Lang;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Collection;

import se.melritix.kss.logging.BaseLogHandler;

/**
 * Check Installation for establish AMM Case
 * 
 */
public class ValidateInstallationForAMM extends WMSBaseCaseFunction implements CaseFunction {

  /**
   * Parameter keys
   */
  private static final String PARAM_THROW_EXCEPTION = "THROW_EXCEPTION";

  /**
   * Default constructor
   */
  public ValidateInstallationForAMM() {
    super();
  }

  /**
   * Constructor
   * 
   * @param caseServiceHandler
   * @param coInfo
   */
  public ValidateInstallationForAMM(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
    super(caseServiceHandler, coInfo);
  }

  /**
   * Main method for the process. Throws exception if installation isn't suitable for a AMM-case
   * 
   * @param caseData
   *          This case data
   * @param initiatedByTimestamp
   *          Current active timestamp data
   * @exception ApplicationException
   *              Thrown if something goes wrong.
   */
  @Override
  public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp)
	  throws ApplicationException {

	// Only the text "true", in any letter case, turns on throwing. A missing value or any other
	// value means log only, since equalsIgnoreCase returns false for null.
	boolean throwException = "true".equalsIgnoreCase(getParameter(ValidateInstallationForAMM.PARAM_THROW_EXCEPTION));

	// The same three installation fields are read again below for the message, so the message
	// shows exactly the values that were searched on.
	Collection suitableAmmAreas = getPlanRollOutService().findAmmAreas(caseData.getInstallationInfo().getINetwork(),
		caseData.getInstallationInfo().getIReadingArea(), caseData.getInstallationInfo().getIPostCode());

	if (CollectionUtil.isEmpty(suitableAmmAreas)) {
	  String deliverySite = caseData.getInstallationInfo().getIInstallationId();
	  String network = caseData.getInstallationInfo().getINetwork();
	  String readingArea = caseData.getInstallationInfo().getIReadingArea();
	  String postCode = caseData.getInstallationInfo().getIPostCode();
	  String msg = "Delivery site is not suitable for any AMM-batch";
	  // Placeholders [0] to [3] line up, in order, with the four values passed after this text to
	  // LogicException: delivery site, network, reading area and post code.
	  String msgException = "Delivery site [0] is not suitable for any AMM-batch. Network [1], reading area [2], post code [3]";
	  if (throwException) {
		throw new LogicException(msgException, deliverySite, network, readingArea, postCode);
	  } else {
		BaseLogHandler.info(this.getClass().getName(), "process()", "Delivery site is not suitable for any AMM-batch "
			+ "Delivery site [" + deliverySite + "]," + " Network [" + network + "], reading area [" + readingArea
			+ "], post code [" + postCode + "]");

		// If the case has no timestamp with this id, the mismatch is only logged and no comment
		// changes.
		TimestampData timestamp = caseData.getLatestTimestamp("336");

		if (timestamp != null) {
		  // The text from Lang.getText for msg is joined to the existing comment with a space, so
		  // the note comes first.
		  timestamp.setComment(Lang.getText(msg) + " " + timestamp.getComment());
		}
	  }
	}
  }

}
