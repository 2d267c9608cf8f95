package com.lannezo.wms.amm.ejb.service;
import com.lannezo.dsm.cache.SVKCounterMappingCache;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.exception.InvalidWorkorderException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.util.MeterPlacementUtil;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.util.KSSUtil;

/**
 * Copies an AMM work order report into an active installation change case. Placement and board
 * also update the installation directly for other case types.
 */
public class AmmServiceBean implements SessionBean {
	/**
	 * Runs only for an active installation change case whose report has a new-register list. For
	 * each register it fills one NEW counter and then saves its start reading.
	 */
	protected void populateAndSaveNewFunction(WorkOrderReport workorder, BaseCaseData caseData) throws ApplicationException, ObjectNotFoundException{
		
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			// Lägg till eventuell ny mätare. 
			if(workorder.getData().getNewRegisterList() != null){
				//	Ev ny mätare tillagd?
				com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewMeter newMeter = workorder.getData().getNewMeter();
				CaseMeterInfoData caseMeterNew = null;
				// A missing or empty meter id means no meter was swapped. caseMeterNew then stays
				// null, and registers fall back to the changed or original meter.
				if (newMeter != null && newMeter.getMeterId() != null && !newMeter.getMeterId().equals("")) {
					boolean newMeterAdded = false;
					// Ingen org mätare finns?
					if (icCase.getCaseMeterList("ORIGINAL").size() == 0) {
						newMeterAdded = true;
					}else{
						CaseMeterInfoData orgMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
						// The reported meter counts as new only when its number differs from the
						// first original meter. Reporting the same number keeps the existing
						// meter.
						if(orgMeter.getMeterno().equals(newMeter.getMeterId())){
							newMeterAdded=false;
						}else{
							newMeterAdded=true;
						}	
					}
					if(newMeterAdded){
						// NEW account has no meter added yet.
						if (icCase.getCaseMeterList("NEW").size() == 0) {
							// With no NEW meter yet, getCaseMeter is asked for one under the
							// reported meter id. Otherwise the first NEW meter is reused.
							caseMeterNew = (CaseMeterInfoData)icCase.getCaseMeter("NEW",newMeter.getMeterId());
						} else {
							caseMeterNew = (CaseMeterInfoData)icCase.getCaseMeterList("NEW").get(0);
						}
						
						// CaseMeter is initialized with meter "TEMP" (unknown meterno), need to re-key counters
						if (caseMeterNew.getMeterno().equals("TEMP")) {
							Iterator<CaseCounterInfoData> it = icCase.getCaseCounterList("NEW").iterator();
							while(it.hasNext()){
								CaseCounterInfoData ccData = (CaseCounterInfoData)it.next();
								if(ccData.getMeterNo().equals("TEMP"))
									ccData.setMeterNo(newMeter.getMeterId());
							}
						}
						//Set meter capacity on case-meter
						if(newMeter.getCapacity() != 0){
							caseMeterNew.setCapacity(String.valueOf(newMeter.getCapacity()));
							caseMeterNew.setCapacityDecimal(String.valueOf(newMeter.getCapacityDecimal()));
						}else{//If no capacity defined in meter, get capacity of the actual moved meter.
							MeterBeanData meterBeanData = getInstallationChangeServiceLocal().getMeter(newMeter.getMeterId());
							caseMeterNew.setCapacity(meterBeanData.getMCapacity());
							caseMeterNew.setCapacityDecimal(meterBeanData.getMCapacityDecimal());
						}
						// Set the new meter number (from TEMP)
						caseMeterNew.setMeterno(newMeter.getMeterId());
					}
				}
				// Hämta ändrad mätare om det inte är ny mätare
				// Ev ändrad mätare?
				// Used to get the used meter when updating counters.
				CaseMeterInfoData caseMeterChange = null;
				if(icCase.getCaseMeterList("CHANGED").size() != 0){
					caseMeterChange = (CaseMeterInfoData)icCase.getCaseMeterList("CHANGED").get(0);
					// Blank capacity fields on the changed meter are filled from the original
					// meter.
					populateNewMeterCapacity(icCase, caseMeterChange);
				}
				// Set the original meter, used to get the function ID for the counter.
				CaseMeterInfoData caseMeterOrg = null;
				if(icCase.getCaseMeterList("ORIGINAL").size() > 0){
					caseMeterOrg = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
				}
				// Get CaseCounter NEW to update.
				for (Enumeration en = workorder.getData().getNewRegisterList().enumerateNewRegister(); en.hasMoreElements();) {
					com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister = (com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister) en.nextElement();
					//Map SVK counter code to SVK counterNo
					String counterNo = (String)SVKCounterMappingCache.getInstance().getSVKCounterMap().get(newRegister.getSvkCode());
					// Registers are attached to the new meter first, then to the changed meter,
					// then to the first original meter.
					CaseMeterInfoData caseMeter=caseMeterNew;
					if(caseMeter == null){
						caseMeter = caseMeterChange;
					}
					if(caseMeter == null){
						caseMeter = (CaseMeterInfoData)icCase.getCaseMeterList("ORIGINAL").get(0);
					}
					// Get the counter for the active case meter.
					CaseCounterInfoData ccData = (CaseCounterInfoData)icCase.getCaseCounterForCaseMeter("NEW", caseMeter.getMeterno(), counterNo);
							
					//Populate counter fields
					ccData.setDebitConstant(String.valueOf(newRegister.getConstant()));
					// A constant stored as "0" is replaced by "1".
					if(ccData.getDebitConstant().equals("0")){
						ccData.setDebitConstant("1");
					}
					// These run after the debit constant is set above, so populateNewConstant acts
					// only when that value is still blank.
					populateNewAnnualConsumption(icCase,ccData,newRegister);
					populateNewConstant(icCase,ccData,newRegister);
					populateNewConsumptionPattern(icCase,ccData,newRegister);
					// Update counter values
					if (!KSSUtil.isBlank(newRegister.getMeasurandName())) {
						ccData.setMeasurandName(newRegister.getMeasurandName());
					}
					if (!KSSUtil.isBlank(newRegister.getMeasurandUnit())) {
						ccData.setMeasurandUnit(newRegister.getMeasurandUnit());
					}
					if (!KSSUtil.isBlank(newRegister.getMeasureUnit())) {
						ccData.setMeasureUnit(newRegister.getMeasureUnit());
					}
					ccData.setCounterCode(newRegister.getSvkCode());
					//Set function ID
					caseMeter.setFunctionId(getFirstFunctionId(newRegister.getSvkCode()));
					// The function id is written onto the case meter for every register, so the
					// meter ends up with the value from the last register. A counter whose SVK
					// code has no function id takes the function id of the first original meter.
					if (caseMeter.getFunctionId() == null || caseMeter.getFunctionId().equals("")) {
						ccData.setFunctionId(caseMeterOrg.getFunctionId());
					}else{
						ccData.setFunctionId(caseMeter.getFunctionId());
					}
					// Update or create the new reading
					populateAndSaveStartMeterReading(icCase,newRegister,caseMeter,ccData);
				}
			}
		}
	}
	/**
	 * 	Set annual consumption on the new counter, from the register or from the original counters.
	 */
	private void populateNewAnnualConsumption(InstallationChangeCase icCase, CaseCounterInfoData newCounter, com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister) {
		// The register consumption is rounded to a whole number, so 1234.6 becomes "1235".
		if(newRegister.getConsumption() != 0d){//Consumption on new register set, use this
			newCounter.setConsumption(String.valueOf(Math.round(newRegister.getConsumption())));
		}else{//Consumption not set on new register.
			//More original counters than new ones: sum the consumption of all original counters
			if(icCase.getCaseCounterList("ORIGINAL").size() > icCase.getCaseCounterList("NEW").size()){
				int consumptionSum = 0;
				Iterator<CaseCounterInfoData> counterIterator = icCase.getCaseCounterList("ORIGINAL").iterator();
				while(counterIterator.hasNext()){
					CaseCounterInfoData oldCounter = counterIterator.next();
					if(!StringUtil.isBlank(oldCounter.getConsumption())){
						consumptionSum += Integer.parseInt(oldCounter.getConsumption());
					}
				}
				if(consumptionSum != 0)
					newCounter.setConsumption(String.valueOf(consumptionSum));
			}else{//Take the consumption from the original counter with the same counter number
				Iterator<CaseCounterInfoData> counterIterator = icCase.getCaseCounterList("ORIGINAL").iterator();
				while(counterIterator.hasNext()){
					CaseCounterInfoData oldCounter = (CaseCounterInfoData)counterIterator.next();
					if(oldCounter.getCounterNo() != null && oldCounter.getCounterNo().equals(newCounter.getCounterNo())){
						newCounter.setConsumption(oldCounter.getConsumption());
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Fills a blank debit constant: a non-zero register constant wins, otherwise the value is
	 * taken from the original counters, with "1" as the default.
	 */
	private void populateNewConstant(InstallationChangeCase icCase, CaseCounterInfoData newCounter, com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister) {
		if(StringUtil.isBlank(newCounter.getDebitConstant())){
			if(newRegister.getConstant() == 0){
				//Take the constant from old counter with same ID, or old counter with another ID if the ID is new.
				String debitConstant = "";
				Iterator<CaseCounterInfoData> counterIterator = icCase.getCaseCounterList("ORIGINAL").iterator();
				while(counterIterator.hasNext()){
					CaseCounterInfoData oldCounter = counterIterator.next();
					debitConstant = oldCounter.getDebitConstant();
					// The loop stops at the first original counter with the same counter number
					// and a non-blank constant. Without such a match, debitConstant holds the last
					// original counter's value. If that value is blank, or there are no original
					// counters, "1" is used.
					if(oldCounter.getCounterNo() != null && oldCounter.getCounterNo().equals(newCounter.getCounterNo()) && !StringUtil.isBlank(debitConstant)){
						break;
					}
				}
				newCounter.setDebitConstant(StringUtil.isBlank(debitConstant) ? "1" : debitConstant);
			}else{
				newCounter.setDebitConstant(String.valueOf(newRegister.getConstant()));
			}
		}
	}
	
	/**
	 * Fills a blank consumption pattern by the same search over the original counters, with "1" as
	 * the default. The register is not consulted.
	 */
	private void populateNewConsumptionPattern(InstallationChangeCase icCase, CaseCounterInfoData newCounter, com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewRegister newRegister) {
		if(StringUtil.isBlank(newCounter.getConsumptionPatt())){
			String consumptionPattern = "";
			Iterator<CaseCounterInfoData> counterIterator = icCase.getCaseCounterList("ORIGINAL").iterator();
			while(counterIterator.hasNext()){
				CaseCounterInfoData oldCounter = counterIterator.next();
				consumptionPattern = oldCounter.getConsumptionPatt();
				if(oldCounter.getCounterNo() != null && oldCounter.getCounterNo().equals(newCounter.getCounterNo()) && !StringUtil.isBlank(consumptionPattern)){
					break;
				}
			}
			newCounter.setConsumptionPatt(StringUtil.isBlank(consumptionPattern) ? "1" : consumptionPattern);
		}
	}
	/**
	 * 	Fill in missing capacity of the changed meter from the original meter
	 * @param icCase
	 * @param newMeter
	 */
	private void populateNewMeterCapacity(InstallationChangeCase icCase, CaseMeterInfoData newMeter){
		// Only blank fields are filled. A meter with both fields set is left untouched.
		if(!StringUtil.isBlank(newMeter.getCapacity()) && !StringUtil.isBlank(newMeter.getCapacityDecimal())){
			return;
		}
		CaseMeterInfoData originalMeter = icCase.getCaseMeter("ORIGINAL");
		if(StringUtil.isBlank(newMeter.getCapacity())){
			newMeter.setCapacity(originalMeter.getCapacity());
		}
		if(StringUtil.isBlank(newMeter.getCapacityDecimal())){
			newMeter.setCapacityDecimal(originalMeter.getCapacityDecimal());
		}
	}

	protected void populateAndSaveServis(WorkOrderReport workorder, BaseCaseData caseData) {
		
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			icCase.getCaseInstallationInfo("CHANGED");
			workorder.getData().getDeliverySite();
		}
	}

	/**
	 * Only non-null fields of the reading configuration are copied. The settlement method is
	 * stored as the calculation method.
	 */
	protected void populateAndSaveNewReadingConfiguration(WorkOrderReport workorder, BaseCaseData caseData) {
		
		if (caseData.isActiveInstallationChangeCase()) {
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			CaseInstallationInfoData changedInst = (CaseInstallationInfoData)icCase.getCaseInstallationInfo("CHANGED");
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewReadingConfiguration newReadingConf = workorder.getData().getNewReadingConfiguration();
			if(newReadingConf != null){
				if(newReadingConf.getMeasureMethod() != null)
					changedInst.setMeasureMethod(newReadingConf.getMeasureMethod().toString());
				if(newReadingConf.getReadingInterval() != null)
					changedInst.setReadingInterval(newReadingConf.getReadingInterval().toString());
				if(newReadingConf.getReadingMethod() != null)
					changedInst.setReadingMethod(newReadingConf.getReadingMethod().toString());
				if(newReadingConf.getSettlementMethod() != null)
					changedInst.setCalculationMethod(newReadingConf.getSettlementMethod().toString());
			}
		}
	}

	protected void populateAndSaveNewReadingInterval(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException {
		
		if (caseData.isActiveInstallationChangeCase()) {
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.NewReadingConfiguration newReadingConf = workorder.getData().getNewReadingConfiguration();
			// The reading interval is mandatory here, but it is checked only for active
			// installation change cases.
			if(newReadingConf == null || newReadingConf.getReadingInterval() == null){
				InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("498") + " 'Activate AMM service' is " +
						"set but there is no new reading interval in the work order report.");
				iex.setResponseErrorCode(999920000);
				throw iex;
			}
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			CaseInstallationInfoData changedInst = (CaseInstallationInfoData)icCase.getCaseInstallationInfo("CHANGED");
			changedInst.setReadingInterval(newReadingConf.getReadingInterval().toString());
		}
	}

	protected void populateInstallationAddress(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException {
		
		if (caseData.isActiveInstallationChangeCase()) {
			if(workorder.getData().getDeliverySiteAddress() == null){
				InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("235") + " 'Change delivery site address' is " +
						"set but there is no new delivery site address in the work order report.");
				iex.setResponseErrorCode(999920000);
				throw iex;
			}
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			CaseInstallationInfoData ciData = (CaseInstallationInfoData)icCase.getCaseInstallationInfo("CHANGED");
			// A fresh AddressInfo replaces the whole installation address. Address fields not set
			// here are not carried over from the previous address.
			AddressInfo aInfo = new AddressInfo();
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.DeliverySiteAddress dsAddress = workorder.getData().getDeliverySiteAddress();
			// apartmentno, entrance, letter, stairs, street and streetno
			aInfo.setApartmentno(dsAddress.getApartmentNo());
			aInfo.setEntrance(dsAddress.getEntrance());
			aInfo.setLetter(dsAddress.getLetter());
			aInfo.setStairs(dsAddress.getStairs());
			aInfo.setStreet(dsAddress.getStreet());
			aInfo.setStreetno(dsAddress.getStreetNo());
			ciData.setInstallationAddress(aInfo);
		}
	}

	protected void populateMeterAddress(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException {
		
		if (caseData.isActiveInstallationChangeCase()) {
			if(workorder.getData().getMeterAddress() == null){
				InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("236") + " 'Change meter address' is " +
						"set but there is no new meter address in the work order report.");
				iex.setResponseErrorCode(999920000);
				throw iex;
			}
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			CaseInstallationInfoData ciData = (CaseInstallationInfoData)icCase.getCaseInstallationInfo("CHANGED");
			// A fresh AddressInfo replaces the meter address. It carries no apartment number.
			AddressInfo aInfo = new AddressInfo();
			com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.MeterAddress mAddress = workorder.getData().getMeterAddress();
			// entrance, letter, stairs, street and streetno
			aInfo.setEntrance(mAddress.getEntrance());
			aInfo.setLetter(mAddress.getLetter());
			aInfo.setStairs(mAddress.getStairs());
			aInfo.setStreet(mAddress.getStreet());
			aInfo.setStreetno(mAddress.getStreetNo());
			ciData.setMeterAddress(aInfo);
		}
	}

	/**
	 * Placement is checked before the case type, so a report without a placement throws for every
	 * case. For other cases, the installation is saved only when the reported placement differs
	 * from the stored one. The comparison uses the raw reported value, while the stored value goes
	 * through verifyAndChangeFaultyMeterPlacement.
	 */
	protected void populateMeterPlacement(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException, ApplicationException {
		if (workorder.getData().getDeliverySite() == null || StringUtil.isBlank(workorder.getData().getDeliverySite().getMeterPlacement())) {
			InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("229") + " 'Change meter placement' is " +
					"set but there is no new meter placement in the work order report.");
			iex.setResponseErrorCode(999920000);
			throw iex;			
		} else {
			if (caseData.isActiveInstallationChangeCase()) {
				InstallationChangeCase icCase = (InstallationChangeCase)caseData;
				CaseInstallationInfoData ciData = (CaseInstallationInfoData)icCase.getCaseInstallationInfo("CHANGED");
				ciData.setMeterPlacement(MeterPlacementUtil
						.verifyAndChangeFaultyMeterPlacement(workorder.getData()
								.getDeliverySite().getMeterPlacement()));
			} else if (workorder.getData().getDeliverySite() != null
					&& workorder.getData().getDeliverySite().getMeterPlacement() != null) {
				if (!caseData.getInstallationInfo().getIMeterPlacement().equals(workorder.getData().getDeliverySite().getMeterPlacement())) {
					String meterPlacementStr = MeterPlacementUtil
						.verifyAndChangeFaultyMeterPlacement(workorder.getData()
								.getDeliverySite().getMeterPlacement());
					caseData.getInstallationInfo().setIMeterPlacement(meterPlacementStr);
					getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo());
				}
			}
		}
	}

	
	/**
	 * Follows the same rules as populateMeterPlacement, but the board is stored exactly as
	 * reported.
	 */
	protected void populateMeterBoard(WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException, ApplicationException {
		if (workorder.getData().getDeliverySite() == null || StringUtil.isBlank(workorder.getData().getDeliverySite().getMeterBoard())) {
			InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("228") + " 'Change meter board' is " +
					"set but there is no new meter board in the work order report.");
			iex.setResponseErrorCode(999920000);
			throw iex;			
		} else {
			if (caseData.isActiveInstallationChangeCase()) {
				InstallationChangeCase icCase = (InstallationChangeCase)caseData;
				CaseInstallationInfoData ciData = (CaseInstallationInfoData)icCase.getCaseInstallationInfo("CHANGED");
				ciData.setMeterBoard(workorder.getData().getDeliverySite().getMeterBoard());
			} else if (workorder.getData().getDeliverySite() != null
					&& workorder.getData().getDeliverySite().getMeterBoard() != null) {
				if (!caseData.getInstallationInfo().getIMeterboard().equals(workorder.getData().getDeliverySite().getMeterBoard())) {
					caseData.getInstallationInfo().setIMeterboard(workorder.getData().getDeliverySite().getMeterBoard());
					getInstallationService().updateOrCreateInstallation(caseData.getInstallationInfo());
				}
			}
		}
	}
	
	protected void populateMeterCapacityChange (WorkOrderReport workorder, BaseCaseData caseData) throws InvalidWorkorderException, ApplicationException {
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo changeMeterTS = getTimestampOnAMMWorkorder(workorder, "202");
		com.lannezo.wms.integration.messagehandler.data.amm.workorderreport.TimestampInfo newMeterTS = getTimestampOnAMMWorkorder(workorder, "459");
		// There is no capacity change when either timestamp carries a date, or when the report has
		// no new meter.
		if(changeMeterTS != null && changeMeterTS.getTimestampDate() != null){
			return;
		}
		if(newMeterTS != null && newMeterTS.getTimestampDate() != null){
			return;
		}
		if(workorder.getData().getNewMeter() == null){
			return;
		}
		if (caseData.isActiveInstallationChangeCase()) {
			if (workorder.getData().getNewMeter() == null || workorder.getData().getNewMeter().getCapacity() == 0) {
				InvalidWorkorderException iex = new InvalidWorkorderException("Timestamp " + String.valueOf("222") + " 'Change meter capacity' is " +
						"set but there is no new meter capacity or zero capacity in the work order report.");
				iex.setResponseErrorCode(999920000);
				throw iex;			
			}
			InstallationChangeCase icCase = (InstallationChangeCase)caseData;
			Collection<CaseMeterInfoData> orgMeterList = icCase.getCaseMeterList("ORIGINAL");
			// A capacity change needs exactly one original meter. Otherwise a LogicException is
			// thrown.
			if (orgMeterList.size() != 1) {
				throw new LogicException("Kan ej byta kapacitet p\u00e5 anl\u00e4ggning med " + orgMeterList.size() + " m\u00e4tare");
			}
			
			CaseMeterInfoData orgMeter = orgMeterList.iterator().next();
			// The changed meter is fetched under the original meter's number.
			CaseMeterInfoData meterChange = icCase.getCaseMeter("CHANGED", orgMeter.getMeterno());
			
			int newCapacity = workorder.getData().getNewMeter().getCapacity();
			int newCapacityDecimal = workorder.getData().getNewMeter().getCapacityDecimal();
			
			if (newCapacity != 0) {
				meterChange.setCapacity(String.valueOf(newCapacity));
			}
			if (newCapacity != 0) {
				meterChange.setCapacityDecimal(String.valueOf(newCapacityDecimal));
			}
		}
	}
	
}
