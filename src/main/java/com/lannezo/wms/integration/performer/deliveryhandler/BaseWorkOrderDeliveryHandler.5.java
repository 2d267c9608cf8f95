package com.lannezo.wms.integration.performer.deliveryhandler;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmDataConverter;
import com.lannezo.wms.casehandling.data.caseclockinfo.CaseClockInfoData;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentClock;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.CurrentMeter;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.DeliverySiteAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterAddress;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.MeterReading;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewInstallationConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.NewMeterConfiguration;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.PremisesType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingCategoryType;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingType;
import com.lannezo.wms.util.FuseUtil;
import java.util.Collection;
import java.util.Iterator;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Shared builders that turn installation change case data into the work order message parts for
 * installation, meter, clock and register configuration.
 */
public abstract class BaseWorkOrderDeliveryHandler implements WorkOrderDeliveryHandler<BaseCaseData>
{
	/**
	 * Builds the new installation configuration from the changed installation
	 * data of the case. When addOriginalDataIfNoNewExists is set, the original
	 * installation data is used where no changed value exists.
	 * 
	 * @param icCase the installation change case
	 * @param woCase the work order case
	 * @param addOriginalDataIfNoNewExists fall back on the original installation data
	 * @return NewInstallationConfiguration, or null if there is nothing to deliver
	 */
	private NewInstallationConfiguration getNewInstallationConfiguration(
			InstallationChangeCase icCase, BaseCaseData woCase,
			boolean addOriginalDataIfNoNewExists)
	{
		// Stays null unless at least one section below applies, so the caller gets null when
		// nothing changed and no fallback is asked for.
		NewInstallationConfiguration out = null;
		
		// Assumes a CHANGED installation info record exists; a missing one throws on the first
		// getter.
		CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = icCase.getInstallationInfo();
		
		// new fuse
        if (!StringUtil.isBlank(instChanged.getFuse()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();        			
        	if(instChanged.getFuse()!=null && !instChanged.getFuse().equals(""))
        		out.setFuse(FuseUtil.getFuseSize(instChanged.getFuse()));
        	else if(inst.getIFuse()!=null && !inst.getIFuse().equals(""))
        		out.setFuse(FuseUtil.getFuseSize(inst.getIFuse()));
        }
        
        // new phaseNo
        if (!StringUtil.isBlank(instChanged.getPhaseno()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if(instChanged.getPhaseno()!=null && !instChanged.getPhaseno().equals(""))
        		out.setPhaseNo(instChanged.getPhaseno());
        	else if(inst.getIPhaseNo()!=null && !inst.getIPhaseNo().equals(""))
        		out.setPhaseNo(inst.getIPhaseNo());
        }
        
        // new activate for local intervention
        if (!StringUtil.isBlank(instChanged.getInstServiceInfo().getActivated()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if(instChanged.getInstServiceInfo().getActivated()!=null && !instChanged.getInstServiceInfo().getActivated().equals(""))
        		out.setActivateLocalIFace(instChanged.getInstServiceInfo().getActivated());
        	else if(inst.getIActivateLocalIFace()!=null && !inst.getIActivateLocalIFace().equals(""))
        		out.setActivateLocalIFace(inst.getIActivateLocalIFace());
        }
        
        // premises type.
        if (!StringUtil.isBlank(instChanged.getPremisesType()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if (!StringUtil.isBlank(instChanged.getPremisesType()))        		
            	out.setPremisesType(PremisesType.valueOf(instChanged.getPremisesType()));
        	else if (!StringUtil.isBlank(inst.getIHouseType()))
        		out.setPremisesType(PremisesType.valueOf(inst.getIHouseType()));
        }
        
        // meter board
        if (!StringUtil.isBlank(instChanged.getMeterBoard()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if (!StringUtil.isBlank(instChanged.getMeterBoard()))
        		out.setMeterBoard(instChanged.getMeterBoard());
        	else if (!StringUtil.isBlank(inst.getIMeterboard()))
        		out.setMeterBoard(inst.getIMeterboard());
        }
        
        // meterPlacement
        if (!StringUtil.isBlank(instChanged.getMeterPlacement()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if (!StringUtil.isBlank(instChanged.getMeterPlacement()))
        		out.setMeterPlacement(instChanged.getMeterPlacement());
        	else if (!StringUtil.isBlank(inst.getIMeterPlacement()))
        		out.setMeterPlacement(inst.getIMeterPlacement());
        }
        
        // thread
        if (!StringUtil.isBlank(instChanged.getThread()) || addOriginalDataIfNoNewExists) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if (!StringUtil.isBlank(instChanged.getThread()))
        		out.setThread(instChanged.getThread());
        	else if (!StringUtil.isBlank(inst.getIThread()))
        		out.setThread(inst.getIThread());
        }
        
        // new Address.
        AddressInfo meterAddress = getNewMeterAddress(icCase, addOriginalDataIfNoNewExists);
        if (meterAddress != null) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if (out.getMeterAddress() == null) out.setMeterAddress(new MeterAddress());
        	out.getMeterAddress().setEntrance(meterAddress.getEntrance());
        	out.getMeterAddress().setLetter(meterAddress.getLetter());
        	out.getMeterAddress().setStairs(meterAddress.getStairs());
        	out.getMeterAddress().setStreet(meterAddress.getStreet());
        	out.getMeterAddress().setStreetNo(meterAddress.getStreetno());
        }        
        // City and zip code always come from the original installation, even when the street
        // address was changed.
        AddressInfo installationAddress = getNewDeliverySiteAddress(icCase, addOriginalDataIfNoNewExists);
        if (installationAddress != null) 
        {
        	if (out == null) out = new NewInstallationConfiguration();
        	if (out.getDeliverySiteAddress() == null) out.setDeliverySiteAddress(new DeliverySiteAddress());
        	out.getDeliverySiteAddress().setApartmentNo(installationAddress.getApartmentno());
        	out.getDeliverySiteAddress().setObjectNo(installationAddress.getObjectNo());
        	out.getDeliverySiteAddress().setEntrance(installationAddress.getEntrance());
        	out.getDeliverySiteAddress().setLetter(installationAddress.getLetter());
        	out.getDeliverySiteAddress().setStairs(installationAddress.getStairs());
        	out.getDeliverySiteAddress().setStreet(installationAddress.getStreet());
        	out.getDeliverySiteAddress().setStreetNo(installationAddress.getStreetno());
        	// Country is always fixed to Sweden.
        	out.getDeliverySiteAddress().setCountryCode("SE");
        	out.getDeliverySiteAddress().setCountryName("Sverige");
        	out.getDeliverySiteAddress().setCity(inst.getIPostAddress());
        	out.getDeliverySiteAddress().setZipCode(inst.getIPostCode());
        }
        
        return out;
	}
	
	private AddressInfo getNewMeterAddress(
			InstallationChangeCase icCase, boolean addOriginalDataIfNoNewExists)
	{
		CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = icCase.getInstallationInfo();
		
		AddressInfo changedAddress = instChanged.getMeterAddress();
		// The original meter address is built from the installation before the check, even when
		// the changed address is used.
		AddressInfo originalAddress = new AddressInfo();
		originalAddress.setEntrance(inst.getIMeterEntrance());
		originalAddress.setLetter(inst.getIMeterLetter());
		originalAddress.setStairs(inst.getIMeterStairs());
		originalAddress.setStreet(inst.getIMeterStreet());
		originalAddress.setStreetno(inst.getIMeterStreetNo());
		
		// A changed address is used as a whole, not merged field by field with the original; null
		// means neither is usable.
		if ((changedAddress != null && !changedAddress.isBlank()) || addOriginalDataIfNoNewExists) {
			if (changedAddress != null && !changedAddress.isBlank())
				return changedAddress;
			else if (!originalAddress.isBlank())
				return originalAddress;	
		}		
		return null;
	}

	private AddressInfo getNewDeliverySiteAddress(
			InstallationChangeCase icCase, boolean addOriginalDataIfNoNewExists)
	{
		CaseInstallationInfoData instChanged = icCase.getCaseInstallationInfo("CHANGED");
		InstallationBeanData inst = icCase.getInstallationInfo();
		
		AddressInfo changedAddress = instChanged.getInstallationAddress();
		AddressInfo originalAddress = new AddressInfo();
		originalAddress.setApartmentno(inst.getIApartmentNo());
		originalAddress.setObjectNo(inst.getIObjectNo());
		originalAddress.setEntrance(inst.getIEntrance());
		originalAddress.setLetter(inst.getILetter());
		originalAddress.setStairs(inst.getIStairs());
		originalAddress.setStreet(inst.getIStreet());
		originalAddress.setStreetno(inst.getIStreetNo());
		
		// Same rule as the meter address: the whole changed address wins, otherwise the non-blank
		// original when fallback is asked for.
		if ((changedAddress != null && !changedAddress.isBlank()) || addOriginalDataIfNoNewExists) {
			if (changedAddress != null && !changedAddress.isBlank())
				return changedAddress;
			else if (!originalAddress.isBlank())
				return originalAddress;				
		}			
		return null;
	}
	
	private RegisterConfigurationList getNewRegisterList(
			InstallationChangeCase icCase, BaseCaseData workorderCase,
			CaseMeterInfoData newMeter) throws ApplicationException
	{
		RegisterConfigurationList list = new RegisterConfigurationList();
		// Counters are looked up by list type in the order NEW, CHANGED, ORIGINAL; the first type
		// with any counter for this meter number wins and the others are not merged.
		Collection coll = icCase.getCaseCountersForCaseMeter("NEW", 
				newMeter.getMeterno());
		if (coll.size() == 0) 
		  coll = icCase.getCaseCountersForCaseMeter("CHANGED", 
				newMeter.getMeterno());
		if (coll.size() == 0) 
		  coll = icCase.getCaseCountersForCaseMeter("ORIGINAL", 
				newMeter.getMeterno());
		Iterator it = coll.iterator();
		
		while (it.hasNext()) {
			CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
			
			Register out = new Register();
            
            out.setCounterNumber(ccData.getCounterNo());
            // Blank numeric fields are left unset; non-blank values that are not numbers throw
            // NumberFormatException.
            if (!StringUtil.isBlank(ccData.getDebitConstant())) out.setConstant(Integer.parseInt(ccData.getDebitConstant()));
            if (!StringUtil.isBlank(ccData.getConsumption())) out.setConsumption(Double.parseDouble(ccData.getConsumption()));            
            out.setMeasurandName(utf2xml(ccData.getMeasurandName()));
            if (!StringUtil.isBlank(ccData.getMeasurandId())) out.setMeasurandId(Integer.parseInt(ccData.getMeasurandId()));            
            out.setMeasurandUnit(utf2xml(ccData.getMeasurandUnit()));
            out.setMeasureUnit(utf2xml(ccData.getMeasureUnit()));
            out.setConsumptionPattern(ccData.getConsumptionPatt());
            
            // start reading registered on the case for this counter
            CaseMeterReadingInfoData cmrData = icCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
            if (cmrData != null) 
            {
    			MeterReading mrOut = new MeterReading();
    			// A reading record with a blank or non-numeric reading value throws here.
    			mrOut.setReading(Double.parseDouble(cmrData.getMeterReading()));
    			// The start reading is dated with the installation change case date, not a date on
    			// the reading.
    			mrOut.setReadingDate(KSSUtil.formatStringToDate(icCase.getCaseDate()));
    			mrOut.setReadingCategory(ReadingCategoryType.START);
    			if (cmrData.getReadingType() != null && !cmrData.getReadingType().equals(""))
    			 mrOut.setReadingType(ReadingType.valueOf(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(cmrData.getReadingType()))));
    			out.setMeterReading(mrOut);
            }
            
            out.setSvkCode(ccData.getCounterCode());
             
            list.addRegister(out);
		}
		
		// Null rather than an empty list when no counter is found under any list type.
		if (list.getRegisterCount() == 0) return null;
		
		return list;
	}
	
	private RegisterConfigurationList getCurrentRegisterList(
			InstallationChangeCase fakeIcCase, CaseMeterInfoData meterToChange,
			BaseCaseData caseData, BaseCaseData workorderCase, String caseMeterListType) 
		throws ApplicationException
	{
		// estimated readings and limits for the current meter
		MeterReadingEstimationVO estimationVO = null;
		
		if (meterToChange != null) {			
			MeterReadingVO mrVOFilter = new MeterReadingVO();
            // Read date priority is the case date, then the work order case date, then today.
            if (caseData.getCaseDate() != null && !caseData.getCaseDate().equals("")) mrVOFilter.setReadDt(caseData.getCaseDate());
            else if (workorderCase.getCaseDate() != null && !workorderCase.getCaseDate().equals("")) mrVOFilter.setReadDt(workorderCase.getCaseDate());
            else mrVOFilter.setReadDt(KSSUtil.getCurrentDateAsString());
            mrVOFilter.setInstallationId(caseData.getInstallationId());
            mrVOFilter.setNetwork(caseData.getNetwork());
            // The reason "1" is passed to the measurand service unchanged.
            mrVOFilter.setIdMeterReason("1");
            mrVOFilter.setMeterNo(meterToChange.getMeterno());
            
            // get the first counter 
            CaseCounterInfoData ccData1 = (CaseCounterInfoData)fakeIcCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).get(0);
            // Counter "1" is the high-load register and fills the HL measurand; any other counter
            // number fills the LL measurand.
            if (ccData1.getCounterNo().equals("1")) {
            	mrVOFilter.setMeasurandId(ccData1.getMeasurandId());
            } else {
            	mrVOFilter.setMeasurandIdLL(ccData1.getMeasurandId());
            }
            
            // Only a second counter is looked at; with three or more counters the rest do not
            // reach the filter, and if both counters are "1" the second overwrites the first.
            if (fakeIcCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).size()==2) {
            	CaseCounterInfoData ccData2 = (CaseCounterInfoData)fakeIcCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).get(1);
	            if (ccData2.getCounterNo().equals("1")) {
	            	mrVOFilter.setMeasurandId(ccData2.getMeasurandId());
	            } else {
	            	mrVOFilter.setMeasurandIdLL(ccData2.getMeasurandId());
	            }
            }
            
            // When the case's latest reading shares the filter's read date, its own values become
            // estimate, minimum and maximum, so the measurand service is not called and the limits
            // collapse to that single reading.
            if (caseData.getLatestMeterReading() != null && mrVOFilter.getReadDt().equals(caseData.getLatestMeterReading().getReadDt())) {
            	// the latest reading is from the read date, so it is used as estimate and limits
            	// instead of the readings calculated by the measurand service.
            	estimationVO = new MeterReadingEstimationVO();
            	estimationVO.setMeterReadingHL(caseData.getLatestMeterReading().getMeterReading());
            	estimationVO.setMeterReadingLL(caseData.getLatestMeterReading().getMeterReadingLL());
            	estimationVO.setReadingMaxValueHL(caseData.getLatestMeterReading().getMeterReading());
            	estimationVO.setReadingMaxValueLL(caseData.getLatestMeterReading().getMeterReadingLL());
            	estimationVO.setReadingMinValueHL(caseData.getLatestMeterReading().getMeterReading());
            	estimationVO.setReadingMinValueLL(caseData.getLatestMeterReading().getMeterReadingLL());
            } else {
            	try {
					estimationVO = this.getMeasurandService().calculateMeterReading(mrVOFilter);
				} catch (Throwable e) {
					BaseLogHandler.error(getClass(), "Calculation of meter readings failed for wo " + workorderCase.getCaseId());	
				}
            }
		}
		
		// This check runs after the estimation block, yet meterToChange is still dereferenced
		// below without a null test, so a null meter with a non-empty counter list throws here.
		if (fakeIcCase.getCaseCounterList(caseMeterListType).size() == 0) return null;
		
		RegisterConfigurationList list = new RegisterConfigurationList();
		Iterator it = fakeIcCase.getCaseCountersForCaseMeter(caseMeterListType, meterToChange.getMeterno()).iterator();
		while (it.hasNext()) {
			CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
			
			Register out = new Register();
            // Unlike the new register list, the debit constant is parsed without a blank check, so
            // a blank or non-numeric constant throws NumberFormatException.
            out.setConstant(Integer.parseInt(ccData.getDebitConstant()));
            if (!StringUtil.isBlank(ccData.getConsumption())) out.setConsumption(Double.parseDouble(ccData.getConsumption()));
            out.setCounterNumber(ccData.getCounterNo());
            
            if (!StringUtil.isBlank(ccData.getMeasurandId())) out.setMeasurandId(Integer.parseInt(ccData.getMeasurandId()));
            
            // A registered case meter reading counts only when it has a non-blank value; otherwise
            // the latest known reading is used instead.
            if (!StringUtil.isBlank(ccData.getCaseCounterInfoId()) 
            	 && fakeIcCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId()) != null 
            	 && !StringUtil.isBlank(fakeIcCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId()).getMeterReading())) {
            	
            	// CMR exists, send now as end reading
            	CaseMeterReadingInfoData endReading = fakeIcCase.getCaseMeterReadingForCounter(ccData.getCaseCounterInfoId());
            	if (endReading != null) {
 	    			MeterReading mrOut = new MeterReading();
 	    			mrOut.setReading(Double.parseDouble(endReading.getMeterReading()));
 	    			mrOut.setReadingDate(KSSUtil.formatStringToDate(fakeIcCase.getCaseDate()));
 	    			mrOut.setReadingCategory(ReadingCategoryType.END);
 	    			// The reading type is converted without a blank check, unlike the start
 	    			// reading in getNewRegisterList.
 	    			mrOut.setReadingType(ReadingType.valueOf(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM(endReading.getReadingType()))));
 	    			out.setMeterReading(mrOut);            		
            	}
            } else {
	            // CMR does not exist. Use the latest meterreading
	            MeterReadingVO lastReading = fakeIcCase.getLatestMeterReading();
	            if (lastReading != null && !StringUtil.isBlank(lastReading.getReadDt())) 
	            {
	    			MeterReading mrOut = new MeterReading();
	    			// Counter "1" takes the HL reading; other counters take LL, and when LL is
	    			// blank they fall back on the HL reading, which throws if that is blank too.
	    			if (ccData.getCounterNo().equals("1") && !StringUtil.isBlank(lastReading.getMeterReading())) 
	    				mrOut.setReading(Double.parseDouble(lastReading.getMeterReading()));
	    			else if (!StringUtil.isBlank(lastReading.getMeterReadingLL()))
	    				mrOut.setReading(Double.parseDouble(lastReading.getMeterReadingLL()));
	    			else
	    				mrOut.setReading(Double.parseDouble(lastReading.getMeterReading()));
	    			mrOut.setReadingDate(KSSUtil.formatStringToDate(lastReading.getReadDt()));
	    			mrOut.setReadingCategory(ReadingCategoryType.LATEST);
	    			// Readings taken from the latest meter reading always go out with reading type
	    			// "A".
	    			mrOut.setReadingType(ReadingType.valueOf(String.valueOf(AmmDataConverter.convertWMSReadingTypeToAMM("A"))));
	    			out.setMeterReading(mrOut);
	            }	        
            }
            out.setMeasurandName(utf2xml(ccData.getMeasurandName()));                     
            out.setMeasureUnit(utf2xml(ccData.getMeasureUnit()));
            out.setMeasurandUnit(utf2xml(ccData.getMeasurandUnit()));
            out.setSvkCode(ccData.getCounterCode());
            out.setConsumptionPattern(ccData.getConsumptionPatt());
            
            // lower and upper limits and estimated reading from the estimation
            if (estimationVO != null)
            {
            	// Counter "1" uses the HL limits if present; otherwise, or for other counters, the
            	// LL limits are used.
            	if (ccData.getCounterNo().equals("1") && !StringUtil.isBlank(estimationVO.getReadingMinValueHL())) 
            		out.setLowerLimit(Double.valueOf(estimationVO.getReadingMinValueHL()).intValue());
            	else if (!StringUtil.isBlank(estimationVO.getReadingMinValueLL())) 
            		out.setLowerLimit(Double.valueOf(estimationVO.getReadingMinValueLL()).intValue());
            	
            	// Upper limit and estimated reading are set together, and only when both the
            	// maximum and the estimate exist for the chosen load level.
            	if (ccData.getCounterNo().equals("1") && !StringUtil.isBlank(estimationVO.getReadingMaxValueHL()) 
            			&& !StringUtil.isBlank(estimationVO.getMeterReadingHL())) {
            		out.setUpperLimit(Double.valueOf(estimationVO.getReadingMaxValueHL()).intValue());
            		out.setEstimatedReading(Double.parseDouble(estimationVO.getMeterReadingHL()));
            	}
            	else if (!StringUtil.isBlank(estimationVO.getReadingMaxValueLL()) 
            			&& !StringUtil.isBlank(estimationVO.getMeterReadingLL())) {
            		out.setUpperLimit(Double.valueOf(estimationVO.getReadingMaxValueLL()).intValue());
            		out.setEstimatedReading(Double.parseDouble(estimationVO.getMeterReadingLL()));
            	}
            }
             
            list.addRegister(out);
		}
		
		return list;
	}
	
	private CurrentMeter getCurrentMeter(CaseMeterInfoData currMeter) {
		CurrentMeter out = new CurrentMeter();
		// Capacity and decimal capacity are parsed without blank checks, unlike
		// getNewMeterConfiguration, so blank values throw here.
		out.setCapacity(Integer.parseInt(currMeter.getCapacity()));
		out.setCapacityDecimal(Integer.parseInt(currMeter.getCapacityDecimal()));
		out.setMeterId(utf2xml(currMeter.getMeterno()));
		if(currMeter.getFunctionId()!=null && !currMeter.getFunctionId().equals(""))
			 out.setFunctionId(currMeter.getFunctionId());
		return out;
	}
	
	private CurrentClock getCurrentClock(CaseClockInfoData currClock) {
		CurrentClock out = new CurrentClock();		
		out.setClockId(currClock.getClockId());
		// The clock's function id must be a numeric string.
		out.setFunctionId(Integer.parseInt(currClock.getFunctionId()));
		return out;
	}
	
	private NewMeterConfiguration getNewMeterConfiguration(CaseMeterInfoData currMeter) {
		NewMeterConfiguration out = new NewMeterConfiguration();
		// Blank capacity values are left unset instead of failing.
		if(currMeter.getCapacity()!=null && !currMeter.getCapacity().equals(""))
			out.setCapacity(Integer.parseInt(currMeter.getCapacity()));
		if(currMeter.getCapacityDecimal()!=null && !currMeter.getCapacityDecimal().equals(""))
			out.setCapacityDecimal(Integer.parseInt(currMeter.getCapacityDecimal()));
		out.setMeterId(utf2xml(currMeter.getMeterno()));
		return out;	
	}

}
