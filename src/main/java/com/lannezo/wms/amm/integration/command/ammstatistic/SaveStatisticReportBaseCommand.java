/*
 * Shared base for the save commands: it holds the error code they report back and computes a
 * month's first and last day for their period check.
 */
package com.lannezo.wms.amm.integration.command.ammstatistic;

import com.lannezo.wms.command.DWHConnectionCommandBase;

import java.io.Serializable;
import java.util.Date;

public abstract class SaveStatisticReportBaseCommand extends DWHConnectionCommandBase implements Serializable {

	protected int errorCode = 0;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	protected Date getStartDateForMonth(Date dayInMonth) {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(dayInMonth);
		calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
		return calendar.getTime();
	}

	protected Date getEndDateForMonth(Date dayInMonth) {
		java.util.Calendar calendar = java.util.Calendar.getInstance();
		calendar.setTime(dayInMonth);
		// getActualMaximum gives the month's real length, from 28 to 31 days; the time of day of
		// the input is kept.
		calendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
		return calendar.getTime();
	}

}
