/*
 * Builds the send-invoice request from a case's installation data. The customer comes from the
 * installation, and the invoice head combines fixed values with the installation's fee, period and
 * date range.
 */
package com.lannezo.wms.integration.general.webservice.converter;

import com.lannezo.integration.ws.xsd.req.Customer;
import com.lannezo.integration.ws.xsd.req.InvoiceHead;
import com.lannezo.integration.ws.xsd.req.SendInvoiceRequest_doc;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.mdms.webservice.converter.ConverterBase;

import java.math.BigDecimal;
import java.util.Calendar;

import org.apache.axis2.databinding.ADBBean;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class InvoiceConverter extends ConverterBase {


	/**
	 * Creates an instance through the public no-argument constructor and casts it to ADBBean; a
	 * type that is not an ADBBean fails with a ClassCastException.
	 */
	public static ADBBean getObject(Class type) throws Exception {
		return (ADBBean) type.newInstance();
	}

	public static SendInvoiceRequest_doc getSendInvoiceRequest(
			BaseCaseData caseData) throws Exception {
		InstallationBeanData ibd = caseData.getInstallationInfo();

		SendInvoiceRequest_doc req = (SendInvoiceRequest_doc) InvoiceConverter
				.getObject(SendInvoiceRequest_doc.class);

		Customer cust = new Customer();
		// The customer ID is taken from the installation's customer reference.
		cust.setID(ibd.getICustomerLocalIFace());
		
		InvoiceHead invoiceHead = new InvoiceHead();
		// Currency, payment terms, posting string and status are fixed values, not read from the
		// case.
		invoiceHead.setCurrency("SEK");
		invoiceHead.setPaymentTerms("30");
		invoiceHead.setKonteringsString("konteringsString");
		invoiceHead.setStatus("status");
		
		// The fee string is parsed through BigDecimal into a double, so "125.50" gives 125.5. A
		// null or empty fee gives 0, and text that is not a number throws NumberFormatException.
		invoiceHead.setTotalAmountNoTax(ibd.getIInvoiceFee() != null && ibd.getIInvoiceFee().length() > 0 ? new BigDecimal(ibd.getIInvoiceFee()).doubleValue() : 0);
		
		invoiceHead.setVATPercentage(5);
		invoiceHead.setInterval(ibd.getIInvoicePeriod());

		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		
		// Both dates must be in yyyy-MM-dd form to be parsed.
		c1.setTime(XDINUtil.formatStringToDateByPattern(ibd.getIInvoiceFromDate(), "yyyy-MM-dd"));
		c2.setTime(XDINUtil.formatStringToDateByPattern(ibd.getIInvoiceToDate(), "yyyy-MM-dd"));
		invoiceHead.setInvoiceStartDate(c1);
		invoiceHead.setInvoiceEndDate(c2);
	
		// The application and organisation identifiers are fixed constants.
		req.setApplicationID("WMS");
		req.setOrgID("Fortum");
		req.setCustomer(cust);
		req.setInvoiceHead(invoiceHead);

		return req;
	}
}
