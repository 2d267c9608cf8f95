package com.lannezo.dsm.ejb.service.installationchange;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.service.additional.EquipmentStorageService;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.handling.container.ServiceContainer;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.MeterStatusLangComparator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.installation.MeterCurrentTransfDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.voltagetransf.VoltageTransfBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean handling installation change cases: transformers, meters,
 * meter reading checks, and clocks, meters, transformers and counters on a case.
 */
public class InstallationChangesServiceBean implements SessionBean {
	
    public SessionContext objCtxt;
	
    /**
     * Get a current transf from db
     * 
     * @return the current transf
     */
    public CurrentTransfBeanData getCurrentTransf(String currentTransfId) throws ApplicationException{
        try {
        	CompositeCurrentTransfVO composite = new CompositeCurrentTransfVO();
        	
        	CurrentTransfBeanData currentTransfBeanData = new CurrentTransfBeanData();
        	currentTransfBeanData.setCtCurrentTransfId(currentTransfId);
        	
        	composite.setCurrentTransfBeanData(currentTransfBeanData);
        	
            EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
            return equipmentStorageService.getCurrentTransf(composite).getCurrentTransfBeanData();
        }catch (ApplicationException e) {
        	throw e;
        }
        
    }
    
    /**
     * Update current transf in db
     */
    public void updateCurrentTransf(CurrentTransfBeanData data) throws ApplicationException{
        try{
        	getCurrentTransfDAO().saveCurrentTransf(data);
        }catch (ApplicationException e) {
        	throw e;
        }catch(Exception e){
            throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr metercurrenttransf skulle h\u00ef\u00bf\u00bdmtas" , "" , "" , "" , e );
        }
    }
    
    
    /**
     * Update meter/current transf relation
     */
    public void updateMeterCurrentTransf(MeterCurrentTransfBeanData data) throws ApplicationException{
    	getMeterCurrentTransfDAO().saveMeterCurrentTransf(data);
    }
    
    /**
     * Creates a meter current transf
     */
    public void createMeterCurrentTransf(MeterCurrentTransfBeanData data) throws ApplicationException{
    	MeterCurrentTransfDAO dao = null;
    	
    	dao = SimpleContainer.getObject(MeterCurrentTransfDAO.class);
        dao.createMeterCurrentTransf(data);
    }
    
    
    /**
     * Deletes meter/current transf relation
     */
    public void deleteMeterCurrentTransf(MeterCurrentTransfBeanData data) throws ApplicationException{
    	getMeterCurrentTransfDAO().deleteMeterCurrentTransf(data);
    }
    
    /**
     * Gets voltage transformers for supplied meter and start date 
     * 
     * @param meterNo
     * @param startDate start date, the current date if null
     * @return
     * @throws ApplicationException
     */
    public Collection getMeterVoltageTransfList(String meterNo, String startDate) throws ApplicationException {
    	try {
    		MeterVoltageTransfBeanData mVoltageTransFilter = new MeterVoltageTransfBeanData();
    		mVoltageTransFilter.setMvtMeterNo(meterNo);
    		// A null start date means today, so by default only relations valid now are returned.
    		mVoltageTransFilter.setMvtStartDate(startDate != null ? startDate : KSSUtil.getCurrentDateAsString());
    		return getMeterVoltageTransfDAO().findDataByMeterNoAndDate(mVoltageTransFilter);
    		
    	} catch (ApplicationException e) {
    		throw e;
    	}
	}
    
    /**
     * Get a voltage transf from db
     * 
     * @return the voltage transf
     */
    public VoltageTransfBeanData getVoltageTransf(String voltageTransfId) throws ApplicationException{
        try {
        	CompositeVoltageTransfVO composite = new CompositeVoltageTransfVO();
        	
        	VoltageTransfBeanData voltageTransfBeanData = new VoltageTransfBeanData();
        	voltageTransfBeanData.setVtVoltageTransfId(voltageTransfId);
        	
        	composite.setVoltageTransfBeanData(voltageTransfBeanData);
        	
            EquipmentStorageService equipmentStorageService = ServiceContainer.get(EquipmentStorageService.class);
            
            return equipmentStorageService.getVoltageTransf(composite).getVoltageTransfBeanData();
        }catch (ApplicationException e) {
        	throw e;
        }
        
    }
    
    /**
     * Update voltage transf in db
     */
    public void updateVoltageTransf(VoltageTransfBeanData data) throws ApplicationException{
        try{
        	getVoltageTransfDAO().saveVoltageTransf(data);
        }catch (ApplicationException e) {
        	throw e;
        }catch(Exception e){
            throw new ClientException("Fel uppstod n\u00ef\u00bf\u00bdr meterVoltagetransf skulle h\u00ef\u00bf\u00bdmtas" , "" , "" , "" , e );
        }
    }
    
    /**
     * Update meter/voltage transf relation
     */
    public void updateMeterVoltageTransf(MeterVoltageTransfBeanData data) throws ApplicationException{
    	try {
    		getMeterVoltageTransfDAO().saveMeterVoltageTransf(data);
    	} catch (ApplicationException e) {
    		throw e;
    	}
    }
    
    /**
     * Creates meter/voltage transf relation
     */
    public void createMeterVoltageTransf(MeterVoltageTransfBeanData data) throws ApplicationException{
    	getMeterVoltageTransfDAO().createMeterVoltageTransf(data);
    }
    
    /**
     * Removes meter/voltage transf relation
     */
    public void deleteMeterVoltageTransf(MeterVoltageTransfBeanData data) throws ApplicationException{
    	try {
    		getMeterVoltageTransfDAO().deleteMeterVoltageTransf(data);
    	} catch (ApplicationException e) {
    		throw e;
    	}
    }
    
    /**
     * Stores a volume reading with reading type "0" and reason "M", valid from the given date.
     */
    private void saveVolumeReading(String measurandId, String counterNo, String reading, String date)
    		throws ApplicationException {
    	try {
            MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);
            // The DAO records the caller principal as user, so this needs a session context with
            // an authenticated caller.
            mdao.setUser(objCtxt.getCallerPrincipal().getName());
            mdao.setApplication("Focus");
            
            MeterReadingVO readingVO = new MeterReadingVO();
            readingVO.setMeasurandId(measurandId);
            readingVO.setCounterNo(counterNo);
            // The read time is always today, while the reading itself is valid from the given
            // date.
            readingVO.setReadDateTime(DateUtil.parseSimpleDate(KSSUtil.getCurrentDateAsString()));
            readingVO.setIdReadingType("0");
            readingVO.setFromDt(date);
            readingVO.setMeterReason("M");
            readingVO.setMeterReading(reading);
            mdao.newVolumeReading(readingVO);
    	} catch (ConstraintException ce) {
            throw ce;
    	} catch (Exception e) {
            throw new ClientException(e);
    	}
    }
    
    /**
     * Checks that there exists a meter reading on the case
     */
    public String meterReadingExcist(InstallationChangeCase caseData) throws ApplicationException {
      String errorMessage = null;
      try {
    	  // Parsed before any check, so a non-numeric case type id fails here and is rethrown as a
    	  // ClientException by the generic catch.
    	  int caseTypeId = Integer.parseInt(caseData.getCaseTypeId());
    	  // Every reading check applies only to measure method "Z01"; for any other method the
    	  // result is null, meaning no error.
    	  if (caseData.getInstallationInfo().getIMeasureMethod().equals("Z01")) {
    		  // "Endmeter reading" -> if corresponding debit constants are changed
    		  //  or if this meter has been replaced (endmeter)
    		  Iterator caseMeterIt = caseData.getCaseMeterList("CHANGED").iterator();
    		  while (caseMeterIt.hasNext()) {
    			  CaseMeterInfoData caseMeter = (CaseMeterInfoData) caseMeterIt.next();
    			  // The ORIGINAL meter is dereferenced without a null check when the function id
    			  // differs, so a CHANGED meter needs an ORIGINAL counterpart with the same meter
    			  // number.
    			  CaseMeterInfoData originalMeter = caseData.getCaseMeter("ORIGINAL", caseMeter.getMeterno());
                  boolean functionChange = caseMeter.getFunctionId() != null && 
                          !caseMeter.getFunctionId().equals("") && !caseMeter.getFunctionId().equals(originalMeter.getFunctionId());
                  // The capacity and debit constant flags depend only on case timestamps, not on
                  // this meter, so they are the same for every CHANGED meter.
                  boolean capacityChange = (caseData.getTimestampList().getLatestTimestampOfType("222") != null && caseData.getTimestampList().getLatestTimestampOfType("222").getTimestampDate() != null);
                  boolean debitConstantChange = (caseData.getTimestampList().getLatestTimestampOfType("211") != null && caseData.getTimestampList().getLatestTimestampOfType("211").getTimestampDate() != null);
                  
                  // An end reading is required when the meter is replaced or its function,
                  // capacity or debit constant changes.
                  if ("1".equals(caseMeter.getEndMeter()) ||
                      functionChange ||
                      capacityChange ||
                      debitConstantChange) {
                      //  Ett avslutsvärde måste finnas
                      Iterator ccIt = caseData.getCaseCountersForCaseMeter("ORIGINAL", caseMeter.getMeterno()).iterator();
                      while (ccIt.hasNext()) {
                          CaseCounterInfoData ccData = (CaseCounterInfoData) ccIt.next();
                          CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
                          // Missing readings are filled from the latest reading only for capacity
                          // or debit constant changes; a plain replacement or function change with
                          // a missing reading fails.
                          if ((cmrData == null) && (capacityChange || debitConstantChange)) {
                              // Value is missing, it is taken from the latest reading
                              // If the last reading is not on case date there is an error
                              if (caseData.getLatestMeterReading().getReadDt().equals(caseData.getCaseDate())) {
                                  //  Set last reading on case date
                                  cmrData = new CaseMeterReadingInfoData();
                                  cmrData.setCaseCounterInfoId(ccData.getCaseCounterInfoId());
                                  cmrData.setCaseId(caseData.getCaseId());
                                  // Counter "1" takes the main reading and counter "2" the LL
                                  // reading; any other counter number is added with no reading
                                  // value.
                                  if (ccData.getCounterNo().equals("1")) {
                                      cmrData.setMeterReading(caseData.getLatestMeterReading().getMeterReading());
                                  } else if (ccData.getCounterNo().equals("2")) {
                                      cmrData.setMeterReading(caseData.getLatestMeterReading().getMeterReadingLL());
                                  }
                                  // The reading is added to the case's list so later lookups on
                                  // this case see it; nothing is written to the database here.
                                  caseData.getCaseMeterReadingList().add(cmrData);
                              } else {
                                  // Returning stops at the first failing counter, so later meters
                                  // and the start reading check are not reached.
                                  return "Byte av debiteringskonstanten eller m\u00e4tarens kapacitet kr\u00e4ver en avl\u00e4sning p\u00e5 \u00e4rendedatum";
                              }
                          } else if (cmrData == null) {
                              return "Avslutst\u00ef\u00bf\u00bdllning saknas";
                          }
                      }
                  }
    		  }
    		  // "Startmeter reading" -> if meters are replaced or added (new counter on meter)
    		  Iterator caseCounterIt = caseData.getCaseCounterList("NEW").iterator();
    		  while (caseCounterIt.hasNext()) {
    			  CaseCounterInfoData caseCounter = (CaseCounterInfoData) caseCounterIt.next();
    			  CaseMeterReadingInfoData cmrData = caseData.getCaseMeterReadingForCounter(caseCounter.getCaseCounterInfoId());
    			  if (cmrData == null) {
    				  return "Startst\u00ef\u00bf\u00bdllning saknas";
    			  }
    		  }
    		  // Case types 172, 166, 168 and 209 also need a stored meter reading on the case date
    		  // when the case holds no readings.
    		  if (caseTypeId == 172 || caseTypeId == 166 || caseTypeId == 168 || caseTypeId == 209) {
                  if ((caseData.getCaseMeterReadingList() == null) || (caseData.getCaseMeterReadingList().size() <= 0)) {
                      
                      MeterReadingService meterReadingService =
                          ServiceLocator.getLocalService(MeterReadingService.class);
                      
                      Collection meterReadings =
                          meterReadingService.getMeterReadingsByInstallation(caseData.getInstallationId(),
                                                                              caseData.getNetwork(),
                                                                              caseData.getCaseDate());
                      
                      // Only reached when the case had no readings of its own; any stored reading
                      // on the case date satisfies the check.
                      if (meterReadings.size() <= 0) {
                          return "M\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning p\u00ef\u00bf\u00bd \u00ef\u00bf\u00bdrendedatum saknas";
                      }
                  }
    		  }
    	  }
      } catch (ApplicationException e) {
          throw e;
      } catch (Exception e) {
	      throw new ClientException("Fel uppstod vid kontroll av m\u00ef\u00bf\u00bdtarst\u00ef\u00bf\u00bdllning" , "" , "" , "" , e);
	  }
      // Null means all checks passed; every error is returned as a message instead of being
      // thrown.
      return errorMessage;
    }

    
    /**
     * Load new clock on the case
     */
    public InstallationChangeCase loadNewClockOnCase(InstallationChangeCase caseData, String clockIdNew, String clockIdChange) throws ApplicationException {
        ClockBeanData newClock = null;
        // Fetched before the clock lookup, so the NEW clock entry is obtained on the case even
        // when the clock id is unknown.
        CaseClockInfoData newCaseClock = caseData.getCaseClockInfo("NEW");
        try {
        	newClock = getClock(clockIdNew);
            newCaseClock.setClockId(clockIdNew);
            newCaseClock.setFunctionId(newClock.getClFunctionId());
        } catch (DataNotFoundException e) {
            // An unknown clock id becomes a parameter error naming that id.
            throw new ParameterException("Ur med id: " + clockIdNew + " existerar ej");
        }
        // The CHANGED and ORIGINAL clock entries are fetched for their effect on the case only;
        // their return values are unused.
        if (clockIdChange != null && !clockIdChange.equals("")) {
        	
            caseData.getCaseClockInfo("CHANGED");
            caseData.getCaseClockInfo("ORIGINAL");
        }
        return caseData;
    }
    
    
    
    /**
     * Load new CaseMeter from DSMMeter and set the CaseMeterInfoData for new CaseMeter on the supplied CaseData object. Also collects
     * and set CaseCounters and CountersData for new Meter.
     * 
     * @param subCase InstallationChangeCase
     * @param meterNo original meter number
     * @param newMeterNo meter number of the new meter
     */
    public InstallationChangeCase loadNewCaseMeterAndSetCase(InstallationChangeCase subCase, String meterNo, String newMeterNo) throws ApplicationException {
    	return loadNewCaseMeterAndSetCase(subCase, meterNo, newMeterNo, false);
    }
    	
    public InstallationChangeCase loadNewCaseMeterAndSetCase(InstallationChangeCase subCase, String meterNo, String newMeterNo, boolean loadActiveMeter) throws ApplicationException {
    	CompositeMeterVO compositeMeterVO ;
        try {
        	compositeMeterVO = getCompositeMeterVO(newMeterNo);
        } catch (DataNotFoundException e) {
            throw new ParameterException("Meter " + newMeterNo + " not found in DB.");
        }
        // An active meter may only be loaded when loadActiveMeter is true; the three-argument
        // overload always passes false.
        if (MeterStatusLangComparator.compare(compositeMeterVO.getMeterBeanData().getMStatus(), MeterStatus.ACTIVE) && !loadActiveMeter) {
    		throw new LogicException("Meter " + newMeterNo + " is already active!");
    	}
        boolean tempFlag = false;
        // Do we already have a saved temp meter?
        CaseMeterInfoData tempMeterData = subCase.getCaseMeter("NEW", "TEMP", false);
        if (tempMeterData != null && tempMeterData.getCaseMeterInfoId() != null && !tempMeterData.getCaseMeterInfoId().equals("")) {
            tempFlag = true;
        }
        
        CaseMeterInfoData caseMeterInfo = subCase.getCaseMeter("NEW", newMeterNo);
        populateCaseMeterInfoData(compositeMeterVO.getMeterBeanData(), caseMeterInfo);
        // A null meterNo means the new meter is added, not replacing; otherwise the replaced
        // CHANGED meter is marked as an end meter that points to the new one.
        if (meterNo != null) {
        	// If we're replacing another meter, mark this change in the corresponding case meter object
        	CaseMeterInfoData caseMeterInfoCh = subCase.getCaseMeter("CHANGED", meterNo);
        	caseMeterInfoCh.setEndMeter("1");
        	caseMeterInfoCh.setNewMeterno(newMeterNo);
        }
        // When a saved temp meter exists, its NEW counters supply consumption values to the new
        // meter's counters by position.
        populateCaseCounters(subCase, caseMeterInfo, "NEW", tempFlag, compositeMeterVO);
        
        // Remove the saved temp meter from the case
        if (tempFlag && !newMeterNo.equals("TEMP")) {
        	CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
        	subCase.getCaseMeter("NEW", "TEMP").setRemoveFromCase(true);
            caseHandlingService.updateOrCreateCase(subCase);
        }
        
        // Erase eventual temp meter in case CaseMeter is created non-temporary
        if (!newMeterNo.equals("TEMP") && 
                StringUtil.isBlank(caseMeterInfo.getCaseMeterInfoId())) {
            CaseMeterInfoData meterChanged = subCase.getCaseMeter("CHANGED");
            if (meterChanged == null) {
                CaseMeterInfoData meter = subCase.getCaseMeter("NEW", "TEMP");
                Collection meterInfoList = subCase.getCaseMeterList("NEW");
                // If temp, delete
                if (StringUtil.isBlank(meter.getCaseMeterInfoId())) {
                    meterInfoList.remove(meter);
                }
                CaseHandlingServiceLocal caseHandlingService = getCaseHandlingService();
                caseHandlingService.updateOrCreateCase(subCase);
            }
        }
        
        return subCase;
    }
    
    /**
     * Set the temporary CaseMeter on the supplied CaseData object with the given function. Also collects
     * and set CaseCounters for new Temporary Meter.
     * 
     * @param subCase InstallationChangeCase
     * @param functionId function id for the temporary meter
     */
    public InstallationChangeCase loadTemporaryCaseMeterAndSetCase(InstallationChangeCase subCase, String functionId) throws ApplicationException {
    	// The NEW "TEMP" entry is the placeholder meter used until a real meter number is known.
    	CaseMeterInfoData caseMeterInfo = subCase.getCaseMeter("NEW", "TEMP");
    	caseMeterInfo.setCaseId(subCase.getCaseId());
        caseMeterInfo.setFunctionId(functionId);
        populateTemporaryCaseCounters(subCase, caseMeterInfo, "NEW");
        return subCase;
    }
    
    
    
    /**
     * Load new current transformer on a supplied CaseData object
     * 
     * @param caseData InstallationChangeCase
     * @param currentTrafoId the current transformer id to load
     */
    public InstallationChangeCase loadNewCurrentTrafoOnCase(InstallationChangeCase caseData, String currentTrafoId,
    		String meterNo) throws ApplicationException {
        try {
        	CurrentTransfBeanData trafo = getCurrentTransf(currentTrafoId);
        	// The case entry is keyed by type, meter number and transformer id; only measure
        	// constant, primary current and status are copied.
        	CaseCurrentTransfInfoData data = caseData.getCaseCurrentTransfInfoData("NEW", meterNo, currentTrafoId);
        	data.setMeasureConstant(trafo.getCtMeasureConstant());
        	data.setPrimaryCurrent(trafo.getCtPrimaryCurrent());
        	data.setStatus(trafo.getCtStatus());
            
        } catch (DataNotFoundException e) {
            // An unknown transformer id becomes a parameter error naming that id.
            throw new ParameterException("Str\u00ef\u00bf\u00bdmtrafo med ID: " + currentTrafoId + " existerar ej");
        }
        return caseData;
    }
    
    
    /**
     * Load new voltage transformer on a supplied CaseData object
     * 
     * @param caseData InstallationChangeCase
     * @param voltageTrafoId the voltage transformer id to load
     */
    public InstallationChangeCase loadNewVoltageTrafoOnCase(InstallationChangeCase caseData, String voltageTrafoId,
    		String meterNo) throws ApplicationException {
        try {
        	VoltageTransfBeanData trafo = getVoltageTransf(voltageTrafoId);
        	// Only primary voltage and status are copied from the stored voltage transformer.
        	CaseVoltageTransfInfoData data = caseData.getCaseVoltageTransfInfoData("NEW", meterNo, voltageTrafoId);
        	data.setPrimaryVoltage(trafo.getVtPrimaryVoltage());
        	data.setStatus(trafo.getVtStatus());
            
        } catch (DataNotFoundException e) {
            throw new ParameterException("Sp\u00ef\u00bf\u00bdnningstrafo med ID: " + voltageTrafoId + " existerar ej");
        }
        return caseData;
    }
    
    /**
     * Add counters for the meter's function, set collected data on CaseData object
     * 
     * @param caseData InstallationChangeCase
     * @param caseMeter used meter object (one counter per function)
     * @param counterType
     * @param reuseOldCaseCountersFlag reuse values from the NEW case counters on Case 
     */
    public InstallationChangeCase populateCaseCounters(InstallationChangeCase caseData, CaseMeterInfoData caseMeter, String counterType, boolean reuseOldCaseCountersFlag) throws ApplicationException {
    	List<CaseCounterInfoData> oldCaseCounters = null;
    	if (reuseOldCaseCountersFlag) {
    		// Reused values always come from the NEW counters, whatever counterType is being
    		// populated.
    		oldCaseCounters = caseData.getCaseCounterList("NEW");
    	}
    	return populateCaseCounters(caseData, caseMeter, counterType, oldCaseCounters);
    }

    /**
     * Add counters for the meter's function, set collected data on CaseData object
     * 
     * @param caseData InstallationChangeCase
     * @param caseMeter used meter object (one counter per function)
     * @param counterType
     * @param oldCaseCounters case counters whose values are reused, or null 
     */
    public InstallationChangeCase populateCaseCounters(InstallationChangeCase caseData, CaseMeterInfoData caseMeter, String counterType, List<CaseCounterInfoData> oldCaseCounters) throws ApplicationException {
        List<FunctionCounterBeanData> functionCountersForFunction = new ArrayList<FunctionCounterBeanData>();
        // no counters when the meter has no function id
        if (!StringUtil.isBlank(caseMeter.getFunctionId())) {
        	functionCountersForFunction = (List<FunctionCounterBeanData>) getFunctionCountersForFunction(caseMeter.getFunctionId());        	
        }
        int i = 0;
        for (FunctionCounterBeanData fcData : functionCountersForFunction) {
        	CountersBeanData couData = getCounterData(fcData.getFcCounterId());
            CaseCounterInfoData ccData = caseData.getCaseCounterForCaseMeter(counterType, caseMeter.getMeterno(), fcData.getFcCounterNo());
            // Each counter starts as not before-change, not an end counter and with an empty debit
            // constant, unless old values override it below.
            ccData.setBeforeChange("0");
            ccData.setCaseId(caseData.getCaseId());
            ccData.setCaseMeterInfoId(caseMeter.getCaseMeterInfoId());
            ccData.setCounterNo(fcData.getFcCounterNo());
            ccData.setCounternoDesc(fcData.getFcCounterNoDesc());
            ccData.setDebitConstant("");
            ccData.setEndCounter("0");
            ccData.setFunctionId(caseMeter.getFunctionId());
            ccData.setMeterNo(caseMeter.getMeterno());
            ccData.setMeasureUnit(couData.getCouMeasureUnit());
            ccData.setMeasurandUnit(fcData.getFcMeasurandUnit());
            ccData.setCounterCode(couData.getCouCounterCode());
            // if old case counters are given, use their consumption values
            if (oldCaseCounters != null && oldCaseCounters.size() > i && oldCaseCounters.get(i) != null) {
                CaseCounterInfoData counter = oldCaseCounters.get(i);
                ccData.setConsumption(counter.getConsumption());
                ccData.setConsumptionPatt(counter.getConsumptionPatt());
                ccData.setDebitConstant(counter.getDebitConstant());
                // The index advances only on a match, so a null old entry stops reuse for every
                // later counter.
                i++;
            }
        }
        return caseData;
    }
}
