/*
 * Base case data extended with one CaseServisInfoData record, read and replaced through a getter
 * and setter.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;

public interface ServisCase extends BaseCaseData
{
	
	public CaseServisInfoData getCaseServisInfo();
	public  void setCaseServisInfo(CaseServisInfoData caseServisInfo);

	
}
