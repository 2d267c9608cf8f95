/*
 * Gives the rest of the application one entry point to the meter data service: each public method
 * turns case, installation, customer, supplier or meter-reading objects into a request document
 * with one of the converter classes and hands it to the matching WebServiceCaller method. A new
 * caller is built from the stored service URL for every call, so that URL is the only state kept
 * here. Status mapping, logging, and whether a failure is thrown or returned all happen in
 * WebServiceCaller, and the ServiceResponse it builds is passed back unchanged.
 */
package com.lannezo.wms.integration.mdms.webservice;

import com.lannezo.integration.mdms.data.CreateWorkOrdersRequest_doc;
import com.lannezo.integration.mdms.data.DelsiteUpdate_doc;
import com.lannezo.integration.mdms.data.GetWorkOrdersRequest_doc;
import com.lannezo.integration.mdms.data.SaveWorkOrdersRequest_doc;
import com.lannezo.integration.mdms.data.SubmitAgreementRequest_doc;
import com.lannezo.integration.mdms.data.SupplierUpdate_doc;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.mdms.data.SupplierInfoComposite;
import com.lannezo.wms.integration.mdms.webservice.converter.MessageUpdateConverter;
import com.lannezo.wms.integration.mdms.webservice.converter.SaveWorkOrderConverter;
import com.lannezo.wms.integration.mdms.webservice.converter.SubmitAgreementConverter;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

public class MdmsServiceWrapper {

	
	/**
	 * Service base address used when the no-argument constructor is chosen; the other constructor
	 * replaces it. getCaller reads it on every call, so it must be a well-formed URL or each
	 * service call fails when the URL is parsed.
	 */
	private String webserviceURL = "http://localhost:8888/";
	
	public MdmsServiceWrapper(){
		
	}
	
	
	public MdmsServiceWrapper(String webserviceURL) {
		this.webserviceURL = webserviceURL;
	}
	
	
	
	/**
	 * creates instance of webservice caller
	 * @return WebServiceCaller instance
	 */
	private WebServiceCaller getCaller() {
		// Builds a new caller each time and caches nothing, so a caller never outlives a single
		// request.
		return WebServiceCaller.getInstance(webserviceURL);
	}
	


	/**
	 * This method registers a meter reading
	 * @param meterreading reading to register
	 * @throws Exception
	 */
	public ServiceResponse saveMeterReading(MeterReadingVO meterreading) throws Exception {
		// The reading is converted inside the caller. A non-success result is raised there as an
		// UnreasonableMeterReadingException or a ConstraintException rather than returned.
		return getCaller().makeSaveMeterReadingCall(meterreading);
	}

	
	
	/**
	 * This method sends annual consuption
	 * @param meterreading reading to register
	 * @throws Exception
	 */
	public ServiceResponse saveAnnualConsuption(MeterReadingVO meterreading) throws Exception {
		// Uses the single-argument converter overload, which builds a delivery-site update from
		// the reading alone. The caller throws an ApplicationException unless the reply status
		// maps to 1.
		DelsiteUpdate_doc delsite = MessageUpdateConverter.getDelSiteUpdate(meterreading);
		return getCaller().makeAnnualConsuptionCall(delsite);
	}

	
	
	
	public ServiceResponse disconnectMeter(BaseCaseData caseData, MeterReadingVO reading) throws Exception {
		// Each of the four meter agreement methods builds a SubmitAgreementRequest_doc and shares
		// makeMeterUpdateCall. That call throws on a failed status except for status code 10007,
		// and it returns the full response document as the result.
		SubmitAgreementRequest_doc req = SubmitAgreementConverter.getEndMeter(caseData, reading);
		return getCaller().makeMeterUpdateCall(req); 
	}


	public ServiceResponse updateMeter(BaseCaseData caseData, MeterReadingVO reading) throws Exception {
		SubmitAgreementRequest_doc req = SubmitAgreementConverter.getReconnectMeter(caseData, reading);
		return getCaller().makeMeterUpdateCall(req);
	}


	public ServiceResponse reconnectMeter(BaseCaseData wordorderData, MeterReadingVO reading) throws Exception {
		SubmitAgreementRequest_doc req = SubmitAgreementConverter.getReconnectMeter(wordorderData, reading);
		return getCaller().makeMeterUpdateCall(req);
	}


	public ServiceResponse connectMeter(BaseCaseData wordorderData, MeterReadingVO reading) throws Exception {
		SubmitAgreementRequest_doc req = SubmitAgreementConverter.getConnectMeter(wordorderData, reading);
		return getCaller().makeMeterUpdateCall(req);
	}
	

	
	public ServiceResponse createDeliverySite(InstallationBeanData inst, CompositeCustomerVO cust) throws Exception {
		// Create, update and delete of a delivery site differ only in the converter method. All
		// three go through makeUpdateDelsiteCall.
		DelsiteUpdate_doc delsite = MessageUpdateConverter.getCreateDelSite(inst, cust);
		return getCaller().makeUpdateDelsiteCall(delsite);
	}
	
	
	
	public ServiceResponse updateDeliverySite(InstallationBeanData inst, CompositeCustomerVO cust, BaseCaseData caseData ) throws Exception {
		DelsiteUpdate_doc delsite = MessageUpdateConverter.getDelSiteUpdate(inst, cust, caseData);
		return getCaller().makeUpdateDelsiteCall(delsite);
	}

	public ServiceResponse endSupplier(SupplierInfoComposite supplierData, BaseCaseData caseData)throws Exception {
		// An empty SupplierInfoComposite fills the first slot, which changeSupplier uses for the
		// new supplier. The given data goes in the second slot with the DELETE action. The caller
		// returns the mapped status without throwing.
		SupplierUpdate_doc supplier = MessageUpdateConverter.getSupplierUpdate(new SupplierInfoComposite(), supplierData, caseData, "DELETE");
		return getCaller().makeSupplierUpdateCall(supplier);
	}


	public ServiceResponse changeSupplier(SupplierInfoComposite newSupplier,SupplierInfoComposite oldsupplier, BaseCaseData caseData)throws Exception {
		SupplierUpdate_doc supplier = MessageUpdateConverter.getSupplierUpdate(newSupplier, oldsupplier, caseData, "INSERT");
		return getCaller().makeSupplierUpdateCall(supplier);
	}

	public ServiceResponse updateSupplier(SupplierInfoComposite end_supplier,BaseCaseData caseData) throws Exception {
		// Same slot layout as endSupplier, with the UPDATE action.
		SupplierUpdate_doc supplier = MessageUpdateConverter.getSupplierUpdate(new SupplierInfoComposite(),end_supplier, caseData, "UPDATE");
		return getCaller().makeSupplierUpdateCall(supplier);
	}

	

	public ServiceResponse calculateMeterReading(MeterReadingVO meterading) throws Exception {
		// calculateMeterReading sends work order type READDEBIT, while requestMeterReading and
		// requestMoveMeterReading both send READSUPL.
		return getMeterWorkOrder(meterading, "READDEBIT");
	}

	
	public ServiceResponse requestMeterReading(MeterReadingVO meterading) throws Exception {
		return getMeterWorkOrder(meterading, "READSUPL");
	}


	public ServiceResponse requestMoveMeterReading(MeterReadingVO meterading) throws Exception {
		return getMeterWorkOrder(meterading, "READSUPL");
		
	}
	/**
	 * private method to fetch getworkorder requests
	 * @param meterading
	 * @param workorderType
	 * @return
	 * @throws Exception
	 */
	private ServiceResponse getMeterWorkOrder(MeterReadingVO meterading, String workorderType) throws Exception {
		// Despite the name, this sends a work order update message built from the reading. A
		// failed status is returned in the response, not thrown.
		return getCaller().makeGetWorkOrderUpdateCall(meterading, workorderType);
	}

	

	public ServiceResponse getWorkOrder(BaseCaseData wordorderData) throws Exception {
		// No status check is made on this path. The result is the BaseCaseData converted from the
		// returned work orders.
		GetWorkOrdersRequest_doc getWo = SaveWorkOrderConverter.getWorkordersRequest( wordorderData);
		return getCaller().makeGetWorkOrderCall( getWo);
	}


	public ServiceResponse createWorkOrder(BaseCaseData workorderData, int workOrderType) throws Exception {
		// The numeric type is mapped to the service's type string before the request is built;
		// updateWorkOrder does the same mapping.
		return createWorkOrder(workorderData, SaveWorkOrderConverter.getWorkOrderType(workOrderType));
	}
	/**
	 * private method to call creat workforder webservice 
	 * @param workorderData
	 * @param workorderType
	 * @return
	 * @throws Exception
	 */
	private ServiceResponse createWorkOrder(BaseCaseData workorderData, String workorderType) throws Exception {
		CreateWorkOrdersRequest_doc saveWo = SaveWorkOrderConverter.getCreateWorkOrderRequest(workorderData, workorderType);
		// Returns the created work order as the result when the reply has a blank failure reason.
		// Otherwise it throws a ClientException carrying that reason.
		return getCaller().makeCreateWorkOrderCall(saveWo);
	}
	
	
	
	
	public ServiceResponse updateWorkOrder(BaseCaseData wordorderData, int workOrderType) throws Exception {
		// Same success rule as createWorkOrder: a non-blank failure reason becomes a
		// ClientException.
		SaveWorkOrdersRequest_doc saveWo = SaveWorkOrderConverter.getSaveWorkOrderRequest( wordorderData,SaveWorkOrderConverter.getWorkOrderType(workOrderType));
		return getCaller().makeSaveWorkOrderCall( saveWo);
	}

	public ServiceResponse deleteDeliverySite(InstallationBeanData inst, CompositeCustomerVO cust, BaseCaseData caseData) throws Exception {
		DelsiteUpdate_doc delsite = MessageUpdateConverter.getDelSiteDelete(inst, cust, caseData);
		return getCaller().makeUpdateDelsiteCall(delsite);
	}
}
