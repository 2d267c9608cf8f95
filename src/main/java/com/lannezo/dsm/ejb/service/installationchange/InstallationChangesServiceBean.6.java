package com.lannezo.dsm.ejb.service.installationchange;

import com.norlelor.wms.core.model.meter.MeterStatus;
import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.instcalcmethod.InstCalcMethodBeanData;
import se.melritix.kss.ejb.entity.instclock.InstClockBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.entity.metercurrenttransf.MeterCurrentTransfBeanData;
import se.melritix.kss.ejb.entity.metervoltagetransf.MeterVoltageTransfBeanData;
import se.melritix.kss.ejb.entity.terminal.TerminalBeanData;
import se.melritix.kss.ejb.service.contract.ContractVO;
import se.melritix.kss.ejb.service.contract.itf.ContractServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.ExportMeasurandVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;

public class InstallationChangesServiceBean implements SessionBean {

    
    /** Updates the meter from the case meter info and the given status; saves only if something changed */
    @SuppressWarnings("unchecked")
	public void updateMeter(CaseMeterInfoData caseMeter, String status) throws ApplicationException {
        MeterBeanData meterData = getMeter(caseMeter.getMeterno());

        boolean save = false;

        // Null or empty case values leave the existing meter field as it is. So a rollback cannot
        // blank these fields through this method.
        if (caseMeter.getFunctionId() != null && !caseMeter.getFunctionId().equals("")) {
            save = true;
            meterData.setMFunctionId(caseMeter.getFunctionId());
        }
        if (caseMeter.getCapacity() != null && !caseMeter.getCapacity().equals("")) {
            save = true;
            meterData.setMCapacity(caseMeter.getCapacity());
        }
        if (caseMeter.getCapacityDecimal() != null && !caseMeter.getCapacityDecimal().equals("")) {
            save = true;
            meterData.setMCapacityDecimal(caseMeter.getCapacityDecimal());
        }
        if (caseMeter.getPrimaryAligned() != null && !caseMeter.getPrimaryAligned().equals("")) {
            save = true;
            meterData.setMPrimaryAligned(caseMeter.getPrimaryAligned());
        }
        // Any non-null status is written, even if it equals the current one, and that forces a
        // save.
        if (status != null) {
            save = true;
            meterData.setMStatus(status);
        }
        Map meterInfo = caseMeter.getMeterInformation();
        if (meterInfo != null) {
            String antenna = (String) meterInfo.get("ANTENNA");
            // Blank values, or values equal to the stored ones, are skipped, so they do not
            // trigger a save on their own.
            if (!StringUtil.isBlank(antenna) && !antenna.equals(meterData.getMAntenna())) {
                save = true;
                meterData.setMAntenna(antenna);
            }
            String rolbas = (String) meterInfo.get("ROLBAS");
            if (!StringUtil.isBlank(rolbas) && !rolbas.equals(meterData.getMRolbas())) {
                save = true;
                meterData.setMRolbas(rolbas);
            }
            String loadControl = (String) meterInfo.get("LOAD_CONTROL");
            if (!StringUtil.isBlank(loadControl) && !loadControl.equals(meterData.getMLoadControl())) {
                save = true;
                meterData.setMLoadControl(loadControl);
            }
        }
        if (save) {
            updateMeter(meterData);
        }
    }
    
    /**
     * Rollback meter change
     * @param caseData
     * @param changedCaseMeter changed case meter holding the old and the new meter number
     * @throws ApplicationException
     */
    @SuppressWarnings("unchecked")
	public void rollbackMeterChange(InstallationChangeCase caseData,
                                       CaseMeterInfoData changedCaseMeter) throws ApplicationException {
        int numOfCounters = 0;
        int numOfCountersNew = 0;
        List measurandIdNewList= new ArrayList();
        List measurandIdOldList = new ArrayList(); 
        CaseMeterInfoData orgCaseMeter = caseData.getCaseMeter("ORIGINAL", changedCaseMeter.getMeterno());
        CaseMeterInfoData newCaseMeter = caseData.getCaseMeter("NEW", changedCaseMeter.getNewMeterno());

        InstMeterBeanData oldInstMeter = getInstMeter(caseData.getInstallationId(),
                                                      caseData.getNetwork(),
                                                      orgCaseMeter.getMeterno(), orgCaseMeter.getStartDate());
                                                      
        InstMeterBeanData newInstMeter = getInstMeter(caseData.getInstallationId(),
                                                      caseData.getNetwork(),
                                                      newCaseMeter.getMeterno(), caseData.getCaseDate());
        MeterBeanData newMeter = getMeter(newCaseMeter.getMeterno());
        
        //hämta alla instmeasurands som startar med "CaseDate" för att ta bort dem
        List cc = caseData.getCaseCountersForCaseMeter("NEW", newCaseMeter.getMeterno());
        // Counters for the new meter may be stored under "NEW" or under "CHANGED". "CHANGED" is
        // used only when "NEW" gives null or an empty list. If both are empty, the loop below does
        // nothing and no new measurands are removed.
        if (cc == null || cc.isEmpty()) {
            cc = caseData.getCaseCountersForCaseMeter("CHANGED", newCaseMeter.getMeterno());
        }

        for (Iterator ccIter = cc.iterator(); ccIter.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIter.next();
            
            // New instmeasurands are looked up by the new inst meter's start date and the case
            // date as the counter start. Each measurand id is saved before the row is deleted,
            // because the final step needs the ids after the rows are gone.
            InstMeasurandBeanData imdData =
                getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(),
                                 newInstMeter.getImStartDate(), newInstMeter.getImMeterNo(),
                                 newMeter.getMFunctionId(), ccData.getCounterNo(), caseData.getCaseDate());

            measurandIdNewList.add(imdData.getImdMeasurandId());
            deleteInstMeasurand(imdData);
            numOfCountersNew ++;
        }        
        //Ta bort spänningstransformatorer
        try {
            for (Iterator mvtIter = getMeterVoltageTransfList(newMeter.getMMeterNo(), null).iterator(); mvtIter.hasNext(); ) {
            	MeterVoltageTransfBeanData mvtb = (MeterVoltageTransfBeanData)mvtIter.next();
            	// Only transformers that start exactly on the case date belong to this change.
            	// Earlier ones on the same meter are left in place. A meter with no transformers
            	// raises DataNotFoundException, which is ignored.
            	if (mvtb.getMvtStartDate().equals(caseData.getCaseDate())){
            		deleteMeterVoltageTransf(mvtb);
            	}
            }
        } catch (DataNotFoundException objexp) {
        	//Om inga transformatorer hittas betyder det att inga registrerats från början
        }   

        //Ta bort strömtransformatorer
        try {
            for (Iterator mctIter = getMeterCurrentTransfList(newMeter.getMMeterNo(), null).iterator(); mctIter.hasNext(); ) {
                MeterCurrentTransfBeanData mctb = (MeterCurrentTransfBeanData)mctIter.next();
                if (mctb.getMctStartDate().equals(caseData.getCaseDate())) {
                    deleteMeterCurrentTransf(mctb);
                }
            }
        } catch (DataNotFoundException objexp) {
            //Om inga transformatorer hittas betyder det att inga registrerats från början
        }
            
        // The new meter's inst meter row is deleted only after its measurands and transformers are
        // removed. The meter then goes back to stock.
        deleteInstMeter(newInstMeter);
        newMeter.setMStatus(MeterStatus.STOCK.getRawStatus());
        updateMeter(newMeter);            
                
        MeterBeanData oldMeter = getMeter(orgCaseMeter.getMeterno());
        
        //hämta alla originalräknarna för mätaren och återaktivera dem
        for (Iterator ccIter = caseData.getCaseCountersForCaseMeter("ORIGINAL", orgCaseMeter.getMeterno()).iterator(); ccIter.hasNext(); ) {        	
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIter.next();
                    
					// If the counter has no start date, the old meter's start date is used
					// instead. That can pick the wrong measurand when a counter started later than
					// its meter, which is why a warning is logged.
					String imdDate = ccData.getStartDate();
            				// om startdate saknas ta mätarens startdatum
            				if ((imdDate == null) || (imdDate.equals(""))) {
            						BaseLogHandler.info(this.getClass().getName(), "rollbackChangeMeter", 
            						"Varning ! hittade inte startdatum i CaseCounterInfo p\u00ef\u00bf\u00bd den measurand som ska \u00ef\u00bf\u00bdteraktiveras, anv\u00ef\u00bf\u00bdnder m\u00ef\u00bf\u00bdtarens startdatum som i v\u00ef\u00bf\u00bdrsta fall kan medf\u00ef\u00bf\u00bdra att fel measurand aktiveras");
            						imdDate = oldInstMeter.getImStartDate();
            				}
					InstMeasurandBeanData imdData = getInstMeasurand(oldInstMeter.getImInstallationId(),
            			                                     oldInstMeter.getImNetwork(),
                                                                     oldInstMeter.getImStartDate(), //Mätarens startdatum
                                                                     oldMeter.getMMeterNo(),
                                                                     oldMeter.getMFunctionId(),
                                                                     ccData.getCounterNo(), 
                                                                     imdDate); //Räknarens startdatum
					// An empty end date makes the original measurand open again.
					imdData.setImdEndDate("");
        			updateInstMeasurand(imdData);
        			//lägg till imdData.getMeasurandId() till en lista
        			
        			measurandIdOldList.add(imdData.getImdMeasurandId());
        			numOfCounters++;
		} // end for
		//Återställ spänningstransformatorer
		try {
            for (Iterator mvtIter = getMeterVoltageTransfList(oldMeter.getMMeterNo(), oldInstMeter.getImStartDate()).iterator(); mvtIter.hasNext(); ) {
            	MeterVoltageTransfBeanData mvtb = (MeterVoltageTransfBeanData)mvtIter.next();
            	///Endast de som vid ändringstillfället slutade (ordinarie transformatorer)
            	if (mvtb.getMvtEndDate().equals(caseData.getCaseDate())){
            		mvtb.setMvtEndDate("");
            		updateMeterVoltageTransf(mvtb);
            	}
            }
        } catch (DataNotFoundException objexp) {
        	//Om inga transformatorer hittas betyder det att inga registrerats från början
        }
        
		//Återställ strömtransformatorer
		try {
            for (Iterator mctIter = getMeterCurrentTransfList(oldMeter.getMMeterNo(), oldInstMeter.getImStartDate()).iterator(); mctIter.hasNext(); ) {
               	MeterCurrentTransfBeanData mctb = (MeterCurrentTransfBeanData)mctIter.next();
               	//Endast de som vid ändringstillfället slutade (ordinarie transformatorer)
               	if (mctb.getMctEndDate().equals(caseData.getCaseDate())) {
               		mctb.setMctEndDate("");
               		updateMeterCurrentTransf(mctb);
               	}
            }
               	
        } catch (DataNotFoundException objexp) {
            //Om inga transformatorer hittas betyder det att inga registrerats från början
        }
						
		// Reopening the old inst meter and marking the meter ACTIVE happens after its counters and
		// transformers are restored.
		oldInstMeter.setImEndDate("");
        updateInstMeter(oldInstMeter);        
        oldMeter.setMStatus(MeterStatus.ACTIVE.getRawStatus());
        updateMeter(oldMeter);

        // Skiljer antalet räknare sig startas de gamla om och de nya tas bort,
        // annars ångras mätarbytet för varje ny measurand
        if (numOfCountersNew != numOfCounters) {
            MeasurandServiceLocal measurandService = getMeasurandService();
            MeterReadingServicesLocal meterReadingService = getMeterReadingService();
            
            for(int i=0; i < numOfCounters; i++){
        		String measuraundId = (String)measurandIdOldList.get(i);
        		measurandService.restartMeasurand(measuraundId);
        		MeterReadingVO mrvo = new MeterReadingVO();
        		mrvo.setMeasurandId(measuraundId);
        		mrvo.setReadDateTime(caseData.getCaseDateTime());
        		mrvo.setIdReadingType("A");
                // Each deleted reading is matched by measurand, case date-time and reading type
                // "A", with start reading "N".
                mrvo.setStartReading("N");
                meterReadingService.deleteMeterReading(mrvo);
        	}
        	
        	for(int i=0; i < numOfCountersNew; i++){
        		measurandService.deleteMeasurand((String)measurandIdNewList.get(i));
        	}
        	
        }
        else {

            MeasurandServiceLocal measurandService = getMeasurandService();
            
            
            for(int i=0; i < numOfCountersNew; i++){
               measurandService.undoMeterChange((String)measurandIdNewList.get(i));
               
            }
            	
        }

    } //end rollbackMeterChange
    
    
    /**
     * Rollback of a calculation method change
     */
    public void rollbackInstCalcMethod(InstallationChangeCase caseData) throws ApplicationException {

        InstCalcMethodBeanData latestInstCalc = 
            findLatestInstCalcMethod(caseData.getInstallationId(), caseData.getNetwork());

        // The rollback is allowed only if the latest calculation method started on the case date.
        // If a later change exists, a LogicException is thrown and nothing is deleted.
        if (!latestInstCalc.getIcmStartDate().equals(caseData.getCaseDate())) {
            throw new LogicException("Kan ej \u00ef\u00bf\u00bdngra \u00ef\u00bf\u00bdrende. Anl\u00ef\u00bf\u00bdggningsf\u00ef\u00bf\u00bdr\u00ef\u00bf\u00bdndringar har skett efter \u00ef\u00bf\u00bdrendets slut");
        }

        deleteInstCalcMethod(latestInstCalc);
        
        // After the case's method is deleted, the method that is now latest is the one the case
        // ended. Clearing its end date reopens it. If no earlier method exists,
        // findLatestInstCalcMethod decides what happens.
        latestInstCalc = 
            findLatestInstCalcMethod(caseData.getInstallationId(), caseData.getNetwork());
        
        latestInstCalc.setIcmEndDate("");
        updateInstCalcMethod(latestInstCalc);
    }

    /**
     * Rollback of a new clock
     * @param caseData
     */
    public void rollbackNewClock(InstallationChangeCase caseData, CaseClockInfoData newCaseClock) throws ApplicationException {
        
        InstClockBeanData instClock;
        ClockBeanData clock;
        
        instClock = getInstClock(caseData.getInstallationId(), caseData.getNetwork(), caseData.getCaseDate());
        deleteInstClock(instClock);
        
        clock = getClock(newCaseClock.getClockId());
        // The new clock goes back to stock status "Lager" once its inst clock row is deleted.
        clock.setClStatus("Lager");
        updateClock(clock);
    }
    
    /**
     * Rollback of a clock change
     * @param caseData
     */
    public void rollbackChangeClock(InstallationChangeCase caseData, CaseClockInfoData orgCaseClock) throws ApplicationException {
    	CaseClockInfoData newCaseClock = caseData.getCaseClockInfo("NEW");
        
    	// The new clock is removed before the original clock is reopened.
    	rollbackNewClock(caseData, newCaseClock);
        
        rollbackRemoveClock(caseData, orgCaseClock);
        
    }

    public void rollbackRemoveClock(InstallationChangeCase caseData, CaseClockInfoData orgCaseClock) throws ApplicationException {
        InstClockBeanData oldInstClock;
        ClockBeanData clock;
        
        // The original inst clock is found by its own start date and reopened by clearing its end
        // date. The clock status is set to "Aktiv".
        oldInstClock = getInstClock(caseData.getInstallationId(), caseData.getNetwork(), orgCaseClock.getStartDate());
        oldInstClock.setIclEndDate("");
        updateInstClock(oldInstClock);
        
        clock = getClock(orgCaseClock.getClockId());
        clock.setClStatus("Aktiv");
        updateClock(clock);
    }

    public void rollbackCurrentClockFunctionChange(InstallationChangeCase caseData, CaseClockInfoData orgCaseClock) throws ApplicationException {
        ClockBeanData clock;
                
        clock = getClock(orgCaseClock.getClockId());
        // Only the function id is restored; the rest of the clock is left as it is.
        clock.setClFunctionId(orgCaseClock.getFunctionId());
        updateClock(clock);
    } 
  
    public void rollbackNewMeter(InstallationChangeCase caseData, CaseMeterInfoData newCaseMeter) throws ApplicationException {
        
        // Find the counters related to the new meter
        for (Iterator ccIter = caseData.getCaseCountersForCaseMeter("NEW", newCaseMeter.getMeterno()).iterator(); ccIter.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIter.next();
            InstMeasurandBeanData imdData =
                getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), 
                                 caseData.getCaseDate(), newCaseMeter.getMeterno(), ccData.getFunctionId(), ccData.getCounterNo(), caseData.getCaseDate());
            MeasurandServiceLocal measurandService = getMeasurandService();
            // The export measurand is read before the measurand is deleted, so it can still be
            // reached afterwards. It is deleted only when it exists and its id is not empty.
            ExportMeasurandVO exportMeasurand = measurandService.getMeasurand(imdData.getImdMeasurandId())
                                                             .getExportMeasurand();
            measurandService.deleteMeasurand(imdData.getImdMeasurandId()); 
            if (exportMeasurand != null && !exportMeasurand.getIdExportMeasurand().equals("")) {
                measurandService.deleteExportMeasurand(exportMeasurand);
            }
            deleteInstMeasurand(imdData);
        }
        
        InstMeterBeanData instMeter;
        // The inst meter is deleted only after all of its instmeasurands are removed.
        instMeter = getInstMeter(caseData.getInstallationId(), caseData.getNetwork(), newCaseMeter.getMeterno(), caseData.getCaseDate());
        deleteInstMeter(instMeter);

        MeterBeanData meter = getMeter(newCaseMeter.getMeterno());
        meter.setMStatus(MeterStatus.STOCK.getRawStatus());
        updateMeter(meter);
    }
    
    public void rollbackRemoveMeter(InstallationChangeCase caseData, CaseMeterInfoData changedCaseMeter) throws ApplicationException {

        CompositeInstallationVO instData = caseData.getCompositeInstallation();
        CaseMeterInfoData orgCaseMeter = caseData.getCaseMeter("ORIGINAL", changedCaseMeter.getMeterno());
        
        // If the installation status is completed, restore
        // the installation status to the status before the change.
        CaseInstallationInfoData orgInst = caseData.getCaseInstallationInfo("ORIGINAL");
        
        // The installation status is restored only when the installation is currently "Completed".
        // Then the original status and status date are put back, with reason code "2", and the
        // latest contract is reopened. A missing installation or contract raises LogicException.
        if (InstallationStatusLangComparator.compare(instData.getIStatus(), "Completed")) {
            try {
                // Change the installation status in the installation service
                // NOTE: the reason code is hardcoded to 2.
                instData.setIReasonCode("2");
                instData.setIStatus(orgInst.getStatus());
                instData.setIStatusDate(orgInst.getStatusDate());
                getInstallationService().updateInstallationStatus(instData); 
                ContractServiceLocal cService = getContractService();
                ContractVO contract = instData.getLatestContract();
                contract = cService.openContract(contract);
            }
            catch (DataNotFoundException onfe) {
                throw new LogicException("Anl\u00ef\u00bf\u00bdggningen kunde inte \u00ef\u00bf\u00bdteraktiveras.");
            }
            
            // Check if installation has got terminal connected
            // If so, re-establish connection if possible
            try {
                
                // The terminal number comes from the installation history. If the terminal is not
                // active, it is reactivated with no end date, and its input is then activated. If
                // no terminal is found, the whole terminal step is skipped.
                String iTerminalId = 
                    getHistInstallationData(caseData.getInstallationId(), caseData.getNetwork(),
                                            "Terminalnr").getOldValue();
                if ((iTerminalId != null) && (!iTerminalId.equals(""))) {  
                    TerminalBeanData tData = getTerminal(iTerminalId);
                    if (!tData.getTStatus().equals("Aktiv")) {
                        tData.setTEndDate("");
                        tData.setTStatus("Aktiv");
                        updateTerminal(tData);
                    }
                    activateTerminalInput(iTerminalId, caseData, instData);
                }
                
            } catch (ObjectNotFoundException onfe) {
                // It seems the installation didn't have a terminal connected.
                // Ignore it.
            }
        }
        
        InstMeterBeanData instMeter = getInstMeter(caseData.getInstallationId(), caseData.getNetwork(), orgCaseMeter.getMeterno(), orgCaseMeter.getStartDate());
        instMeter.setImEndDate("");
        updateInstMeter(instMeter);
        
        // Also re-activate all original counters of the meter
        MeasurandServiceLocal measurandService = getMeasurandService();
        MeterReadingServicesLocal meterReadingService = getMeterReadingService();
        for (Iterator ccIt = caseData.getCaseCountersForCaseMeter("ORIGINAL", orgCaseMeter.getMeterno()).iterator(); ccIt.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIt.next();
            InstMeasurandBeanData imdData = 
                getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), 
                                 orgCaseMeter.getStartDate(), orgCaseMeter.getMeterno(), ccData.getFunctionId(), ccData.getCounterNo(), ccData.getStartDate());
            
            // Set InstMeasurand end date to ""
            imdData.setImdEndDate("");
            updateInstMeasurand(imdData);
            
            // Set measurand end date to ""
            measurandService.restartMeasurand(imdData.getImdMeasurandId());
           
            // Remove "dummy" meterreading
            MeterReadingVO mrvo = measurandService.getLatestMeterReading(imdData.getImdMeasurandId());
            mrvo.setStartReading("N");
            meterReadingService.deleteMeterReading(mrvo);
            try {
                measurandService.deleteVolumeReading(mrvo.getMeasurandId(),"M",caseData.getCaseDate());                
            } catch (ConstraintException cex) {
                // It seems no value was stored on this date. Ignore.
            }
        }
        
        
        MeterBeanData meter = getMeter(orgCaseMeter.getMeterno());
        meter.setMStatus(MeterStatus.ACTIVE.getRawStatus());
        updateMeter(meter);
    }
    
    
    public void rollbackMeterFunction(InstallationChangeCase caseData, CaseMeterInfoData orgCaseMeter) throws ApplicationException {

        MeterReadingServicesLocal meterReadingService = getMeterReadingService();
        MeasurandServiceLocal measurandService = getMeasurandService();
                
        CaseMeterInfoData changedCaseMeter = caseData.getCaseMeter("CHANGED", orgCaseMeter.getMeterno());
        
        // The new counters of a function change are stored under the meter number of the "CHANGED"
        // meter, not the original. They are found on the original inst meter, with the case date
        // as their start.
        Collection ccList = caseData.getCaseCountersForCaseMeter("NEW", changedCaseMeter.getMeterno());
        ccList.size();
        Iterator ccIt = null;
        
        //delete the new counters and their measurands.
        for (ccIt = ccList.iterator(); ccIt.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIt.next();
            //Hämta den nya räknaren för orginalmätaren
            InstMeasurandBeanData imdData = 
                getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), 
                                 orgCaseMeter.getStartDate(), orgCaseMeter.getMeterno(), 
                                 ccData.getFunctionId(), ccData.getCounterNo(), caseData.getCaseDate());

            measurandService.deleteMeasurand(imdData.getImdMeasurandId());
            deleteInstMeasurand(imdData);
        }
        
        // Original counters are reopened with their own start dates. Their measurands are
        // restarted, and the type "A" reading at the case date-time is deleted.
        ccList = caseData.getCaseCountersForCaseMeter("ORIGINAL", orgCaseMeter.getMeterno());
        
        for (ccIt = ccList.iterator(); ccIt.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)ccIt.next();
            
            InstMeasurandBeanData imdData = 
                getInstMeasurand(caseData.getInstallationId(), caseData.getNetwork(), 
                                 orgCaseMeter.getStartDate(), orgCaseMeter.getMeterno(),
                                 ccData.getFunctionId(), ccData.getCounterNo(), 
                                 ccData.getStartDate());
        
            // Set InstMeasurand end date to ""
            imdData.setImdEndDate("");
            updateInstMeasurand(imdData);
            
            // Set measurand end date to ""
            measurandService.restartMeasurand(imdData.getImdMeasurandId());
    
            MeterReadingVO mrvo = new MeterReadingVO();
            mrvo.setMeasurandId(imdData.getImdMeasurandId());
            mrvo.setReadDateTime(caseData.getCaseDateTime());
            mrvo.setIdReadingType("A");
            mrvo.setStartReading("N");
            meterReadingService.deleteMeterReading(mrvo);
        }
                
        MeterBeanData meter = getMeter(orgCaseMeter.getMeterno());
        // The meter function is reset only after the counters have been restored.
        meter.setMFunctionId(orgCaseMeter.getFunctionId());
        updateMeter(meter);
    }
    
    public void rollbackMeterCapacity(InstallationChangeCase caseData, CaseMeterInfoData orgCaseMeter) throws ApplicationException {
        MeterBeanData meter = getMeter(orgCaseMeter.getMeterno());
        // Both capacity parts are restored together from the original case meter, even when empty.
        meter.setMCapacity(orgCaseMeter.getCapacity());
        meter.setMCapacityDecimal(orgCaseMeter.getCapacityDecimal());
        updateMeter(meter);
    }
    
    
    public void rollbackDebitConstant(InstallationChangeCase caseData) throws ApplicationException {
        
        for (Iterator it = caseData.getCaseCounterList("ORIGINAL").iterator(); it.hasNext(); ) {
            CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
            CaseMeterInfoData caseMeter = caseData.getCaseMeter("ORIGINAL", ccData.getMeterNo());
            CaseMeterInfoData changedCaseMeter = caseData.getCaseMeter("CHANGED", ccData.getMeterNo());
            // If the meter was removed, we can't rollback the change of debit factor, since it
            // won't be a counter to change data on anymore. This also applies for a replaced meter
                        
            if ("1".equals(changedCaseMeter.getEndMeter()) ||
                !changedCaseMeter.getNewMeterno().equals("")) {
                continue;
            }
            
            // If the meter has changed the function we also can't change
            // anything and just continue.     
            if (!changedCaseMeter.getFunctionId().equals("") &&
                !changedCaseMeter.getFunctionId().equals(caseMeter.getFunctionId())) {
                continue;
            }
            
            InstMeasurandBeanData imdData = null;
            try {
                imdData = getInstMeasurand(caseData.getInstallationId(),
                                           caseData.getNetwork(), caseMeter.getStartDate(),
                                           caseMeter.getMeterno(), ccData.getFunctionId(),
                                           ccData.getCounterNo(), ccData.getStartDate());
               
                // The debit constant is written back only when the row still holds the same
                // measurand and its constant differs. If nothing differs, no update is made.
                if ((imdData.getImdMeasurandId().equals(ccData.getMeasurandId()) && 
                     !imdData.getImdDebitConstant().equals(ccData.getDebitConstant()))) {
                    imdData.setImdDebitConstant(ccData.getDebitConstant());
                    updateInstMeasurand(imdData);
                }
                          
            } catch (DataNotFoundException e) {
                // If the counter no longer is available, the change can not be rolled back.
            }
        }
    }
    
 }
