/*
 * Checks the HOURLY operation parameter against whether the case installation is hourly-metered,
 * as reported by CaseUtil.isInstallationHourly. The check is skipped when the parameter is blank.
 * A value of "true" requires an hourly installation and a value of "false" forbids one, in any
 * letter case. A mismatch throws a ParameterException that stops the operation; any other
 * parameter value passes.
 */
package com.lannezo.wms.casehandling.operation.function.installation;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

/**
 * Function to check different data concerning the delivery site
 * 
 */
public class CheckDeliverySiteInfoFunction extends WMSBaseCaseFunction implements CaseFunction
{
	public CheckDeliverySiteInfoFunction()
	{
		
	}
	
	public CheckDeliverySiteInfoFunction(CaseServiceHandler caseServiceHandler,CaseOperationInfo coInfo)
	{
		super(caseServiceHandler,coInfo);
	}
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		//Make sure the delivery site have the correct information
		String hourly = getParameter("HOURLY");
		if (!StringUtil.isBlank(hourly)) {
			// Hourly status is read only when the parameter is set, so blank configurations never
			// query the installation.
			boolean isHourly = CaseUtil.isInstallationHourly(caseData);
			if ("true".equalsIgnoreCase(hourly) && !isHourly) {
				throw new ParameterException("Anläggningen måste vara timmät!");
			}
			if ("false".equalsIgnoreCase(hourly) && isHourly) {
				throw new ParameterException("Anläggningen får inte vara timmät!");
			}
		}
	}
}
