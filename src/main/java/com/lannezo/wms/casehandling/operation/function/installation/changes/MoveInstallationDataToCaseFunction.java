/*
 * Copies an installation's current data and equipment into a case as a before-change snapshot of
 * one type. Each part is either stored as case rows or kept only in memory on the case object.
 * process always takes the snapshot under ORIGINAL, and moveInstallationDataToCase decides whether
 * rows are written: only when the case has a non-empty id and the type is not PRESENT. It first
 * fills the case installation record through populateCaseInstallation. Unless a parameter switches
 * it off, it then rebuilds the clock, meter, counter, current transformer and voltage transformer
 * lists for the type from the installation's equipment. Three string parameters steer it: one
 * skips the installation record, one skips the equipment, and one limits the record to fields that
 * differ between the stored installation and the one on the case.
 */
package com.lannezo.wms.casehandling.operation.function.installation.changes;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.dsm.data.installation.CompositeEquipmentVO;
import com.lannezo.dsm.data.installation.CompositeInstallationVO;
import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.dsm.data.installation.clock.InstallationClockData;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceLocal;
import com.lannezo.edms.integration.command.SendUpdateAnnualConsCommand;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.dao.WMSCaseDatabaseHandler;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casevoltagetransfinfo.CaseVoltageTransfInfoData;
import com.lannezo.wms.casehandling.handler.WMSCaseServiceHandler;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeCounter;
import se.melritix.kss.ejb.service.installation.conmeasinstr.CompositeMeter;
import se.melritix.kss.ejb.service.installation.equipment.CompositeCurrentTransfVO;
import se.melritix.kss.ejb.service.installation.equipment.CompositeVoltageTransfVO;

public class MoveInstallationDataToCaseFunction extends WMSBaseCaseFunction implements CaseFunction, Serializable{
	
	/**
	 * Names of the switches read through getParameter. Each one is on only when its value equals
	 * "true" ignoring case, so a missing value or any other value leaves it off.
	 */
	private static final String ONLY_INSTALLATION_INFO_PARAMETER_NAME 			= "ONLY_INSTALLATION_INFO";
	/**
	 * When on, the installation record is left alone and only the equipment part runs.
	 */
	private static final String DISABLE_INSTALLATION_INFO_PARAMETER_NAME 		= "DISABLE_INSTALLATION_INFO";
	/**
	 * When on, the stored installation is used as a baseline and a record field is only
	 * overwritten where that baseline and the case installation differ.
	 */
	private static final String ONLY_CHANGED_FIELDS_PARAMETER_NAME 				= "ONLY_CHANGED_FIELDS";

	public MoveInstallationDataToCaseFunction(){
		
	}
	
    /**
     * Passes the handler and operation info to the base class. The methods below cast this handler
     * to WMSCaseServiceHandler to build installation composites, and take from it the user for the
     * annual consumption command.
     */
    public MoveInstallationDataToCaseFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo){
        
        super(caseServiceHandler,coInfo);
        
    }
    
	/**
	 * Entry point that always snapshots under ORIGINAL; the timestamp is not used here. Whether
	 * rows are written depends only on the case id, as decided in moveInstallationDataToCase.
	 */
	@Override
	public void process(BaseCaseData inCaseData, TimestampData initiatedByTimestamp) throws ApplicationException {
		
		// Any other case class fails here with ClassCastException, before anything is read or
		// written.
		InstallationChangeCase caseData = (InstallationChangeCase)inCaseData;
		
		moveInstallationDataToCase(caseData,"ORIGINAL");
		
	}

	/**
	 * Fills the case installation record of the given type from the installation on the case, then
	 * either stores it as a new row or only puts it back on the case. In changed-only mode it
	 * fetches the stored installation as a baseline and copies a field only where baseline and
	 * case installation differ, so the record keeps its existing value for every unchanged field.
	 * When writing, any earlier stored row for the record is deleted first and the updated bean is
	 * created again.
	 */
	public void populateCaseInstallation(InstallationChangeCase caseData, String type, boolean doDBChanges) throws ApplicationException{
		
		CompositeInstallationVO newInstallation, originalInstallation;
		// The case may hold a plain installation bean. In that case the handler builds the
		// composite form and puts it on the case, and the next line reads it back.
		if(caseData.getInstallationInfo() instanceof CompositeInstallationVO){
            newInstallation = (CompositeInstallationVO)caseData.getInstallationInfo();
        }else{
			((WMSCaseServiceHandler) caseServiceHandler).populateInstallationInfo(caseData, caseData.getInstallationInfo());
            newInstallation = (CompositeInstallationVO)caseData.getInstallationInfo();
        }
		
		// Stays null unless changed-only mode is on. Every later use sits behind
		// "!onlyChangedFields ||" or "if(onlyChangedFields)", so short-circuiting keeps it from
		// being dereferenced in full-copy mode.
		originalInstallation = null;
		
		boolean onlyChangedFields 			= "true".equalsIgnoreCase(getParameter(ONLY_CHANGED_FIELDS_PARAMETER_NAME));
		
		if(onlyChangedFields){
			
			// The stored installation is looked up from the case's installation info, which at
			// this point is still the new composite. The handler then places a composite built
			// from the stored data on the case, and that composite is read back as the baseline.
			// newInstallation keeps its own reference, taken earlier, so it still points at the
			// earlier composite.
			InstallationBeanData originalInstallationTmp = getInstallationService().getInstallation(caseData.getInstallationInfo());
			((WMSCaseServiceHandler) caseServiceHandler).populateInstallationInfo(caseData, originalInstallationTmp);
			originalInstallation = (CompositeInstallationVO)caseData.getInstallationInfo();
		}
		
		// The record already on the case for this type is updated in place, so its current values
		// are the ones kept whenever a field is skipped. It must not be null, since the next check
		// dereferences it.
		CaseInstallationInfoData beforeChange = caseData.getCaseInstallationInfo(type);
		
		// A stored row is deleted only when the record already has an id and writes are enabled.
		// The same bean is created again as a row at the end, so a rerun replaces the stored
		// record rather than adding a second one.
		if(!StringUtil.isBlank(beforeChange.getCaseInstallationInfoId()) && doDBChanges){

			getDatabaseHandler().removeCaseInstallation(beforeChange);
			
		}
		
		beforeChange.setCaseId(caseData.getCaseId());
		// Flags the record as the before-change side. The clock, meters, counters and transformers
		// built later carry the same "1" flag.
		beforeChange.setBeforeChange("1");
		
        // Each field copy below follows one rule. In full mode every field is overwritten. In
        // changed-only mode a field is written only when baseline and case installation disagree.
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIApartmentExemption(), newInstallation.getIApartmentExemption())) beforeChange.setApartmentExemption(newInstallation.getIApartmentExemption());
	    if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIApartmentFuseExemption(), newInstallation.getIApartmentFuseExemption())) beforeChange.setApartmentFuseExemption(newInstallation.getIApartmentFuseExemption());
	    if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getICalculationMethod(), newInstallation.getICalculationMethod())) beforeChange.setCalculationMethod(newInstallation.getICalculationMethod());
	    // Example: baseline fuse "16" with case fuse "20" puts "20" on the record. If both are
	    // "16", the record keeps whatever fuse it already had, even a different value.
	    if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIFuse(), newInstallation.getIFuse())) beforeChange.setFuse(newInstallation.getIFuse());
        // If the original has no fuse class data, the new fuse class is always copied. A new
        // installation without fuse class data gives a null fuse class, so null is never dereferenced.
        String newFuseClassId = newInstallation.getInstFuseClassData() == null ? null : newInstallation.getInstFuseClassData().getIfcFuseClassId();
        if(!onlyChangedFields || originalInstallation.getInstFuseClassData() == null || !StringUtil.equals(originalInstallation.getInstFuseClassData().getIfcFuseClassId(), newFuseClassId)) beforeChange.setFuseClass(newFuseClassId);
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIMeasureMethod(), newInstallation.getIMeasureMethod())) beforeChange.setMeasureMethod(newInstallation.getIMeasureMethod());
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIMeterboard(), newInstallation.getIMeterboard())) beforeChange.setMeterBoard(newInstallation.getIMeterboard());
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIMeterPlacement(), newInstallation.getIMeterPlacement())) beforeChange.setMeterPlacement(newInstallation.getIMeterPlacement());
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIPhaseNo(), newInstallation.getIPhaseNo())) beforeChange.setPhaseno(newInstallation.getIPhaseNo());
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIReadingInterval(), newInstallation.getIReadingInterval())) beforeChange.setReadingInterval(newInstallation.getIReadingInterval());
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIReadingMethod(), newInstallation.getIReadingMethod())) beforeChange.setReadingMethod(newInstallation.getIReadingMethod());
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getISelfReading(), newInstallation.getISelfReading())) beforeChange.setSelfReading(newInstallation.getISelfReading());
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIThread(), newInstallation.getIThread())) beforeChange.setThread(newInstallation.getIThread());
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIStatus(), newInstallation.getIStatus())) beforeChange.setStatus(newInstallation.getIStatus());
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIStatusDate(), newInstallation.getIStatusDate())) beforeChange.setStatusDate(newInstallation.getIStatusDate());
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIKeyNo(), newInstallation.getIKeyNo())) beforeChange.setKeyNumber(newInstallation.getIKeyNo());
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIHouseType(), newInstallation.getIHouseType())) beforeChange.setPremisesType(newInstallation.getIHouseType());
        // The trafo flag is compared with the value already on the record, not with the baseline
        // installation. A record with no flag yet always receives it, in either mode.
        if(!onlyChangedFields || beforeChange.getTrafoValue() == null || beforeChange.getTrafoValue().booleanValue() != CaseUtil.isTrafoInstallation(caseData)) beforeChange.setTrafoValue(CaseUtil.isTrafoInstallation(caseData));
        if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getICategoryCode(), newInstallation.getICategoryCode())) beforeChange.setCategoryCode(newInstallation.getICategoryCode());
        // The tariff is only touched when the case installation has a latest contract; without one
        // the record keeps its old tariff in both modes. In changed-only mode a baseline without a
        // contract counts as a change.
        if(newInstallation.getLatestContract() != null && (!onlyChangedFields || originalInstallation.getLatestContract() == null || !StringUtil.equals(originalInstallation.getLatestContract().getProductId(), newInstallation.getLatestContract().getProductId()))) beforeChange.setTariff(newInstallation.getLatestContract().getProductId());
        
        // Addresses are built as whole AddressInfo objects so that populateAddress can compare and
        // copy them part by part.
        AddressInfo newInstallationAddress = new AddressInfo(
                newInstallation.getIStreet(),
                newInstallation.getIStreetNo(),
                newInstallation.getILetter(),
                newInstallation.getIStairs(),
                newInstallation.getIEntrance(),
                newInstallation.getIApartmentNo(),
                newInstallation.getIObjectNo());
        
        AddressInfo oldInstallationAddress = null;
        // The baseline address exists only in changed-only mode. Left null, it makes
        // populateAddress return the new address whole, replacing the record's address.
        if(onlyChangedFields) oldInstallationAddress = new AddressInfo(
				originalInstallation.getIStreet(),
				originalInstallation.getIStreetNo(),
				originalInstallation.getILetter(),
				originalInstallation.getIStairs(),
				originalInstallation.getIEntrance(),
				originalInstallation.getIApartmentNo(),
                originalInstallation.getIObjectNo());
	    beforeChange.setInstallationAddress(populateAddress(oldInstallationAddress, newInstallationAddress, beforeChange.getInstallationAddress()));
	    
        // The meter address has no apartment or object number, so those two slots are null on both
        // the new and the baseline side.
        AddressInfo newMeterAddress = new AddressInfo(
                newInstallation.getIMeterStreet(),
                newInstallation.getIMeterStreetNo(),
                newInstallation.getIMeterLetter(),
                newInstallation.getIMeterStairs(),
                newInstallation.getIMeterEntrance(),
                null,
                null);
        
        AddressInfo oldMeterAddress = null;
        if(onlyChangedFields) oldMeterAddress = new AddressInfo(
    			originalInstallation.getIMeterStreet(),
    			originalInstallation.getIMeterStreetNo(),
    			originalInstallation.getIMeterLetter(),
    			originalInstallation.getIMeterStairs(),
    			originalInstallation.getIMeterEntrance(),
    			null,
                null);
        // Same rule as the installation address: when both a baseline and an existing record
        // address exist, the record's meter address is patched in place.
        beforeChange.setMeterAddress(populateAddress(oldMeterAddress, newMeterAddress, beforeChange.getMeterAddress()));

        InstServiceInfo newInstServiceInfo = new InstServiceInfo(
        		newInstallation.getIActivateLocalIFace(),
        		newInstallation.getICustomerLocalIFace(),
        		newInstallation.getIInvoiceFromDate(),
        		newInstallation.getIInvoiceToDate(),
        		newInstallation.getIInvoicePeriod(),
        		newInstallation.getIInvoiceFee());
		
 		// Service info is compared with what the record already holds, not with the baseline
 		// installation. serviceInfoChanged treats a missing record value as changed, so a record
 		// without service info always receives it.
 		if(!onlyChangedFields || serviceInfoChanged(beforeChange.getInstServiceInfo(),newInstServiceInfo)) beforeChange.setInstServiceInfo(newInstServiceInfo);

		// A record without an installation type gets an empty one so the setters below have a
		// target. The object is set back on the record either way.
		InstallationTypeData installationTypeData = beforeChange.getInstallationType();
		if(installationTypeData == null) installationTypeData = new InstallationTypeData();
		// Type and subtype are written together whenever either one differs, which keeps the pair
		// consistent. For example, only the subtype changing from A to B still rewrites the type
		// as well.
		if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIInstallationType(), newInstallation.getIInstallationType()) || !StringUtil.equals(originalInstallation.getIInstallationSubType(), newInstallation.getIInstallationSubType())) installationTypeData.setInstallationType(newInstallation.getIInstallationType());
		if(!onlyChangedFields || !StringUtil.equals(originalInstallation.getIInstallationType(), newInstallation.getIInstallationType()) || !StringUtil.equals(originalInstallation.getIInstallationSubType(), newInstallation.getIInstallationSubType())) installationTypeData.setInstallationSubType(newInstallation.getIInstallationSubType());
		beforeChange.setInstallationType(installationTypeData);
		
		// Save the bean or send it to caseData depending on the value of doDBChanges
		
		if(doDBChanges){
			
			// The case keeps the object returned by createCaseInstallation rather than the bean
			// passed in, so anything set during creation is what the case holds.
			caseData.setCaseInstallationInfo(type, getDatabaseHandler().createCaseInstallation(beforeChange));
			
		}else{
			
			// Without writes, the same updated bean goes back on the case and no row is created.
			caseData.setCaseInstallationInfo(type, beforeChange);
			
		}
		
	}
	
	/**
	 * Returns true when the first argument is null, or when any of the six service fields differs.
	 * The second argument is always non-null here, because the only caller builds it just before
	 * the call.
	 */
	private boolean serviceInfoChanged(InstServiceInfo originalInstServiceInfo, InstServiceInfo newInstServiceInfo) {
		
		if(originalInstServiceInfo == null) return true;
		
		return !StringUtil.equals(originalInstServiceInfo.getActivated(),newInstServiceInfo.getActivated())
				|| !StringUtil.equals(originalInstServiceInfo.getCustomerId(),newInstServiceInfo.getCustomerId())
				|| !StringUtil.equals(originalInstServiceInfo.getInvoiceFromDate(),newInstServiceInfo.getInvoiceFromDate())
				|| !StringUtil.equals(originalInstServiceInfo.getInvoiceToDate(),newInstServiceInfo.getInvoiceToDate())
				|| !StringUtil.equals(originalInstServiceInfo.getInvoicePeriod(),newInstServiceInfo.getInvoicePeriod())
				|| !StringUtil.equals(originalInstServiceInfo.getInvoiceFee(),newInstServiceInfo.getInvoiceFee());
		
	}

	/**
	 * Returns the address to keep on the record. Without a baseline or without an existing record
	 * address it returns newAddress itself. Otherwise it patches the existing record address
	 * wherever baseline and new differ, and returns that same object. Example: baseline street X
	 * no 1, new street X no 2 and record street Y no 1 give record street Y no 2.
	 */
	private AddressInfo populateAddress(AddressInfo originalAddress, AddressInfo newAddress, AddressInfo beforeChange) {

		if(originalAddress == null || beforeChange == null) return newAddress;
		
		if(!StringUtil.equals(originalAddress.getStreet(), newAddress.getStreet()))				beforeChange.setStreet(newAddress.getStreet());
		if(!StringUtil.equals(originalAddress.getStreetno(), newAddress.getStreetno()))			beforeChange.setStreetno(newAddress.getStreetno());
		if(!StringUtil.equals(originalAddress.getLetter(), newAddress.getLetter()))				beforeChange.setLetter(newAddress.getLetter());
		if(!StringUtil.equals(originalAddress.getStairs(), newAddress.getStairs()))				beforeChange.setStairs(newAddress.getStairs());
		if(!StringUtil.equals(originalAddress.getEntrance(), newAddress.getEntrance()))			beforeChange.setEntrance(newAddress.getEntrance());
		if(!StringUtil.equals(originalAddress.getApartmentno(), newAddress.getApartmentno()))	beforeChange.setApartmentno(newAddress.getApartmentno());
		if(!StringUtil.equals(originalAddress.getObjectNo(), newAddress.getObjectNo()))			beforeChange.setObjectNo(newAddress.getObjectNo());
		
		return beforeChange;
		
	}

	/**
	 * Builds the before-change snapshot of one type on the case: first the installation record,
	 * then the equipment lists. Each part is written as case rows or kept only in memory. When
	 * writing, existing rows for the type are deleted before new ones are created. The in-memory
	 * lists are emptied and refilled, so repeated calls leave a single snapshot.
	 */
	public void moveInstallationDataToCase(InstallationChangeCase caseData, String type) throws ApplicationException{

		WMSCaseDatabaseHandler fDBHandler = getDatabaseHandler();
		// Rows are written only for a case that already has a non-empty id. The PRESENT type is
		// never written, whatever the id.
		boolean doDBChanges = caseData.getCaseId() != null && !caseData.getCaseId().equals("");
		if(type.equals("PRESENT")) doDBChanges = false;
		
		// When on, the installation record and any stored row for it are left untouched.
		boolean disableInstallationInfo 	= "true".equalsIgnoreCase(getParameter(DISABLE_INSTALLATION_INFO_PARAMETER_NAME));
		
		if(!disableInstallationInfo){
		
			populateCaseInstallation(caseData, type, doDBChanges);
			
		}
		
		// When on, the clock, meters, counters and transformers for the type are left as they are,
		// both in memory and in storage.
		boolean onlyInstallationInfo 		= "true".equalsIgnoreCase(getParameter(ONLY_INSTALLATION_INFO_PARAMETER_NAME));
		
		if(!onlyInstallationInfo){
	        
			// Equipment is fetched by installation id, network and case date only when the case
			// has none. It is then stored on the case's composite installation, which must not be
			// null, so later calls reuse it.
			CompositeEquipmentVO ceVO = caseData.getCompositeInstallation().getEquipment();
	        if(ceVO == null){
	        	
	            ceVO = getInstallationChangeService().getInstallationEquipment(caseData.getInstallationId(), caseData.getNetwork(), caseData.getCaseDate());
	            caseData.getCompositeInstallation().setEquipment(ceVO);
	            
	        }
	
	        // Clock
	        
	        InstallationClockData clockData = ceVO.getClock();
	        CaseClockInfoData caseClock = caseData.getCaseClockInfo(type);
	        // When the installation has a clock, any stored case clock is deleted and a fresh one
	        // is built. When it has none, a stored case clock is only deleted.
	        if( clockData != null){
	            
	            if( caseClock != null && doDBChanges ){
	                
	                fDBHandler.removeCaseClock(caseClock);
	                
	            }
	            
	            caseClock = new CaseClockInfoData();
	            caseClock.setCaseId(caseData.getCaseId());
	            caseClock.setBeforeChange("1");
	            caseClock.setClockId(clockData.getClockId());
	            caseClock.setFunctionId(clockData.getFunctionId());
	            caseClock.setStartDate(clockData.getStartDate());
	            // The end flag is "0" here, as on every meter, counter and transformer built
	            // below.
	            caseClock.setEndClock("0");
	            if( doDBChanges ){
	                
	                caseData.setCaseClockInfo(type, fDBHandler.createCaseClock(caseClock));
	                
	            }else{
	                
	                caseData.setCaseClockInfo(type, caseClock);
	                
	            }
	            
	        }else if( caseClock != null && doDBChanges ){
	            
	            fDBHandler.removeCaseClock(caseClock);
	            
	        } 
	        
	        
	        // Meters.
	        List<CaseMeterInfoData> caseMeterList = caseData.getCaseMeterList(type);
	        Iterator caseMeterIt = caseMeterList.iterator();
	        // Deletion runs only with writes enabled. doDBChanges does not change inside the loop,
	        // so the loop either walks the whole list or does nothing. Each meter's counters are
	        // deleted before the meter itself.
	        while( caseMeterIt.hasNext() && doDBChanges){
	            
	            CaseMeterInfoData caseMeter = (CaseMeterInfoData)caseMeterIt.next();
	            List caseCounterList = caseData.getCaseCountersForCaseMeter(type, caseMeter.getMeterno());
	            Iterator caseCounterIt = caseCounterList.iterator();
	            while( caseCounterIt.hasNext() && doDBChanges){
	                
	                fDBHandler.removeCaseCounter((CaseCounterInfoData)caseCounterIt.next());
	                
	            }
	            // Only a meter with an id has a row to delete.
	            if( caseMeter.getCaseMeterInfoId() != null && !caseMeter.getCaseMeterInfoId().equals("")){
	                
	                fDBHandler.removeCaseMeter(caseMeter);
	                
	            }
	            
	        }
	        // The lists are emptied in both modes, so the snapshot is rebuilt from scratch below.
	        // Clearing and the later additions go through the same list references the case handed
	        // out.
	        caseMeterList.clear();
	        caseData.getCaseCounterList(type).clear();
	        
	        // Current transformers.
	        List caseCurrentTransfList = caseData.getCaseCurrentTransfInfoList(type);
	        Iterator caseCurrentTransfIt = caseCurrentTransfList.iterator();
	        while( caseCurrentTransfIt.hasNext() && doDBChanges){
	            
	            fDBHandler.removeCaseCurrentTransf((CaseCurrentTransfInfoData)caseCurrentTransfIt.next());
	            
	        }
	        caseCurrentTransfList.clear();
	        
	        // Voltage transformers.
	        List caseVoltageTransfList = caseData.getCaseVoltageTransfInfoList(type);
	        Iterator caseVoltageTransfIt = caseVoltageTransfList.iterator();
	        while( caseVoltageTransfIt.hasNext() && doDBChanges){
	            
	            fDBHandler.removeCaseVoltageTransf((CaseVoltageTransfInfoData)caseVoltageTransfIt.next());
	            
	        }
	        caseVoltageTransfList.clear();
	                
	        // One case meter is made for each equipment meter, followed by its counters and
	        // transformers, each tied to that meter's number.
	        Iterator meterIt = ceVO.getMeters().iterator();
	        while( meterIt.hasNext() ){        
	            
	            CompositeMeter compMeter = (CompositeMeter)meterIt.next();
	            
	            CaseMeterInfoData caseMeter = new CaseMeterInfoData();
	            caseMeter.setBeforeChange("1");
	            caseMeter.setCapacity(compMeter.getMeterBeanData().getMCapacity());
	            caseMeter.setCapacityDecimal(compMeter.getMeterBeanData().getMCapacityDecimal());
	            caseMeter.setCaseId(caseData.getCaseId());
	            caseMeter.setEndMeter("0");
	            caseMeter.setFunctionId(compMeter.getMeterBeanData().getMFunctionId());
	            caseMeter.setMeterno(compMeter.getMeterBeanData().getMMeterNo());
	            caseMeter.setStartDate(compMeter.getInstMeterBeanData().getImStartDate());
	            caseMeter.setStatus(compMeter.getMeterBeanData().getMStatus());
	            caseMeter.setPrimaryAligned(compMeter.getMeterBeanData().getMPrimaryAligned());
	            
	            if( doDBChanges ){
	                
	                caseMeterList.add(fDBHandler.createCaseMeter(caseMeter));

	                // When exactly one ORIGINAL and one CHANGED meter exist, the changed meter
	                // takes the original meter's number; the in-memory value is set even if
	                // nothing is stored. If that number differs from the changed meter's new
	                // number, the change is stored and the CHANGED and NEW counters are moved
	                // over. Example: original 100, changed 200 with new number 300 gives changed
	                // meter 100 and its counters renumbered from 200 to 100. With type ORIGINAL, a
	                // second meter makes that list size 2, so the step is skipped.
	                if(caseData.getCaseMeterList("ORIGINAL").size() == 1 && caseData.getCaseMeterList("CHANGED").size() == 1){
	                    
	                    CaseMeterInfoData changedCaseMeter = (CaseMeterInfoData)caseData.getCaseMeterList("CHANGED").get(0);
	                    
	                    String updatedChangedMeterNo = changedCaseMeter.getMeterno();
	                    
	                    changedCaseMeter.setMeterno(caseMeter.getMeterno());
	                    
	                    if(!changedCaseMeter.getMeterno().equals(changedCaseMeter.getNewMeterno())){
	                    
	                    	fDBHandler.updateCaseMeter(changedCaseMeter);
		                    
		                    // The counters are looked up by the number the changed meter had
		                    // before the reassignment, which is why that number was saved first.
		                    Collection<CaseCounterInfoData> changedCounters = caseData.getCaseCountersForCaseMeter("CHANGED", updatedChangedMeterNo);
		                    for( CaseCounterInfoData changedCounter : changedCounters ){
		                        
		                        changedCounter.setMeterNo(changedCaseMeter.getMeterno());
		                        fDBHandler.updateCaseCounter(changedCounter);
		                        
		                    }
		                    
		                    Collection<CaseCounterInfoData> newCounters = caseData.getCaseCountersForCaseMeter("NEW", updatedChangedMeterNo);
		                    for( CaseCounterInfoData newCounter : newCounters ){
		                        
		                        newCounter.setMeterNo(changedCaseMeter.getMeterno());
		                        fDBHandler.updateCaseCounter(newCounter);
		                        
		                    }
		                    
	                    
	                    }

	                }
	                
	            }else{
	                
	                caseMeterList.add(caseMeter);
	                
	            }
	            
	            // Counters for this meter are appended to the type's counter list, which was
	            // cleared above.
	            Iterator counterIt = compMeter.getCounterMap().values().iterator();
	            List caseCounterList = caseData.getCaseCounterList(type);
	            while( counterIt.hasNext() ){
	                
	                CompositeCounter counter = (CompositeCounter)counterIt.next();
	                
	                CaseCounterInfoData caseCounter = new CaseCounterInfoData();
	                caseCounter.setBeforeChange("1");
	                caseCounter.setCaseId(caseData.getCaseId());
	                caseCounter.setConsumption(counter.getMeasurandBean().getLatestAnnualConsumption().getConsumption());
                    // A blank consumption pattern falls back to the installation's category code.
                    if(StringUtil.isBlank(counter.getMeasurandBean().getConsmptPatt())){
                        caseCounter.setConsumptionPatt(caseData.getInstallationInfo().getICategoryCode());
                    }else{
                        caseCounter.setConsumptionPatt(counter.getMeasurandBean().getConsmptPatt());
                    }
	                caseCounter.setCounterCode(counter.getCountersBean().getCouCounterCode());
	                caseCounter.setCounterNo(counter.getFunctionCounterBean().getFcCounterNo());
	                caseCounter.setCounternoDesc(counter.getFunctionCounterBean().getFcCounterNoDesc());
	                caseCounter.setDebitConstant(counter.getMeasurandBean().getConstant());
	                caseCounter.setEndCounter("0");
	                caseCounter.setFunctionId(counter.getFunctionCounterBean().getFcFunctionId());
	                caseCounter.setMeasurandId(counter.getMeasurandBean().getMeasurandId());
	                caseCounter.setMeasurandName(counter.getMeasurandBean().getMeasurandName());
	                caseCounter.setMeasurandUnit(counter.getMeasurandBean().getUnitIdInternal());
	                // A blank measure unit is stored as the empty string, so the counter never
	                // gets null here.
	                if(!StringUtil.isBlank(counter.getCountersBean().getCouMeasureUnit())){
	                    caseCounter.setMeasureUnit(counter.getCountersBean().getCouMeasureUnit());               
	                }else{
	                    caseCounter.setMeasureUnit("");
	                }
	                caseCounter.setMeterNo(compMeter.getMeterBeanData().getMMeterNo());
	                caseCounter.setStartDate(counter.getInstMeasurandBean().getImdStartDate());
	                caseCounter.setCaseMeterInfoId(caseMeter.getCaseMeterInfoId());   
	                
	                if( doDBChanges ){
	                    
	                    caseCounterList.add(fDBHandler.createCaseCounter(caseCounter));
	                    
	                    // Send the new annual consumption for non-AMM installations on case type 201.
	                    if(!AmmUtil.isAmmInstallation(caseData.getInstallationInfo().getIAmmStatus(), true) && "201".equals(caseData.getCaseTypeId())){
	                        
	                        String newAnnuCons = caseCounter.getConsumption();
	                        
	                        // One command is built and executed for each counter stored in this
	                        // branch. It carries the case id and that counter's annual
	                        // consumption, and it never runs when only the in-memory snapshot is
	                        // built.
	                        SendUpdateAnnualConsCommand command = (SendUpdateAnnualConsCommand)WMSEJBCommandBase.getInstance(SendUpdateAnnualConsCommand.class, 3, 3, caseServiceHandler.getUser());
	                        command.setCaseId(caseData.getCaseId());
	                        command.setNewAnnuCons(newAnnuCons);
	                        command.execute();
	                        
	                    }
	                    
	                }else{
	                    
	                    caseCounterList.add(caseCounter);
	                    
	                }
	                
	            }
	            
	            // Current transformers are read per meter and linked to it only through the meter
	            // number. Rows are created only when writing.
	            Iterator cTransfIt = compMeter.getCompositeCurrentTransf().iterator();
	            while( cTransfIt.hasNext() ){
	                
	                CompositeCurrentTransfVO cctVO = (CompositeCurrentTransfVO)cTransfIt.next();
	                
	                CaseCurrentTransfInfoData cctData = new CaseCurrentTransfInfoData();
	                cctData.setBeforeChange("1");
	                cctData.setCaseId(caseData.getCaseId());
	                cctData.setCurrentTransfId(cctVO.getCurrentTransfBeanData().getCtCurrentTransfId());
	                cctData.setEndCurrentTransf("0");
	                cctData.setMeasureConstant(cctVO.getCurrentTransfBeanData().getCtMeasureConstant());
	                cctData.setMeterNo(compMeter.getMeterBeanData().getMMeterNo());
	                cctData.setPrimaryCurrent(cctVO.getCurrentTransfBeanData().getCtPrimaryCurrent());
	                cctData.setStartDate(cctVO.getMeterCurrentTransfBeanData().getMctStartDate());
	                cctData.setStatus(cctVO.getCurrentTransfBeanData().getCtStatus());
	                
	                if( doDBChanges ){

	                    caseCurrentTransfList.add(fDBHandler.createCaseCurrentTransf(cctData));
	                    
	                }else{
	                    
	                    caseCurrentTransfList.add(cctData);
	                    
	                }
	                
	            }
	            
	            // Voltage transformers follow the same pattern as current transformers: one per
	            // entry, tied by meter number.
	            Iterator vTransfIt = compMeter.getCompositeVoltageTransf().iterator();
	            while( vTransfIt.hasNext() ){
	                
	                CompositeVoltageTransfVO cvtVO = (CompositeVoltageTransfVO)vTransfIt.next();
	                
	                CaseVoltageTransfInfoData cvtData = new CaseVoltageTransfInfoData();
	                cvtData.setBeforeChange("1");
	                cvtData.setCaseId(caseData.getCaseId());
	                cvtData.setEndVoltageTransf("0");
	                cvtData.setMeterno(compMeter.getMeterBeanData().getMMeterNo());
	                cvtData.setPrimaryVoltage(cvtVO.getVoltageTransfBeanData().getVtPrimaryVoltage());
	                cvtData.setStartDate(cvtVO.getMeterVoltageTransfBeanData().getMvtStartDate());
	                cvtData.setStatus(cvtVO.getVoltageTransfBeanData().getVtStatus());
	                cvtData.setVoltageTransfId(cvtVO.getVoltageTransfBeanData().getVtVoltageTransfId());
	                
	                if( doDBChanges){
	                    
	                    caseVoltageTransfList.add(fDBHandler.createCaseVoltageTransf(cvtData));
	                    
	                }else{
	                    
	                    caseVoltageTransfList.add(cvtData);
	                    
	                }
	                
	            }
	            
	        }
	        
		}

	}

	/**
	 * Looks up the local home through the EJB home factory under the component environment name
	 * and creates a new service instance on every call. Any failure during lookup or creation is
	 * rethrown as ClientException with the cause attached. moveInstallationDataToCase only calls
	 * it when the case has no cached equipment.
	 */
	@Override
    protected InstallationChangeServiceLocal getInstallationChangeService() throws ApplicationException{
		
		try {
			
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationChangeServiceHomeLocal home = (InstallationChangeServiceHomeLocal) hFact.lookUpLocalHome(InstallationChangeServiceHomeLocal.class, 
					"java:comp/env/ejb/InstallationChangeServiceBeanLocal");
			return home.create();
			
		} catch (Exception e) {
			
			throw new ClientException("Fel när InstallationChangeServiceLocal skulle hämtas", "", "", "", e);
			
		}

	}	

}
