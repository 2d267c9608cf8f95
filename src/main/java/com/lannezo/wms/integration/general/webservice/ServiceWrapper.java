/*
 * Turns case data into a send-invoice request and hands it to a caller bound to this wrapper's web
 * service URL.
 */
package com.lannezo.wms.integration.general.webservice;

import com.lannezo.integration.ws.xsd.req.SendInvoiceRequest_doc;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.general.webservice.converter.InvoiceConverter;

public class ServiceWrapper {

	/**
	 * Used only when the no-argument constructor is chosen.
	 */
	private String webserviceURL = "http://localhost:8080/";

	/**
	 * Default constructor
	 */
	public ServiceWrapper() {
		super();
	}
	
	/**
	 * Explicit constructor
	 * @param webserviceURL the webservice url from wmsconfig.
	 */
	public ServiceWrapper(String webserviceURL){
		super();
		this.webserviceURL = webserviceURL;
	}
	
	/**
	 * Each call gets a new caller, because getInstance constructs a fresh object every time.
	 */
	private WebServiceCaller getCaller() {
		return WebServiceCaller.getInstance(webserviceURL);
	}

	/**
	 * Exceptions from the conversion or from the remote call propagate to the caller unchanged.
	 */
	public ServiceResponse sendInvoice(BaseCaseData caseData) throws Exception{
		SendInvoiceRequest_doc req = InvoiceConverter.getSendInvoiceRequest(caseData);
		return getCaller().makeSendInvoiceCall(req);
	}
	
}
