/*
 * Builds outgoing work-order records for each counter of a meter and applies the returned records
 * back onto the cases. getAmmWorkorder loads a work-order case and its main case. It makes sure
 * there is an original meter with counters, and when the main case has none it builds an
 * installation-change case object from the latest meter reading. It then emits one DeliverySite
 * per counter. handleWorkorder takes the returned DeliverySite list and writes the new meter
 * number, fuse and readings into the installation-change case, stamps timestamps with the reading
 * date and saves both cases. Every service reference is looked up again on each call, and the only
 * shared state is the session context used for rollback.
 */
package com.lannezo.wms.streamserve.ejb.service;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.DateUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.CaseOperation;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.ejb.service.installationchange.InstallationChangesServiceBean;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.casehandling.exception.QueryForceCaseException;
import com.lannezo.wms.casehandling.operation.function.timestamp.CreateTimestampFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.integration.performer.deliveryhandler.StreamServeWorkOrderDeliveryHandler;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.wms.streamserve.data.CustomerData;
import com.lannezo.wms.streamserve.data.DebitGroupData;
import com.lannezo.wms.streamserve.data.DeliverySite;
import com.lannezo.wms.streamserve.data.ExtraData;
import com.lannezo.wms.streamserve.data.FlagsData;
import com.lannezo.wms.streamserve.data.MeterData;
import com.lannezo.wms.streamserve.data.MeterReadingData;
import com.lannezo.wms.streamserve.data.MeterReadingHistoryData;
import com.lannezo.wms.streamserve.data.PackData;
import com.lannezo.wms.streamserve.data.ReadingCommentData;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.util.KSSUtil;

/**
 * Session Bean implementation class AmmStreamServeServiceBean
 */
public class AmmStreamServeServiceBean implements SessionBean { 
	
	/**
	 * Returns a raw list of DeliverySite objects, one per counter of the first ORIGINAL meter, in
	 * counter-list order. An empty counter list yields an empty list. Because debit group 2
	 * carries the work-order case id, handleWorkorder can later find the cases again from the
	 * returned data.
	 */
	public List getAmmWorkorder(String workorderCaseId) throws ApplicationException {
		CaseHandlingServiceLocal caseService = getCaseService();
        List meterInfoList = new ArrayList();
        CaseMeterInfoData meterToChange = null;
        
        // The main case is looked up first among the cases already related to the work-order case.
        // It is loaded from the case service only when it is not found there.
        BaseCaseData workorderCase = caseService.getCaseDataAll(workorderCaseId);
        BaseCaseData caseData = (BaseCaseData) workorderCase.getRelatedCase(workorderCase.getMainCaseId());
        if (caseData == null)
            caseData = caseService.getCaseDataAll(workorderCase.getMainCaseId());
        
        InstallationBeanData instData = caseData.getInstallationInfo();
		InstallationChangeCase icCaseData = null;
		// icCaseData stays null when the main case is of any other type, and the branch below then
		// builds a fresh installation-change case.
		if (caseData instanceof InstallationChangeCase) {
		         icCaseData = (InstallationChangeCase) caseData;
		}
             
		 Iterator counterIt = null;   
		 //Do we have meters to debit?!
		 if (icCaseData == null || icCaseData.getCaseMeterList("ORIGINAL").size()<=0 ){
			// Requires the main case to have a latest meter reading, because its meter number
			// drives the whole synthesized case.
			String meterNo = caseData.getLatestMeterReading().getMeterNo();
        	InstallationChangeServiceLocal installationChangeService = getInstallationChangesService();
        	MeterBeanData meterData = installationChangeService.getMeter(meterNo);
        	// The cast relies on the factory returning an InstallationChangeCase for this type id.
        	// The result is an unsaved, in-memory case.
        	icCaseData = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData(223);
        	// Creates the ORIGINAL meter entry on the fresh case for this meter number, and the
        	// next line fills it from the stored meter data.
        	meterToChange = icCaseData.getCaseMeter("ORIGINAL", meterNo); 
        	InstallationChangesServiceBean.populateCaseMeterInfoData(meterData, meterToChange);
       	 	// populateCaseCounters returns the case, so the reference is reassigned to the object
       	 	// that now holds the counters.
       	 	icCaseData = installationChangeService.populateCaseCounters(icCaseData, meterToChange, "ORIGINAL", false);
       	 	icCaseData.setCustomerInfo(caseData.getCustomerInfo());
       	 	// The meter entry points at the existing main case id, because the synthesized case
       	 	// object has no id of its own here.
       	 	meterToChange.setCaseId(caseData.getCaseId());
            // get customer main address
            AddressBeanData addressInfo = new AddressBeanData();
            addressInfo.setACustomerId(caseData.getCustomerId());
            addressInfo.setAAddressType("HA");
            // Fetches the customer's main address of type "HA", which later supplies the customer
            // street and postal lines.
            AddressBeanData cust = getCustomerService().getMainAddress(addressInfo);
            icCaseData.setCustomerAddressInfo(cust);
            icCaseData.setInstallationInfo(caseData.getInstallationInfo());
            
            // Copies the latest reading onto the synthesized case, because the history and reading
            // fields below read it only from icCaseData.
            icCaseData.setLatestMeterReading(caseData.getLatestMeterReading());
            List counterList = icCaseData.getCaseCountersForCaseMeter("ORIGINAL", meterToChange.getMeterno());
            
            counterIt = counterList.iterator();
            // Counter "1" takes the normal measurand id and counter "2" takes the LL measurand id.
            // Both take the same constant. Counters with any other number keep whatever
            // populateCaseCounters gave them.
            while (counterIt.hasNext()) {
            	CaseCounterInfoData counterInfo = (CaseCounterInfoData) counterIt.next();
            	if (counterInfo.getCounterNo().equals("1")) {
            		counterInfo.setMeasurandId(caseData.getLatestMeterReading().getMeasurandId());
            		counterInfo.setDebitConstant(caseData.getLatestMeterReading().getConstant());
            	}
            	if (counterInfo.getCounterNo().equals("2")) {
            		counterInfo.setMeasurandId(caseData.getLatestMeterReading().getMeasurandIdLL());
            		counterInfo.setDebitConstant(caseData.getLatestMeterReading().getConstant());
            	}
        	}
        } else {
            // Only the first ORIGINAL meter is used, even when the case lists several.
            meterToChange = (CaseMeterInfoData) icCaseData.getCaseMeterList("ORIGINAL").get(0);
        }
	        
		 // Re-reads the counters for both branches; the list inside the if block is scoped to that
		 // block.
		 List counterList = icCaseData.getCaseCountersForCaseMeter("ORIGINAL", meterToChange.getMeterno());
		 counterIt = counterList.iterator();
		 while (counterIt.hasNext()) {
		     	CaseCounterInfoData counterInfo = (CaseCounterInfoData) counterIt.next();
		        DeliverySite deliverySite = new DeliverySite();
		        // Each counter draws its own value from the database sequence, so a two-counter
		        // meter uses two message ids.
		        deliverySite.setMessageId(getWorkorderMessageId());
		        deliverySite.setTaskId(workorderCase.getCaseId());
		        // The batch id depends on whether the main case is its own main case. If it is,
		        // the delivery handler's batch id is used when not blank, otherwise the work-order
		        // case id. If it is not, the main case's mainCaseId is used. Example: main case
		        // "100" with mainCaseId "100", blank handler batch and work order "200" give batch
		        // "200" and area "KA200".
		        if (caseData.getMainCaseId().equals(caseData.getCaseId()))
		            if (!StringUtil.isBlank(StreamServeWorkOrderDeliveryHandler.getBatchId()))
		                deliverySite.setBatchId(StreamServeWorkOrderDeliveryHandler.getBatchId());
		            else
		                deliverySite.setBatchId(workorderCase.getCaseId());
		        else
		            deliverySite.setBatchId(caseData.getMainCaseId());
		        CustomerBeanData customer = icCaseData.getCustomerInfo();
		        AddressBeanData customerAdress = icCaseData.getCustomerAddressInfo();
	
		        PackData packData = new PackData();
		        packData.setDataPackName(workorderCase.getCaseId());
		        String uniquePackName;
		        // The case type id is compared as a string. For that one type the area name is the
		        // main case name instead of "KA" plus the batch id.
		        if (String.valueOf(157).equals(caseData.getCaseTypeId()))
		            uniquePackName = caseData.getCaseName();
		        else
		            uniquePackName = "KA"+deliverySite.getBatchId();
	
		        packData.setAreaName(uniquePackName);
		        deliverySite.setPackData(packData);
		        
		        CustomerData customerData = new CustomerData();
		        
		        customerData.setDeliverySite(icCaseData.getInstallationId());
		        // Builds the site address as street, trimmed street number, two spaces, postcode
		        // and postal town.
		        customerData.setDeliverySiteAddress(instData.getIMeterStreet() + " " + instData.getIMeterStreetNo().trim()
			+ "  " + instData.getIPostCode() + " " + instData.getIPostAddress());
		        // Puts the last name before the first name; the trim removes the edge space when
		        // either part is empty.
		        customerData.setCustomerName((customer.getCLastName() + " " + customer.getCFirstName()).trim());
		        customerData.setCustomerAddress((customerAdress.getAStreet() + " " + customerAdress.getAStreetNo()).trim());
		        customerData.setCustomerPostalAddress(customerAdress.getAPostCode() + "  " + customerAdress.getAPostAddress());
	
		        CustomerBeanData filter = new CustomerBeanData();
		        filter.setCCustomerId(customer.getCCustomerId());
		        // A second customer lookup returns the communication entries keyed by type code.
		        // Phone 1 comes only from "MOBIL". Phone 2 takes "HEM" and falls back to "ARBETE".
		        // Missing keys leave the phones unset.
		        CompositeCustomerVO compositeCustomer = getCustomerService().getCustomerAddresses(filter);
		        CommunicationBeanData mobile = compositeCustomer.getCommunicationTypes().get("MOBIL");
		        CommunicationBeanData home = compositeCustomer.getCommunicationTypes().get("HEM");
		        CommunicationBeanData work = compositeCustomer.getCommunicationTypes().get("ARBETE");
		        if (mobile != null) 
		            customerData.setCustomerPhone1(mobile.getCoCommunication());
		        // if already set don't take the next one.
		        if (home != null)
		            customerData.setCustomerPhone2(home.getCoCommunication());
		        else if (work != null)
		            customerData.setCustomerPhone2(work.getCoCommunication());
	
		        customerData.setReadingRoute(instData.getIReadingPathNo());
		        
		        deliverySite.setCustomerData(customerData);
		        
		        
		        // Calculating minimum and maximum meter reading for meter counter.
		        MeterReadingVO mrVOFilter = new MeterReadingVO();
		        // The reading date falls back from the main case date to the work-order case date
		        // and then to the current date. An empty string counts as missing.
		        if (caseData.getCaseDate() != null && !caseData.getCaseDate().equals(""))
		            mrVOFilter.setReadDt(caseData.getCaseDate());
		        else if (workorderCase.getCaseDate() != null && !workorderCase.getCaseDate().equals(""))
		            mrVOFilter.setReadDt(workorderCase.getCaseDate());
		        else 
		            mrVOFilter.setReadDt(KSSUtil.getCurrentDateAsString());

		        mrVOFilter.setInstallationId(caseData.getInstallationId());
		        mrVOFilter.setNetwork(caseData.getNetwork());
		        mrVOFilter.setIdMeterReason("1");
		        // The filter is per counter through its measurand id, so the min/max estimate
		        // below differs between counters 1 and 2.
		        mrVOFilter.setMeasurandId(counterInfo.getMeasurandId());
		        // Calculating END
		        

		        MeterData meterData = new MeterData();
		        meterData.setMeterNumber(meterToChange.getMeterno());
		        // The sub number "99" and service type "E" are fixed for every record.
		        meterData.setMeterSubNumber("99");
		        meterData.setMeterCountNumber(counterInfo.getCounterNo());
		        meterData.setMeterType(counterInfo.getCounterCode()); // Hur vet vi detta? Tabell caseCounterData?
		        meterData.setServiceType("E");
		        // Every site of the same meter reports the total number of counters, for example
		        // "2" on both records of a two-counter meter.
		        meterData.setNumberOfMeterCounts(String.valueOf(counterList.size()));
		        deliverySite.setMeterData(meterData);
		        

		        MeterReadingHistoryData mrHistoryData = new MeterReadingHistoryData();
		        //Latest reading
		        mrHistoryData.setLastReadingDate(XDINUtil.getDateTimeAsStringWithPattern(XDINUtil.formatStringToDate(icCaseData.getLatestMeterReading().getReadDt()),"yyyyMMdd"));
		        mrHistoryData.setReservedNotInUse(instData.getIReadingPathNo());
		        // The calculated reading count is always sent as "-1"; only the min and max are
		        // estimated.
		        mrHistoryData.setCalculatedMeterReadingCount("-1");
		        // Calculating minimum and maximum meter reading for meter counter.
		        try {
		        	// If the estimation throws an ApplicationException, both values fall back to
		        	// "-1", so one failed estimate does not abort the whole list. Other exceptions
		        	// still propagate.
		        	MeterReadingEstimationVO estimationVO = getMeasurandService().calculateMeterReading(mrVOFilter);
		        	mrHistoryData.setCalculatedMinimunMeterReadingCount(estimationVO.getReadingMinValueHL());
		        	mrHistoryData.setCalculatedMaxMeterReadingCount(estimationVO.getReadingMaxValueHL());
		        } catch (ApplicationException e) {
		        	mrHistoryData.setCalculatedMinimunMeterReadingCount("-1");
		        	mrHistoryData.setCalculatedMaxMeterReadingCount("-1");
		        }
		        // Counter "1" takes the main reading and consumption; every other counter number
		        // takes the LL values.
		        if (counterInfo.getCounterNo().equals("1")) {
		        	mrHistoryData.setLastReadingCount(icCaseData.getLatestMeterReading().getMeterReading());
		        	mrHistoryData.setLastYearlyConsumption(icCaseData.getLatestMeterReading().getConsumption());
		        	
		        } else {
		        	mrHistoryData.setLastReadingCount(icCaseData.getLatestMeterReading().getMeterReadingLL());	
		        	mrHistoryData.setLastYearlyConsumption(icCaseData.getLatestMeterReading().getConsumptionLL());
		        }
		        deliverySite.setMeterReadingHistoryData(mrHistoryData);
		        
		        MeterReadingData  meterReadingData = new MeterReadingData();
		        String capacity  = meterToChange.getCapacity();
                // The meter entry's capacity wins, and the latest reading's capacity is used only
                // when it is blank.
                capacity = StringUtil.isBlank(capacity) ? icCaseData.getLatestMeterReading().getCapacity() : capacity;
		        meterReadingData.setCapacity(capacity);
		        meterReadingData.setConstant(counterInfo.getDebitConstant());
		        meterReadingData.setFuse(instData.getIFuse());
		        meterReadingData.setMeterPlace(instData.getIReadingInfo());
		        meterReadingData.setTimeReadingRoute(instData.getIReadingPathNo());
		        meterReadingData.setKeyInformation(instData.getIKeyNo());
		        meterReadingData.setReadingPersonal("Reading Personal");
		        deliverySite.setMeterReadingData(meterReadingData);	        
		        
		        ReadingCommentData readingCommentData = new ReadingCommentData();
		        // The reading comments repeat the installation address over two lines. Here the
		        // whole street part is trimmed rather than only the number.
		        readingCommentData.setReadingComment1((instData.getIMeterStreet() + " " +  instData.getIMeterStreetNo()).trim());
		        readingCommentData.setReadingComment2(instData.getIPostCode() + " " +   instData.getIPostAddress());
		        deliverySite.setReadingCommentData(readingCommentData);
		        
		        ExtraData extraData = new ExtraData();
		        // The tariff number carries the same installation reading info that was also sent
		        // as the meter place.
		        extraData.setTariffNumber(instData.getIReadingInfo());
		        extraData.setReadingCause("RT_CTRL");
		        deliverySite.setExtraData(extraData);
		        
		        DebitGroupData debitGroupData = new DebitGroupData();
		        // For type 232 debit group 1 gets the pack area name, otherwise the work-order
		        // case name. Debit group 2 always carries the work-order case id, which
		        // handleWorkorder reads back to find the cases.
		        if (CaseUtil.caseTypeEquals(232, caseData.getCaseTypeId()))
		            debitGroupData.setDebitGroup1(uniquePackName);
		        else
		            debitGroupData.setDebitGroup1(workorderCase.getCaseName());
		        debitGroupData.setDebitGroup2(workorderCase.getCaseId());
		        
		        deliverySite.setDebitGroupData(debitGroupData);
		        
		        FlagsData flagsData = new FlagsData();
		        // A flag to indicate that the data contains a tariff number. 
		        // 0 = no tariff number set. 1 = tariff number set.  
		        flagsData.setFlag1("1");
		        //A flag to indicate whether it is allowed to do mid month readings or not.   
		        // 0 = mid month readings not allowed 1 = mid month readings allowed
		        flagsData.setFlag2("1");
		        deliverySite.setFlagsData(flagsData);
		        
	            meterInfoList.add(deliverySite);
		 }
		 return meterInfoList;
	}

	/**
	 * Applies returned delivery sites to the work order's main case. An empty list does nothing,
	 * at most the first two sites are read, and nothing is changed unless the main case is an
	 * installation-change case. Only NotValidDateException is caught here, and it triggers a
	 * rollback; other ApplicationExceptions propagate unchanged.
	 */
	public void handleWorkorder(List meterDeliverySites ) throws ApplicationException {	
        try {
            if (meterDeliverySites.size() > 0 ){
            	DeliverySite deliverySite = (DeliverySite) meterDeliverySites.get(0);
            	DeliverySite deliverySite2 = null;
        	    String newMeterno = null;
        	    String newNoOfCounters = null;
        	    // Recovers the work-order case id that getAmmWorkorder placed in debit group 2.
        	    String woCaseId = deliverySite.getDebitGroupData().getDebitGroup2();
        	    BaseCaseData woCaseData = getCaseService().getCaseDataAll(woCaseId);        	    
            	BaseCaseData caseData = getCaseService().getCaseDataAll(woCaseData.getMainCaseId());
                // Relates the two cases in both directions so that each loaded object can reach
                // the other.
                caseData.addRelatedCase(woCaseData);
                woCaseData.addRelatedCase(caseData);
                if (caseData instanceof InstallationChangeCase) {
                	InstallationChangeCase icCase = (InstallationChangeCase) caseData;
                	CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");

                	// The new meter number comes from the first site. The fuse and the new counter
                	// count are taken only when the fuse is non-blank, so newNoOfCounters can stay
                	// null.
                	newMeterno = deliverySite.getNewMeterData().getMeterNumber();
                	if (!StringUtil.isBlank(deliverySite.getNewMeterReadingData().getFuse())) {
	                	changedInst.setFuse(deliverySite.getNewMeterReadingData().getFuse());
	                	newNoOfCounters = deliverySite.getNewMeterData().getNumberOfMeterCounts();
                	}
                	// The second site is read only when the list has exactly two entries. It
                	// supplies the meter number, fuse and count only if the first site's new meter
                	// number was blank, but its readings are applied below either way.
                	if (meterDeliverySites.size() == 2) {
                		deliverySite2 = (DeliverySite) meterDeliverySites.get(1);
                		if (StringUtil.isBlank(newMeterno) && deliverySite2 != null) {
                			newMeterno = deliverySite2.getNewMeterData().getMeterNumber();
                                if (!StringUtil.isBlank(deliverySite2.getNewMeterReadingData().getFuse())) {
                                    changedInst.setFuse(deliverySite2.getNewMeterReadingData().getFuse());
                                    newNoOfCounters = deliverySite2.getNewMeterData().getNumberOfMeterCounts();
                                }
                		}
                	}
                	
	                // Assumes the main case has at least one ORIGINAL meter.
	                CaseMeterInfoData meterOrg = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
	                CaseMeterInfoData caseMeterNew = null;
	                CaseMeterInfoData caseMeterChanged = null;
	                
	                // Reuses an existing CHANGED meter entry, or gets one keyed by the meter
	                // number the first site reported.
	                if (icCase.getCaseMeterList("CHANGED").size() > 0) {
	                    caseMeterChanged = (CaseMeterInfoData) icCase.getCaseMeterList("CHANGED").get(0);
	                } else {
	                    caseMeterChanged = icCase.getCaseMeter("CHANGED", deliverySite.getMeterData().getMeterNumber());
	                }
	                caseMeterNew = icCase.getCaseMeter("NEW", newMeterno); 

	                // Marks the changed meter as ended, keeps it in the case and links it to the
	                // new meter number.
	                caseMeterChanged.setEndMeter("1");
	                caseMeterChanged.setRemoveFromCase(false);
	                caseMeterChanged.setNewMeterno(newMeterno);
	                
	                // The new meter always gets capacity "6" with decimals "0" and stock status,
	                // and its function id holds the counter count, which may be null.
	                caseMeterNew.setCapacity("6");
	                caseMeterNew.setCapacityDecimal("0");
	                caseMeterNew.setFunctionId(newNoOfCounters);
	                caseMeterNew.setRemoveFromCase(false);
	                caseMeterNew.setStatus(MeterStatus.STOCK.getRawStatus());
	                
	                // Writes the old and new readings for each site's counter. The new meter entry
	                // is passed as the fourth argument.
	                pupulateCounterAndMeterReading(deliverySite, icCase, meterOrg, caseMeterNew, 
	                		deliverySite.getMeterData().getMeterCountNumber());
	                if (deliverySite2 != null)
	                	pupulateCounterAndMeterReading(deliverySite2, icCase, meterOrg, caseMeterNew, 
	                    deliverySite2.getMeterData().getMeterCountNumber());
	                
	                // The reading date is formatted, parsed and given the current time of day. The
	                // one resulting value dates both cases and the timestamps.
	                String caseDateString = KSSUtil.formatDate(deliverySite.getMeterReadingData().getReadingDate());
	                Date caseDate = DateUtil.parseSimpleDate(caseDateString);
	                caseDate = DateUtil.addCurrentTimeToDate(caseDate);
	                woCaseData.setCaseDateTime(caseDate);
	                caseData.setCaseDateTime(caseDate);
	                // Writes the case date straight to the stored case before the full save at the
	                // end.
	                getCaseService().updateCaseFieldInDBInNewTX(caseData.getCaseId(), "case_date", DateUtil.formatDateTime(caseDate));
	                caseData.setExternalUser("AMM/xsysusr");
	                
	                
	                // Timestamps "2" and "25" on the work-order case are filled only when they
	                // have no date yet, so earlier signatures are kept. Each must already exist on
	                // the case.
	                if (woCaseData.getTimestampList().getLatestTimestampOfType("2") 
	                		.getTimestampDate() == null) {
	                	woCaseData.getTimestampList().getLatestTimestampOfType("2") 
	                	.setTimestampSignature("AMM/xsysusr");
	                	woCaseData.getTimestampList().getLatestTimestampOfType("2")
	                	.setTimestampDate(caseDate);
	                }
		        	if (woCaseData.getTimestampList().getLatestTimestampOfType("25") 
		        			.getTimestampDate() == null) {
		        		woCaseData.getTimestampList().getLatestTimestampOfType("25") 
                    	.setTimestampSignature("AMM/xsysusr");
		        		woCaseData.getTimestampList().getLatestTimestampOfType("25")
                    	.setTimestampDate(caseDate);
		        	}
                	// Timestamp "202" on the main case is created when missing and is always
                	// re-signed with the reading date.
                	TimestampData tsChangeMeter = caseData.getTimestampList().
                		getTimestamp("202");
                	if (tsChangeMeter == null)
                		tsChangeMeter = createTimestamp(caseData, "202");
                	tsChangeMeter.setTimestampSignature("AMM/xsysusr");
                	tsChangeMeter.setTimestampDate(caseDate);
        	        try {
	    	        	// If forcing the item throws QueryForceCaseException, the "336" timestamp
	    	        	// is not set, but the saves below still run.
	    	        	caseData.forceItem(4, 2);
	    	        	getCaseService().setTimestamp(caseData, caseData.
	    	        			getTimestampList().getLatestTimestampOfType("336"));
        	        } catch (QueryForceCaseException e) {
        	        	// No need.
        	        }
                	// Saves the work-order case first and then the main case; the returned objects
                	// replace the local references.
                	woCaseData = ((BaseCaseData)getCaseService().updateOrCreateCase(woCaseData));
                	caseData = ((BaseCaseData)getCaseService().updateOrCreateCase(caseData));
                }
            }
        } catch (NotValidDateException e) {
        	// Marks the container transaction rollback-only before wrapping the date error in a
        	// ClientException.
        	objCtxt.setRollbackOnly();
            throw new ClientException("Error while import workorder.","","","",e);
        }
	}
	
	/**
	 * Runs the create-timestamp case function in a new transaction with the parameter
	 * "TIMESTAMP_ID=" plus the id. It then returns the latest timestamp of that id from the same
	 * caseData object, so the operation must add it to that object.
	 */
	private BaseTimestampData createTimestamp(BaseCaseData caseData, String timestampId) 
	throws ApplicationException {
		CaseOperationInfo coInfo = new CaseOperationInfo();
		coInfo.setParameters("TIMESTAMP_ID="+timestampId);
		CaseFunction func = (CaseFunction) getCaseService().
				getCaseFunction(CreateTimestampFunction.class);
		func.setCaseOperationInfo(coInfo);
		getCaseService().runOperationInNewTransaction(caseData, (CaseOperation) func);
		return (BaseTimestampData) caseData.getLatestTimestamp(timestampId);
	}
	
	
	/**
	 * Gets or creates the reading for the ORIGINAL counter with the given number and sets it from
	 * the site's reading count. If the site names a new meter, it does the same for the NEW
	 * counter with the new counter number, copying the debit constant and consumption pattern. It
	 * returns that new reading, or null when there is no new meter; callers ignore the result.
	 */
	private CaseMeterReadingInfoData pupulateCounterAndMeterReading(DeliverySite deliverySite, InstallationChangeCase icCase, 
			CaseMeterInfoData meterOrg, CaseMeterInfoData caseMeterChanged, String counterNo) {
		CaseCounterInfoData oldCcData = icCase.getCaseCounterForCaseMeter("ORIGINAL", meterOrg.getMeterno(), counterNo);
		CaseMeterReadingInfoData cmrData = icCase.getCaseMeterReadingForCounter(oldCcData.getCaseCounterInfoId());
		// A missing reading is created and appended to the case's reading list, so saving the case
		// stores it.
		if (cmrData == null) {
			cmrData = new CaseMeterReadingInfoData();
			cmrData.setMeterno(meterOrg.getMeterno());
			cmrData.setCounterno(oldCcData.getCounterNo());
			cmrData.setCaseId(icCase.getCaseId());
			cmrData.setCaseCounterInfoId(oldCcData.getCaseCounterInfoId());
			cmrData.setCounterno(oldCcData.getCounterNo());
			cmrData.setMeasurandId(oldCcData.getMeasurandId());
			icCase.getCaseMeterReadingList().add(cmrData); 									
		}
		cmrData.setMeterReading(deliverySite.getMeterReadingData().getReadingCount());
        if (!StringUtil.isBlank(deliverySite.getNewMeterData().getMeterNumber())) {
        	String newCounterNo = deliverySite.getNewMeterData().getMeterCountNumber();
        	// Here caseMeterChanged holds the NEW meter passed by handleWorkorder, so the counter
        	// is looked up on the new meter.
        	CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter("NEW", caseMeterChanged.getMeterno(), newCounterNo);
        	ccData.setDebitConstant(oldCcData.getDebitConstant());
        	ccData.setConsumptionPatt(oldCcData.getConsumptionPatt());
        	ccData.setMeasurandUnit("kWh");
        	ccData.setMeasureUnit("kWh");
        	ccData.setCaseMeterInfoId(caseMeterChanged.getCaseMeterInfoId());
        	CaseMeterReadingInfoData newCmrData = null; 
        	// A counter without an id has no stored reading to find, so a new reading is always
        	// created for it.
        	if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals(""))
        		newCmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
             if (newCmrData == null) {
            	newCmrData = new CaseMeterReadingInfoData();
             	newCmrData.setMeterno(caseMeterChanged.getMeterno());
             	newCmrData.setMeasurandId(ccData.getMeasurandId());
             	newCmrData.setCounterno(ccData.getCounterNo());
             	newCmrData.setCaseId(icCase.getCaseId());
             	newCmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
             	newCmrData.setCounterno(ccData.getCounterNo());
             	newCmrData.setMeterno(caseMeterChanged.
                            	getMeterno());
             	icCase.getCaseMeterReadingList().add(newCmrData);
             }
             // The new reading is typed "A" and flagged to skip validation.
             newCmrData.setMeterReading(deliverySite.getNewMeterReadingData().getReadingCount());
             newCmrData.setReadingType("A");
             newCmrData.setIgnoreValidation("Y");
             return newCmrData;
        }
        return null;
	}
    
    /**
     * For installation-change cases only, sets the CHANGED installation's street to the new
     * customer delivery-site address followed by " - TEST".
     */
    protected void populateInstallationAddress( DeliverySite meterDeliverySite, 
                BaseCaseData caseData) {
        if (caseData instanceof InstallationChangeCase) {
         InstallationChangeCase icCase = (InstallationChangeCase) caseData;
         CaseInstallationInfoData ciData = icCase.getCaseInstallationInfo("CHANGED");
         //Här kan man ta in in information om mäterplacering eller gatuadress.
         AddressInfo addressInfo = new AddressInfo();
         addressInfo.setStreet(meterDeliverySite.getNewCustomerData().getDeliverySiteAddress() + " - TEST");
         ciData.setInstallationAddress(addressInfo);
        }
    }
    
    /*
     * Get the next workorder messageId from the database sequence.
     */
    public String getWorkorderMessageId() throws ApplicationException {
        // Each call opens a connection to "ArendeDB", reads the next sequence value and returns
        // the configured prefix, an underscore and that value. For example, prefix "WO" and value
        // 42 give "WO_42". Any failure, including an empty result, becomes a ClientException.
        Connection conn = null;
        Statement stat  = null;
        ResultSet  rs   = null;
        
        try {
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            stat = conn.createStatement();
            rs   = stat.executeQuery("SELECT arendeadm.wms_workorder_message_id.NEXTVAL FROM DUAL");
            rs.next();
            return WMSConfig.getMessageHandlingProperty().getMessageIdPrefix() + "_" + rs.getString(1);
        } catch (Exception e) {
        	throw new ClientException("Fel uppstod när messageID skulle hämtas från sekvens.","","","",e);
        } finally {
            // Closes in reverse order of opening, each close in its own try so that one failure
            // does not skip the rest. A reference left null by an earlier failure just raises an
            // exception that the empty catch absorbs.
            try { rs.close();   } catch (Exception ignore) {}
            try { stat.close(); } catch (Exception ignore) {}
            try { conn.close(); } catch (Exception ignore) {}        
        }
    }
	
    /***
     * Find the reference to the CaseHandlingServiceLocal
     * @return CaseHandlingServiceLocal an instance of CaseHandlingServiceLocal.
     * @throws ApplicationException in case of other errors.
     */
    protected CaseHandlingServiceLocal getCaseService() throws ApplicationException {
    	// Performs a fresh JNDI lookup and create() on every call, and handleWorkorder calls this
    	// many times.
    	try {
    		EJBHomeFactory hFact = EJBHomeFactory.getFactory();
    		CaseHandlingServiceHomeLocal home;
    		home = (CaseHandlingServiceHomeLocal) hFact.lookUpLocalHome(CaseHandlingServiceHomeLocal.class, 
    				"java:comp/env/ejb/CaseHandlingServiceBeanLocal");
    		return home.create();
    	} catch (Exception e) {
    		throw new ClientException("Fel när CaseHandlingServiceLocal skulle hämtas","","","",e);
    	}
    }   	
    
    /***
     * Find the reference to the MeasurandServiceLocal.
     * @return MeasurandServiceLocal an instance of MeasurandServiceLocal.
     * @throws ApplicationException in case of other errors.
     */
    protected MeasurandServiceLocal getMeasurandService() throws ApplicationException {
        // getAmmWorkorder calls this once per counter, so each counter repeats the lookup.
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            MeasurandServiceHomeLocal home = 
                (MeasurandServiceHomeLocal) 
                hFact.lookUpLocalHome(MeasurandServiceHomeLocal.class, "java:comp/env/ejb/MeasurandServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när MeasurandServiceLocal skulle hämtas","","","",e);
        }
    }  
    
    /***
     * Find the reference to the ImportsManagerLocal.
     * @return ImportsManagerLocal an instance of ImportsManagerLocal.
     * @throws ApplicationException in case of other errors.
     */
    private ImportsManagerLocal getImportsManager() throws ApplicationException {
        // Like the other lookups, this returns a new local instance per call and wraps any lookup
        // failure in a ClientException.
        try {
            EJBHomeFactory.getFactory();
            ImportsManagerHomeLocal home =
                (ImportsManagerHomeLocal)
                EJBHomeFactory.getFactory().
                    lookUpLocalHome(ImportsManagerHomeLocal.class,"java:comp/env/ejb/ImportsManagerBeanLocal");
            return home.create();        
        }catch(Exception e){
            throw new ClientException("Fel när CustomerServiceLocal skulle hämtas","","","",e);            
        }
    }
     
    
    /***
     * Find the reference to the CustomerServiceLocal
     * @return CustomerServiceLocal an instance of CustomerServiceLocal.
     * @throws ApplicationException in case of other errors.
     */
    protected CustomerServiceLocal getCustomerService() throws ApplicationException {
    	try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CustomerServiceHomeLocal home = (CustomerServiceHomeLocal) 
            	hFact.lookUpLocalHome(CustomerServiceHomeLocal.class,"java:comp/env/ejb/CustomerServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när CustomerServiceLocal skulle hämtas","","","",e);
        }
    }
    
    /**
     * getAmmWorkorder uses this only when it has to build the installation-change case from the
     * latest reading.
     */
    protected InstallationChangeServiceLocal getInstallationChangesService() throws ApplicationException {
    	try {
    	
            InstallationChangeServiceHomeLocal home =
    		    (InstallationChangeServiceHomeLocal)
    		    EJBHomeFactory.getFactory().
    		    	lookUpLocalHome(InstallationChangeServiceHomeLocal.class,
    		        "java:comp/env/ejb/InstallationChangeServiceBeanLocal");
            return home.create();
        } catch (Exception e) {
            throw new ClientException("Fel när CustomerServiceLocal skulle hämtas","","","",e);
        }
    }
    

	/**
	 * The bean holds no resources across activation, passivation or removal, so the lifecycle
	 * methods are empty.
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}
	
	public void ejbPassivate() throws EJBException, RemoteException {
	}
	
	public void ejbRemove() throws EJBException, RemoteException {
	}
	
	/**
	 * handleWorkorder needs this context to mark rollback, so the container must call this before
	 * that method runs.
	 */
	public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
		this.objCtxt = sessionContext;
	}
	
	/**
	 * Session context set by the container and read only in handleWorkorder's date-error handling.
	 */
	public SessionContext objCtxt;	

}
