/*
 * Invoice service whose send does nothing, so cases pass through without any invoice being sent.
 */
package com.lannezo.wms.integration.general.services;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.services.InvoiceService;

public class DummyInvoiceService implements InvoiceService {

	public void sendInvoice(BaseCaseData caseData) throws Exception {

	}

}
