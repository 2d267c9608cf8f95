package com.lannezo.wms.casehandling.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.UnreasonableMeterReadingException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.amm.util.AmmUtil;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.MeterReadingCase;
import com.lannezo.wms.casehandling.data.compactcasemeterreading.CompactCaseMeterReadingData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.command.WMSCommandManager;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.meterreading.command.CalculateMeteReadingCommand;
import com.lannezo.wms.meterreading.command.MeterReadingFindCommand;
import com.lannezo.wms.meterreading.command.MeterReadingSearchCommand;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.ejb.service.installation.meterreading.MeterReadingHistoryEntryVO;
import se.melritix.kss.util.KSSUtil;

/**
 * Handles a meter correction case for meter values.
 * 
 * If a new meter value for an installation has a negative consumption or is unreasonable,
 * then this command will create a case of type id 218 and link the values to
 * that case. 
 * 
 * If there already is an active correction case, the new reading values are added to that case.
 * 
 * Throws UnreasonableMeterReadingException if forceFlag is false.
 * 
 */
public class MeterCorrectionCaseCommand extends WMSEJBCommandBase{
	/** reference to casehandling service */
	private transient CaseHandlingServiceLocal cservice = null;
	
	/** reference to installationhandling service */
	private transient InstallationServiceLocal iservice = null;

	/** command for finding a specific reading */
	private MeterReadingFindCommand meterFindCommand = null;
	
	/** input - CaseTypeId; the case type for correcting wrong meter values */
	private int caseTypeId = 218;
	
	/** input - specify the InstallationId of the meter reading */
	private String installationId = null;
	
	/** input/output - the reading to handle (input) / fixed (output) */
	private MeterReadingVO meterReading;
	
	/** the correction case, if any exists, with all its entries */
	private MeterReadingCase caseData;
	
	/** specify the InstData of the installation */
	private InstallationBeanData instData = null;

	/** output - does the case already exist */
	private boolean hasActiveCorrectionCase = false;
	
	/** specified if unreasonable or not */
	private boolean isUnreasonable = false;
	
	/** level of the unreasonable check */
	private int unreasonableLevel = -1;
		
	/** the current meter readings of the installation */
	private Collection currentMeterReadings = null;
	
	/** indicates that this case will be forced */
	private boolean forceFlag = false;

	private boolean hasNegativeConsuption;
	
	// ------------------------- base command
	/**
	 * Check if the meter reading is valid or not.
	 * 
	 * If it is not valid, or a correction case already exists, the reading is put in the correction case
	 * when forced, otherwise an UnreasonableMeterReadingException is thrown.
	 * 
	 * @throws ApplicationException
	 */
	@Override
	protected void myExecute() throws ApplicationException {
		init();
		
		// AMM installations are never checked or put in a correction case. For others, an existing
		// active correction case routes the reading to the case even when the reading itself is
		// valid.
		if(!AmmUtil.isAmmInstallation(instData) && (!validMeterValue() || hasActiveCorrectionCase)){
			if(!forceFlag){ // case was not forced
				// The message names negative consumption first. If neither flag is set but an
				// active case exists, the text after the prefix is empty. Error level 2 is passed
				// as given.
				UnreasonableMeterReadingException umre = new UnreasonableMeterReadingException(MeterCorrectionCaseCommand.class.getName(), "execute", "M\u00e4tv\u00e4rdet " + ((hasNegativeConsuption) ? "har negativ f\u00f6rbrukning. Vid forcering kommer ett korrigerings\u00e4rende skapas med m\u00e4tv\u00e4rdet" : ((isUnreasonable) ?  "\u00e4r orimligt." : "")) + "", 2);
				// make sure GUI shows meaningful information to end user
				HashMap h = new HashMap();
				// The GUI reads confirmMsg and confirmCode from the first constraint map to ask
				// the user; confirming resubmits with the force flag set.
				h.put("confirmMsg", umre.getMessage());
				h.put("confirmCode", "1027");
				Vector errorVect = new Vector(1);
				errorVect.addElement(h);
				umre.setConstraints(errorVect);
				throw umre;
			}else{
				// Runs only when forced. After it, caseData is never null because
				// handleCaseAndReading creates the case when none is active.
				handleCaseAndReading();
				// Writes the case id back into the caller's reading, so the caller can link the
				// saved reading to the case.
				meterReading.setResultingUnreasonableCaseId(caseData.getCaseId());
			}
		}
	}

	/**
	 * @return current reading for this installation
	 */
	public MeterReadingVO getMeterReading(){
		return meterReading;
	}
	
	/**
	 * Is there a correction case
	 * @return true if a case exists on this installation
	 */
	public boolean hasActiveCorrectionCase() {
		return hasActiveCorrectionCase;
	}
	
	/**
	 * @param installationId
	 * @param meterReading
	 */
	public void validationData(String installationId, MeterReadingVO meterReading) {
		this.installationId = installationId;
		this.meterReading = meterReading;
	}
	
	/**
	 * Init fields of this command
	 * @throws ApplicationException
	 */
	private void init() throws ApplicationException {
		// installationId must be set through validationData before execution, since the
		// installation lookup and case search depend on it.
		if(installationId == null){
			throw new ApplicationException("installationId can not be null");
		}
		cservice = getCaseService();
		iservice = getInstallationService();
		instData = getInstallationData();
		
		// look for an active correction case on the installation
		BaseSearchCaseData filter = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
		filter.setCaseTypeId(String.valueOf(caseTypeId));
		filter.setInstallationId(instData.getIInstallationId());
		filter.setNetwork(instData.getINetwork());
		// Excludes the case the reading already belongs to, so a reading handled from within a
		// correction case is not matched against its own case.
		if(!(StringUtil.isBlank(meterReading.getCaseId()))) {			
			filter.setCaseIdNotIn(meterReading.getCaseId());
		}	

		// Only cases with status 1 or 2 count as active; if several match, only the first returned
		// is used.
		filter.setStatusId("1,2");
		Iterator i = cservice.searchCase(filter).iterator();
		if(i.hasNext()){
			// only the first found case is used
			BaseSearchCaseData tmpCase = (BaseSearchCaseData)i.next();
			// Loads the full case with its meter reading list so new entries can be appended and
			// saved together.
			caseData = (MeterReadingCase)cservice.getCaseDataAll(tmpCase.getCaseId());  
			
			hasActiveCorrectionCase = true;
		}

		// get the meter find command
		meterFindCommand = (MeterReadingFindCommand)WMSEJBCommandBase.getInstance(MeterReadingFindCommand.class, ctx);	
	
		// meterReading is read above without a null check, so this check only guards the
		// installation id copy.
		if(meterReading != null) {
			meterReading.setInstallationId(installationId);
		}
	}
	
	/**
	 * Creates the correction case if none is active, adds the meter reading to it and saves the case.
	 * 
	 * @throws ApplicationException
	 */
	private void handleCaseAndReading() throws ApplicationException {
		
		if(!hasActiveCorrectionCase){
			// The new case is saved inside createMeterCorrectionErrand, giving it a case id before
			// any entries are created with that id.
			createMeterCorrectionErrand();
			hasActiveCorrectionCase = true;
		}
		
		if(meterReading != null) {
			// complete the reading and add it to the case
			updateWithCorrectMetaData(meterReading);
			// The main reading and its low-load (LL) counter are added as separate entries; the LL
			// entry is added only when it has a measurand.
			fillCaseMeterReading(meterReading);
			fillCaseMeterReadingLL(meterReading);
		}


		// save changes
		cservice.updateOrCreateCase(caseData);
	}

	// ----------------- helper
	
	/**
	 * Creates a new correction case and adds the current readings of the installation to it.
	 * 
	 * @throws ApplicationException
	 */
	private void createMeterCorrectionErrand() throws ApplicationException {
		// caseTypeId selects which case data class the factory returns; it must produce a
		// MeterReadingCase or the cast fails.
		caseData = (MeterReadingCase)CaseDataFactory.getInstance().getCaseData(caseTypeId);
		caseData.setInstallationInfo(instData);

		// save the new case first to get a case id
		caseData = (MeterReadingCase)cservice.updateOrCreateCase(caseData);

		// and then add the current readings of the installation
		findCurrentMeterValues();
		// Existing readings are added only to a newly created case, so one case never holds these
		// history entries twice.
		Iterator i = currentMeterReadings.iterator();
		while(i.hasNext()){	
			MeterReadingHistoryEntryVO mr = (MeterReadingHistoryEntryVO)i.next();
			fillCaseMeterReading(mr);
		}
	}

	/**
	 * Find possible meter values if not previously set.
	 * 
	 * @throws ApplicationException
	 */
	private void findCurrentMeterValues() throws ApplicationException {
		// Lazily loaded once per command execution and shared by the date, latest-reading and
		// case-fill steps.
		if(currentMeterReadings != null ){
			return;
		}
		// find the meter readings registered for this installation
		MeterReadingSearchCommand meterSearchCommand = (MeterReadingSearchCommand)WMSEJBCommandBase.getInstance(MeterReadingSearchCommand.class, ctx);
		meterSearchCommand.setInstallationId(installationId);
		meterSearchCommand = (MeterReadingSearchCommand)WMSCommandManager.getInstance().executeCommand(meterSearchCommand);
		currentMeterReadings = meterSearchCommand.getMeterReadings();
	}

	private boolean validMeterValue() throws ApplicationException {
		// invalid if the latest reading is calculated, no later readings exist
		// and the consumption is negative or unreasonable
		if(isLatestCalculated() && !hasFutureMeterReadings()){
			// hasNegativeConsumption is evaluated first and sets the flag used for the exception
			// message; isUnreasonable is only the externally set flag.
			if(hasNegativeConsumption() || isUnreasonable()){
				return false;
			}
		}
		return true;
	}
	
	private boolean isLatestCalculated() throws ApplicationException {
		MeterReadingHistoryEntryVO latestReading =  findLatestReading();
		// Returns false when no reading of the same meter and counter exists.
		return ((latestReading != null && latestReading.getReadingType().equals("B")) ? true : false);
	}
	

	/**
	 * Look for readings dated after the reading to handle.
	 * 
	 * @return true if a later reading exists
	 * @throws ApplicationException 
	 */
	private boolean hasFutureMeterReadings() throws ApplicationException {
		findCurrentMeterValues();
		Iterator i = currentMeterReadings.iterator();

		while(i.hasNext()){
			MeterReadingHistoryEntryVO mr = (MeterReadingHistoryEntryVO)i.next();
			String readDateStr = mr.getReadDate();
			Date readDate = KSSUtil.formatStringToDate(readDateStr);
			// Dates are compared as parsed by KSSUtil; an equal date does not count as a future
			// reading.
			Date readDateIn = KSSUtil.formatStringToDate(meterReading.getReadDt());
			if(readDate.after(readDateIn)){
				return true;
			}
		}

		return false;
	}
	
	private boolean hasNegativeConsumption() throws ApplicationException{
		// When the new reading is itself calculated, the consumption check is skipped and the flag
		// stays at its earlier value.
		if("B".equals(meterReading.getIdReadingType())){ // calculated readings are not checked
			return false;
		}

		MeterReadingHistoryEntryVO latestReading = findLatestReading();
		// latestReading is non-null here only because validMeterValue calls this after
		// isLatestCalculated returned true.
		long latestMeterValue = Long.parseLong(latestReading.getMeterReading());
		long meterValue = Long.parseLong(meterReading.getMeterReading());
		// Values are whole numbers; for example a latest value of 1500 and a new value of 1480
		// gives negative consumption, while an equal value does not.
		if(meterValue < latestMeterValue){
			hasNegativeConsuption = true;
			return hasNegativeConsuption;
		}
		hasNegativeConsuption = false;
		return false;
	}
		
	/**
	 * Find the latest reading registered for the same meter and counter on this installation. 
	 * 
	 * @return latest reading
	 * @throws ApplicationException if something happened. 
	 */
	private MeterReadingHistoryEntryVO findLatestReading() throws ApplicationException {
		findCurrentMeterValues();
		Iterator i = currentMeterReadings.iterator();
		MeterReadingHistoryEntryVO latestReading = null;
		
		while(i.hasNext()){
			MeterReadingHistoryEntryVO mr = (MeterReadingHistoryEntryVO)i.next();
			if(isSameMeterAndCounter(mr)){
				if(latestReading != null){
					Date readDate = KSSUtil.formatStringToDate(mr.getReadDate());
					Date latestReadDate = KSSUtil.formatStringToDate(latestReading.getReadDate());
					// On equal dates the first reading found is kept.
					if(readDate.after(latestReadDate)){
						latestReading = mr;
					}
				}else{
					latestReading = mr;
				}
			}
		}
		return latestReading;
	}
	
	private boolean isSameMeterAndCounter(MeterReadingHistoryEntryVO reading){
		// A blank counter number on either side matches any counter, so the measurand id alone
		// decides.
		if(meterReading.getMeasurandId().equals(reading.getMeasurandId()) && (StringUtil.isBlank(meterReading.getCounterNo()) || StringUtil.isBlank(reading.getCounterNo()) || meterReading.getCounterNo().equals(reading.getCounterNo()))){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Fill a case entry
	 * @param meterReadingHistoryEntryVO
	 */
	private void fillCaseMeterReading(MeterReadingHistoryEntryVO meterReadingHistoryEntryVO) {
		CompactCaseMeterReadingData caseMeterReadingData = new CompactCaseMeterReadingData();
		caseMeterReadingData.setCaseId(caseData.getCaseId());
		caseMeterReadingData.setMeasurandId(meterReadingHistoryEntryVO.getMeasurandId());
		caseMeterReadingData.setMeterReading(meterReadingHistoryEntryVO.getMeterReading());
		caseMeterReadingData.setReadingType(meterReadingHistoryEntryVO.getReadingType());
		caseMeterReadingData.setReadingDateTime(meterReadingHistoryEntryVO.getReadDateTime());
		caseMeterReadingData.setMeterReason(meterReadingHistoryEntryVO.getMeterReason());
		caseMeterReadingData.setMeterId(meterReadingHistoryEntryVO.getMeterNo());
		caseMeterReadingData.setCounterNo(meterReadingHistoryEntryVO.getCounterNo());
		caseMeterReadingData.setCounterDesc(meterReadingHistoryEntryVO.getCounterDesc());
		caseMeterReadingData.setConsumption(meterReadingHistoryEntryVO.getConsumption());
		// History entries and new readings are both stored with before-change flag "1".
		caseMeterReadingData.setBeforeChange("1");

		caseData.getMeterReadingList().add(caseMeterReadingData);
	}

	private void fillCaseMeterReadingLL(MeterReadingVO meterReadingVO) throws ApplicationException{
		if(!StringUtil.isBlank(meterReadingVO.getMeasurandIdLL())){
			CompactCaseMeterReadingData caseMeterReadingData = new CompactCaseMeterReadingData();
			caseMeterReadingData.setCaseId(caseData.getCaseId());
			caseMeterReadingData.setMeasurandId(meterReadingVO.getMeasurandIdLL());
			caseMeterReadingData.setMeterReading(meterReadingVO.getMeterReadingLL());
			caseMeterReadingData.setReadingType(meterReadingVO.getReadingType());
			caseMeterReadingData.setReadingDateTime(meterReadingVO.getReadDateTime());
			caseMeterReadingData.setMeterReason(meterReadingVO.getMeterReason());
			caseMeterReadingData.setMeterId(meterReadingVO.getMeterNo());
			// A missing LL counter number defaults to "2", and the main counter in the other
			// overload defaults to "1".
			caseMeterReadingData.setCounterNo(KSSUtil.NVL(meterReadingVO.getCounterNoLL(), "2"));
			caseMeterReadingData.setConsumption(meterReadingVO.getConsumption());
			caseMeterReadingData.setCounterDesc(meterReadingVO.getCounterNoDescHL());
			caseMeterReadingData.setBeforeChange("1");
			// Marked case-only so the entry belongs to the case rather than being a stored
			// installation reading.
			caseMeterReadingData.setCaseOnlyReading(true); 

			caseData.getMeterReadingList().add(caseMeterReadingData);
		}
	}
	
	/**
	 * Create caseData and add current meter reading
	 * @param meterReadingVO
	 * @throws ApplicationException
	 */
	private void fillCaseMeterReading(MeterReadingVO meterReadingVO) throws ApplicationException{
		CompactCaseMeterReadingData caseMeterReadingData = new CompactCaseMeterReadingData();
		caseMeterReadingData.setCaseId(caseData.getCaseId());
		caseMeterReadingData.setMeasurandId(meterReadingVO.getMeasurandId());
		caseMeterReadingData.setMeterReading(meterReadingVO.getMeterReading());
		caseMeterReadingData.setReadingType(meterReadingVO.getReadingType());
		caseMeterReadingData.setReadingDateTime(meterReadingVO.getReadDateTime());
		caseMeterReadingData.setMeterReason(meterReadingVO.getMeterReason());
		caseMeterReadingData.setMeterId(meterReadingVO.getMeterNo());
		caseMeterReadingData.setCounterNo(KSSUtil.NVL(meterReadingVO.getCounterNo(), "1"));
		caseMeterReadingData.setConsumption(meterReadingVO.getConsumption());
		caseMeterReadingData.setCounterDesc(meterReadingVO.getCounterNoDescHL());
		caseMeterReadingData.setBeforeChange("1");
		caseMeterReadingData.setCaseOnlyReading(true);

		caseData.getMeterReadingList().add(caseMeterReadingData);
	}
	
	

	/**
	 * Update the passed variable
	 * 1. copy meter number, function id and capacity from the found meter reading
	 * 2. if reading type is not specified, then use the id reading type
	 * 3. if the reading is calculated then recalculate its values
	 */
	private void updateWithCorrectMetaData(MeterReadingVO meterReadingVO) throws ApplicationException {
		if(meterReadingVO == null){ // leave it if there's nothing to do.
			return;
		}

		meterFindCommand.setMeterReading(meterReadingVO);
		// executeCommand returns the command instance to read results from, so the field is
		// replaced with that instance.
		meterFindCommand = (MeterReadingFindCommand)WMSCommandManager.getInstance().executeCommand(meterFindCommand);
		MeterReadingVO tmp = meterFindCommand.getMeterReading();

		// populate all mandatory fields
		meterReadingVO.setMeterNo(tmp.getMeterNo());
		meterReadingVO.setFunctionId(tmp.getFunctionId());
		meterReadingVO.setCapacity(tmp.getCapacity());
	
		if(StringUtil.isBlank(meterReadingVO.getReadingType())){
			meterReadingVO.setReadingType(meterReadingVO.getIdReadingType());
		}

		if(StringUtil.isBlank(meterReadingVO.getMeterReason())){
			meterReadingVO.setMeterReason("1");
		}
		
		// Calculated readings get both high-load and low-load values from the recalculation,
		// overwriting any values given.
		if("B".equals(meterReadingVO.getIdReadingType())){
			// calculate the reading values
			CalculateMeteReadingCommand meterSearchCommand = (CalculateMeteReadingCommand)WMSEJBCommandBase.getInstance(CalculateMeteReadingCommand.class, ctx);
			meterSearchCommand.setMeterReading(meterReadingVO);
			meterSearchCommand = (CalculateMeteReadingCommand)WMSCommandManager.getInstance().executeCommand(meterSearchCommand);
			MeterReadingEstimationVO calculatedreading = meterSearchCommand.getRecalcedMeterReading();
			meterReadingVO.setMeterReading(calculatedreading.getMeterReadingHL());
			meterReadingVO.setMeterReadingLL(calculatedreading.getMeterReadingLL());
		}
	}
	
	// ------------------- get methods
	private InstallationBeanData getInstallationData() throws ApplicationException{
		InstallationBeanData data = new InstallationBeanData(); 
		data.setIInstallationId(installationId);
		Collection installation = iservice.searchInstallations(data);

		// Exactly one match is required; zero or several installations with the same id throw.
		if(installation.size() == 1){
			data = (InstallationBeanData)installation.iterator().next();
			// Reloads by id and network to get the full installation data instead of the search
			// result.
			return iservice.getInstallation(installationId, data.getINetwork());

		}
		throw new ApplicationException("installationId:" + installationId + " not found or several found installation.size():" + installation.size());
	}

	// -------------------- getters and setters
	
	public boolean isUnreasonable() {
		return isUnreasonable;
	}

	public void setUnreasonable(boolean unreasonable) {
		this.isUnreasonable = unreasonable;
	}

	public void setForceReading(boolean forceFlagSet) {
		this.forceFlag = forceFlagSet;
	}

	public void setUnreasonableLevel(int unreasonableLevel) {
		this.unreasonableLevel = unreasonableLevel;
	}

}
