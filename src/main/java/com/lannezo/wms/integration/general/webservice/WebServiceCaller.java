/*
 * Makes the send-invoice web service call. A new client stub is built for the stored URL on each
 * call. The request is logged as XML, the service is invoked, and the response is logged the same
 * way. The object returned to the wrapper is a newly created ServiceResponse.
 */
package com.lannezo.wms.integration.general.webservice;

import com.lannezo.integration.ws.wsdl.FortumWebServiceStub;
import com.lannezo.integration.ws.xsd.req.SendInvoiceRequest_doc;
import com.lannezo.integration.ws.xsd.res.MainInvoiceResponse_doc;

import java.io.IOException;
import java.io.StringWriter;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.logging.BaseLogHandler;

public class WebServiceCaller {

	private String webserviceURL = null;

	private WebServiceCaller(String url) {

		webserviceURL = url;
	}

	/**
	 * Returns a new instance on every call; no instance is shared between calls.
	 */
	protected static WebServiceCaller getInstance(String url) {
		return new WebServiceCaller(url);
	}

	/**
	 * Only the stub call itself can fail this method; failures while logging are caught inside
	 * logCall.
	 */
	protected ServiceResponse makeSendInvoiceCall(SendInvoiceRequest_doc req) throws Exception {

		FortumWebServiceStub service = getSyncService();

		// log this
		logCall(req);

		// do the call and log the response
		MainInvoiceResponse_doc resp = service.sendInvoice(req);
		logCall(resp);
		ServiceResponse serviceResponse = new ServiceResponse();
		return serviceResponse;
	}

	private static void setStatus(String status, ServiceResponse serviceResponse) {
		if (status.equals("OK")) {
			serviceResponse.setStatus(1);
		} else if (status.equals("FAILURE")) {
			serviceResponse.setStatus(-1);
		} else if (status.equals("FAILED")) {
			serviceResponse.setStatus(-1);
		} else
			try {

				int statusInt = Integer.parseInt(status);
				if (statusInt < 0) {
					serviceResponse.setStatus(-1);
				} else if (statusInt == 0) {
					serviceResponse.setStatus(1);
				} else {
					serviceResponse.setStatus(-3);
				}
				;
			} catch (NumberFormatException ne) {
				serviceResponse.setStatus(-2);
			}

	}

	/**
	 * The stub is built on each call, aimed at the URL given to this caller.
	 */
	private FortumWebServiceStub getSyncService() throws Exception {
		FortumWebServiceStub stub = new FortumWebServiceStub(webserviceURL);
		return stub;
	}

	private static final BaseLogHandler LOG = BaseLogHandler
			.getInstance(WebServiceCaller.class);

	/**
	 * Marshalling or logging errors are logged and swallowed, so logging can never stop the
	 * invoice call.
	 */
	private void logCall(Object data) {

		try {
			LOG.info(objectToCompactString(data));
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	/**
	 * Marshals the object with Castor into a UTF-8 XML string and returns the whole buffer.
	 */
	public static String objectToCompactString(Object o) throws IOException,
			MarshalException, ValidationException {
		StringWriter xmlWriter = new StringWriter();
		Marshaller marshaller = new Marshaller(xmlWriter);
		marshaller.setEncoding("UTF-8");
		// Suppressing xsi:type and turning off validation keep the logged XML short and let
		// incomplete objects still be written.
		marshaller.setSuppressXSIType(true);
		marshaller.setValidation(false);
		marshaller.marshal(o);
		xmlWriter.flush();
		return xmlWriter.getBuffer().toString();
	}
}
