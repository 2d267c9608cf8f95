package com.lannezo.wms.integration.performer.deliveryhandler;

import com.norlelor.wms.core.model.casehandling.workorder.WorkOrder;
import com.lannezo.dsm.cache.FunctionCounterNoMappingCache;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.lang.Lang;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.ejb.ObjectNotFoundException;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;

/**
 * Base for work order delivery handlers. Its helpers copy meter, register and function data from
 * an incoming work order message into a case; only active installation change cases get the case
 * meter and counter updates.
 */
public abstract class BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData> {
  
  /**
   * It populates the necessary data related to the meter.
   * @param workorder, work order message
   * @param caseData
   * @param timestamp, code selecting which meter attribute is updated
   * @throws ApplicationException
   */
  protected void populateCaseMeterAmmInfo(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData, String timestamp) throws ApplicationException {

    if (caseData.isActiveInstallationChangeCase()) {
      InstallationChangeCase icCase = (InstallationChangeCase) caseData;

      // A non-empty "NEW" meter list decides which message meter (new or current) supplies the AMM
      // attributes and which case meter receives them.
      boolean isNewMeter = icCase.getCaseMeterList("NEW").size() > 0;

      Map ammData = new HashMap(3);

      if (isNewMeter) {
        ammData.put("ANTENNA", workorder.getData().getDeliverySite().getNewMeter().getAntenna());
        ammData.put("LOAD_CONTROL", workorder.getData().getDeliverySite().getNewMeter().getLoadControl());
        ammData.put("ROLBAS", workorder.getData().getDeliverySite().getNewMeter().getRolbas());

        CaseMeterInfoData newMeter = (CaseMeterInfoData) icCase.getCaseMeterList("NEW").get(0);
        newMeter.setMeterInformation(ammData);
      } else {
        ammData.put("ANTENNA", workorder.getData().getDeliverySite().getCurrentMeter().getAntenna());
        ammData.put("LOAD_CONTROL", workorder.getData().getDeliverySite().getCurrentMeter().getLoadControl());
        ammData.put("ROLBAS", workorder.getData().getDeliverySite().getCurrentMeter().getRolbas());

        // For an existing meter, the attributes go on the "CHANGED" entry that matches the first
        // original meter's number, never on the original itself.
        CaseMeterInfoData orgMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
        CaseMeterInfoData changedMeter = icCase.getCaseMeter("CHANGED", orgMeter.getMeterno());
        changedMeter.setMeterInformation(ammData);
      }

    } else {
      // Outside an installation change case, the installation equipment is updated directly, and
      // only when the message names a current meter.
      if (workorder.getData().getDeliverySite().getCurrentMeter() != null && !StringUtil.isBlank(workorder.getData().getDeliverySite().getCurrentMeter().getMeterId())) {
        CompositeEquipmentVO ce = getInstallationChangeServiceLocal().getInstallationEquipment(caseData.getInstallationId(), caseData.getNetwork(), caseData.getCaseDate());
        String meterId = workorder.getData().getDeliverySite().getCurrentMeter().getMeterId();

        if (ce != null && ce.getMeters() != null) {
          Iterator i = ce.getMeters().iterator();
          while (i.hasNext()) {
            MeterBeanData mbd = ((CompositeMeter) i.next()).getMeterBeanData();
            if (mbd.getMMeterNo().equals(meterId)) {
              String antenna = workorder.getData().getDeliverySite().getCurrentMeter().getAntenna();
              String loadControl = workorder.getData().getDeliverySite().getCurrentMeter().getLoadControl();
              String rolbas = workorder.getData().getDeliverySite().getCurrentMeter().getRolbas();

              // Only one attribute is applied per call, chosen by the timestamp code: "249" for
              // antenna, "250" for load control and "251" for rolbas. A blank value in the message
              // leaves the stored value unchanged.
              if (!StringUtil.isBlank(antenna) && timestamp.equals("249")) {
                // The old value is read before the setter overwrites it, because the case info
                // text has to show the change from the old value to the new one.
                String value = mbd.getMAntenna();

                mbd.setMAntenna(antenna);
                if (StringUtil.isBlank(value))
                  value = "empty string";

                // Each change line is appended to the existing case info with a newline between
                // entries, so earlier change lines are kept.
                if (StringUtil.isBlank(caseData.getCaseInfo())) {
                  caseData.setCaseInfo(Lang.getText("Antenna changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMAntenna());
                } else {
                  caseData.setCaseInfo(caseData.getCaseInfo() + "\n" + Lang.getText("Antenna changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMAntenna());
                }
              }

              if (!StringUtil.isBlank(loadControl) && timestamp.equals("250")) {
                String value = mbd.getMLoadControl();

                mbd.setMLoadControl(loadControl);
                if (StringUtil.isBlank(value))
                  value = "empty string";

                if (StringUtil.isBlank(caseData.getCaseInfo())) {
                  caseData.setCaseInfo(Lang.getText("Load control changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMLoadControl());
                } else {
                  caseData.setCaseInfo(caseData.getCaseInfo() + "\n" + Lang.getText("Load control changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMLoadControl());
                }
              }

              if (!StringUtil.isBlank(rolbas) && timestamp.equals("251")) {
                String value = mbd.getMRolbas();

                mbd.setMRolbas(rolbas);
                if (StringUtil.isBlank(value))
                  value = "empty string";

                if (StringUtil.isBlank(caseData.getCaseInfo())) {
                  caseData.setCaseInfo(Lang.getText("Rolbas changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMRolbas());
                } else {
                  caseData.setCaseInfo(caseData.getCaseInfo() + "\n" + Lang.getText("Rolbas changed from") + " - " + value + Lang.getText("to") + " " + mbd.getMRolbas());
                }
              }

              // The meter is saved for every matching meter number, even when the timestamp code
              // matched no attribute.
              getInstallationChangeServiceLocal().updateMeter(mbd);
            }
          }
        }
      }
    }
  }

  /**
   * It populates the necessary data related to the new meter.
   * @param workorder, work order message
   * @param caseData, BaseCaseData
   * @throws ApplicationException, ObjectNotFoundException
   */
  protected void populateAndSaveNewMeter(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException, ObjectNotFoundException {
    if (caseData.isActiveInstallationChangeCase()) {
      InstallationChangeCase icCase = (InstallationChangeCase) caseData;
      
      if (workorder.getData().getDeliverySite().getNewMeter() != null) {
        NewMeter newMeter = workorder.getData().getDeliverySite().getNewMeter();
        CaseMeterInfoData caseMeterNew = null;
        // A blank meter id means no new meter is recorded. A new meter id equal to the first
        // original meter's number is treated as no meter change.
        if (newMeter != null && newMeter.getMeterId() != null && !(newMeter.getMeterId().equals(""))) {
          boolean newMeterAdded = false;
          if (icCase.getCaseMeterList("ORIGINAL").size()==0) {
            // If no org meter exists then add the new meter!
            newMeterAdded = true;
          } else {
            // Check if the new meterid != orgmeter id
            CaseMeterInfoData orgMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
            if (!orgMeter.getMeterno().equals(newMeter.getMeterId())) {
              newMeterAdded = true;

            }
          }
          // Create or update a new meter
          if (newMeterAdded) {
            // The case holds at most one new meter. If one already exists it is reused and
            // renumbered to the message's meter id instead of adding a second.
            if (icCase.getCaseMeterList("NEW").size() == 0) {
              caseMeterNew = icCase.getCaseMeter("NEW", newMeter.getMeterId());

            } else {
              caseMeterNew = (CaseMeterInfoData) icCase.getCaseMeterList("NEW").get(0);

            }
          
            // If a temp meter has already been created then move its counters to the new meter id
            if (caseMeterNew.getMeterno().startsWith("TEMP")) {
              Iterator it = icCase.getCaseCounterList("NEW").iterator();
              while (it.hasNext()) {
                CaseCounterInfoData ccData = (CaseCounterInfoData) it.next();
                if (ccData.getMeterNo().startsWith("TEMP")) {
                  ccData.setMeterNo(newMeter.getMeterId());
                }
              }
            }
            // A capacity of 0 means the message gave none, so both capacity values come from the
            // stored meter record instead.
            if (newMeter.getCapacity() != 0) {
              caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
              caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
            } else {
              // If the work order doesn't specify the capacity then search the database for the meter info
              MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
              caseMeterNew.setCapacity(meterBeanData.getMCapacity());
              caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
            }
            
            if (!StringUtil.isBlank(newMeter.getFunctionId())) {
              caseMeterNew.setFunctionId(newMeter.getFunctionId());
            }
            
            
            caseMeterNew.setMeterno(newMeter.getMeterId());
          }
        }
      }
    }
  }
  
  /**
   * It populates the necessary data related to the register (where the new meter information also is held).
   * Important here is that the consumption pattern is saved and the counterNo. Several registers can map to the
   * same counterNo through their SVK code; when a counterNo has already been used, the register gets the
   * counterNo + 1.
   * @param workorder, work order message
   * @param caseData, BaseCaseData
   * @throws ApplicationException, ObjectNotFoundException
   */
  protected void populateAndSaveNewRegisterList(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException, ObjectNotFoundException {

    if (caseData.isActiveInstallationChangeCase()) {
      InstallationChangeCase icCase = (InstallationChangeCase) caseData;

      if (workorder.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList() != null) {
        NewMeter newMeter = workorder.getData().getDeliverySite().getNewMeter();
        CaseMeterInfoData caseMeterNew = null;

        if (newMeter != null && newMeter.getMeterId() != null && !(newMeter.getMeterId().equals(""))) {
          boolean newMeterAdded = false;

          if (icCase.getCaseMeterList("ORIGINAL").size() == 0) {
            // If no org meter exists then add the new meter!
            newMeterAdded = true;
          } else {
            // Check if the new meterid != orgmeter id
            CaseMeterInfoData orgMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
            if (!orgMeter.getMeterno().equals(newMeter.getMeterId())) {
              newMeterAdded = true; 
            }
          }
          // Create or update a new meter
          if (newMeterAdded) {
            if (icCase.getCaseMeterList("NEW").size() == 0) {
              caseMeterNew = icCase.getCaseMeter("NEW", newMeter.getMeterId());
            } else {
              caseMeterNew = (CaseMeterInfoData) icCase.getCaseMeterList("NEW").get(0);
            }

            // If a temp meter has already been created then move its counters to the new meter id
            if (caseMeterNew.getMeterno().equals("TEMP")) {
              Iterator it = icCase.getCaseCounterList("NEW").iterator();
              while (it.hasNext()) {
                CaseCounterInfoData ccData = (CaseCounterInfoData) it.next();
                if (ccData.getMeterNo().equals("TEMP")) {
                  ccData.setMeterNo(newMeter.getMeterId());

                }
              }
            }

            if (newMeter.getCapacity() != 0) {
              caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
              caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
            } else {
              // If the work order doesn't specify the capacity then search the database for the meter info
              MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
              caseMeterNew.setCapacity(meterBeanData.getMCapacity());
              caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
            }
            caseMeterNew.setMeterno(newMeter.getMeterId());
          }
        }

        CaseMeterInfoData caseMeterChange = null;
        if (icCase.getCaseMeterList("CHANGED").size() != 0) {
          caseMeterChange = (CaseMeterInfoData) icCase.getCaseMeterList("CHANGED").get(0);
        }
        CaseMeterInfoData caseMeterOrg = null;
        if (icCase.getCaseMeterList("ORIGINAL").size() > 0) {
          caseMeterOrg = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
        }

        Enumeration en = workorder.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList().enumerateRegister();
        // Counter numbers already used by earlier registers
        List counterNos = new ArrayList();
        Map functionCounterNoMap = FunctionCounterNoMappingCache.getInstance().getFunctionCounterNoMap();
        
        // Loop through all of the registers
        while (en.hasMoreElements()) {
          Register newRegister = (Register) en.nextElement();
          // The counter number comes from the register's SVK code. When two registers map to the
          // same number, the second one gets number + 1. For example, two registers mapping to "1"
          // become "1" and "2". Only a single step is taken, so a third register mapping to "1"
          // gets "2" again.
          String counterNo = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap().get(newRegister.getSvkCode());
          if (counterNos.contains(counterNo)) {
            // Ex: if there already exist a counterNo = 1 then counterNo = (1+1) = 2
            counterNo = String.valueOf(Integer.parseInt(counterNo)+1);
            counterNos.add(counterNo);
          } else {
            counterNos.add(counterNo);
          }
          
          // Hierarchy of the meter config selection, caseMeterNew -> caseMeterChange -> caseMeterOrg
          CaseMeterInfoData caseMeter = caseMeterNew;
          if (caseMeter == null) {
            caseMeter = caseMeterChange;
          }
          if (caseMeter == null) {
            caseMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
          }
          
          CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter("NEW", caseMeter.getMeterno(), counterNo);

          // A register constant of 0 is stored as a debit constant of 1.
          ccData.setDebitConstant(String.valueOf(newRegister.getConstant()));
          if (ccData.getDebitConstant().equals("0"))
            ccData.setDebitConstant("1");

          // Consumption is rounded to a whole number. A value of 0 keeps whatever consumption the
          // counter already had.
          if (newRegister.getConsumption() != 0) {
            ccData.setConsumption(String.valueOf(Math.round(newRegister.getConsumption())));
          }
          
          // Consumption pattern
          if (!StringUtil.isBlank(newRegister.getConsumptionPattern())) {
            ccData.setConsumptionPatt(newRegister.getConsumptionPattern());
          }
        
          ccData.setMeasurandName(newRegister.getMeasurandName());
        
          if (!StringUtil.isBlank(newRegister.getMeasureUnit())) {
            ccData.setMeasureUnit(newRegister.getMeasureUnit());
          }
          ccData.setCounterCode(newRegister.getSvkCode());

          // A blank or "0" function id in the message means the function is derived from the SVK
          // code and counter number. Any other value is copied to the meter as given.
          if (StringUtil.isBlank(newMeter.getFunctionId()) || newMeter.getFunctionId().equals("0")) {
            caseMeter.setFunctionId(getFunctionId(newRegister.getSvkCode(), ccData.getFunctionId(), counterNo));
          } else {
            caseMeter.setFunctionId(newMeter.getFunctionId());
          }
          
          // A missing measurand unit is filled from the cache entry keyed "functionId-counterNo",
          // for example "12-2".
          if (StringUtil.isBlank(newRegister.getMeasurandUnit()) && !StringUtil.isBlank(caseMeter.getFunctionId())) {
            Map counterFuncDescMap = FunctionCounterNoMappingCache.getInstance().getFunctionCounterNoMap();
            FunctionCounterBeanData counterBeanData = (FunctionCounterBeanData) counterFuncDescMap.get(caseMeter.getFunctionId()+"-"+counterNo);
            newRegister.setMeasurandUnit(counterBeanData.getFcMeasurandUnit());
          }
          ccData.setMeasurandUnit(newRegister.getMeasurandUnit());
        
          // If the derived function id is still "0", the original meter's function id is used
          // instead.
          if (caseMeter.getFunctionId().equals("0") && caseMeterOrg != null) {
            caseMeter.setFunctionId(caseMeterOrg.getFunctionId());
          }
          if (caseMeter.getFunctionId() != null && !caseMeter.getFunctionId().equals("")) {
            ccData.setFunctionId(caseMeter.getFunctionId());
          } else {
            ccData.setFunctionId(caseMeterOrg.getFunctionId());
          }
        
          // Set the counterno description
          FunctionCounterBeanData counterfuncData = (FunctionCounterBeanData) functionCounterNoMap.get(ccData.getFunctionId()+"-"+counterNo);
          if(counterfuncData != null){
            ccData.setCounternoDesc(counterfuncData.getFcCounterNoDesc());
          }
          CaseMeterReadingInfoData cmrData = null;
                  
          // A counter that already has an id reuses its existing reading. Otherwise a new reading
          // is created and added to the case list, so repeated calls update the reading rather
          // than duplicating it.
          if (ccData.getCaseCounterInfoId() != null && !ccData.getCaseCounterInfoId().equals("")) {
            cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
          }
          if (cmrData == null) {
            cmrData = new CaseMeterReadingInfoData();
            cmrData.setMeterno(caseMeter.getMeterno());
            cmrData.setCounterno(ccData.getCounterNo());
            cmrData.setCaseId(icCase.getCaseId());
            cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
            cmrData.setCounterno(ccData.getCounterNo());
            cmrData.setMeterno(caseMeter.getMeterno());
            icCase.getCaseMeterReadingList().add(cmrData);
          }
          // The reading value is rounded to a whole number.
          cmrData.setMeterReading(String.valueOf(Math.round(newRegister.getMeterReading().getReading())));
                  
          if (newRegister.getMeterReading().getReadingType() != null) {
            cmrData.setReadingType(AmmDataConverter.convertAMMReadingTypeToWMS(Integer.parseInt(newRegister.getMeterReading().getReadingType().toString())));
          }
        }
      }
    }
  }
  
  /**
   * It populates the necessary data related to the function. The register properties, as for example measureUnit, apart from the consumption pattern also go here.
   * @param workorder, work order message
   * @param caseData, BaseCaseData
   * @throws ApplicationException, ObjectNotFoundException
   */
  protected void populateAndSaveNewFunction(com.lannezo.wms.integration.messagehandler.data.general.workorder.WorkOrder workorder, BaseCaseData caseData) throws ApplicationException, ObjectNotFoundException {
    if (caseData.isActiveInstallationChangeCase()) {
      InstallationChangeCase icCase = (InstallationChangeCase) caseData;

      if (workorder.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList() != null) {
        NewMeter newMeter = workorder.getData().getDeliverySite().getNewMeter();
        CaseMeterInfoData caseMeterNew = null;

        if (newMeter != null && newMeter.getMeterId() != null && !(newMeter.getMeterId().equals(""))) {
          boolean newMeterAdded = false;

          if (icCase.getCaseMeterList("ORIGINAL").size()==0) {
            // If no org meter exists then add the new meter!
            newMeterAdded = true;
          } else {
            // Check if the new meterid != orgmeter id
            CaseMeterInfoData orgMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
            if (!orgMeter.getMeterno().equals(newMeter.getMeterId())) {
              newMeterAdded = true;
            }
          }
          // Create or update a new meter
          if (newMeterAdded) {
            if (icCase.getCaseMeterList("NEW").size() == 0) {
              caseMeterNew = icCase.getCaseMeter("NEW", newMeter.getMeterId());
            } else {
              caseMeterNew = (CaseMeterInfoData) icCase.getCaseMeterList("NEW").get(0);
            }
          
            // If a temp meter has already been created then move its counters to the new meter id
            if (caseMeterNew.getMeterno().startsWith("TEMP")) {
              Iterator it = icCase.getCaseCounterList("NEW").iterator();
              while (it.hasNext()) {
                CaseCounterInfoData ccData = (CaseCounterInfoData) it.next();
                if (ccData.getMeterNo().startsWith("TEMP")) {
                  ccData.setMeterNo(newMeter.getMeterId());
                }
              }
            }
            if (newMeter.getCapacity() != 0) {
              caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
              caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
            } else {
              // If the work order doesn't specify the capacity then search the database for the meter info
              MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
              caseMeterNew.setCapacity(meterBeanData.getMCapacity());
              caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
            }
            caseMeterNew.setMeterno(newMeter.getMeterId());
          }
        }
        CaseMeterInfoData caseMeterChange = null;
        if (icCase.getCaseMeterList("CHANGED").size() != 0) {
          caseMeterChange = (CaseMeterInfoData) icCase.getCaseMeterList("CHANGED").get(0);
        }
        CaseMeterInfoData caseMeterOrg = null;
        if (icCase.getCaseMeterList("ORIGINAL").size() > 0) {
          caseMeterOrg = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
        }

        Enumeration en = workorder.getData().getDeliverySite().getNewMeter().getRegisterConfigurationList().enumerateRegister();
        
        // Loop through all of the registers
        while (en.hasMoreElements()) {
          Register newRegister = (Register) en.nextElement();
          
          String counterNo = (String) SVKCounterMappingCache.getInstance().getSVKCounterMap().get(newRegister.getSvkCode());
          
          // Hierarchy of the meter config selection, caseMeterNew -> caseMeterChange -> caseMeterOrg
          CaseMeterInfoData caseMeter = caseMeterNew;
          if (caseMeter == null) {
            caseMeter = caseMeterChange;
          }
          if (caseMeter == null) {
            caseMeter = (CaseMeterInfoData) icCase.getCaseMeterList("ORIGINAL").get(0);
          }
          CaseCounterInfoData ccData = icCase.getCaseCounterForCaseMeter("NEW", caseMeter.getMeterno(), counterNo);

          ccData.setDebitConstant(String.valueOf(newRegister.getConstant()));
          if (ccData.getDebitConstant().equals("0"))
            ccData.setDebitConstant("1");
          
          if (newRegister.getConsumption() != 0) {
            ccData.setConsumption(String.valueOf(Math.round(newRegister.getConsumption())));
          }
          ccData.setMeasurandName(newRegister.getMeasurandName());
          ccData.setMeasurandUnit(newRegister.getMeasurandUnit());
          
          if (!StringUtil.isBlank(newRegister.getMeasureUnit())) {
            ccData.setMeasureUnit(newRegister.getMeasureUnit());
          }
          ccData.setCounterCode(newRegister.getSvkCode());

          if (StringUtil.isBlank(newMeter.getFunctionId()) || newMeter.getFunctionId().equals("0")) {
            caseMeter.setFunctionId(getFunctionId(newRegister.getSvkCode(), ccData.getFunctionId(), counterNo));
          } else {
            caseMeter.setFunctionId(newMeter.getFunctionId());
          }
          
          if (caseMeter.getFunctionId().equals("0") && caseMeterOrg != null) {
            caseMeter.setFunctionId(caseMeterOrg.getFunctionId());
          }
          if (caseMeter.getFunctionId() != null && !caseMeter.getFunctionId().equals("")) {
            ccData.setFunctionId(caseMeter.getFunctionId());
          } else {
            ccData.setFunctionId(caseMeterOrg.getFunctionId());
          }
        }
      }
    }
  }

  }
