package com.lannezo.wms.meterreading.command;

import com.lannezo.command.Command;
import com.lannezo.exception.ApplicationException;

import java.util.Date;

/**
 * Interface for command that will request a consumption prognosis from EDIEL.
 */
public interface RequestConsumptionPrognosisCommand {

	/**
	 * Sets the installation id.
	 */
	public RequestConsumptionPrognosisCommand setInstallationId(String installationId);

	/**
	 * Sets the start of the prognosis period.
	 */
	public RequestConsumptionPrognosisCommand setStartDate(Date startDate);

	/**
	 * Sets the end of the prognosis period.
	 */
	public RequestConsumptionPrognosisCommand setEndDate(Date endDate);

	/**
	 * Sets the date on which the process is being carried out.
	 */
	public RequestConsumptionPrognosisCommand setTaskDate(Date taskDate);

	/**
	 * Executes the command.
	 */
	public Command execute() throws ApplicationException;
}
