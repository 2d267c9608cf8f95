package com.lannezo.wms.amm.ejb.service;

import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.performer.deliveryhandler.AmmWorkOrderDeliveryHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.WorkOrderDeliveryHandler;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.util.KSSUtil;

/*
 * Populates installation change case data (key numbers, premises type, meter
 * readings, new meters and new registers) from a work order report.
 */
public class AmmServiceBean implements SessionBean {
	
	protected void populateAndSaveKeyNumber(WorkOrderReport workOrder, BaseCaseData caseData) {
		// The cast is unchecked here, unlike the reading methods, so any other case type fails
		// with ClassCastException.
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite newDeliverySiteConf = workOrder.getData().getDeliverySite();
		if(newDeliverySiteConf != null) {
			CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.KeyList keyNumbers = newDeliverySiteConf.getKeyList();
			// Key ids are joined in list order with ", " between them, so keys A, B and C give "A,
			// B, C". A missing or empty key list stores an empty string and clears any earlier key
			// number.
			String keyNumber = "";
			int i=0;
			while((keyNumbers != null) && (i<keyNumbers.getKeyCount())) {
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.Key key = keyNumbers.getKey(i);
				keyNumber += key.getKeyId();
				i++;
				if(i < keyNumbers.getKeyCount()) {
					keyNumber += ", ";
				}
			}
			changedInst.setKeyNumber(keyNumber);
		}
	}
	
	protected void populateAndSavePremisesType(WorkOrderReport workOrder, BaseCaseData caseData) {
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySite newDeliverySiteConf = workOrder.getData().getDeliverySite();
		if(newDeliverySiteConf != null) {
			CaseInstallationInfoData changedInst = icCase.getCaseInstallationInfo("CHANGED");
			// A missing premises type keeps the current value rather than clearing it.
			if(newDeliverySiteConf.getPremisesTypeId() != null) {
				changedInst.setPremisesType(newDeliverySiteConf.getPremisesTypeId());
			}
		}
	}
	
	protected void populateAndSaveEndReading(WorkOrderReport workorder, BaseCaseData caseData)
	throws ApplicationException {
		// Only active installation change cases are touched, and the cast below relies on this
		// check.
		if(!caseData.isActiveInstallationChangeCase()) {return;}
		
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		
		//Needed info
		CaseMeterInfoData oldMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);

		//Add and set reading to all registers that has an endreading
		Enumeration en = workorder.getData().getCurrentRegisterList().enumerateCurrentRegister();
		while(en.hasMoreElements()) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister currRegister = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister)en.nextElement();
			// A failure reported by the delivery handler stops the loop, and registers handled
			// earlier stay updated.
			isErrorOnMeter(currRegister, workorder);
			// The SVK code is mapped to a counter number, and an unmapped code gives a null
			// counter number.
			String counterNo = (String)SVKCounterMappingCache.getInstance().getSVKCounterMap().get(currRegister.getSvkCode());
			CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter("ORIGINAL",
				oldMeter.getMeterno(), counterNo);
			// ccData is dereferenced without a null check, so every reported register needs a
			// matching ORIGINAL counter.
			CaseMeterReadingInfoData cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
			// Only readings of category type 2 are stored as end readings, and start readings use
			// type 0 instead.
			if((currRegister.getMeterReading() != null) && (currRegister.getMeterReading().getReadingCategory() != null) 
			&& (currRegister.getMeterReading().getReadingCategory().getType() == 2)) {
				// The reading is rounded to a whole number, so 1234.5 is stored as "1235".
				String mr= String.valueOf(Math.round(currRegister.getMeterReading().getReading()));
				Date startDateTime = currRegister.getMeterReading().getReadingDate();
				// A reading row is created only when the counter has none yet, and an existing row
				// is overwritten.
				if(cmrData == null) {
					cmrData = new CaseMeterReadingInfoData();
					cmrData.setMeterno(oldMeter.getMeterno());
					cmrData.setCounterno(ccData.getCounterNo());
					cmrData.setCaseId(icCase.getCaseId());
					cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
					cmrData.setCounterno(ccData.getCounterNo());
					icCase.getCaseMeterReadingList().add(cmrData);
				}
				cmrData.setMeterReading(mr);
				cmrData.setStartDateTime(startDateTime);
			}
		}
	}

	
	private WorkOrderDeliveryHandler delHandler = new AmmWorkOrderDeliveryHandler();
	public SessionContext objCtxt;

	/**
	 * The meter check runs only when the register, its reading and the reading type are all
	 * present.
	 */
	private void isErrorOnMeter(Object checkedObject, WorkOrderReport workorder) 
		throws ApplicationException {
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister currRegister = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.CurrentRegister) checkedObject;
		
		if ((null != currRegister)&&(null != currRegister.getMeterReading())){
		}
		if ((null != currRegister)&&(null != currRegister.getMeterReading())&&(null !=currRegister.getMeterReading().getReadingType())){
			delHandler.isErrorOnMeter(currRegister.getMeterReading().getReadingType().toString(), workorder);
		}
	}
		
	protected void populateEndCurrentMeter(WorkOrderReport workorder, BaseCaseData caseData)
	throws ApplicationException {
		if(!caseData.isActiveInstallationChangeCase()) {return;}
		
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		
		//Needed info
		CaseMeterInfoData oldMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
		CaseMeterInfoData oldMeterChanged = icCase.getCaseMeter("CHANGED", oldMeter.getMeterno());

		//Set end meter
		oldMeterChanged.setEndMeter("1");
		// Setting the new meter number is skipped when no NEW meter exists, but the end flag is
		// still set.
		if(icCase.getCaseMeterList("NEW").size() > 0) {
			CaseMeterInfoData caseMeterNew = (CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0);
			oldMeterChanged.setNewMeterno(caseMeterNew.getMeterno());
		}
	}
	
	protected void populateAndSaveNewMeter(WorkOrderReport workorder, BaseCaseData caseData)
	throws ApplicationException, ObjectNotFoundException{
		if(!caseData.isActiveInstallationChangeCase()) {return;}
		
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		
		//Needed info
		if(workorder.getData().getNewMeter() != null) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewMeter newMeter = workorder.getData().getNewMeter();
			CaseMeterInfoData caseMeterNew = null;
			// A null or empty meter id leaves the case unchanged.
			if(newMeter != null && newMeter.getMeterId() != null && ! newMeter.getMeterId().equals("")) {
	
				//Set new meter if this is not only the same
				boolean newMeterAdded = false;
				// A new meter is recorded only when there is no original meter or the reported id
				// differs from it. Reporting the original id back means the meter was kept.
				if(icCase.getCaseMeterList("ORIGINAL").size() == 0) {
					//Create the new meter if there is no original meter
					newMeterAdded = true;
				} else {
					CaseMeterInfoData orgMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
					if(! orgMeter.getMeterno().equals(newMeter.getMeterId())) {
						newMeterAdded = true;
					}
				}
				
				if(newMeterAdded) {
					// Only the first NEW meter is ever updated.
					if(icCase.getCaseMeterList("NEW").size() == 0) {
						caseMeterNew = icCase.getCaseMeter("NEW", newMeter.getMeterId());
					} else {
						caseMeterNew = (CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0);
					}
				
					//Set new meter data
					
					if(caseMeterNew.getMeterno().equals("TEMP")) {
						Iterator it = icCase.getCaseCounterList("NEW").iterator();
						while(it.hasNext()) {
							CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
							if(ccData.getMeterNo().equals("TEMP")) {
								ccData.setMeterNo(newMeter.getMeterId());
							}
						}
					}
					// A zero capacity means none was reported, so capacity is read from the stored
					// meter instead.
					if (newMeter.getCapacity()!=0){
						caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
						caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
					} else {
						MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
						caseMeterNew.setCapacity(meterBeanData.getMCapacity());
						caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
					}
					caseMeterNew.setMeterno(newMeter.getMeterId());
				}
			}
		}
	}
	
	protected void populateAndSaveNewRegisterList(WorkOrderReport workorder, BaseCaseData caseData)
	throws ApplicationException, ObjectNotFoundException{
		if(!caseData.isActiveInstallationChangeCase()) {return;}
		
		InstallationChangeCase icCase = (InstallationChangeCase)caseData;
		
		//Needed info
		if (workorder.getData().getNewRegisterList()!=null){
			// This repeats the new-meter step so that caseMeterNew is known before the registers
			// are assigned.
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewMeter newMeter = workorder.getData().getNewMeter();
			CaseMeterInfoData caseMeterNew = null;
			if(newMeter != null && newMeter.getMeterId() != null && ! newMeter.getMeterId().equals("")) {
	
				//Set new meter if this is not only the same
				boolean newMeterAdded = false;
				if(icCase.getCaseMeterList("ORIGINAL").size() == 0) {
					//Create the new meter if there is no original meter
					newMeterAdded = true;
				} else {
					CaseMeterInfoData orgMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
					if(! orgMeter.getMeterno().equals(newMeter.getMeterId())) {
						newMeterAdded = true;
					}
				}
				
				if(newMeterAdded) {
					if(icCase.getCaseMeterList("NEW").size() == 0) {
						caseMeterNew = icCase.getCaseMeter("NEW", newMeter.getMeterId());
					} else {
						caseMeterNew = (CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0);
					}
				
					//Set new meter data
					
					if(caseMeterNew.getMeterno().equals("TEMP")) {
						Iterator it = icCase.getCaseCounterList("NEW").iterator();
						while(it.hasNext()) {
							CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
							if(ccData.getMeterNo().equals("TEMP")) {
								ccData.setMeterNo(newMeter.getMeterId());
							}
						}
					}
					if (newMeter.getCapacity()!=0){
						caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
						caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
					} else {
						MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
						caseMeterNew.setCapacity(meterBeanData.getMCapacity());
						caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
					}
					caseMeterNew.setMeterno(newMeter.getMeterId());
				}
			}
			
			//Needed info
			CaseMeterInfoData caseMeterChange = null;
			if(icCase.getCaseMeterList("CHANGED").size() != 0) {
				caseMeterChange = (CaseMeterInfoData)icCase.getCaseMeterList("CHANGED").get(0);
			}

            CaseMeterInfoData caseMeterOrg = null;
            if(icCase.getCaseMeterList("ORIGINAL").size() > 0){
                caseMeterOrg = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
            }

			//Set counter data and start reading for all new registers
			Enumeration en = workorder.getData().getNewRegisterList().enumerateNewRegister();
			while(en.hasMoreElements()) {
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister)en.nextElement();
				String counterNo = (String)SVKCounterMappingCache.getInstance().getSVKCounterMap().get(newRegister.getSvkCode());
		
				// Registers go to the new meter first, then the first CHANGED meter, then the
				// first ORIGINAL meter.
				CaseMeterInfoData caseMeter = caseMeterNew;
				
				if(caseMeter == null) caseMeter = caseMeterChange;
				if(caseMeter == null) caseMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
				
				CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter("NEW",
					caseMeter.getMeterno(), counterNo);

				// A constant stored as exactly "0" is replaced with "1". Other renderings of zero
				// are kept.
				ccData.setDebitConstant(String.valueOf(newRegister.getConstant()));
				if(ccData.getDebitConstant().equals("0")) {
					ccData.setDebitConstant("1");
				} 					
				// An absent or zero consumption leaves the counter's value unchanged, and a
				// nonzero value is rounded, so 12.6 becomes "13".
				if (newRegister.hasConsumption() && newRegister.getConsumption()!=0)
					ccData.setConsumption(String.valueOf(Math.round(newRegister.getConsumption())));
				// Blank measurand and unit fields keep their current values.
				if(!KSSUtil.isBlank(newRegister.getMeasurandName())) {
					ccData.setMeasurandName(newRegister.getMeasurandName());
				}
				if(!KSSUtil.isBlank(newRegister.getMeasurandUnit())) {
					ccData.setMeasurandUnit(newRegister.getMeasurandUnit());
				}
				if(!KSSUtil.isBlank(newRegister.getMeasureUnit())) {
					ccData.setMeasureUnit(newRegister.getMeasureUnit());
						}
		
				ccData.setCounterCode(newRegister.getSvkCode());
				// The meter's function id is overwritten for every register, so after the loop it
				// holds the value from the last register.
				caseMeter.setFunctionId(getFirstFunctionId(newRegister.getSvkCode()));

                //Set functionId
				if(caseMeter.getFunctionId()!=null && !caseMeter.getFunctionId().equals(""))
					ccData.setFunctionId(caseMeter.getFunctionId());
                else
					ccData.setFunctionId(caseMeterOrg.getFunctionId());
	
				populateAndSaveStartMeterReading(icCase, newRegister, caseMeter, ccData);
			}
		}
	}
	
	private void populateAndSaveStartMeterReading(InstallationChangeCase icCase, com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister, 
		CaseMeterInfoData caseMeter, CaseCounterInfoData ccData) 
	throws ApplicationException {
		CaseMeterReadingInfoData cmrData = null;
		{
			// Counters without an id are never looked up, so each of them gets a new reading row.
			if(ccData.getCaseCounterInfoId() != null && ! ccData.getCaseCounterInfoId().equals("")) {
				cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
		}
			if(cmrData == null) {
				cmrData = new CaseMeterReadingInfoData();
				cmrData.setMeterno(caseMeter.getMeterno());
				cmrData.setCounterno(ccData.getCounterNo());
			cmrData.setCaseId(icCase.getCaseId());
				cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
			cmrData.setCounterno(ccData.getCounterNo());
			
			cmrData.setMeterno(caseMeter.getMeterno());
				
			
			icCase.getCaseMeterReadingList().add(cmrData);
			}
			// Only readings of category type 0 are written as start readings. For other categories
			// the row is still created, but without a reading.
			if((newRegister.getMeterReading() != null) && (newRegister.getMeterReading().getReadingCategory() != null) 
					&& (newRegister.getMeterReading().getReadingCategory().getType() == 0)) {
				cmrData.setMeterReading(
						String.valueOf(Math.round(newRegister.getMeterReading().getReading())));
				if(newRegister.getMeterReading().getReadingType() != null) {
					// The reading type must be numeric text, otherwise parseInt throws
					// NumberFormatException.
					cmrData.setReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(
					Integer.parseInt(newRegister.getMeterReading().getReadingType().toString())));
				}
			}
		}
	}

	}
