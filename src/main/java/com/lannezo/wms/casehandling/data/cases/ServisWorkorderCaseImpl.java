/*
 * Package-private ServisCase built on the base case fields. Its CaseServisInfoData field is not
 * transient, so Java serialization writes it out together with the case.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.wms.casehandling.data.caseservisinfo.CaseServisInfoData;

import java.io.Serializable;

class ServisWorkorderCaseImpl extends BaseCaseDataImpl implements BaseCaseData, ServisCase, Serializable
{

	protected CaseServisInfoData caseServisInfo;
	
	


	public   CaseServisInfoData getCaseServisInfo()
	{
		return caseServisInfo;
	}

	public  void setCaseServisInfo(CaseServisInfoData caseServisInfo)
	{
		this.caseServisInfo = caseServisInfo;
	}

}
