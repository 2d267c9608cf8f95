package com.lannezo.wms.casehandling.operation.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Switches WO to different service depending on the time the function is processed.
 * The script expects the following parameters to be configured:
 * - <code>WO_CREATION_TIMESTAMP_IDS</code> - list of timestamp IDs which should be set on WO when it is created
 *   If there are more than one time limit/service/performer combinations, this list 
 *   must contain all possibilities. The same timestamp ID can appear twice.
 * - <code>LOWER_LIMITS</code> - list with lower time limits for the actions in the WO_CREATION_TIMESTAMP_IDS list in HH#mm format.
 *   The number of elements in this list must match the number in the upper time limit list
 * - <code>UPPER_LIMITS</code> - list with upper time limits for the actions in the WO_CREATION_TIMESTAMP_IDS list in HH#mm format.
 *   The number of elements in this list must match the number in the lower time limit list
 * - <code>SERVICE_IDS</code> - list of service type IDs (WO case type IDs) which
 *   must correspond to the time limit lists
 * - <code>PERFORMER_IDS</code> - list of performer unit IDs which
 *   must correspond to the time limit lists. If the performer is supposed to be 
 *   the default performer, specify D for this entry. It is also permissible 
 *   to specify D for all entries (as default behaviour).
 * - <code>ONLY_IF_CASEDT_EQ_CREATEDT</code> - only set the timestamp and decide alternative service
 *   if the current date is equal to the case date. Defaults to true.
 * - <code>DEFAULT_CREATION_TS</code> - the ID of the timestamp to set if the case date
 *   is not the current date.
 * - <code>DEFAULT_SERVICE</code> - the service to set together with the default creation timestamp (optional)
 * - <code>DEFAULT_PERFORMER_UNIT</code> - the performer unit to set together with the default creation timestamp (optional)
 * - <code>ONLY_TODAY</code> - if set and ending with 1, only process and decide WO if the case date is today
 * Entries with the same index in the lists belong together.
 */
public class HandleAlternativeServiceFunction extends WMSBaseCaseFunction implements CaseFunction {
	/** the IDs of timestamps to be set on WO when it is created */
	private static final String PARAM_WO_CREATION_TIMESTAMP_IDS = "WO_CREATION_TIMESTAMP_IDS";
	/** lower limits for the timestamp creation */
	protected static final String PARAM_LOWER_LIMITS = "LOWER_LIMITS"; 
	/** upper limits for the timestamp creation */
	protected static final String PARAM_UPPER_LIMITS = "UPPER_LIMITS"; 
	/** IDs of the services that the switch should be performed to */
	private static final String PARAM_SERVICE_IDS = "SERVICE_IDS";
	/** IDs of the performers that the switch should be performed to */
	private static final String PARAM_PERFORMER_IDS = "PERFORMER_IDS";
	/** delimiter which divides the same types of elements in each list */
	protected static final String LIST_DELIMITER = ",";
	/** delimiter which divides hours from minutes */
	protected static final String TIME_DELIMITER = "#";
	/** symbol marking an entry that keeps the default configuration */
	protected static final String DEFAULT_SYMBOL = "D"; 
	
	/** true if only to be used when the case date is equal to current date */
	private static final String PARAM_ONLY_IF_CASEDATE_EQUALS_CREATEDATE = "ONLY_IF_CASEDT_EQ_CREATEDT";

	/** the default (fallback) service id */
	private static final String PARAM_DEFAULT_SERVICE = "DEFAULT_SERVICE";

	/** the default (fallback) creation timestamp id */
	private static final String PARAM_DEFAULT_CREATION_TS = "DEFAULT_CREATION_TS";

	/** the default (fallback) performer unit id */
	private static final String PARAM_DEFAULT_PERFORMER = "DEFAULT_PERFORMER_UNIT";
	
	/** only process and decide WO if the case date is today */
	private static final String PARAM_ONLY_TODAY = "ONLY_TODAY"; //false by default
	
	/**
	 * Default constructor
	 */
	public HandleAlternativeServiceFunction() {
	}

	/**
	 * Constructor with arguments
	 *
	 * @param caseServiceHandler case service handler
	 * @param coInfo information about case operation
	 */
	public HandleAlternativeServiceFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
		super(caseServiceHandler, coInfo);
	}

	/** {@inheritDoc} */
	@Override
	public void process(BaseCaseData caseData,
	                    TimestampData initiatedByTimestamp)
			throws ApplicationException {

		// check parameters
		String woCreationTsListParam = this.getParameter(PARAM_WO_CREATION_TIMESTAMP_IDS);
		String lowerLimitsParam = this.getParameter(PARAM_LOWER_LIMITS);
		String upperLimitsParam = this.getParameter(PARAM_UPPER_LIMITS);
		String serviceIdsParam = this.getParameter(PARAM_SERVICE_IDS);
		String performerIdsList = this.getParameter(PARAM_PERFORMER_IDS);
		// A blank value means true; any other value than exactly "1" turns the check off.
		boolean onlyIfCaseDtEqNow = StringUtil.isBlank(this.getParameter(PARAM_ONLY_IF_CASEDATE_EQUALS_CREATEDATE)) ? true :  this.getParameter(PARAM_ONLY_IF_CASEDATE_EQUALS_CREATEDATE).equals("1");
		String defaultService = this.getParameter(PARAM_DEFAULT_SERVICE);
		String defaultCreationTs = this.getParameter(PARAM_DEFAULT_CREATION_TS);
		String defaultPerv = this.getParameter(PARAM_DEFAULT_PERFORMER);
		String onlyToday = this.getParameter(PARAM_ONLY_TODAY);

		// When ONLY_TODAY ends with 1 and the case date is not today, nothing
		// is done at all, not even the default timestamp.
		if (!StringUtil.isBlank(onlyToday) && onlyToday.endsWith("1")) {
			if (onlyToday.endsWith("1")) {
				// get date on case
				String caseDate = caseData.getCaseDate();
				String nowDate = DateUtil.formatDate(new Date());
				// Case dates are compared as strings, so the case date must be in the same format
				// that DateUtil.formatDate produces.
				if (nowDate.equals(caseDate)) {
					if (StringUtil.isBlank(woCreationTsListParam)) {
						throw new LogicException("WO_CREATION_TIMESTAMP_IDS not specified.");
					}
					if (StringUtil.isBlank(lowerLimitsParam)
							|| StringUtil.isBlank(upperLimitsParam)) {
						throw new LogicException("Time limits not specified.");
					}
					if (StringUtil.isBlank(serviceIdsParam)) {
						throw new LogicException("SERVICE_IDS not specified.");
					}
						
					// Inside the ONLY_TODAY branch the case date already equals today, so this
					// check always passes here and the default timestamp is never set from this
					// branch.
					if (onlyIfCaseDtEqNow) {
						String currentCaseDate = caseData.getCaseDate();
						String currentDate = DateUtil.formatDate(new Date());
		
						// Dates that differ fall back to the default timestamp, service and
						// performer; with no default timestamp the function returns without
						// changes.
						if (!currentDate.equals(currentCaseDate)) {
							if (!StringUtil.isBlank(defaultCreationTs)) {
								//default condition - WO was created outside allowed timespan
								this.configureAndSetTimestamp(caseData,
										defaultCreationTs, defaultService, defaultPerv, initiatedByTimestamp);
							}
							return;
						}
					}
					
					List<String> woCreationTsList = this.getListFromParam(woCreationTsListParam);
					List<String> lowerLimits = this.getListFromParam(lowerLimitsParam);
					List<String> upperLimits = this.getListFromParam(upperLimitsParam);
					List<String> serviceIds = this.getListFromParam(serviceIdsParam);
					// The performer list is optional; an empty list means every entry uses the
					// default performer.
					List<String> performerIds = this.getListFromParam(performerIdsList);
					
					int listSize = woCreationTsList.size();
					
					// check if the size of all the parameters is the same
					if (lowerLimits.size() != listSize
							|| upperLimits.size() != listSize
							|| serviceIds.size() != listSize
							|| (!performerIds.isEmpty() && performerIds.size() != listSize)) {
						// Entries are matched by index, so all lists except an empty performer
						// list must have the same length.
						throw new LogicException(
								"Parameter lists sizes do not match.");
					}
					
					// The first matching time window wins; later overlapping windows are ignored.
					for (int i = 0; i < woCreationTsList.size(); i++) {
						if (this.isWithinLimits(lowerLimits.get(i), upperLimits.get(i))) {
							configureAndSetTimestamp(caseData,
									woCreationTsList.get(i), serviceIds.get(i),
									performerIds.isEmpty() ? DEFAULT_SYMBOL : performerIds.get(i), initiatedByTimestamp);
							break;
						}
					}
				}
			}
		} else {
			// check parameters
			if (StringUtil.isBlank(woCreationTsListParam)) {
				throw new LogicException("WO_CREATION_TIMESTAMP_IDS not specified.");
			}
			if (StringUtil.isBlank(lowerLimitsParam)
					|| StringUtil.isBlank(upperLimitsParam)) {
				throw new LogicException("Time limits not specified.");
			}
			if (StringUtil.isBlank(serviceIdsParam)) {
				throw new LogicException("SERVICE_IDS not specified.");
			}
			
			if (onlyIfCaseDtEqNow) {
				// get date on case
				String caseDate = caseData.getCaseDate();
				String nowDate = DateUtil.formatDate(new Date());

				// Any mismatch, including a null case date, takes the default path.
				if (!nowDate.equals(caseDate)) {
					if (!StringUtil.isBlank(defaultCreationTs)) {
						//default condition - WO was created outside allowed timespan
						this.configureAndSetTimestamp(caseData,
								defaultCreationTs, defaultService, defaultPerv, initiatedByTimestamp);
					}
					return;
				}
			}
			
			List<String> woCreationTsList = this.getListFromParam(woCreationTsListParam);
			List<String> lowerLimits = this.getListFromParam(lowerLimitsParam);
			List<String> upperLimits = this.getListFromParam(upperLimitsParam);
			List<String> serviceIds = this.getListFromParam(serviceIdsParam);
			List<String> performerIds = this.getListFromParam(performerIdsList);
			
			int listSize = woCreationTsList.size();
			
			// check if the size of all the parameters is the same
			if (lowerLimits.size() != listSize
					|| upperLimits.size() != listSize
					|| serviceIds.size() != listSize
					|| (!performerIds.isEmpty() && performerIds.size() != listSize)) {
				throw new LogicException(
						"Parameter lists sizes do not match.");
			}
			
			// If no window contains the current time, no timestamp is set and no exception is
			// thrown.
			for (int i = 0; i < woCreationTsList.size(); i++) {
				if (this.isWithinLimits(lowerLimits.get(i), upperLimits.get(i))) {
					configureAndSetTimestamp(caseData,
							woCreationTsList.get(i), serviceIds.get(i),
							performerIds.isEmpty() ? DEFAULT_SYMBOL : performerIds.get(i), initiatedByTimestamp);
					break;
				}
			}
		}
	}

	/**
	 * Get list from string which has list items delimited with commas
	 * @param param the string
	 * @return the list of items
	 */
	protected List<String> getListFromParam(String param) {
		List<String> list;
		if (StringUtil.isBlank(param)) {
			list = new ArrayList<String>();
		} else {
			// Items are not trimmed, so "1, 2" gives " 2", which then fails a parse or lookup that
			// expects no space.
			list = Arrays.asList(param.split(LIST_DELIMITER));
		}
		
		return list;
	}

	/**
	 * Check if current time is within the upper and lower limits
	 * The limits must be be built as follows:
	 * - hours must be first, delimited by the delimiter,
	 * followed with minutes
	 * @param lowerTimeLimit the lower time limit for the action
	 * @param upperTimeLimit the upper time limit for the action
	 * @return true if current time is within these limits
	 */
	protected boolean isWithinLimits(String lowerTimeLimit, String upperTimeLimit) {
		// All three calendars are taken in the default time zone, and the limits keep today's date
		// with the milliseconds of the moment of creation.
		Calendar now = Calendar.getInstance();
		Calendar correctLowerDate = Calendar.getInstance();
		Calendar correctUpperDate = Calendar.getInstance();
		
		// create a date from the time limit times
		String[] lowerTime = lowerTimeLimit.split(TIME_DELIMITER);
		String[] upperTime = upperTimeLimit.split(TIME_DELIMITER);
		// only interested in today's time set, so use the default calendar time as base
		correctLowerDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(lowerTime[0]));
		correctLowerDate.set(Calendar.MINUTE, Integer.parseInt(lowerTime[1]));
		correctLowerDate.set(Calendar.SECOND, 0);
		correctUpperDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(upperTime[0]));
		correctUpperDate.set(Calendar.MINUTE, Integer.parseInt(upperTime[1]));
		correctUpperDate.set(Calendar.SECOND, 0);
		
		// if the upper time is later, test for true
		// return true if the current time is after lower limit and before upper limit
		if (correctUpperDate.after(correctLowerDate)) {
			// Both bounds are exclusive. With 08#00 to 16#00, exactly 08:00:00 gives false,
			// because the lower limit also keeps the current milliseconds.
			return now.after(correctLowerDate) && now.before(correctUpperDate);
		} else if (correctLowerDate.after(correctUpperDate)) {
			// if the upper time is before the lower time, the period
			// spans midnight
			// return true if now is not before lower limit OR not after upper limit
			return !now.before(correctLowerDate) || !now.after(correctUpperDate);
		} else {
			// lower and upper limits are exactly the same
			return false;
		}
		
	}
	
	/**
	 * Configure the alternative WO 
	 * and set the timestamp on the case
	 * @param caseData the case data
	 * @param tsId the timestamp ID
	 * @param serviceId the alternative service, D for the default one
	 * @param performerUnitId the alternative performer unit, D for the default one
	 * @param initiatedByTimestamp the timestamp that started the function
	 * @throws ApplicationException if something goes wrong
	 */
	protected void configureAndSetTimestamp(BaseCaseData caseData,
			String tsId, String serviceId, String performerUnitId, TimestampData initiatedByTimestamp) throws ApplicationException {
		//check for overrides
		if (initiatedByTimestamp instanceof BaseTimestampData
				&& !StringUtil.isBlank(((BaseTimestampData)initiatedByTimestamp).getPerformerUnitId())) {
			//WO is defined with performer unit 
			//override over default
			performerUnitId = ((BaseTimestampData)initiatedByTimestamp).getPerformerUnitId();
			
		} else if (DEFAULT_SYMBOL.equals(performerUnitId)) {
			//performer unit not configured to be defined here
			//use default configuration performer unit
			performerUnitId = null; 
		}
		
		// A work order type on the initiating timestamp takes priority over the configured
		// service, in the same way as the performer unit above.
		if (initiatedByTimestamp instanceof BaseTimestampData
				&& ((BaseTimestampData)initiatedByTimestamp).getWorkOrderTypeId() != null) {
			//WO is defined with service
			//override over default
			serviceId = String.valueOf(((BaseTimestampData)initiatedByTimestamp).getWorkOrderTypeId());
			
		} else if (DEFAULT_SYMBOL.equals(serviceId)) {
			//service not configured to be defined here
			//use default configuration service
			serviceId = null; 
		}
		
		BaseTimestampData ts = (BaseTimestampData)caseData.getLatestTimestamp(tsId);
		if (ts != null) {

			//set service
			if (!StringUtil.isBlank(serviceId)) {
				// A service ID that is not numeric gives a NumberFormatException here.
				ts.setWorkOrderTypeId(Long.valueOf(serviceId));
			}
			
			//set performer unit
			if (!StringUtil.isBlank(performerUnitId)) {
				ts.setPerformerUnitId(performerUnitId);
			}
			// Assumes initiatedByTimestamp is not null; the instanceof checks above allow null,
			// but this line does not.
			ts.setTimestampSignature(initiatedByTimestamp.getTimestampSignature());
			getCaseService().setTimestamp(caseData, ts);
		} else {
			// The configured timestamp must already exist on the case; it is looked up and never
			// created.
			throw new LogicException("Timestamp " + tsId
					+ " not found on case.");
		}
	}
}
