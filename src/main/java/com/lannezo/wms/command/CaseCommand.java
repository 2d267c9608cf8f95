package com.lannezo.wms.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;

/**
 * A command that can take its input from a case. ExecuteCaseCommandFunction calls
 * populateFromCase with the case and the timestamp that started the function before the command
 * is executed.
 */
public interface CaseCommand {

	/**
	 * Sets the command's parameters from the case.
	 * @param caseData the case the command is run for
	 * @param initiatedByTimestamp the timestamp that started the case function
	 */
	public void populateFromCase(BaseCaseData caseData, BaseTimestampData initiatedByTimestamp) throws ApplicationException;
}
