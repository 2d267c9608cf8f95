package com.norlelor.wms.core.service.integration;

import com.norlelor.wms.core.model.additional.InvoiceAddress;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import javax.ejb.Local;

/**
 * Interface for the methods handling invoice addresses.
 * 
 * 
 */
@Local
public interface InvoiceAddressServiceInterface {

	/**
	 * Gets the latest invoice address found for the specified customer.
	 * In the case the specified customer has a contract provided with an invoice address
	 * the invoice address for that contract will be fetched.
	 * 
	 * @param caseData contains customer and contract data
	 * @return The latest invoice address or null if not found.
	 */
	public InvoiceAddress getInvoiceAddress(BaseCaseData caseData) throws ApplicationException;

	/**
	 * Send the current invoice address to current customer
	 * @param caseData
	 * @param invoiceAddress
	 * @throws ApplicationException
	 */
	public void sendInvoiceAddress(BaseCaseData caseData,
			InvoiceAddress invoiceAddress) throws ApplicationException;

}
