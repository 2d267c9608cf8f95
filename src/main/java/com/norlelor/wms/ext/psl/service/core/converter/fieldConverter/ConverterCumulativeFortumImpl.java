/*
 * Decides whether every counter on one meter of an installation-change case carries a single fixed
 * measure unit.
 */
package com.norlelor.wms.ext.psl.service.core.converter.fieldConverter;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;

import java.util.List;

public class ConverterCumulativeFortumImpl implements ConverterCumulative<BaseCaseData, Boolean>
{

	@Override
	public Boolean convert(BaseCaseData caseData, String equipmentNumber, String equipmentType)
			throws ApplicationException {
		Boolean cumulative = false;
		// The case must be an InstallationChangeCase, or this cast throws ClassCastException.
		List<CaseCounterInfoData> counters = ((InstallationChangeCase)caseData)
				.getCaseCountersForCaseMeter(equipmentType, equipmentNumber);
		// A counter with any other unit returns false at once, and an empty list keeps the initial
		// false. So [match, match] gives true, while [] and [match, other] give false.
		for (CaseCounterInfoData counter : counters)
		{
			String measureUnit = counter.getMeasureUnit();
			if (measureUnit.equals("St\u00e4llning"))
			{
				cumulative = true;
			}
			else
			{
				return false;
			}
		}
		return cumulative;
	}
}
