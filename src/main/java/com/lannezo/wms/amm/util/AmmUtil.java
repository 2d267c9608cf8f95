/*
 * Answers AMM questions about cases, installations, meters and performer units, and runs a few AMM
 * actions. Most meter checks take the first entry of a case's "ORIGINAL" or "NEW" case meter list,
 * fetch that meter through InstallationChangesServiceDelegate or GetMeterInfoCommand, and count it
 * as AMM when its meter provider id is not blank. Performer checks look up PerformerUnitGroupData
 * in the shared Cache by performer unit id and treat group id "1" as AMM. The service status
 * methods search service collections for a service id and return "Activated", "Available, not
 * active" or "Not available". resendWorkorder and getAMMAreaStatus take their delegate from the
 * current web request context and turn any failure into a returned string.
 */
package com.lannezo.wms.amm.util;

import com.lannezo.command.CommandUtil;
import com.lannezo.delegate.DelegateFactory;
import com.lannezo.dsm.command.meter.GetMeterInfoCommand;
import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.dsm.data.ammservice.InstAmmServiceConfigData;
import com.lannezo.dsm.delegate.InstallationChangesServiceDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.properties.PropertyManager;
import com.lannezo.properties.data.Property;
import com.lannezo.properties.data.PropertyNode;
import com.lannezo.util.StringUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.wms.amm.command.ammservice.GetAvailableAmmServicesForInstallationCommand;
import com.lannezo.wms.amm.delegate.AmmServiceDelegate;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.delegate.CaseHandlingServiceDelegate;
import com.lannezo.wms.casehandling.operation.function.amm.SendWorkOrderFunction;
import com.lannezo.wms.integration.performer.cache.PerformerUnitGroupCacheLoader;
import com.lannezo.wms.integration.performer.data.PerformerUnitConstants;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;
import com.lannezo.wms.properties.WMSConfig;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.util.KSSUtil;

import uk.ltd.getahead.dwr.WebContext;
import uk.ltd.getahead.dwr.WebContextFactory;

/**
 * AmmUtil - Utility class for everything about AmmSupport
 */
public class AmmUtil {

	/**
	 * Returns true at once for case types 157 and 212. Otherwise the new meter must be an AMM
	 * meter and the case's timestamp list must hold a timestamp of type "498". Because of this
	 * order, the two case types skip the meter lookup entirely.
	 */
	public static boolean checkInstallationIsBeingConvertedToAMM(InstallationChangeCase caseData) throws ApplicationException{
		
		if(caseData.isCaseType(157) ||
				caseData.isCaseType(212))
			return true;
		
		// hasNewAmmMeter returns false without any lookup when the case has no new meter or its
		// number is "TEMP".
		if (!hasNewAmmMeter(caseData))
			return false;
		
		if(caseData.getTimestampList().getLatestTimestampOfType("498") != null){
			return true;
		}
		
		return false;
	}  
	
	/**
	 * Fetches the case's first new meter and reports whether its provider id is non-blank. Unlike
	 * hasNewAmmMeter, it does not screen out a missing or "TEMP" meter id first, so it expects the
	 * case to carry a real new meter.
	 */
	public static boolean isAmmMeter(InstallationChangeCase caseData) throws ApplicationException {
		InstallationChangesServiceDelegate delegate = getInstallationChangesServiceDelegate();

		MeterBeanData newMeter = delegate.getMeter(getNewMeterId(caseData));
		String meterProviderId = newMeter.getMMeterProviderId();
		return !StringUtil.isBlank(meterProviderId);
	}

	/**
	 * Returns false when the first "NEW" case meter is missing or numbered "TEMP". Otherwise it
	 * fetches that meter and applies the same non-blank provider id test as isAmmMeter.
	 */
	public static boolean hasNewAmmMeter(InstallationChangeCase caseData) throws ApplicationException {
		String newMeterId = getNewMeterId(caseData);
		if (newMeterId == null || "TEMP".equals(newMeterId)) {
			return false;
		}
		
		// This is the same delegate lookup that getInstallationChangesServiceDelegate performs,
		// written inline.
		InstallationChangesServiceDelegate delegate = (InstallationChangesServiceDelegate) DelegateFactory.getInstance()
				.getDelegate(InstallationChangesServiceDelegate.class, "");

		MeterBeanData newMeter = delegate.getMeter(newMeterId);
		String meterProviderId = newMeter.getMMeterProviderId();
		
		return !StringUtil.isBlank(meterProviderId);
	}
	
	/**
	 * Only the first entry of the "NEW" list counts; any further new meters are ignored. A null or
	 * empty list gives null.
	 */
	protected static String getNewMeterId(InstallationChangeCase caseData)
			throws ApplicationException {
		Collection meterListNew = caseData.getCaseMeterList("NEW");
		if (meterListNew == null || meterListNew.size() == 0) 
			return null;
		
		CaseMeterInfoData newCaseMeter = (CaseMeterInfoData) meterListNew.iterator().next();
		return newCaseMeter.getMeterno();
	}
	
	/**
	 * Checks if we should ignore the AmmCheck, which is the case when the
	 * ignoreAmmCheck property is set to "1".
	 * 
	 * @param ammStatus
	 * @return
	 */
	private static boolean ignoreAmmCheck(String ammStatus) {
		String ignoreAmmCheck = WMSConfig.getAmmProperty().getIgnoreAmmCheck();

		// Any configured value other than exactly "1", including null, leaves the AMM check in
		// force.
		return "1".equals(ignoreAmmCheck);
	}
	
	public static boolean isAmmInstallation(InstallationBeanData iData) {
		// Delegates to the String overload, so the installation's AMM status must not be null.
		return isAmmInstallation(iData.getIAmmStatus());
	}

	public static boolean isAmmInstallation(String ammStatus) {
		// AMM statuses "7", "9" and "10" count as AMM installations. Since equals is called on
		// ammStatus, a null status throws NullPointerException.
		return 	ammStatus.equals("7") ||
				ammStatus.equals("9") ||
				ammStatus.equals("10");
	}

	public static boolean isAmmInstallation(InstallationBeanData iData, boolean doAmmIgnoreCheck) {
		return isAmmInstallation(iData.getIAmmStatus(), doAmmIgnoreCheck);
	}

	public static boolean isAmmInstallation(String ammStatus, boolean doAmmIgnoreCheck) {
		// The && short-circuits, so configuration is read only when doAmmIgnoreCheck is true. When
		// the ignore setting is "1", every status counts as AMM and the status value is never
		// compared, so a null status is then tolerated.
		boolean ingoreAmmCheck =	doAmmIgnoreCheck && ignoreAmmCheck(ammStatus); 
		return ingoreAmmCheck || isAmmInstallation(ammStatus);
	}
	
	/**
	 * Checks if the given date occurs before the current date
	 * @param caseDate
	 * @return boolean
	 */	
	public static boolean isCaseDateBeforeToday(String caseDate) {
		boolean result = false;
		// An unparseable caseDate raises ParameterException, which is swallowed, so the method
		// returns the initial false instead of failing.
		try {
		result =  KSSUtil.formatStringToDate(caseDate).before(KSSUtil.getCurrentDate());
		} catch (ParameterException e) {
			// ignore
		}
		return result;
	
		
	}

	/**
	 * Determines if saving meter reading should be overridden for AMM, set by
	 * the system property OVERRIDE_SAVE_METER_READING_FOR_AMM.
	 * 
	 * @return
	 */
	public static boolean overrideSaveMeterReadingForAMM() {
		// The JVM system property is read on every call. String.equals is case-sensitive, so only
		// "true" enables the override; "TRUE" or an unset property gives false.
		return "true".equals(System.getProperty("OVERRIDE_SAVE_METER_READING_FOR_AMM"));
	}
			
	/**
	 * Gets the AMM status code for the given id
	 * @param id
	 * @return AMM status code, or an empty string if the id is unknown
	 */
	public static String getAMMStatusFromID(String id) {
		
		// Ids "1" to "10" map onto fixed status codes; for example, "7" gives "D1". Null or any
		// other id falls through to the empty string.
		if ("1".equals(id)) return "A0";
		if ("2".equals(id)) return "A1";
		if ("3".equals(id)) return "A2";
		if ("4".equals(id)) return "A3";
		if ("5".equals(id)) return "B";
		if ("6".equals(id)) return "C";
		if ("7".equals(id)) return "D1";
		if ("8".equals(id)) return "D2";
		if ("9".equals(id)) return "E";
		if ("10".equals(id)) return "F";
		
		return "";
	}
	
	/**
	 * Resends the work order of a case
	 * @param caseId
	 * @return
	 */
	public static String resendWorkorder(String caseId) {
		try {
			// Loads the full case, obtains a SendWorkOrderFunction from the same delegate and runs
			// it on that case. Every exception, including one raised while getting the context or
			// delegate, is caught and turned into the error text. Callers therefore never see a
			// throw and must read the returned message to tell success from failure.
			WebContext ctx = WebContextFactory.get();
			
			String message = "";
			CaseHandlingServiceDelegate delegate = (CaseHandlingServiceDelegate) DelegateFactory.getInstance()
					.getDelegate(CaseHandlingServiceDelegate.class, ctx.getHttpServletRequest());
			
			FocusGetCaseFilter filter = new FocusGetCaseFilter();
			BaseCaseData caseData = (BaseCaseData) delegate.getCaseDataAll(caseId);
			
			SendWorkOrderFunction sendWorkorderfunction = (SendWorkOrderFunction)
			delegate.getCaseFunction(SendWorkOrderFunction.class);
			delegate.runOperation(caseData, sendWorkorderfunction);			
			
			return "Arbetsordern har blivit skickad.";
		} catch (Exception e) {
			return "Ett fel uppstod när arbetsordern skulle skickas: " + e.getMessage();
		}
	}
	
	/**
	 * Checks if the work order created on the given timestamp belongs to an AMM performer
	* @param caseData
	* @param createMeterWOTS
	* @return
	* @throws ApplicationException
	 */
	public static boolean checkIfAMMInstalledMeter(BaseCaseData caseData, BaseTimestampData createMeterWOTS) throws ApplicationException {
		// With no timestamp, or a timestamp without a date, no work order can be matched.
		if(createMeterWOTS == null || createMeterWOTS.getTimestampDate() == null)
			return false;
		SimpleCaseData woCase = null;
		// Find the related WO for the timestamp.
		Collection workorders = caseData.getWorkorderList();
		if (workorders != null) {
			Iterator it = workorders.iterator();
			while (it.hasNext()) {
				SimpleCaseData tmpCase = (SimpleCaseData) it.next();
				// The first work order whose created-on case timestamp equals this timestamp's id
				// is taken, and the search stops there.
				if (tmpCase.getCreatedOnCaseTimestamp().equals(createMeterWOTS.getCaseTimestampId())) {
					woCase = tmpCase;
					break;
				}
			}
		}
		if (woCase != null) {
			String performerUnitId = woCase.getPerformerUnitId();
			PerformerUnitGroupData pugData = (PerformerUnitGroupData) Cache.getInstance().getCachedItem(
					PerformerUnitGroupCacheLoader.class,performerUnitId);
			if(pugData != null ){
				// The performer counts as AMM when its cached group id is "1", or when its unit id
				// is "13". The "13" rule only applies if the cache holds a group entry for that
				// unit, because a null pugData skips both tests.
				if(pugData.getPerformerUnitGroupId().equals("1") || performerUnitId.equals("13"))
					return true;
			}
		}
		// False also covers a case with no work order list, or no work order created on the
		// timestamp.
		return false;
    }
	
	/**
	 * Checks if the performer unit id belongs to AMM
	* @param performerUnitId
	* @return
	* @throws ApplicationException
	 */
	public static boolean checkIfAmmPerformer(String performerUnitId) throws ApplicationException {
		// A blank id returns false without a cache lookup.
		if(StringUtil.isBlank(performerUnitId))
			return false;
		PerformerUnitGroupData pugData = (PerformerUnitGroupData) Cache.getInstance().getCachedItem(
				PerformerUnitGroupCacheLoader.class,performerUnitId);
		if(pugData != null ){
			// "1".equals is used here, so a cached entry with a null group id gives false rather
			// than an exception.
			if("1".equals(pugData.getPerformerUnitGroupId()))
				return true;
		
		}
		return false;
    }	
	
	
	/**
	 * Gets the performer id that has the group AMM
	 * @return the performer unit id
	 * @throws ApplicationException
	 */
	public static String getAmmPerformerUnitId() throws ApplicationException{
		// Returns the unit id of the first cached group entry whose group id is "1", so iteration
		// order decides the result when several units belong to that group. A missing list and a
		// list with no match raise the same LogicException.
		Collection pugList = Cache.getInstance().getCacheList(PerformerUnitGroupCacheLoader.class);
		if(pugList == null)
			throw new LogicException("Det finns ingen AMM-utförare definierad i tabellen PERFORMER_UNIT_GROUP");
		
		for(Iterator itPug = pugList.iterator();itPug.hasNext();){
			PerformerUnitGroupData pugData = (PerformerUnitGroupData)itPug.next();
			if(pugData.getPerformerUnitGroupId().equals("1"))
				return pugData.getPerformerUnitId();
		}
			
		throw new LogicException("Det finns ingen AMM-utförare definierad i tabellen PERFORMER_UNIT_GROUP");
	}
	
	/**
	 * Gets the name of the performer unit constant with the given id
	 * @param puId
	 * @return the performer unit name
	 * @throws ApplicationException
	 */
	public static String getAmmPerformerUnitName(String puId)  throws ApplicationException{
		// Uses reflection over the public fields of PerformerUnitConstants and returns the field
		// name of the first one whose value equals puId. The result is therefore the constant's
		// identifier, not its value.
		Field[] unitIds = PerformerUnitConstants.class.getFields();
		for(int i = 0; i < unitIds.length ; i++ ){
			String value;
			try {
				value = (String)unitIds[i].get(null);
				if(puId.equals(value)){
					return unitIds[i].getName(); 
				}
			} catch (Exception e) {
				// Any failure while reading or casting a field raises the not-found error at once
				// rather than skipping that field. This includes a null puId, whose equals call
				// throws inside the try.
				throw new LogicException("Det finns ingen AMM-utförare definierad med id "+puId);
			}
		}
		throw new LogicException("Det finns ingen AMM-utförare definierad med id "+puId);
	}	
	
	
	/**
	 * Returns the AMM area status for a case, or an empty string on error
	 */
	public static String getAMMAreaStatus(String caseId) {
		try {
			// The delegate is bound to the current web request. Any failure returns "", which
			// cannot be told apart from a delegate that itself returns an empty status.
			WebContext ctx = WebContextFactory.get();
			AmmServiceDelegate delegate = (AmmServiceDelegate) DelegateFactory.getInstance().getDelegate(
					AmmServiceDelegate.class, ctx.getHttpServletRequest());
			return delegate.getAMMAreaStatus(caseId);
		} catch (Exception e) {
			return "";
		}

	}
	
	/**
	 * Returns service status for one service
	 * @param instcomp
	 * @param service
	 * @return
	 */
	public static String getAmmServiceStatus(CompositeInstallationVO instcomp, String service) {
		
		// Searches the available list and the active list for the service id independently; a null
		// collection counts as no match.
		Collection availableCol = instcomp.getAvailableServices();
		Collection activeCol = instcomp.getActiveAmmServices();
		
		boolean serviceAvailable = false;
		boolean serviceActive = false;
		String serviceStatus ="";
		
		if(availableCol != null) {
			Iterator it = availableCol.iterator();
			while(it.hasNext()) {
				AmmAvailableServiceData data = (AmmAvailableServiceData) it.next();
				if(data.getAmmServiceId().equals(service)) {
					serviceAvailable = true;
					break;
				}
			}
		}
		
		if(activeCol != null) {
			Iterator it = activeCol.iterator();
			while(it.hasNext()) {
				InstAmmServiceConfigData data = (InstAmmServiceConfigData) it.next();
				if(data.getAmmServiceId().equals(service)) {
					serviceActive = true;
					break;
				}
			}
		}

		// Availability decides first, so a service found in the active list but not in the
		// available list still reports "Not available". The three conditions cover every
		// combination of the two flags, so serviceStatus is never left empty.
		if(!serviceAvailable)
			serviceStatus = "Not available";
		if(serviceAvailable && !serviceActive)
			serviceStatus = "Available, not active";
		if(serviceAvailable && serviceActive)
			serviceStatus = "Activated";
		
		return serviceStatus;
		
	}

	/**
	 * Check if selected meter is AMM
	 * @param meterData
	 * @return
	 */
	public static boolean isAmmMeter(MeterBeanData meterData){
		// This variant is null-safe, so isMeterProviderChanged and hasCurrentAmmMeter can pass it
		// meter data straight from GetMeterInfoCommand.
		return meterData!=null && !StringUtil.isBlank(meterData.getMMeterProviderId());
	}
	
	private static InstallationChangesServiceDelegate getInstallationChangesServiceDelegate()
	throws BackendException {
		// Asks DelegateFactory for the delegate on each call, with an empty string as the second
		// argument.
		return (InstallationChangesServiceDelegate) DelegateFactory.getInstance()
				.getDelegate(InstallationChangesServiceDelegate.class, "");
	}

	/**
	 * Checks if smr request is allowed
	 * @param ammStatus
	 * @param siteStatus
	 * @return
	 */
	public static boolean isSMRAllowed(String ammStatus, String siteStatus)
	{
		// Both statuses must appear exactly in ';'-separated lists under the "wms.Amm" property
		// node. For example, with allowedAmmStatusForSMR set to "7;9", an ammStatus of "9" passes
		// the first check.
		PropertyNode pn = PropertyManager.getInstance().getPropertyNode("wms.Amm");
		Property pAmmStatus = pn.getProperty("allowedAmmStatusForSMR");
		Property pSiteStatus = pn.getProperty("allowedSiteStatusForSMR");
		
		String [] ammStatusList = pAmmStatus.getStringValue().split(";");
		// split on an empty property value yields a single empty entry, so an empty status would
		// match an empty list.
		String [] siteStatusList = pSiteStatus.getStringValue().split(";");
		
		
		boolean ammStatusOK = false; 
		for(String s:ammStatusList)
		{
			// The flag holds the result of the latest comparison, and the loop stops at the first
			// match. It therefore ends true only when some entry equals the status; a null status
			// never matches.
			ammStatusOK = s.equals(ammStatus);
			if(ammStatusOK) break;
		}
		
		boolean siteStatusOK = false; 
		for(String s:siteStatusList)
		{
			siteStatusOK = s.equals(siteStatus);
			if(siteStatusOK) break;
		}
		
		
		return ammStatusOK && siteStatusOK;
					
		
		
	}

	/**
	 * Check if meter provider is changed on installation
	 * @param caseData
	 * @return
	 * @throws ApplicationException 
	 */
	public static boolean isMeterProviderChanged(BaseCaseData caseData) throws ApplicationException {

		// Returns false unless this is an installation change case whose first ORIGINAL and first
		// NEW meters both have non-blank numbers, and which carries installation info.
		if (!(caseData instanceof InstallationChangeCase)) {
			return false;
		}
		InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
		
		if (installationChangeCase.getCaseMeterList("ORIGINAL") == null
				|| installationChangeCase.getCaseMeterList("ORIGINAL").size() == 0){
			return false;
		}
		if (installationChangeCase.getCaseMeterList("NEW") == null
				|| installationChangeCase.getCaseMeterList("NEW").size() == 0){
			return false;
		}

		String currentMeterId = ((CaseMeterInfoData) installationChangeCase.getCaseMeterList(
				"ORIGINAL").get(0)).getMeterno();
		String newMeterId = ((CaseMeterInfoData) installationChangeCase.getCaseMeterList(
				"NEW").get(0)).getMeterno();

		if (StringUtil.isBlank(currentMeterId) || StringUtil.isBlank(newMeterId)) {
			return false;
		}
		if (installationChangeCase.getInstallationInfo() == null) {
			return false;
		}

		boolean isAmmInstallation = "9".equals(caseData
				.getInstallationInfo().getIAmmStatus());

		// Each meter is fetched with its own command from CommandUtil, and getMeterInfo is read
		// from the command that execute returns.
		GetMeterInfoCommand getMeterInfoCommand = (GetMeterInfoCommand) CommandUtil.getCommand(GetMeterInfoCommand.class);
		getMeterInfoCommand = (GetMeterInfoCommand) getMeterInfoCommand.setMeterId(currentMeterId).execute();
		MeterBeanData currentMeterData = getMeterInfoCommand.getMeterInfo();
		
		getMeterInfoCommand = (GetMeterInfoCommand) CommandUtil.getCommand(GetMeterInfoCommand.class);
		getMeterInfoCommand = (GetMeterInfoCommand) getMeterInfoCommand.setMeterId(newMeterId).execute();
		MeterBeanData newMeterData = getMeterInfoCommand.getMeterInfo();

		// If either meter cannot be found, the result is false rather than an error.
		if (newMeterData == null || currentMeterData == null) {
			return false;
		}

		// A move in either direction between an AMM meter and a non-AMM meter counts as a change.
		// For example, a current meter with a blank provider id and a new meter with a provider id
		// set returns true here.
		if (isAmmMeter(currentMeterData) && !isAmmMeter(newMeterData)) { // if amm -> eas
			return true;
		}
		if (!isAmmMeter(currentMeterData) && isAmmMeter(newMeterData)) { // if eas -> amm
			return true;
		}
		if ((isAmmMeter(currentMeterData) || isAmmInstallation) && isAmmMeter(newMeterData)) {
			// When both meters are AMM, only differing provider ids count as a change; the same
			// provider gives false.
			if (!currentMeterData.getMMeterProviderId().equals(newMeterData.getMMeterProviderId())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Check if installation currently has a AMM meter
	 * @param caseData
	 * @return
	 * @throws ApplicationException 
	 */
	public static boolean hasCurrentAmmMeter(BaseCaseData caseData) throws ApplicationException {

		// True only for an installation change case whose first ORIGINAL meter has a non-blank
		// number, can be fetched, and has a non-blank provider id.
		if (!(caseData instanceof InstallationChangeCase)) {
			return false;
		}
		InstallationChangeCase installationChangeCase = (InstallationChangeCase) caseData;
		
		if (installationChangeCase.getCaseMeterList("ORIGINAL") == null
				|| installationChangeCase.getCaseMeterList("ORIGINAL").size() == 0){
			return false;
		}

		String currentMeterId = ((CaseMeterInfoData) installationChangeCase.getCaseMeterList(
				"ORIGINAL").get(0)).getMeterno();

		if (StringUtil.isBlank(currentMeterId)) {
			return false;
		}

		GetMeterInfoCommand getMeterInfoCommand = (GetMeterInfoCommand) CommandUtil.getCommand(GetMeterInfoCommand.class);
		getMeterInfoCommand = (GetMeterInfoCommand) getMeterInfoCommand.setMeterId(currentMeterId).execute();
		MeterBeanData currentMeterData = getMeterInfoCommand.getMeterInfo();
		
		if(currentMeterData == null || !isAmmMeter(currentMeterData)){
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Returns the status of service 5 for an installation with AMM status 9
	 *
	 * @param instBeanData
	 * @return String service status activated or not available
	 */
	public static String getRDRServiceStatus(InstallationBeanData instBeanData){
		// Only installations with AMM status "9" query AMM at all; every other installation gets
		// "Not available" without running the command. Service "5" counts as activated when an
		// available-service entry with that id carries this installation's id. An
		// ApplicationException from the command also gives "Not available".
		if("9".equals(instBeanData.getIAmmStatus())){
			try{
				GetAvailableAmmServicesForInstallationCommand availableServicesCommand = (GetAvailableAmmServicesForInstallationCommand) CommandUtil.getCommand(GetAvailableAmmServicesForInstallationCommand.class);
				availableServicesCommand.setInstallationId(instBeanData.getIInstallationId());
				availableServicesCommand = (GetAvailableAmmServicesForInstallationCommand) availableServicesCommand.execute();
				
				// Get all available services for installation from AMM
				
				Collection<AmmAvailableServiceData> availableServicesCollection = availableServicesCommand.getAvailableServices();
				
				if (!availableServicesCollection.isEmpty()) {
					Iterator availableServicesIt = availableServicesCollection.iterator();
					
					while (availableServicesIt.hasNext()) {
						AmmAvailableServiceData availableService = (AmmAvailableServiceData) availableServicesIt.next();
					
						// The collection contains many services, we loop through the collection 
						// and look for service 5
						
						if (availableService.getAmmServiceId().equals("5")) {
							// Check if the service is active
							if(availableService.getInstallationId().equals(instBeanData.getIInstallationId())){
								return "Activated";
							}
						}					
					}
				}
				
			} catch (ApplicationException e) {
				return "Not available";
			}
			
			// Service 5 is not active
			return "Not available"; 
		}else {
			return "Not available";
		}
	}	
	
	/**
	 * Returns service status for one service
	 * @param instBeanData
	 * @param service
	 * @return
	 */
	public static String getInstallationServiceStatus(InstallationBeanData instBeanData, String service) {
		
		// Performs the same lookup as getRDRServiceStatus for any service id, but without the AMM
		// status "9" gate, so the command runs for every installation. Unlike getAmmServiceStatus,
		// it never returns "Available, not active"; an ApplicationException or no matching entry
		// gives "Not available".
		try {
			GetAvailableAmmServicesForInstallationCommand availableServicesCommand = (GetAvailableAmmServicesForInstallationCommand) CommandUtil
					.getCommand(GetAvailableAmmServicesForInstallationCommand.class);
			availableServicesCommand.setInstallationId(instBeanData.getIInstallationId());
			availableServicesCommand = (GetAvailableAmmServicesForInstallationCommand) availableServicesCommand.execute();

			// Get all available services for installation from AMM

			Collection<AmmAvailableServiceData> availableServicesCollection = availableServicesCommand
					.getAvailableServices();

			if (!availableServicesCollection.isEmpty()) {
				Iterator availableServicesIt = availableServicesCollection.iterator();

				while (availableServicesIt.hasNext()) {
					AmmAvailableServiceData availableService = (AmmAvailableServiceData) availableServicesIt
							.next();

					// The collection contains many services
					// and itemize the specific service
					
					if (availableService.getAmmServiceId().equals(service)) {
						// Check if the service is active
						if (availableService.getInstallationId().equals(instBeanData.getIInstallationId())) {
							// This is a installation with Service
							return "Activated";
						}
					}
				}
			}

		} catch (ApplicationException e) {
			return "Not available";
		}

		return "Not available";

	}
	
}
