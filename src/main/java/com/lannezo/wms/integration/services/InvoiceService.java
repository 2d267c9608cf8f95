/*
 * Contract for sending an invoice built from a handled case.
 */
package com.lannezo.wms.integration.services;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

/**
 * InvoiceService
 * 
 */
public interface InvoiceService {

	void sendInvoice(BaseCaseData caseData) throws Exception;
}
