/*
 * Performs the SOAP calls to the meter data service through two generated ports, a synchronous
 * service and a message-update service, both opened against the URL given at construction. Every
 * call follows the same order: open a port, log the request as XML, invoke it, log the reply, then
 * map the reply's status text or failure reason to a ServiceResponse status of 1 for success or a
 * negative code. Depending on the call, a non-success status is either left in the returned
 * response or raised as an exception. Errors while logging are caught, so they never abort a call.
 */
package com.lannezo.wms.integration.mdms.webservice;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.integration.mdms.data.CreateWorkOrdersRequest_doc;
import com.lannezo.integration.mdms.data.DelsiteUpdate_doc;
import com.lannezo.integration.mdms.data.GetWorkOrdersRequest_doc;
import com.lannezo.integration.mdms.data.GetWorkOrdersResponse_doc;
import com.lannezo.integration.mdms.data.MainWorkOrdersResponse_docResultInfo;
import com.lannezo.integration.mdms.data.MessageUpdateResponse_doc;
import com.lannezo.integration.mdms.data.MessageUpdateServiceLocator;
import com.lannezo.integration.mdms.data.MessageUpdateServiceSoap;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_doc;
import com.lannezo.integration.mdms.data.StoreValueRequest_doc;
import com.lannezo.integration.mdms.data.StoreValueResponse_doc;
import com.lannezo.integration.mdms.data.SubmitAgreementRequest_doc;
import com.lannezo.integration.mdms.data.SubmitAgreementResponse_doc;
import com.lannezo.integration.mdms.data.SupplierUpdate_doc;
import com.lannezo.integration.mdms.data.SyncWebServiceLocator;
import com.lannezo.integration.mdms.data.SyncWebServiceSoap;
import com.lannezo.integration.mdms.data.WorkorderUpdate_doc;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.mdms.webservice.converter.MessageUpdateConverter;
import com.lannezo.wms.integration.mdms.webservice.converter.SaveMeterReadingConverter;
import com.lannezo.wms.integration.mdms.webservice.converter.SaveWorkOrderConverter;

import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * This class use webservice classes to call respective webmethods
 */
public class WebServiceCaller {


	/**
	 * Set once in the constructor and read each time a port is opened. Instances hold no other
	 * state.
	 */
	private String webserviceURL = null;

	
	
	/**
	 * private constructor to initialize webservice url
	 * @param url
	 */
	private WebServiceCaller(String url) {
		this.webserviceURL = url;
	}
	
	/**
	 * creates instance of webservice caller
	 * @param url  webservice url
	 * @return
	 */
	protected static WebServiceCaller getInstance(String url) {
		// Returns a new instance on every call; no instance is shared or cached.
		return new WebServiceCaller(url);
	}

	
	/**
	 * method to send a work order update for a meter reading
	 * @param meterading meter reading
	 * @param workorderType work order type
	 * @return
	 * @throws Exception
	 */
	protected ServiceResponse makeGetWorkOrderUpdateCall(MeterReadingVO meterading, String workorderType) throws Exception
	{
		MessageUpdateServiceSoap service = getMessageUpdateService();
		WorkorderUpdate_doc workorder = MessageUpdateConverter.getWorkorderUpdate(meterading , workorderType);
		// Conversion happens here rather than in the wrapper, so the logged request is the same
		// document that is sent.
		logCall(workorder);
		MessageUpdateResponse_doc resp = service.workorderUpdate(workorder);
		logCall(resp);
		ServiceResponse serviceResponse = new ServiceResponse();
		// No exception is thrown on failure, so callers must check the returned status themselves.
		setStatus(resp.getStatusResponse(), serviceResponse);
		return serviceResponse;
	}
	
	/**
	 * method to call the webservice create work order method
	 * @param saveWo
	 * @return
	 * @throws Exception
	 */
	protected ServiceResponse makeCreateWorkOrderCall(CreateWorkOrdersRequest_doc saveWo) throws Exception
	{
		SyncWebServiceSoap service = getSyncService();
		logCall(saveWo);
		// Only the result info part of the reply is used, and its failure reason alone decides
		// success.
		MainWorkOrdersResponse_docResultInfo resp = service.createWorkOrders(saveWo).getResultInfo();
		logCall(resp);
		ServiceResponse serviceResponse = new ServiceResponse();
		// The reply is converted before the status is checked, so conversion runs even on a failed
		// reply. makeSaveWorkOrderCall converts only after success.
		BaseCaseData workOrder = SaveWorkOrderConverter.getWorkOrderResponse(resp);
		setWorkOrderStatus(resp.getFailureReason(), serviceResponse);
		// Status is 1 exactly when the failure reason is blank. This branch then returns the work
		// order, and the other throws a ClientException with the reason text.
		if(serviceResponse.getStatus() == 1)
		{
			serviceResponse.setResult(workOrder);
			return serviceResponse;
		}
		else
		{
			throw new ClientException(resp.getFailureReason());
		}
			
	}
	
	
	
	
	/**
	 * method to call the webservice save work order method
	 * @param saveWo
	 * @return
	 * @throws Exception
	 */
	protected ServiceResponse makeSaveWorkOrderCall(SaveWorkOrdersRequest_doc saveWo) throws Exception
	{
		SyncWebServiceSoap service = getSyncService();
		logCall(saveWo);
		MainWorkOrdersResponse_docResultInfo resp = service.saveWorkOrders(saveWo).getResultInfo();
		logCall(resp);
		ServiceResponse serviceResponse = new ServiceResponse();
		setWorkOrderStatus(resp.getFailureReason(), serviceResponse);
		if(serviceResponse.getStatus() == 1)
		{
			BaseCaseData workOrder = SaveWorkOrderConverter.getWorkOrderResponse(resp);
			serviceResponse.setResult(workOrder);
			
			return serviceResponse;
		}
		else
		{
			throw new ClientException(resp.getFailureReason());
		}
			
	}
	

	/**
	 * method to send supplier update messages
	 * @param supplier supplier update message
	 * @return
	 * @throws Exception
	 */
	protected ServiceResponse makeSupplierUpdateCall(SupplierUpdate_doc supplier) throws Exception
	{
		MessageUpdateServiceSoap service = getMessageUpdateService();
		logCall(supplier);
		MessageUpdateResponse_doc resp = service.supplierUpdate(supplier);
		logCall(resp);
		ServiceResponse serviceResponse = new ServiceResponse();
		// As with work order updates, a failed supplier update is returned, not thrown.
		setStatus(resp.getStatusResponse(), serviceResponse);
		return serviceResponse;
	}
	

	/**
	 * method to submit a meter agreement request
	 * @param req agreement request
	 * @return
	 * @throws Exception
	 */
	protected ServiceResponse makeMeterUpdateCall(SubmitAgreementRequest_doc req) throws Exception
	{
		SyncWebServiceSoap service = getSyncService();
		logCall(req);
		SubmitAgreementResponse_doc resp = service.submitAgreement(req);
		logCall(resp);
		ServiceResponse response = new ServiceResponse();
		// The status here comes from getStatus, while the text used in the exception comes from
		// getStatusMessage.
		setStatus(resp.getStatus(), response);
		if (1 != response.getStatus()) {
			// The status code is a separate field from the status, and it decides whether a
			// non-success status is tolerated.
			String errorCode = resp.getStatusCode();
			// status code 10007 is not treated as an error
			if(!"10007".equals(errorCode)){
				throw new ApplicationException("Error in MDMS " + resp.getStatusMessage());
			}
		}
		// The whole reply document becomes the result, including when status code 10007 let a
		// non-success status through.
		response.setResult(resp);
		return response;
	}
	
	/**
	 * This method is used for saving a meter reading
	 * @param meterreading contains meter reading values
	 * @throws Exception webservice exception
	 */
	protected ServiceResponse makeSaveMeterReadingCall(MeterReadingVO meterreading) throws Exception {
		SyncWebServiceSoap service = getSyncService();

		StoreValueRequest_doc saveValue = SaveMeterReadingConverter.getSaveMeterReadingRequest(meterreading);
		logCall(saveValue);
		ServiceResponse response = new ServiceResponse();
		StoreValueResponse_doc resp = service.storeValue(saveValue);
		logCall(resp);
		// The result string drives the mapping. For example, '0' gives 1, '-5' gives -1, '7' gives
		// -3, and text other than the known words gives -2.
		setStatus(resp.getStoreValueResult().getResult(), response);
		if (1 != response.getStatus()) {
			// A status of -1 comes from a negative result or from FAILURE/FAILED, and -3 comes
			// from a positive result. Both are reported as an unreasonable reading with -1 passed
			// for the minimum and maximum.
			if((response.getStatus() == -3) || (response.getStatus() == -1))
	        {		
       			int minReq = -1;
	       		int maxReq = -1;
	        	throw new UnreasonableMeterReadingException("Orimligt mätvärde", 2, minReq, maxReq);
	        }
			else {
				// Only status -2 reaches here, meaning non-numeric text other than the known
				// words. The service's result string becomes the message.
				throw new ConstraintException(resp.getStoreValueResult().getResultString());
			}
		}
		if(response.getStatus() != 1){
			response.setResult(resp.getStoreValueResult().getResultString());
		}
		
		return response;
	}

	
	protected ServiceResponse makeUpdateDelsiteCall(DelsiteUpdate_doc delsite) throws Exception {
		MessageUpdateServiceSoap service = getMessageUpdateService();
		logCall(delsite);
		MessageUpdateResponse_doc resp = service.delsiteUpdate(delsite);
		logCall(resp);
		ServiceResponse serviceResponse = new ServiceResponse();
		String status = resp.getStatusResponse();
		setStatus(status, serviceResponse);
		// Any status other than OK or 0 fails the call, including non-numeric text.
		if (1 != serviceResponse.getStatus()) {
			throw new ApplicationException("Error in MDMS " + resp.getStatusResponse());
		}
		return serviceResponse;
	}
	

	
	
	/**
	 * method to call the webservice GET work order method
	 * @param getWo
	 * @return
	 * @throws Exception
	 */
	protected  ServiceResponse makeGetWorkOrderCall(GetWorkOrdersRequest_doc getWo) throws Exception
	{
		SyncWebServiceSoap service = getSyncService();
		logCall(getWo);

		GetWorkOrdersResponse_doc resp = service.getWorkOrders(getWo);
		logCall(resp);
		ServiceResponse response = new ServiceResponse();
		// No status check is made here; whatever the service returned is converted and set as the
		// result.
		BaseCaseData caseData = SaveWorkOrderConverter.getWorkOrdersResponse(resp);
		response.setResult(caseData);
		return response;
		
	}

	
	
	/**
	 * Work order replies are judged only by their failure reason: when StringUtil.isBlank reports
	 * it blank the status is 1, and any other text gives -1.
	 */
	private static void setWorkOrderStatus(String failureReason,ServiceResponse serviceResponse) {
			if(StringUtil.isBlank(failureReason)){
			serviceResponse.setStatus(1);
		}else{
			serviceResponse.setStatus(-1);
		}
	}
	/**
	 * Maps status text to response codes: OK or 0 give 1; FAILURE, FAILED or any negative integer
	 * give -1; a positive integer such as '12' gives -3; other text such as 'ERROR' gives -2. A
	 * null status throws NullPointerException at the first comparison.
	 */
	private static void setStatus(String status, ServiceResponse serviceResponse) {
		if(status.equals("OK")){
			serviceResponse.setStatus(1);
		}else if(status.equals("FAILURE")){
			serviceResponse.setStatus(-1);
		}
		else if (status.equals("FAILED"))
		{
			serviceResponse.setStatus(-1);
		}
		else{
			try{
				int statusInt = Integer.parseInt(status);
				if(statusInt < 0){
					serviceResponse.setStatus(-1);
				}else if(statusInt == 0) {
					serviceResponse.setStatus(1);
				}else{
					serviceResponse.setStatus(-3);
				}
			}catch(NumberFormatException ne){
				serviceResponse.setStatus(-2);
			}
		}
	}
	private SyncWebServiceSoap getSyncService() throws Exception {
		// A new locator and port are made for every call. new URL throws MalformedURLException
		// when the stored address is malformed.
		SyncWebServiceLocator serviceLocator = new SyncWebServiceLocator();
		return serviceLocator.getsyncWebServiceSoap(new URL(webserviceURL));
	}

	private MessageUpdateServiceSoap getMessageUpdateService() throws Exception {
		MessageUpdateServiceLocator serviceLocator = new MessageUpdateServiceLocator();
		return serviceLocator.getmessageUpdateServiceSoap(new URL(webserviceURL));
	}
	

	public ServiceResponse makeAnnualConsuptionCall(DelsiteUpdate_doc delsite) throws Exception {
		// Same service operation and status rule as makeUpdateDelsiteCall; only the visibility
		// differs.
		MessageUpdateServiceSoap service = getMessageUpdateService();
		logCall(delsite);
		MessageUpdateResponse_doc resp = service.delsiteUpdate(delsite);
		logCall(resp);
		ServiceResponse serviceResponse = new ServiceResponse();
		String status = resp.getStatusResponse();
		setStatus(status, serviceResponse);
		if (1 != serviceResponse.getStatus()) {
			throw new ApplicationException("Error in MDMS " + resp.getStatusResponse());
		}
		return serviceResponse;
	}


	

	
	/**
	 * Shared by all instances and used only by logCall.
	 */
	private static final BaseLogHandler LOG = BaseLogHandler.getInstance(WebServiceCaller.class);

	/**
	 * This method logs a bean as a compact string, using Castor.
	 * Errors during conversion are logged and not thrown.
	 * 
	 * @param data The object to log
	 */
	private void logCall(Object data){
		// Catches every Exception, so an object Castor cannot marshal is logged as an error and
		// the service call continues.
		try {
			LOG.info(objectToCompactString(data));
		} catch (Exception e) {
			LOG.error(e);
		}

	}
	
	/**
	 * This method takes a bean and tries to convert it to a compact string,
	 * this method is using Castor.
	 * 
	 * @param o The object to stringify
	 */
	public static String objectToCompactString(Object o) throws IOException, MarshalException, ValidationException {
		StringWriter xmlWriter = new StringWriter();

		// Writes into the in-memory StringWriter, so the returned text is the whole XML for the
		// one object.
		Marshaller marshaller = new Marshaller(xmlWriter);
		marshaller.setEncoding("UTF-8");
		// Remove xsi:type
		marshaller.setSuppressXSIType(true);
		// Disable validation
		marshaller.setValidation(false);

		marshaller.marshal(o);
		xmlWriter.flush();
		return xmlWriter.getBuffer().toString();
	}

}
