/*
 * Signs the latest timestamp of the type named by the TIMESTAMP_ID parameter, but only while the
 * case's latest "27" timestamp exists and is still unsigned. A blank parameter, a missing or
 * already signed "27", or a missing or signed target leaves the case unchanged.
 */
package com.lannezo.wms.casehandling.operation.function.meterreading;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

/**
 * If the case has an unsigned timestamp "27", signs the latest unsigned timestamp of the type
 * given by the TIMESTAMP_ID parameter.
 */
public class CheckExistingMeterReadingFunction extends WMSBaseCaseFunction implements CaseFunction
{

	/**
	 * Constructor
	 */
	public CheckExistingMeterReadingFunction()
	{
		super();
	}

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
	{
		String timestampId = getParameter("TIMESTAMP_ID");
		// A blank TIMESTAMP_ID makes the function return without touching any timestamp.
		if (!StringUtil.isBlank(timestampId))
		{
			TimestampData mrrTimestamp = caseData.getTimestampList().getLatestTimestampOfType("27");
			if (mrrTimestamp != null)
			{
				CaseHandlingServiceLocal caseService = getCaseService();
				if (mrrTimestamp.getTimestampDate() == null)
				{
					TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType(timestampId);
					// Only a still-unsigned target is signed; a missing target or one that already
					// has a date is left as it is.
					if (tsData != null && tsData.getTimestampDate() == null)
					{
						caseService.setTimestamp(caseData, tsData);
					}
				}
			}
		}
	}
}
