/*
 * Pushes an installation change case's data to outside delivery-site and meter services, steered
 * by the ACTION function parameter. For terminate it deletes the delivery site, passing the
 * customer's addresses, and stops. Otherwise it runs NotifyDeliverySiteUpdateFunction as a case
 * operation when delivery-site fields differ or the action is connect. It also sends a connect,
 * disconnect or update to MeterService when meter data differ or the action is connect or
 * disconnect. The private checks compare the case's CHANGED installation and meter snapshots
 * against the ORIGINAL ones, and a missing ORIGINAL installation snapshot counts as a change in
 * each check.
 */
package com.lannezo.wms.casehandling.operation.function.edms;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.integration.services.DeliverySiteService;
import com.lannezo.wms.integration.services.MeterService;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/**
 * Sends installation attribute changes (delivery site and meter) from WMS to
 * third party systems, depending on the ACTION parameter
 * (connect, change, disconnect or terminate).
 */
public class SaveInstallationChangesIntegrationFunction extends WMSBaseCaseFunction {
	
	/**
	 * Recognised values of the ACTION parameter; they are matched with equals, so case and
	 * spelling must be exact.
	 */
	private static final String ACTION_CONNECT = "connect";
	private static final String ACTION_CHANGE = "change";
	private static final String ACTION_DISCONNECT = "disconnect";
	private static final String ACTION_TERMINATE = "terminate";
	
	public SaveInstallationChangesIntegrationFunction(){
	
	}
	
	public SaveInstallationChangesIntegrationFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo){
		super(caseServiceHandler, coInfo);
	}
	
	@Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		// The cast and snapshot lookups sit outside the try block, so a case that is not an
		// InstallationChangeCase fails with ClassCastException rather than ApplicationException.
		InstallationChangeCase instChangeData = (InstallationChangeCase)caseData;
		CaseInstallationInfoData changedInst = instChangeData.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData origInst = instChangeData.getCaseInstallationInfo("ORIGINAL");

		String action = this.getParameter("ACTION");
		try {
			//If case is termination
			if(ACTION_TERMINATE.equals(action)) {
				// Probe customer with only the id set; the addresses fetched for it go with the
				// delete request.
				CustomerBeanData custS = new CustomerBeanData();
		    	custS.setCCustomerId(caseData.getCustomerId());
					
		    	CompositeCustomerVO cust = getCustomerService().getCustomerAddresses(custS);
				
				DeliverySiteService service = SimpleContainer.getObject(DeliverySiteService.class);
				service.deleteDeliverySite(caseData.getInstallationInfo(), cust, caseData);
				
				// Termination ends here, so no delivery-site notification or meter message is sent
				// for it.
				return;				
			}
			
			//Notify delivery site changes
			if(isDeliverySiteChanged(caseData) || (action.equals(ACTION_CONNECT) && !action.equals(ACTION_DISCONNECT))){
				// The delivery-site update runs through the case service by class name, as its own
				// case operation on the same case data, rather than being called directly.
				getCaseService().runOperationByClassName(caseData, NotifyDeliverySiteUpdateFunction.class.getName());
			}
			
			//Send meter changes to the meter system
			if(isMeterChanged(caseData) || action.equals(ACTION_CONNECT) || action.equals(ACTION_DISCONNECT)){
				// Meter snapshot fallback order is CHANGED, then NEW, then ORIGINAL. For example,
				// a connect with only a NEW meter sends that meter's number and start date.
				CaseMeterInfoData meter =  instChangeData.getCaseMeter("CHANGED");

				if (meter == null) {
					meter =  instChangeData.getCaseMeter("NEW");
				}
				if (meter == null) {
					meter =  instChangeData.getCaseMeter("ORIGINAL");
				}
				
				String readingInterval = changedInst.getReadingInterval();
				// A blank changed reading interval means it was not edited, so the original
				// interval is sent.
				if(StringUtil.isBlank(readingInterval)){
					readingInterval = origInst.getReadingInterval();
				}
				
				MeterReadingVO mrvo = new MeterReadingVO();
				mrvo.setMeterNo(meter.getMeterno());
				mrvo.setReadDt(meter.getStartDate());
				mrvo.setReadingInterval(readingInterval);
				
				MeterService meterService = SimpleContainer.getObject(MeterService.class);
				// Only connect, disconnect and change reach the meter service; for any other
				// action the reading object is built but nothing is sent.
				if(ACTION_CONNECT.equals(action)){
					meterService.connectMeter(instChangeData, mrvo);
				} else if(ACTION_DISCONNECT.equals(action)){
					meterService.disconnectMeter(caseData, mrvo);
				} else if(ACTION_CHANGE.equals(action)){
					meterService.updateMeter(instChangeData, mrvo);
				}
			}
			
			if(isSupplierChanged(caseData) || (action.equals(ACTION_CONNECT))){
			}
			
		} catch (Exception e){
			// Every exception from the steps above, checked or runtime, is rethrown wrapped in
			// ApplicationException.
			throw new ApplicationException(e);
		}
	}
	
	/**
	 * Check if any of delivery site parts have been changed
	 * @param caseDataIn
	 * @return true if a delivery site attribute has been changed
	 */
	private boolean isDeliverySiteChanged(BaseCaseData caseDataIn) {
		// This stays false; a change is reported only through the early returns below.
		boolean result = false;
		
		InstallationChangeCase caseData = (InstallationChangeCase)caseDataIn;
		CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData origInst = caseData.getCaseInstallationInfo("ORIGINAL");
	
		//No original data, treat as changed
		if(origInst == null) return true;
		
		// Fields are compared only when the CHANGED snapshot has a non-empty id; without one, the
		// method reports no change.
		if(changedInst.getCaseInstallationInfoId() != null && !changedInst.getCaseInstallationInfoId().equals("")){
			
			// Each field follows the same rule: an empty string in CHANGED means untouched and is
			// skipped, while a non-empty value that differs from ORIGINAL returns true. For
			// example, an empty changed fuse with a set original fuse gives no change, but a
			// changed fuse that differs from the original returns true at once.
			if(!changedInst.getInstallationAddress().getApartmentno().equals("")){
				if(!changedInst.getInstallationAddress().getApartmentno().equals(origInst.getInstallationAddress().getApartmentno())){
					return true;
				}
			}
			
			if(!changedInst.getInstallationAddress().getStreet().equals("")){
				if(!changedInst.getInstallationAddress().getStreet().equals(origInst.getInstallationAddress().getStreet())){
					return true;
				}
			}
			
			if(!changedInst.getInstallationAddress().getStreetno().equals("")){
				if(!changedInst.getInstallationAddress().getStreetno().equals(origInst.getInstallationAddress().getStreetno())){
					return true;
				}
			}
			
			if(!changedInst.getKeyNumber().equals("")){
				if(!changedInst.getKeyNumber().equals(origInst.getKeyNumber())){
					return true;
				}
			}
			
			if(!changedInst.getMeterPlacement().equals("")){
				if(!changedInst.getMeterPlacement().equals(origInst.getMeterPlacement())){
					return true;
				}
			}
			
			if(!changedInst.getFuse().equals("")){
				if(!changedInst.getFuse().equals(origInst.getFuse())){
					return true;
				}
			}
			
			if(!changedInst.getCategoryCode().equals("")){
				if(!changedInst.getCategoryCode().equals(origInst.getCategoryCode())){
					return true;
				}
			}
			// Phase number is the last field checked; if every field is empty or equal, the method
			// falls through to false.
			if(!changedInst.getPhaseno().equals("")){
				if(!changedInst.getPhaseno().equals(origInst.getPhaseno())){
					return true;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Check if the meter, its function, reading interval or calculation method has been changed
	 * @param caseDataIn
	 * @return true if meter related data has been changed
	 */
	private boolean isMeterChanged(BaseCaseData caseDataIn){
		InstallationChangeCase caseData = (InstallationChangeCase)caseDataIn;
		
		CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData origInst = caseData.getCaseInstallationInfo("ORIGINAL");
		
		// With no ORIGINAL installation snapshot there is nothing to compare, so the meter is
		// treated as changed.
		if(origInst == null) return true;
		
		CaseMeterInfoData meter = caseData.getCaseMeter("CHANGED");
		CaseMeterInfoData origmeter = caseData.getCaseMeter("ORIGINAL");
		CaseMeterInfoData newMeter = caseData.getCaseMeter("NEW");

		// With no CHANGED meter, only a NEW meter with no ORIGINAL counts as a change. With a
		// CHANGED meter, it is compared against ORIGINAL by new meter number, meter number and
		// function id. An absent ORIGINAL meter counts as a change.
		if(meter == null) {
			if(newMeter != null && origmeter == null){
				return true;
			}
		} else {
			if(origmeter==null) return true;
			
			// A blank new meter number skips this check; a set one that differs from the original
			// meter number counts as changed.
			if(!origmeter.getMeterno().equals(meter.getNewMeterno()) && !StringUtil.isBlank(meter.getNewMeterno())){
				return true;
			}
			if(!origmeter.getMeterno().equals(meter.getMeterno()) && !StringUtil.isBlank(meter.getMeterno())){
				return true;
			}
			// Function id is compared with no blank check, so any difference, including an empty
			// CHANGED value, counts as a change.
			if(!origmeter.getFunctionId().equals(meter.getFunctionId())) {
				return true;
			}
		}
		
		// Reading interval and calculation method are compared only when the CHANGED snapshot has
		// an id, and an empty or blank CHANGED value is ignored.
		if(!StringUtil.isBlank(changedInst.getCaseInstallationInfoId())){
			
			if(!changedInst.getReadingInterval().equals("")){
				if(!changedInst.getReadingInterval().equals(origInst.getReadingInterval())){
					return true;
				}
			}
			
			if(!StringUtil.isBlank(changedInst.getCalculationMethod())){
				if(!changedInst.getCalculationMethod().equals(origInst.getCalculationMethod())){
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Boolean to set if operation should be executed since supplier has been changed.
	 * @param caseDataIn
	 * @return true if the calculation method has been changed
	 */
	private boolean isSupplierChanged(BaseCaseData caseDataIn){
		boolean result = false;
		
		InstallationChangeCase caseData = (InstallationChangeCase)caseDataIn;
		
		CaseInstallationInfoData changedInst = caseData.getCaseInstallationInfo("CHANGED");
		CaseInstallationInfoData origInst = caseData.getCaseInstallationInfo("ORIGINAL");
		
		if(origInst == null) return true;
		
		if(!StringUtil.isBlank(changedInst.getCaseInstallationInfoId())){
			// Worked cases: an empty CHANGED calculation method gives false; a set one equal to
			// ORIGINAL gives false; a set one that differs gives true.
			result = !changedInst.getCalculationMethod().equals("") && !changedInst.getCalculationMethod().equals(origInst.getCalculationMethod());
		}
		return result;
	}
}
