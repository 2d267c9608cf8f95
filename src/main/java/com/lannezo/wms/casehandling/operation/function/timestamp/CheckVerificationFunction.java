package com.lannezo.wms.casehandling.operation.function.timestamp;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import se.melritix.kss.util.KSSUtil;

/**
 * Checks the verification of a workorder and sets timestamps 447 and 586 depending on
 * whether the verification timestamp 451 is signed.
 **/
public class CheckVerificationFunction  extends WMSBaseCaseFunction implements CaseFunction {

	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// Both variables read the latest timestamp 451; the blocks below differ by whether it is
		// signed.
		TimestampData tsVerifPerformed		= caseData.getTimestampList().getLatestTimestampOfType("451");
		TimestampData tsVerifNotPerformed 	= caseData.getTimestampList().getLatestTimestampOfType("451");
		TimestampData setTS;
		
		// verification timestamp is not signed
		if (tsVerifNotPerformed != null && KSSUtil.isBlank(tsVerifNotPerformed.getTimestampSignature())) {
			// then we set timestamp 447
			setTS = caseData.getTimestampList().getLatestTimestampOfType("447");
			// When 451 is signed, the second block sets 447 and 586 instead.
			getCaseService().setTimestamp(caseData, setTS);			
		}
		
		// verification timestamp is signed
		if (tsVerifPerformed != null && !KSSUtil.isBlank(tsVerifPerformed.getTimestampSignature())) {
			// then we set timestamps 447 & 586
			setTS = caseData.getTimestampList().getLatestTimestampOfType("447");
			getCaseService().setTimestamp(caseData, setTS);
			setTS = caseData.getTimestampList().getLatestTimestampOfType("586");
			getCaseService().setTimestamp(caseData, setTS);
		}
	}
}
