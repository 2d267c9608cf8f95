/*
 * Implements four integration service interfaces for MDMS, mostly by forwarding each call to a new
 * MdmsServiceWrapper. The wrapper points either at the asynchronous endpoint or the synchronous
 * one, and both addresses come from WMSConfig's Edms properties. Meter update, connect and
 * disconnect use the synchronous endpoint; delivery-site, supplier, reading calculation and
 * reading request calls use the asynchronous one. Consumption is computed locally, with roll-over
 * handled through the meter capacity. updateReadingConsumption does this for history entries and
 * calculateReadingConsumption for readings. Several methods are no-ops or return fixed flags.
 */
package com.lannezo.wms.integration.mdms.services;

import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.mdms.data.SupplierInfoComposite;
import com.lannezo.wms.integration.mdms.webservice.MdmsServiceWrapper;
import com.lannezo.wms.integration.mdms.webservice.ServiceResponse;
import com.lannezo.wms.integration.services.DeliverySiteService;
import com.lannezo.wms.integration.services.MeterReadingService;
import com.lannezo.wms.integration.services.MeterService;
import com.lannezo.wms.integration.services.SupplierService;
import com.lannezo.wms.properties.WMSConfig;

import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.logging.BaseLogHandler;

public class MdmsDeliverySiteService implements DeliverySiteService, MeterReadingService, MeterService, SupplierService {

	private static BaseLogHandler log = BaseLogHandler.getInstance(MdmsDeliverySiteService.class);

	/**
	 * Holds the value last given to exceptionHandling, starting at 0.
	 */
	int exceptionStrategy = 0;


	public MdmsDeliverySiteService()  {

	}

    /* (non-Javadoc)
     * @see com.lannezo.wms.integration.services.DeliverySiteService#updateDeliverySite(se.melritix.kss.ejb.entity.installation.InstallationBeanData, se.melritix.kss.ejb.service.customer.CompositeCustomerVO, com.lannezo.wms.casehandling.data.cases.BaseCaseData)
     */
    public void updateDeliverySite(InstallationBeanData inst, CompositeCustomerVO cust, BaseCaseData caseData) throws Exception {

    	// A new wrapper is built on every call, so no endpoint or connection is kept between
    	// calls.
    	MdmsServiceWrapper wrapper = createAsyncMdmsServiceWrapper();
    	wrapper.updateDeliverySite(inst, cust, caseData);
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.integration.services.MeterService#updateMeter(com.lannezo.wms.casehandling.data.cases.BaseCaseData, se.melritix.kss.ejb.service.imports.MeterReadingVO)
	 * MeterService
     */
    public void updateMeter(BaseCaseData caseData, MeterReadingVO reading) throws Exception {
    	MdmsServiceWrapper wrapper = createSyncMdmsServiceWrapper();
    	wrapper.updateMeter(caseData, reading);
	}

    public MeterReadingVO calculateMeterReading(MeterReadingVO reading) throws Exception {

    	MdmsServiceWrapper wrapper = createAsyncMdmsServiceWrapper();

    	ServiceResponse resp = null;

        resp = wrapper.calculateMeterReading(reading);


        // The response result is cast to MeterReadingVO; a result of another type throws
        // ClassCastException.
        return (MeterReadingVO) resp.getResult();
	}



	/* (non-Javadoc)
	 * @see com.lannezo.wms.integration.services.MeterReadingService#sendMeterReadingForValidation(se.melritix.kss.ejb.service.imports.MeterReadingVO)
	 */
	public void sendMeterReadingForValidation(MeterReadingVO reading) throws Exception {
	}

	/* (non-Javadoc)
	 * @see com.lannezo.wms.integration.services.MeterService#supportMeterChange(int)
	 */
	public boolean supportMeterChange(int changeType) {
		// Every change type is reported as supported, whatever value is passed.
		return true;
	}

	public MeterReadingVO requestMeterReading(MeterReadingVO reading) throws Exception {
		MdmsServiceWrapper wrapper = createAsyncMdmsServiceWrapper();

    	ServiceResponse resp = null;

        resp = wrapper.requestMeterReading(reading);

        return (MeterReadingVO) resp.getResult();
	}

	/* (non-Javadoc)
	 * @see com.lannezo.wms.integration.services.DeliverySiteService#createDeliverySite(se.melritix.kss.ejb.entity.installation.InstallationBeanData, se.melritix.kss.ejb.service.customer.CompositeCustomerVO)
	 */
	public void createDeliverySite(InstallationBeanData inst, CompositeCustomerVO cust) throws Exception {
		MdmsServiceWrapper wrapper = createAsyncMdmsServiceWrapper();
		wrapper.createDeliverySite(inst, cust);

	}

	/* (non-Javadoc)
	 * @see com.lannezo.wms.integration.services.DeliverySiteService#deleteDeliverySite(se.melritix.kss.ejb.entity.installation.InstallationBeanData, se.melritix.kss.ejb.service.customer.CompositeCustomerVO, com.lannezo.wms.casehandling.data.cases.BaseCaseData)
	 */
	public void deleteDeliverySite(InstallationBeanData inst, CompositeCustomerVO cust, BaseCaseData caseData) throws Exception {
		MdmsServiceWrapper wrapper = createAsyncMdmsServiceWrapper();
		wrapper.deleteDeliverySite(inst, cust, caseData);

	}

	/* (non-Javadoc)
	 * @see com.lannezo.wms.integration.services.DeliverySiteService#reconnectDeliverySite(se.melritix.kss.ejb.entity.installation.InstallationBeanData, se.melritix.kss.ejb.service.customer.CompositeCustomerVO, com.lannezo.wms.casehandling.data.cases.BaseCaseData)
	 */
	public void reconnectDeliverySite(InstallationBeanData inst, CompositeCustomerVO cust, BaseCaseData caseData) throws Exception {
		//Reconnect is not supported, does nothing
		
	}

	/**
	 * Disconnect the meter of the case through the synchronous MDMS service.
	 * 
	 * @param caseData
	 * @param reading
	 * @throws Exception
	 */
	public void disconnectMeter(BaseCaseData caseData, MeterReadingVO reading) throws Exception {
		MdmsServiceWrapper wrapper = createSyncMdmsServiceWrapper();
		wrapper.disconnectMeter(caseData, reading);
	}

	/**
	 * Connect the meter of the case through the synchronous MDMS service.
	 * 
	 * @param caseData
	 * @param reading
	 * @throws Exception
	 */
	public void connectMeter(BaseCaseData caseData, MeterReadingVO reading) throws Exception {
		MdmsServiceWrapper wrapper = createSyncMdmsServiceWrapper();
		wrapper.connectMeter(caseData, reading);
	}

	public void exceptionHandling(int exceptionStrategy) {
		this.exceptionStrategy = exceptionStrategy;
	}

	/**
	 * The address is a plain concatenation of server URL, port and service path, so any ':' or '/'
	 * separators must be in the configured values themselves.
	 */
	private MdmsServiceWrapper createAsyncMdmsServiceWrapper(){

		String serverUrl = WMSConfig.getEdmsProperty().getEdmsServerUrl();
		String port = WMSConfig.getEdmsProperty().getEdmsPortASync();
		String serviceUrl = WMSConfig.getEdmsProperty().getMessageUpdateService();
		MdmsServiceWrapper wrapper = new MdmsServiceWrapper(serverUrl+ port + serviceUrl);
		return wrapper;
	}

	/**
	 * Built like the asynchronous wrapper, but from the sync port and sync web service path.
	 */
	private MdmsServiceWrapper createSyncMdmsServiceWrapper(){

		String serverUrl = WMSConfig.getEdmsProperty().getEdmsServerUrl();
		String port = WMSConfig.getEdmsProperty().getEdmsPortSync();
		String serviceUrl = WMSConfig.getEdmsProperty().getSyncWebService();
		MdmsServiceWrapper wrapper = new MdmsServiceWrapper(serverUrl+ port + serviceUrl);
		return wrapper;
	}

	public void changeSupplier(SupplierInfoComposite newSupplierInfo,SupplierInfoComposite oldSupplierInfo,BaseCaseData caseData) throws Exception {
		MdmsServiceWrapper wrapper = createAsyncMdmsServiceWrapper();
		wrapper.changeSupplier(newSupplierInfo, oldSupplierInfo, caseData);

	}

	public void connectSupplier(SupplierInfoComposite supplierInfo,
			BaseCaseData caseData) throws Exception {
		// send empty unused object as oldsupplier to end
		// current supplier.
		MdmsServiceWrapper wrapper = createAsyncMdmsServiceWrapper();
		// Every field of the new composite is null, so the wrapper sees no old installation,
		// customer or actor data.
		wrapper.changeSupplier(supplierInfo, new SupplierInfoComposite(), caseData);
	}

	public void endSupplier(SupplierInfoComposite supplierInfo,
			BaseCaseData caseData) throws Exception {

		MdmsServiceWrapper wrapper = createAsyncMdmsServiceWrapper();
		wrapper.endSupplier(supplierInfo, caseData);
	}

	public void updateSupplier(SupplierInfoComposite supplierInfo,
			BaseCaseData caseData) throws Exception {
		MdmsServiceWrapper wrapper = createAsyncMdmsServiceWrapper();
		wrapper.updateSupplier(supplierInfo, caseData);

	}
	public boolean allowSaveMeterReadingOnAMM(){
		//If allow save a reading with same date on installation is supported
		//with AMM integration.
		return true;
	}
	public boolean allowUpdateMeterReadingOnSameDate(){
		// Allow update of reading with same reading date
		return true;
	}
	/**
	 * Walks the list from its last element to its first, keeping one previous entry for counter
	 * "1" and another for all other counters. Each entry's consumption is measured against the
	 * nearest entry of the same kind later in the list. For example, with [A counter 1, B counter
	 * 2, C counter 1], C and B get "0" and A is measured against C. Elements must be
	 * MeterReadingHistoryEntryVO, and a null list is left untouched.
	 */
	public void updateReadingConsumption(ArrayList meterReadingList){
		MeterReadingHistoryEntryVO prevEntryVO = null;
		MeterReadingHistoryEntryVO prevEntryVOLL = null;

		if(meterReadingList == null){
			return;
		}
		int lastIndex = meterReadingList.size()-1;
		for(int i =0;i<meterReadingList.size();i++){
			MeterReadingHistoryEntryVO tmp = (MeterReadingHistoryEntryVO)meterReadingList.get(lastIndex - i);
			if("1".equals(tmp.getCounterNo())){
				tmp.setConsumption(calcConsumption(tmp,prevEntryVO));
				prevEntryVO = tmp;
			}else{
				tmp.setConsumption(calcConsumption(tmp,prevEntryVOLL));
				prevEntryVOLL = tmp;
			}
		}
	}
	public boolean supportSaveAfterDisconnect() {
		return false;
	}

	/**
	 * Returns "0" when there is no previous entry or the meter number differs. Both readings are
	 * parsed first, so a non-numeric reading throws even then. Example: previous 9990, current 15,
	 * capacity "4", constant "1". Since 15 < 9990, 10^4 is added, giving 10015, and 10015 - 9990 =
	 * 25 gives "25". Without roll-over, current 120, previous 100 and constant 2 give "40".
	 */
	private String calcConsumption(MeterReadingHistoryEntryVO current, MeterReadingHistoryEntryVO prev){

		double thisValue = Double.parseDouble(current.getMeterReading());
		double prevValue = prev == null ? 0 : Double.parseDouble(prev.getMeterReading());

		//-- Calculate consumption if there is a previous reading and the meter number hasn't been changed.
		if((prev == null) || !current.getMeterNo().equals(prev.getMeterNo())){
			return "0";
		}
		if(thisValue < prevValue){
		     //meter has rolled over its capacity
			thisValue += (int) Math.pow(10, Double.parseDouble(current.getCapacity()));

			return String.valueOf(Math.round(Double.parseDouble(current.getConstant()) * (thisValue - prevValue)));
		}
		return String.valueOf(Math.round(Double.parseDouble(current.getConstant()) * (thisValue - prevValue)));
	}

	/* (non-Javadoc)
	 * @see com.lannezo.wms.integration.services.MeterReadingService#calculateReadingConsumption(java.util.Collection)
	 */
	public Collection<MeterReadingVO> calculateReadingConsumption(Collection<MeterReadingVO> meterReadingList) {
		// Updates each reading in place and returns the same collection; a null collection returns
		// null. Consumption is round(constant × (current − old)), with 10^capacity added when
		// current is below old. Example: old 99990, current 20, capacity "5", constant "1" gives
		// 100020 − 99990 = "30". A side is only computed when both its current and old values are
		// non-blank.
		if(meterReadingList == null) return null;
		for(MeterReadingVO mrvo : meterReadingList){
			double currentReading = 0;
			double prevReading = 0;
			if(!StringUtil.isBlank(mrvo.getMeterReading())){
				currentReading = Double.parseDouble(mrvo.getMeterReading());
				if(!StringUtil.isBlank(mrvo.getOldMeterReading())){
					prevReading = Double.parseDouble(mrvo.getOldMeterReading());
					// For reason "4", the constant is first taken from the element after this one
					// in iteration order. Because the LL branch also reads getConstant, the
					// replaced constant applies there too.
					if(!StringUtil.isBlank(mrvo.getIdMeterReason()) && mrvo.getIdMeterReason().equals("4")){
						MeterReadingVO olderReading = getNextMeterReadingFromCollection(mrvo, meterReadingList);
						if(olderReading != null){
							mrvo.setConstant(olderReading.getConstant());
						}
					}
					if(currentReading < prevReading){
						//meter has rolled over its capacity
						currentReading += (int) Math.pow(10, Double.parseDouble(mrvo.getCapacity()));
					}
					mrvo.setConsumption(String.valueOf(Math.round(Math.round(Double.parseDouble(mrvo.getConstant()) * (currentReading - prevReading)))));
				}
			}
			if(!StringUtil.isBlank(mrvo.getMeterReadingLL())){
				// LL values go through Integer.parseInt, so they must be whole numbers; a decimal
				// string throws NumberFormatException here, while the main reading accepts it.
				currentReading = Integer.parseInt(mrvo.getMeterReadingLL());
				if(!StringUtil.isBlank(mrvo.getOldMeterReadingLL())){
					prevReading = Integer.parseInt(mrvo.getOldMeterReadingLL());
					if(currentReading < prevReading){
						//meter has rolled over its capacity
						currentReading += (int) Math.pow(10, Double.parseDouble(mrvo.getCapacity()));
					}
					mrvo.setConsumptionLL(String.valueOf(Math.round(Math.round(Double.parseDouble(mrvo.getConstant()) * (currentReading - prevReading)))));
				}
			}
		}

		return meterReadingList;
	}

	/**
	 * Returns the element right after mrvo in iteration order, matched by reference rather than
	 * equals. It returns null when mrvo is last, absent, or the collection is empty.
	 */
	private MeterReadingVO getNextMeterReadingFromCollection(MeterReadingVO mrvo, Collection<MeterReadingVO> collection) {
		if(collection == null || collection.isEmpty()) return null;
		MeterReadingVO prevReading = null;
		for(MeterReadingVO reading : collection){
			if(prevReading != null && prevReading == mrvo){
				return reading;
			}
			prevReading = reading;
		}
		return null;
	}
}
