/*
 * Declares a static process hook taking one case; its body is empty, so a call does nothing.
 */
package com.lannezo.wms.adoptations.skagerak.amm.customercomm;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class SendInfo1LetterFunction {
	
	public static void process(BaseCaseData caseData) throws ApplicationException{
	}

}
